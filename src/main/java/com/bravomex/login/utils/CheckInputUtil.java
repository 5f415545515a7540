/*
 * Validates registration form fields one field at a time. Each check returns true when the input
 * fails its rule. A failed check also shows a localized error string through the register view, so
 * every failed field produces its own message. Callers combine the returned flags to decide
 * whether to continue, and a passing check shows nothing.
 */
package com.bravomex.login.utils;

import android.content.Context;

import com.bravomex.R;
import com.bravomex.base.utils.RegexValidateUtil;
import com.bravomex.login.register.iview.IRegisterView;

public class CheckInputUtil {

    /**
     * Returns true and shows the email error when RegexValidateUtil.isEmail rejects the string.
     */
    public static boolean checkEmail(IRegisterView view, Context context, String email) {
        boolean hasError = false;
        if (!RegexValidateUtil.isEmail(email)) {
            hasError = true;
            view.showError(context.getResources().getString(R.string.err_email));
        }
        return hasError;
    }

    public static boolean checkVerifyCode(IRegisterView view, Context context, String verifyCode) {
        boolean hasError = false;

        // Only null or zero length fails here, so a code made only of spaces passes.
        if (verifyCode == null || verifyCode.length() == 0) {
            hasError = true;
            view.showError(context.getResources().getString(R.string.err_verify_code));
        }
        return hasError;
    }

    public static boolean checkPassword(IRegisterView view, Context context, String password) {
        boolean hasError = false;
        if (!RegexValidateUtil.isValidPassword(password)) {
            hasError = true;
            view.showError(context.getResources().getString(R.string.err_pwd));
        }

        return hasError;
    }

    public static boolean checkConfirmPassword(IRegisterView view, Context context, String confirmPassword) {
        boolean hasError = false;
        if (!RegexValidateUtil.isMobile(confirmPassword)) {
            hasError = true;
            view.showError(context.getResources().getString(R.string.err_pwd_not_same));
        }

        return hasError;
    }

    public static boolean checkFamilyCode(IRegisterView view, Context context, String familyCode) {
        boolean hasError = false;
        // The family code is checked with the symbol-free password rule and reports its own error
        // string.
        if (!RegexValidateUtil.isValidPasswordNoSymbol(familyCode)) {
            hasError = true;
            view.showError(context.getResources().getString(R.string.err_family_code));
        }

        return hasError;
    }
}

/*
 * Decides whether a piece of text may be used as a link by checking it against four blocked
 * substrings kept as string resources.
 */
package com.bravomex.common.utils;

import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.bravomex.common.R;

public class CheckLinkUtils {

    /**
     * Null or empty input counts as allowed; otherwise the text is lowercased and any resource
     * string found inside it makes the result false.
     */
    public static boolean isLinkAllowed(String checkString) {
        if (!TextUtils.isEmpty(checkString)) {
            checkString = checkString.toLowerCase();
            if (checkString.contains(ApplicationContextGetter.getInstance().getApplication().getString(R.string.inlegal_taobao))
                    || checkString.contains(ApplicationContextGetter.getInstance().getApplication().getString(R.string.inlegal_alibaba))
                    || checkString.contains(ApplicationContextGetter.getInstance().getApplication().getString(R.string.inlegal_suning))
                    || checkString.contains(ApplicationContextGetter.getInstance().getApplication().getString(R.string.inlegal_jd))) {
                return false;
            }
        }
        return true;
    }

}

/*
 * Edits one of the three tag strings of a user, chosen by the flag read from the Intent.
 * handlerIntent must run first to set the user and the flag. The getters then read the matching
 * field, and submit writes the new value into it, posts the update and, on success, returns the
 * value to the caller as the activity result. Tags are held as one string joined by ", ".
 */
package com.bravomex.person.mineinfo.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bellano.api.RequestTracker;
import com.bellano.model.MGBaseData;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.person.mineinfo.MineBBMContract;
import com.bravomex.person.mineinfo.data.MineInfoDataLoader;
import com.bravomex.person.minepage.data.model.PersonPageUserModel;

public class MineBBMPresenter implements MineBBMContract.Presenter {
    private MineInfoDataLoader dataLoader;
    private MineBBMContract.View view;
    private PersonPageUserModel user;
    /**
     * Picks which field is edited; it is 0 when the Intent carries no flag, which matches no
     * field.
     */
    private int flag;

    public MineBBMPresenter(MineBBMContract.View view) {
        this.view = view;
        dataLoader = new MineInfoDataLoader();
    }

    @Override
    public PersonPageUserModel getUser() {
        // Lazily creates an empty user so this getter never returns null, but loadUserToView still
        // passes the raw field, which may be null.
        if (user == null) {
            user = new PersonPageUserModel();
        }
        return user;
    }

    public int getFlag() {
        return this.flag;
    }

    @Override
    public void handlerIntent(Intent intent, Uri data) {
        user = intent.getParcelableExtra("user");
        flag = intent.getIntExtra("flag", 0);
    }

    @Override
    public void loadUserToView(Activity context) {
        view.showUser(user);
    }

    /**
     * Does nothing when no user was set. The context must be both an IBaseActivity and a
     * RequestTracker, since it is cast to each.
     */
    public void submit(final Activity context, final String value) {
        if (user != null) {
            ((IBaseActivity) context).showProgressDialog();
            // The field is changed before the request, so the posted user already holds the new
            // value.
            setCurrentValue(value);
            dataLoader.updateUserBBM((RequestTracker) context, user, new HttpCallbackBiz<MGBaseData>() {
                @Override
                public void onSuccessBiz(MGBaseData data) {
                    // Skips UI work if the activity was closed while the request ran.
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        Intent intent = new Intent();
                        intent.putExtra("data", value);
                        context.setResult(Activity.RESULT_OK, intent);
                        context.finish();
                    }
                }

                @Override
                public void onFailureBiz(int errCode, String message) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        ActToaster.getInstance().showToast(context, message);
                    }
                }
            });
        }
    }

    // 288: brand, 287: book, 286: movie
    public void setCurrentValue(String value) {
        if (flag == 288) {
            getUser().brand = value;
        } else if (flag == 287) {
            getUser().book = value;
        } else if (flag == 286) {
            getUser().movie = value;
        }
    }
    
    public String getCurrentValue() {
        if (user == null) {
            return "";
        }
        if (flag == 288) {
            return user.brand;
        } else if (flag == 287) {
            return user.book;
        } else if (flag == 286) {
            return user.movie;
        }
        return "";
    }
    
    public String[] getCurrentValues() {
        String currentValue = getCurrentValue();
        // Example: "Nike, Puma" splits into two tags; a null or empty value gives null, which the
        // view treats as no tags.
        if (TextUtils.isEmpty(currentValue)) {
            return null;
        } else {
            return currentValue.split(", ");
        }
    }
}

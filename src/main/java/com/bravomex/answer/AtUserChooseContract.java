package com.bravomex.answer;

import android.app.Activity;

import com.bravomex.common.data.UserModel;

import java.util.List;

/**
 * Contract for choosing a user to mention: the presenter searches, the view shows the users, an
 * empty result or an error, and hands back the chosen user.
 */
public class AtUserChooseContract {

    public interface Presenter {
        void searchAtUser(Activity context, String keyWord);
    }

    public interface View {
        void onUserChosen(android.view.View itemView, UserModel userModel);

        void showSearchResult(List<UserModel> users);

        void showEmptyView();

        void showError(int code, String msg);
    }
}

/*
 * Loads the current user's profile for the personal index screen and hands it to the fragment.
 * loadUserInfo sends one request built from the common parameters. On success a non-null model is
 * shown with the flag true. On failure a model is assembled from the locally stored user and shown
 * with the flag false, so fresh server data and the stored fallback stay distinguishable. Nothing
 * is shown when the success model or the stored user is null.
 */
package com.bravomex.person.index.presenter;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserInfo;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.index.PersonalIndexContract;
import com.bravomex.person.index.PersonalIndexFragment;
import com.bravomex.person.index.resp.UserInfoModel;
import com.bravomex.person.index.resp.UserResp;

public class PersonalIndexPresenter implements PersonalIndexContract.Presenter {

    /**
     * Receives every result. It is set once in the constructor.
     */
    private PersonalIndexFragment fragment;

    public PersonalIndexPresenter(PersonalIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadUserInfo() {
        GDRequest request = new GDRequest(
                "http://qa.example/public/profile/v3/userInfo",
                UserResp.class);
        request.setParams(NetUtils.getCommonParams());
        // The request parses the body as UserResp, whose payload type is UserInfoModel, and the
        // callback here receives that model.
        request.setCallback(CallbackWrapper.getCallback(new Callback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {
                if (model != null) {
                    fragment.showUserInfo(model, true);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Fall back to the locally stored user info
                UserInfo user = UserManager.getDefaultUserInfo();
                if (user != null) {
                    // Only four fields are copied from the stored user. Counts, balance, describe
                    // and the invite and family-code flags keep their defaults, while answerAuth
                    // is copied so hasAnswerAuth still works on the fallback.
                    UserInfoModel model = new UserInfoModel();
                    model.userId = user.uid;
                    model.headImage = user.headImg;
                    model.nickName = user.nickName;
                    model.answerAuth = user.answerAuth;
                    fragment.showUserInfo(model, false);
                }
            }
        }));
        // Sent only after the params and the callback have been attached.
        request.request();
    }
}

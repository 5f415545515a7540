/*
 * Drives the profile edit screen: it shows the user passed in the Intent or, failing that, loads
 * the signed-in user from the server, validates the edited texts and posts them. An avatar is
 * uploaded on its own first. Its returned image path is kept in avatarPath and is only copied into
 * the user when saveProfile runs. Every network call shows the progress dialog, registers with the
 * activity as RequestTracker, and ignores its callback once the activity is finishing.
 */
package com.bravomex.person.mineinfo.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.bellano.api.BaseApi;
import com.bellano.api.RequestTracker;
import com.bellano.model.MGBaseData;
import com.bravomex.R;
import com.bravomex.answer.data.resp.PicUploadResp;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.user.UserManager;
import com.bravomex.person.mineinfo.MineInfoContract;
import com.bravomex.person.mineinfo.data.MineInfoDataLoader;
import com.bravomex.person.minepage.data.model.PersonPageUserModel;
import com.bravomex.person.minepage.data.resp.PersonPageUserResp;

import java.io.File;

public class MineInfoPresenter implements MineInfoContract.Presenter {
    private MineInfoDataLoader dataLoader;
    private MineInfoContract.View view;
    private PersonPageUserModel user;
    /**
     * Server path of the last uploaded avatar; null until an upload succeeds.
     */
    private String avatarPath;

    public MineInfoPresenter(MineInfoContract.View view) {
        this.view = view;
        dataLoader = new MineInfoDataLoader();
    }

    @Override
    public PersonPageUserModel getUser() {
        if (user == null) {
            user = new PersonPageUserModel();
        }
        return user;
    }

    public String getAvatarPath() {
        return this.avatarPath;
    }

    @Override
    public void handlerIntent(Intent intent, Uri data) {
        // May leave user null, which makes loadUserToView fetch it from the server.
        user = intent.getParcelableExtra("user");
    }

    @Override
    public void loadUserToView(final Activity context) {
        if (user == null) {
            ((IBaseActivity) context).showProgressDialog();
            String userId =  UserManager.getUserId();
            // The callback is untyped, so the response is cast to PersonPageUserResp on success.
            dataLoader.getPageUserInfo((RequestTracker) context, userId, new HttpCallbackBiz() {
                @Override
                public void onSuccessBiz(MGBaseData mgBaseData) {
                    onUserLoaded((PersonPageUserResp)mgBaseData);
                }

                public void onUserLoaded(PersonPageUserResp data) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        // Replaces the user with the server copy before showing it, so later saves
                        // edit this object.
                        MineInfoPresenter.this.user = data.data;
                        MineInfoPresenter.this.view.showUser(MineInfoPresenter.this.user);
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
        } else {
            view.showUser(user);
        }
    }

    /**
     * Does nothing while no user is loaded. The checks run in order, and the first failure shows
     * its toast and stops the save.
     */
    public void saveProfile(final Activity context, String nickname, String desc, String wxpublic) {
        if (user != null) {
            // The nickname must measure 2 to 10 by Utils.getTextLength; for example, a measure of
            // 1 or 11 is rejected.
            if (Utils.getTextLength(nickname) < 2 || Utils.getTextLength(nickname) > 10) {
                ActToaster.getInstance().showToast(context, context.getString(R.string.mine_info_nick_error));
            } else if (desc.length() != 0 && (Utils.getTextLength(desc) <= 2 || Utils.getTextLength(desc) > 20)) {
                ActToaster.getInstance().showToast(context, context.getString(R.string.mine_info_desc_error));
            } else if (wxpublic.length() != 0 && (Utils.getTextLength(wxpublic) <= 2 || Utils.getTextLength(wxpublic) > 16)) {
                ActToaster.getInstance().showToast(context, context.getString(R.string.mine_info_wxpublic_error));
            } else {
                // Keeps the current avatar unless an upload has succeeded.
                if (!TextUtils.isEmpty(avatarPath)) {
                    user.avatar = avatarPath;
                }
                user.nickName = nickname;
                user.userDesc = desc;
                user.wechatPublic = wxpublic;

                ((IBaseActivity) context).showProgressDialog();
                dataLoader.updateUserInfo((RequestTracker) context, user, new HttpCallbackBiz<MGBaseData>() {
                    @Override
                    public void onSuccessBiz(MGBaseData data) {
                        if (context != null && !context.isFinishing()) {
                            ((IBaseActivity) context).hiddenProgressDialog();
                            // Closes the screen on success without setting a result.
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
    }

    @Override
    public void uploadAvatar(final Activity context, final File picFile) {
        // A null file is ignored. The file is decoded to a bitmap and sent as the "image" part,
        // and the returned request id goes to the activity's tracker.
        if (picFile != null) {
            ((IBaseActivity) context).showProgressDialog();
            ((RequestTracker) context).addIdToQueue(BaseApi.getInstance().postImage("https://qa.api.example/image/upload", "image",
                    BitmapFactory.decodeFile(picFile.getAbsolutePath()), 80, PicUploadResp.class, false, new HttpCallbackBiz<PicUploadResp>() {
                        @Override
                        public void onSuccessBiz(PicUploadResp data) {
                            if (context != null && !context.isFinishing()) {
                                ((IBaseActivity) context).hiddenProgressDialog();
                                // A response without data hides the dialog but leaves avatarPath
                                // unchanged and does not notify the view.
                                if (data != null && data.data != null) {
                                    MineInfoPresenter.this.avatarPath = data.data.image;
                                    MineInfoPresenter.this.view.onAvatarUploaded(picFile);
                                }
                            }
                        }

                        @Override
                        public void onFailureBiz(int errCode, String message) {
                            if (context != null && !context.isFinishing()) {
                                ((IBaseActivity) context).hiddenProgressDialog();
                                // Shows a fixed upload-failure message rather than the server's
                                // message.
                                ActToaster.getInstance().showToast(context, context.getString(R.string.answer_create_pic_fail));
                            }
                        }
                    }));
        }
    }
}

/*
 * Contract for a person's page: the presenter binds to an Activity, reads the opening Intent with
 * its Uri, builds share info for a page user and answers isMe, while the view shows that user with
 * a follow origin code or shows an error code and message.
 */
package com.bravomex.person.minepage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravomex.person.minepage.data.model.PersonPageUserModel;
import com.bravomex.share.modle.ShareInfo;

public class PersonPageContract {

    public interface Presenter {
        void attachPageView(Activity activity);

        void handlerIntent(Intent intent, Uri data);

        ShareInfo buildShareInfo(Activity activity, PersonPageUserModel pageUser);

        boolean isMe();

    }

    public interface View {
        void showPageError(int errorCode, String errorMsg);

        void showUserInfo(PersonPageUserModel pageUser, int followOrigin);
    }
}

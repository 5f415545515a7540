/*
 * Pairs a presenter with a view for editing a user profile: the presenter reads or loads the user,
 * pushes it to showUser, and reports a finished avatar upload through onAvatarUploaded.
 */
package com.bravomex.person.mineinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravomex.person.minepage.data.model.PersonPageUserModel;

import java.io.File;

public class MineInfoContract {
    public interface Presenter {
        PersonPageUserModel getUser();

        void handlerIntent(Intent intent, Uri data);

        void loadUserToView(Activity context);

        void uploadAvatar(Activity context, File picFile);
    }

    public interface View {
        void showUser(PersonPageUserModel user);

        void onAvatarUploaded(File picFile);
    }

}

/*
 * Pairs a presenter with a view for editing one tag list of a user: the presenter reads the user
 * from the Intent and pushes it to showUser.
 */
package com.bravomex.person.mineinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bravomex.person.minepage.data.model.PersonPageUserModel;

public class MineBBMContract {
    public interface Presenter {
        PersonPageUserModel getUser();

        void handlerIntent(Intent intent, Uri data);

        void loadUserToView(Activity context);
    }

    public interface View {
        void showUser(PersonPageUserModel user);
    }

}

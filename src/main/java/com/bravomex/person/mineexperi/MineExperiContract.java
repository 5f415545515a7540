/*
 * Declares the presenter and view roles for the user's experience list: the presenter loads pages,
 * and the view shows or appends them.
 */
package com.bravomex.person.mineexperi;

import android.app.Activity;

import com.bravomex.person.mineexperi.resp.MineExperiData;

public class MineExperiContract {
    public interface Presenter {
        void loadData(Activity context);
    }

    public interface View {
        void showData(MineExperiData data);
        void appendData(MineExperiData data);
    }
}

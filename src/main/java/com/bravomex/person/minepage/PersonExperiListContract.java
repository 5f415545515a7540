/*
 * Presenter and view contract for an experience list: the presenter binds to an Activity and
 * restores from a saved Bundle, and the view shows or appends experience data or reports an error
 * code and message.
 */
package com.bravomex.person.minepage;

import android.app.Activity;
import android.os.Bundle;

import com.bravomex.person.mineexperi.resp.MineExperiData;

public class PersonExperiListContract {

    public interface Presenter {
        void attachExperiView(Activity activity);

        void restoreExperiState(Bundle saveInstanceState);
    }

    public interface View {
        void showExperis(MineExperiData experiListData);

        void appendExperis(MineExperiData experiListData);

        void showExperiError(int errorCode, String errorMsg);
    }
}

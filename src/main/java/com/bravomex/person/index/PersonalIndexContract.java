/*
 * Contract between the personal index screen, which renders user info, and the presenter that
 * loads it.
 */
package com.bravomex.person.index;

import com.bravomex.person.index.resp.UserInfoModel;

public class PersonalIndexContract {

    public interface View {
        void showUserInfo(UserInfoModel modelResp, boolean propertyUpdate);
    }

    public interface Presenter {
        void loadUserInfo();
    }
}

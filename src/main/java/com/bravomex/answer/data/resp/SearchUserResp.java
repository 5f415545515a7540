/*
 * Response to the mention search by keyword; data.users holds the users the server returned.
 */
package com.bravomex.answer.data.resp;

import com.bellano.model.MGBaseData;
import com.bravomex.common.data.UserModel;

import java.util.ArrayList;

public class SearchUserResp extends MGBaseData {

    public SearchUserBigModel data;

    public static class SearchUserBigModel {
        public ArrayList<UserModel> users;
    }
}

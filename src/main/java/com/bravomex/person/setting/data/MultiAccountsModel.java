/*
 * Holds a list of accounts, each a user bean exposing its head image and stage, whose equality
 * depends only on uid.
 */
package com.bravomex.person.setting.data;

import com.bravomex.common.data.ibean.IUserBean;

import java.util.List;

public class MultiAccountsModel {
    public List<Account> accountList;

    public static class Account implements IUserBean{
        public String headImage;
        public String uid;
        public int stage;
        public String nickName;
        public String sign;

        public boolean isSelected;

        /**
         * Two accounts are equal when their uids match. A null uid makes an account unequal to
         * everything, itself included, and the other fields, isSelected among them, are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (uid == null) return false;
            if (o == null ) return false;
            if (o instanceof Account) {
                return uid.equals(((Account) o).uid);
            }
            return false;
        }

        @Override
        public String getHeadUrl() {
            return headImage;
        }

        @Override
        public int getStage() {
            return stage;
        }
    }
}

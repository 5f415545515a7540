/*
 * Callbacks for user search results, which replace or append them, plus progress toggles.
 */
package com.bravomex.search;

import com.bravomex.search.data.SearchUserModel;

public interface ISearchUser {
    void setUsers(SearchUserModel data);

    void appendUsers(SearchUserModel data);

    void showProgress();

    void hideProgress();
}

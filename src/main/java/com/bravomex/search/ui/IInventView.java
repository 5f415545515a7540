/*
 * Callbacks through which invite user lists and progress state reach the screen; InventAct
 * implements them.
 */
package com.bravomex.search.ui;

import com.bravomex.common.data.UserModel;

import java.util.List;

public interface IInventView {
    void setData(List<UserModel> userModels);
    void addData(List<UserModel> userModels);
    void replaceData(List<UserModel> allUsers);
    void appendData(List<UserModel> userModels);
    void showProgress();
    void hideProgress();
}

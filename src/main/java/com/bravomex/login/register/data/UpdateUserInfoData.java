/*
 * Response type for the profile update, whose result is a UserModel.
 */
package com.bravomex.login.register.data;

import com.brivazo.gdapi.ResultData;
import com.bravomex.common.data.UserModel;

public class UpdateUserInfoData extends ResultData<UserModel> {

}

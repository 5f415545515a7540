/*
 * Response type for the profile request: a ResultData whose payload is a UserInfoModel.
 */
package com.bravomex.person.index.resp;

import com.brivazo.gdapi.ResultData;

public class UserResp extends ResultData<UserInfoModel>{
}

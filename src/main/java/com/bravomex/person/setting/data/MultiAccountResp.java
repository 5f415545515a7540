/*
 * Binds ResultData to a MultiAccountsModel payload; it adds no members.
 */
package com.bravomex.person.setting.data;

import com.brivazo.gdapi.ResultData;

public class MultiAccountResp extends ResultData<MultiAccountsModel>{
}

/*
 * Binds ResultData to an AccountSafeSettingsModel payload; it adds no members.
 */
package com.bravomex.person.setting.data;

import com.brivazo.gdapi.ResultData;

public class AccountSafeSettingsResp extends ResultData<AccountSafeSettingsModel>{
}

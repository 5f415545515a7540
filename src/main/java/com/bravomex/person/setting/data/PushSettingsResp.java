/*
 * Binds ResultData to a PushSettingsModel payload; it adds no members.
 */
package com.bravomex.person.setting.data;

import com.brivazo.gdapi.ResultData;

public class PushSettingsResp extends ResultData<PushSettingsModel>{
}

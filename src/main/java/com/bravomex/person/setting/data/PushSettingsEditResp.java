/*
 * Binds ResultData to a PushSettingsEditModel payload; it adds no members.
 */
package com.bravomex.person.setting.data;

import com.brivazo.gdapi.ResultData;

public class PushSettingsEditResp extends ResultData<PushSettingsEditModel>{
}

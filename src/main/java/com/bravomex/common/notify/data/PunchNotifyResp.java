/*
 * Punch notice response; timestamp is compared with a stored preference to suppress repeats.
 */
package com.bravomex.common.notify.data;

import com.bellano.model.MGBaseData;
import com.bravomex.common.notify.data.model.PunchNotifyModel;

public class PunchNotifyResp extends MGBaseData {
	public PunchNotifyModel data;
	public String timestamp;
}

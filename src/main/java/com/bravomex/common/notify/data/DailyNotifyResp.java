/*
 * Daily notice response; the image and showTime arrive in data.
 */
package com.bravomex.common.notify.data;

import com.bellano.model.MGBaseData;
import com.bravomex.common.notify.data.model.DailyNotifyModel;

public class DailyNotifyResp extends MGBaseData {
    public DailyNotifyModel data;
}

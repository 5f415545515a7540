/*
 * Response envelope whose data field carries the parsed system info bean.
 */
package com.bravomex.main.data;

import com.bellano.model.MGBaseData;
import com.bravomex.main.data.model.SysInfoBean;

public class SysInfoResp extends MGBaseData {
    public SysInfoBean data;
}

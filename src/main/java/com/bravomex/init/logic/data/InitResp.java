package com.bravomex.init.logic.data;

import com.brivazo.gdapi.ResultData;

/**
 * desc:初始化接口返回
 */
public class InitResp extends ResultData<InitModel> {
}

/*
 * Response type whose data payload is a StateModel, used when parsing the state request.
 */
package com.bravomex.common.state.resp;

import com.brivazo.gdapi.ResultData;

public class StateResp extends ResultData<StateModel> {

	public StateResp() {
	}
}

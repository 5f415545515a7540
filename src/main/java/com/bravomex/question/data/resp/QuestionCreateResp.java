/*
 * Base response with an OtherModel payload for the create, edit and link calls.
 */
package com.bravomex.question.data.resp;

import com.bellano.model.MGBaseData;
import com.bravomex.common.data.OtherModel;

public class QuestionCreateResp extends MGBaseData{

	public OtherModel data;

}

/*
 * Response wrapper that carries an ExamCheckModel as its data field.
 */
package com.bravomex.answer.data.resp;

import com.bellano.model.MGBaseData;
import com.bravomex.answer.data.model.ExamCheckModel;

public class ExamCheckResp extends MGBaseData {

    public ExamCheckModel data;
}

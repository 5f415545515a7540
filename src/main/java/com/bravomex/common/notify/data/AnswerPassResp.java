/*
 * Answer-pass notice response; the notice type arrives in data.
 */
package com.bravomex.common.notify.data;

import com.bellano.model.MGBaseData;
import com.bravomex.common.notify.data.model.AnswerPassModel;

public class AnswerPassResp extends MGBaseData {
    public AnswerPassModel data;

}

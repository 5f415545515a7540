/*
 * Response of the image upload request, with its result held in data.
 */
package com.bravomex.answer.data.resp;

import com.bellano.model.MGBaseData;
import com.bravomex.common.data.OtherModel;

public class PicUploadResp extends MGBaseData {

    public OtherModel data;
}

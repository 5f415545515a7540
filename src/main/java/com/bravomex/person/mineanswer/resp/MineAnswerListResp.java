/*
 * Response type for the answer list request, a PageResp carrying MineAnswerData pages.
 */
package com.bravomex.person.mineanswer.resp;

import com.bravomex.common.net.PageResp;

public class MineAnswerListResp extends PageResp<MineAnswerData>{

}

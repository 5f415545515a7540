/*
 * Typed paged response whose page payload is a MyTaskResult.
 */
package com.bravomex.punch.data;

import com.bravomex.common.net.PageResp;

@SuppressWarnings("unused")
public class MyTaskData extends PageResp<MyTaskResult> {
}

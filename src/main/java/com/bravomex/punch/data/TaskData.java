/*
 * Typed paged response whose page payload is a TaskResult.
 */
package com.bravomex.punch.data;

import com.bravomex.common.net.PageResp;

@SuppressWarnings("unused")
public class TaskData extends PageResp<TaskResult> {
}

/*
 * Declares failure and success callbacks keyed by process step; both have empty default bodies, so
 * implementers override only what they need.
 */
package com.drabefen.sdk.fastmeeting

import com.drabefen.sdk.annotation.FsProcessStep

interface ICallback {
    fun onBlockFailed(
        processStep: FsProcessStep,
        code: Int = -1,
        msg: String = "",
        taskId: Long = -1,
        action: Long = -1
    ) {
    }

    fun onSuccess(
        fsProcessStep: FsProcessStep,
        any: Any? = null,
        taskId: Long = -1,
        action: Long = -1
    ) {
    }
}

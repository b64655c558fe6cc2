/*
 * Three Long result codes for an action: 0 ok, 1 cancelled, 2 failed, in an annotation kept only
 * in source.
 */
package com.drabefen.sdk.fastmeeting

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class LoginManagerResultDef {
    companion object {
        const val AR_OK = 0L
        const val AR_CANCEL = 1L
        const val AR_FAILED = 2L
    }
}

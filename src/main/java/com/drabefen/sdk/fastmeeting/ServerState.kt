/*
 * Int codes for the server kind: 0 none, 1 public, 2 private, grouped in an annotation kept only
 * in source.
 */
package com.drabefen.sdk.fastmeeting

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ServerState {
    companion object {
        const val NULL = 0
        const val PUBLIC = 1
        const val PRIVATE = 2
    }
}

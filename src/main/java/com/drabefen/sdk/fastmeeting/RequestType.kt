/*
 * Two Int request kinds, login as 0 and joining a meeting as 1, kept as constants of an annotation
 * kept only in source.
 */
package com.drabefen.sdk.fastmeeting

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class RequestType {
    companion object {
        const val LOGIN = 0
        const val JOINMEETING = 1
    }
}

/*
 * Declares reads and vararg writes of quick messages, each returned wrapped in a RequestCall:
 * delete and update give an Int, insert a list of Long.
 */
package com.bravodex.core.data

import com.drabefen.fastmeetingcloud.QuickMessageModel
import com.drabefen.fastmeetingcloud.RequestCall

/**
 * query Quick Message
 */
interface QuickMessageRepository {

    fun getQuickMessages(): RequestCall<List<QuickMessageModel>>

    fun delete(vararg quickMessage: QuickMessageModel): RequestCall<Int>
    fun update(vararg quickMessage: QuickMessageModel): RequestCall<Int>
    fun insert(vararg quickMessage: QuickMessageModel): RequestCall<List<Long>>
}

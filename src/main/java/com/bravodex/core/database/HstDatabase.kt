/*
 * Room database with one entity table for quick messages, at schema version 1 with its schema
 * exported; quickMessageDao gives the DAO Room generates for it.
 */
package com.bravodex.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.bravodex.core.database.dao.QuickMessageDao
import com.drabefen.fastmeetingcloud.QuickMessageEntity

/**
 * the app room database
 */
@Database(entities = [QuickMessageEntity::class], exportSchema = true, version = 1)
abstract class HstDatabase : RoomDatabase(){

    abstract fun quickMessageDao(): QuickMessageDao
}

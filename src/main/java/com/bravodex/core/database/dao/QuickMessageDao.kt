/*
 * Room DAO for the quick_message table, used to read every row, delete or update given entities,
 * insert with replace, or delete rows by id.
 */
package com.bravodex.core.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Dao
import com.drabefen.fastmeetingcloud.QuickMessageEntity

/**
 * dao of quick message
 */

@Dao
interface QuickMessageDao {

    @Query("SELECT * FROM quick_message")
    fun loadAll(): List<QuickMessageEntity>

    /**
     * Room returns the number of rows removed, matched by primary key; an entity with no matching
     * row adds nothing to the count.
     */
    @Delete
    fun delete(vararg quickMessage: QuickMessageEntity) : Int

    @Update
    fun update(vararg quickMessage: QuickMessageEntity) : Int

    /**
     * With REPLACE, an entity whose key already exists overwrites that row instead of failing; the
     * list holds one row id per entity.
     */
    @Insert(onConflict =  OnConflictStrategy.REPLACE)
    fun insert(vararg quickMessage: QuickMessageEntity) : List<Long>

    @Insert(onConflict =  OnConflictStrategy.REPLACE)
    fun insertAll(quickMessages: List<QuickMessageEntity>):List<Long>

    @Query("DELETE FROM quick_message WHERE id in (:ids)")
    fun deleteByIds(ids: List<Long>)
}

/*
 * Maps a saved quick message onto one Room table row holding its id, text and last change time.
 * Room builds instances through the constructor, whose parameter names match the fields, and reads
 * them back through the getters.
 */
package com.drabefen.fastmeetingcloud;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved quick message: a row of the quick_message table.
 */
@Entity(tableName = "quick_message")
public class QuickMessageEntity {

    @PrimaryKey
    @ColumnInfo(name = "id")
    private long id;

    @ColumnInfo(name = "message")
    private String message;

    @ColumnInfo(name = "modify_time")
    private long modifyTime;

    public QuickMessageEntity(long id, String message, long modifyTime) {
        this.id = id;
        this.message = message;
        this.modifyTime = modifyTime;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public long getModifyTime() {
        return modifyTime;
    }
}

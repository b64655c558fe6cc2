package com.drabefen.fastmeetingcloud;

/**
 * Marks a data access interface of the Room database (stands for androidx.room.Dao).
 */
public @interface gs {
}

/*
 * One entry of the room's file list, linked to its folder through guidParent.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * One entry of the room's file list.
 */
public class WbFileListItem {
    public long fileType; // 0->文件夹 2->白板 其他->文件
    public String guidFile; // 文件ID
    public String guidParent; // 父文件夹ID
    public String wszFileDisplayName; // 显示名称
    public String wszFileExName; // 扩展名
}

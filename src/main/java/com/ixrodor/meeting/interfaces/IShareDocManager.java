package com.ixrodor.meeting.interfaces;

import com.drabefen.nativeapi.adaptor.WbFileListItem;

import java.util.ArrayList;

/**
 * The room's document tree (folders, whiteboards, documents), looked up by guid.
 */
public interface IShareDocManager {

    String getRootDirGuid();

    /**
     * What a folder holds, folders first.
     */
    ArrayList<WbFileListItem> getCurDocList(String dirGuid);

    /**
     * The entry with this guid, or null when the tree has none.
     */
    WbFileListItem getWbFileListItem(String guid);
}

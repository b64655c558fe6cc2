/*
 * Reads the room's document tree through WbFileUtils for the IShareDocManager interface: the root
 * folder guid, a folder's items by guid and a single item by guid.
 */
package com.drabefen.manager.share;

import com.drabefen.fastmeetingcloud.WbFileUtils;
import com.drabefen.nativeapi.adaptor.WbFileListItem;
import com.ixrodor.meeting.interfaces.IShareDocManager;

import java.util.ArrayList;

/**
 * The room's document tree as the engine reported it (WbFileUtils).
 */
public class ShareDocManager implements IShareDocManager {

    @Override
    public String getRootDirGuid() {
        return WbFileUtils.getRootFolderGuid();
    }

    @Override
    public ArrayList<WbFileListItem> getCurDocList(String dirGuid) {
        // A copy, so callers may change the list without changing what WbFileUtils returned.
        return new ArrayList<>(WbFileUtils.getFileList(dirGuid));
    }

    @Override
    public WbFileListItem getWbFileListItem(String guid) {
        return WbFileUtils.getFileItem(guid);
    }
}

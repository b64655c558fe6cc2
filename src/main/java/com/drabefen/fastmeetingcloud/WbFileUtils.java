/*
 * Keeps one process-wide map of file-list items keyed by guid, in the order they were first added,
 * and answers folder queries from it. Every method is synchronized on the class, so callers on
 * different threads share one consistent map. Each item points to its folder through guidParent,
 * and a fileType of 0 marks a folder. Adding a guid that is already present replaces the item but
 * keeps its old position.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.nativeapi.adaptor.WbFileListItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's file list (folders, whiteboards, documents) as the engine reports it to the meeting
 * (MeetingModule: onAddDir, onAddFile, onDelFile, onDelDir). The room's root folder is the folder
 * whose parent is the all-zero id.
 */
public final class WbFileUtils {

    /**
     * The parent id of the room's root folder.
     */
    public static final String NULL_GUID = "00000000,0000,0000,00,00,00,00,00,00,00,00";

    private static final Map<String, WbFileListItem> items = new LinkedHashMap<>();

    private WbFileUtils() {
    }

    public static synchronized void addItem(WbFileListItem item) {
        items.put(item.guidFile, item);
    }

    /**
     * Removes the item and, for a folder, what it holds.
     */
    public static synchronized void removeItem(String guid) {
        // Removes recursively: a folder's children are found by guidParent and removed the same
        // way, so nested folders go too; other items are not searched for children.
        WbFileListItem item = items.remove(guid);
        if (item != null && item.fileType == 0) {
            // Iterates over a copy, because the recursive calls remove entries from the map while
            // the loop runs.
            for (WbFileListItem child : new ArrayList<>(items.values())) {
                if (guid.equals(child.guidParent)) {
                    removeItem(child.guidFile);
                }
            }
        }
    }

    public static synchronized void clear() {
        items.clear();
    }

    /**
     * The room's root folder, or the all-zero id while the engine has reported none.
     */
    public static synchronized String getRootFolderGuid() {
        // If several folders have the root parent, the first one in map order is returned.
        for (WbFileListItem item : items.values()) {
            if (item.fileType == 0 && NULL_GUID.equals(item.guidParent)) {
                return item.guidFile;
            }
        }
        return NULL_GUID;
    }

    /**
     * What a folder holds, folders first, in the order the engine reported them.
     */
    public static synchronized List<WbFileListItem> getFileList(String folderGuid) {
        List<WbFileListItem> folders = new ArrayList<>();
        List<WbFileListItem> files = new ArrayList<>();
        for (WbFileListItem item : items.values()) {
            // Items with no parent are never listed.
            if (item.guidParent != null && item.guidParent.equals(folderGuid)) {
                (item.fileType == 0 ? folders : files).add(item);
            }
        }
        // Folders come first, then other items, each group in map order.
        folders.addAll(files);
        return folders;
    }

    public static synchronized WbFileListItem getFileItem(String guid) {
        return items.get(guid);
    }
}

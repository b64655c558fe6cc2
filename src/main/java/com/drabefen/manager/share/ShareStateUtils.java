/*
 * Reads the mode from ShareItemList's selection, so it is true for the local user's own screen
 * share and a remote one alike, and false when nothing is listed.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * Share mode: the item shown in the data area is a screen (app) share.
 */
public final class ShareStateUtils {

    private ShareStateUtils() {
    }

    public static boolean isShareMode() {
        ShareItem item = ShareItemList.getSelectedItem();
        return item != null && item.getDataType() == RoomWndState.DataType.DATA_TYPE_APPSHARE;
    }
}

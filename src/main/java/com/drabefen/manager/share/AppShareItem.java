/*
 * Lists a screen share in ShareItemList with its fixed type as the item id, so adding a second
 * share of the same kind replaces the first in place.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * An app (screen) share in the share list: the local user's own (TYPE_HOST_APPSHARE, id 2) or
 * another member's that this client watches (TYPE_REMOTE_APPSHARE, id 1). A room shows one screen
 * share of each kind at a time, so the type is the id.
 */
public class AppShareItem extends ShareItem {

    public static final int TYPE_REMOTE_APPSHARE = 1;
    public static final int TYPE_HOST_APPSHARE = 2;

    /**
     * userId becomes the data id, that is, the member whose screen it is.
     */
    public AppShareItem(int type, long userId, String name) {
        super(type, userId, RoomWndState.DataType.DATA_TYPE_APPSHARE, name);
    }
}

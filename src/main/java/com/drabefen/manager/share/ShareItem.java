/*
 * Holds one listed share's identity (id, member and data type) plus its display name and the
 * selected flag that ShareItemList sets.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * One item shared in the room (a whiteboard or document, an app share, a media share, a vote), as
 * the switch panel lists it. The id tells the item apart in ShareItemList; the data id is the
 * member whose data it is.
 */
public class ShareItem {

    /**
     * Unique within ShareItemList: adding an item with an id already listed replaces that item.
     */
    private final long id;
    private final long dataId;
    private final RoomWndState.DataType dataType;
    /**
     * Mutable, so a listed item can be renamed without replacing it; listeners are not told of a
     * rename.
     */
    private String name;
    private boolean selected;

    public ShareItem(long id, long dataId, RoomWndState.DataType dataType, String name) {
        this.id = id;
        this.dataId = dataId;
        this.dataType = dataType;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public long getDataId() {
        return dataId;
    }

    public RoomWndState.DataType getDataType() {
        return dataType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Package-private, so only code in this package, such as ShareItemList, changes which item is
     * shown.
     */
    void setSelected(boolean selected) {
        this.selected = selected;
    }
}

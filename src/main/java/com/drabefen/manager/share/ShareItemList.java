/*
 * Keeps a static, ordered list of shared items with at most one selected, and currentIndex
 * mirroring the selection's position. Changes happen under the class lock, and listeners are
 * called after the lock is released, so a listener can read the list back. Readers get copies or
 * single items, never the list itself.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The items shared in the room, in the order they were opened, and which one is shown. Listeners
 * are told of every change on the thread that made it.
 */
public final class ShareItemList {

    /**
     * Told when an item is added, removed or selected.
     */
    public interface OnShareItemsChangedListener {
        void onShareItemsChanged();
    }

    private static final List<ShareItem> items = new ArrayList<>();
    /**
     * Copy-on-write, so listeners may add or remove themselves during a notification without
     * breaking the loop.
     */
    private static final List<OnShareItemsChangedListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Index of the selected item; also 0 when the list is empty or nothing is selected.
     */
    private static int currentIndex;

    private ShareItemList() {
    }

    public static synchronized List<ShareItem> getItems() {
        // A copy: later changes don't show in it, and changing it leaves the list as it is.
        return new ArrayList<>(items);
    }

    public static synchronized int getCurrentIndex() {
        return currentIndex;
    }

    public static synchronized List<ShareItem> getItemsByType(RoomWndState.DataType dataType) {
        List<ShareItem> result = new ArrayList<>();
        for (ShareItem item : items) {
            if (item.getDataType() == dataType) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Linear search for the first match; null when absent.
     */
    public static synchronized ShareItem getItemById(long id) {
        for (ShareItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * The item shown, or null when nothing is shared.
     */
    public static synchronized ShareItem getSelectedItem() {
        for (ShareItem item : items) {
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    /**
     * An item with an id already listed replaces it in place.
     */
    public static void addItem(ShareItem item) {
        synchronized (ShareItemList.class) {
            ShareItem old = getItemById(item.getId());
            if (old != null) {
                // Keeps the replaced item's selection, so a shown item stays shown; a brand-new
                // item is not selected until selectItem is called.
                item.setSelected(old.isSelected());
                items.set(items.indexOf(old), item);
            } else {
                items.add(item);
            }
        }
        notifyChanged();
    }

    /**
     * Removing the item shown selects the one before it (or the first).
     */
    public static void removeItemById(long id) {
        synchronized (ShareItemList.class) {
            ShareItem item = getItemById(id);
            if (item == null) {
                return;
            }
            // For [A, B, C] with B shown, removing B selects A at index 0; removing A while shown
            // gives max(0, -1) = 0 and selects the new first item, B.
            int index = items.indexOf(item);
            items.remove(item);
            if (item.isSelected() && !items.isEmpty()) {
                currentIndex = Math.max(0, index - 1);
                items.get(currentIndex).setSelected(true);
            } else if (items.isEmpty()) {
                currentIndex = 0;
            } else {
                // Removing an unshown item shifts positions, so the index is looked up again.
                currentIndex = indexOfSelected();
            }
        }
        notifyChanged();
    }

    /**
     * Shows the item with this id; an id not listed changes nothing.
     */
    public static void selectItem(long id) {
        synchronized (ShareItemList.class) {
            ShareItem selected = getItemById(id);
            if (selected == null) {
                return;
            }
            for (ShareItem item : items) {
                // Clears every other item, so at most one stays selected.
                item.setSelected(item == selected);
            }
            currentIndex = items.indexOf(selected);
        }
        notifyChanged();
    }

    public static void clear() {
        synchronized (ShareItemList.class) {
            items.clear();
            currentIndex = 0;
        }
        notifyChanged();
    }

    public static void addListener(OnShareItemsChangedListener listener) {
        // A listener already added is not added twice, so it hears each change once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(OnShareItemsChangedListener listener) {
        listeners.remove(listener);
    }

    private static int indexOfSelected() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                return i;
            }
        }
        // 0 when nothing is selected.
        return 0;
    }

    private static void notifyChanged() {
        for (OnShareItemsChangedListener listener : listeners) {
            listener.onShareItemsChanged();
        }
    }
}

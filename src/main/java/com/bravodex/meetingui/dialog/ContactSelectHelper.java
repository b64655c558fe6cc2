/*
 * Holds one shared selection of company contacts with listeners. select and unselect change the
 * list and then notify every registered callback. Each returns false, without notifying, when
 * nothing changed. getSelectedList hands out a copy, so the selection changes only through these
 * methods.
 */
package com.bravodex.meetingui.dialog;

import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请联系人时的已选列表，收藏、搜索等弹窗共用一份，选取变化通知所有已注册的回调
 */
public class ContactSelectHelper {

    public interface SelectHelperCallback {
        void onSelectedItemAdded(CompanyUserInfo item);

        void onSelectedItemClear();

        void onSelectedItemRemoved(CompanyUserInfo item);
    }

    private final List<CompanyUserInfo> selectedList = new ArrayList<>();
    private final List<SelectHelperCallback> callbacks = new ArrayList<>();

    public List<CompanyUserInfo> getSelectedList() {
        return new ArrayList<>(selectedList);
    }

    public boolean isSelected(CompanyUserInfo info) {
        return selectedList.contains(info);
    }

    /**
     * @return 是否加入了已选列表（已选过的返回 false）
     */
    public boolean select(CompanyUserInfo info) {
        // Null and duplicates (by equals) are refused, so the list never holds the same contact
        // twice.
        if (info == null || selectedList.contains(info)) {
            return false;
        }
        selectedList.add(info);
        // Callbacks are iterated over a copy, so a callback that adds or removes callbacks while
        // being notified causes no ConcurrentModificationException.
        for (SelectHelperCallback callback : new ArrayList<>(callbacks)) {
            callback.onSelectedItemAdded(info);
        }
        return true;
    }

    /**
     * @return 是否从已选列表移出（未选过的返回 false）
     */
    public boolean unselect(CompanyUserInfo info) {
        // remove matches by equals; its result tells whether the contact was selected at all.
        if (!selectedList.remove(info)) {
            return false;
        }
        for (SelectHelperCallback callback : new ArrayList<>(callbacks)) {
            callback.onSelectedItemRemoved(info);
        }
        return true;
    }

    public void addCallback(SelectHelperCallback callback) {
        // A callback registered twice is kept once, so it is notified once per change.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(SelectHelperCallback callback) {
        callbacks.remove(callback);
    }
}

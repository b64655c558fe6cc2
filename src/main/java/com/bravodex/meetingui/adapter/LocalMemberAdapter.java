/*
 * Shows call-invitation members by nickname and phone number, with a check box per row when
 * multi-select is on. The row list and the selection are kept apart: items holds what is
 * displayed, while selectedMembers holds what is chosen. The selection is keyed by member id,
 * capped at a fixed size, and notifies SelectListeners on each add or remove. List edits locate
 * rows by phone number, whereas selection works by id.
 */
package com.bravodex.meetingui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.widget.recyclerview.RecyclerViewAdapter;
import com.bravodex.meetingui.widget.recyclerview.RecyclerViewHolder;
import com.drabefen.fastmeetingcloud.DebugLog;
import androidx.annotation.NonNull;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class LocalMemberAdapter extends RecyclerViewAdapter<CallUserInfo> {
    /**
     * Upper bound on the selection size, checked in select; the 101st pick is refused.
     */
    private static final int MAX_SELECTED_COUNT = 100;

    public interface SelectListener {
        void onSelectedItemRemoved(@NonNull CallUserInfo item);

        void onSelectedItemAdded(@NonNull CallUserInfo item);
    }

    /**
     * Keyed by id, so two objects with the same id count as one selection.
     */
    private final HashMap<Long, CallUserInfo> selectedMembers = new HashMap<>();
    private final ArrayList<SelectListener> selectListeners = new ArrayList<>();
    private boolean multiSelect;

    @NonNull
    @Override
    public RecyclerViewHolder<CallUserInfo> onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meetingui_call_invitation_item, viewGroup, false);

        return new MemberViewHolder(view);
    }

    class MemberViewHolder extends RecyclerViewHolder<CallUserInfo> implements View.OnClickListener {

        TextView nameView;
        TextView phoneView;
        ImageView checkBox;

        public MemberViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.checkbox_iv);
            nameView = itemView.findViewById(R.id.contacts_staff_name);
            phoneView = itemView.findViewById(R.id.tv_user_phone);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, CallUserInfo localMember) {
            nameView.setText(localMember.userNickname);
            phoneView.setText(localMember.userPhoneNumber);
            // The check box is shown and synced only in multi-select mode; otherwise it takes no
            // layout space.
            if (multiSelect) {
                DebugLog.setVisibility(checkBox, View.VISIBLE);
                checkBox.setSelected(isSelected(localMember));
            } else {
                DebugLog.setVisibility(checkBox, View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Only whole-row taps are forwarded, and only when an item-click listener is set.
            if (v != itemView || onItemClickListener == null) {
                return;
            }

            int position = getLayoutPosition();
            if (position == -1) {
                return;
            }
            onItemClickListener.onItemClick(LocalMemberAdapter.this, position, itemView);
        }
    }

    public boolean deselect(CallUserInfo member) {
        if (member == null) {
            return false;
        }

        // Removal is by id, so any object carrying the same id deselects the stored one; the
        // result reports whether an entry was actually held.
        CallUserInfo removedItem = selectedMembers.remove(member.id);
        for (SelectListener listener : selectListeners) {
            listener.onSelectedItemRemoved(member);
        }
        return removedItem != null;
    }

    /**
     * 添加一个新的邀请成员列表实例
     */
    public void addItem(CallUserInfo localMember) {
        if (items == null || localMember == null) {
            return;
        }

        // Appended at the end so existing positions do not shift.
        int insertPos = items.size();
        items.add(insertPos, localMember);
        notifyItemRangeInserted(insertPos, 1);
    }

    /**
     * 删除某个成员实例
     */
    public void removeItem(CallUserInfo localMember) {
        if (items == null || localMember == null) {
            return;
        }

        int removePos = -1;
        for (int i = 0; i < items.size(); i++) {
            CallUserInfo info = items.get(i);
            // Rows are matched by phone number with equals, and only the first match is removed.
            if (info.userPhoneNumber.equals(localMember.userPhoneNumber)) {
                removePos = i;
                break;
            }
        }
        if (removePos != -1) {
            items.remove(removePos);
            notifyItemRangeRemoved(removePos, 1);
        }
    }

    /**
     * 按电话号码替换列表中的成员实例
     */
    public void updateItem(CallUserInfo localMember) {
        if (items == null || localMember == null) {
            return;
        }
        // 更新内存数据
        int updatePos = -1;
        for (int i = 0; i < items.size(); i++) {
            CallUserInfo info = items.get(i);
            if (info.userPhoneNumber.equals(localMember.userPhoneNumber)) {
                updatePos = i;
                break;
            }
        }
        if (updatePos != -1) {
            // The stored object is replaced, not merged, and only that row is redrawn.
            items.set(updatePos, localMember);
            notifyItemChanged(updatePos);
        }
    }

    public void addSelectListener(SelectListener selectListener) {
        if (selectListener == null) {
            return;
        }

        // Duplicates are not filtered, so a listener added twice is called twice.
        selectListeners.add(selectListener);
    }

    public boolean select(CallUserInfo member) {
        if (member == null) {
            return false;
        }

        // Example: with 100 members already chosen, a new pick returns false and no listener is
        // called.
        if (selectedMembers.size() >= MAX_SELECTED_COUNT) {
            return false;
        }

        // An id that is already present leaves the existing entry in place and returns false.
        CallUserInfo oldItem = selectedMembers.get(member.id);
        if (oldItem != null) {
            return false;
        }

        selectedMembers.put(member.id, member);
        for (SelectListener listener : selectListeners) {
            listener.onSelectedItemAdded(member);
        }

        return true;
    }

    public Collection<CallUserInfo> getSelectedMembers() {
        // A HashMap values view: it reflects later selects and deselects and has no defined order.
        return selectedMembers.values();
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isSelected(CallUserInfo member) {
        if (member == null) {
            return false;
        }

        return selectedMembers.containsKey(member.id);
    }

    public void removeSelectListener(SelectListener selectListener) {
        if (selectListener == null) {
            return;
        }

        selectListeners.remove(selectListener);
    }

    public void setMultiSelect(boolean multiSelect) {
        // Only rows bound afterwards are affected; visible rows keep their check box state until
        // they are rebound.
        this.multiSelect = multiSelect;
    }
}

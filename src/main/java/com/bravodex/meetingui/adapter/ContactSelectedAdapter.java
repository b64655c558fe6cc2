/*
 * Lists chosen contacts by display name, one text view per row, and grows or shrinks as contacts
 * are picked or dropped. addItem appends at the end and removeItem deletes the first equal entry;
 * each posts a one-item range notification so only that row changes.
 */
package com.bravodex.meetingui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.widget.recyclerview.RecyclerViewAdapter;
import com.bravodex.meetingui.widget.recyclerview.RecyclerViewHolder;
import androidx.annotation.NonNull;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

public class ContactSelectedAdapter extends RecyclerViewAdapter<CompanyUserInfo> {

    @Override
    @NonNull
    public RecyclerViewHolder<CompanyUserInfo> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meetingui_item_selected_contact, viewGroup, false);

        return new SelectedViewHolder(view);
    }

    /**
     * 在选取列表末尾添加一个成员
     */
    public void addItem(CompanyUserInfo userInfo) {
        if (items == null || userInfo == null) {
            return;
        }

        // Appending at size() keeps earlier positions stable, so only the new row needs
        // announcing.
        int insertPos = items.size();
        items.add(insertPos, userInfo);
        notifyItemRangeInserted(insertPos, 1);
    }

    /**
     * 从选取列表中移出成员
     */
    public void removeItem(CompanyUserInfo userInfo) {
        if (items == null) {
            return;
        }

        // The index is looked up before removal because the notification needs the old position; a
        // contact not in the list is ignored.
        int removePos = items.indexOf(userInfo);
        if (removePos != -1) {
            items.remove(userInfo);
            notifyItemRangeRemoved(removePos, 1);
        }
    }

    static class SelectedViewHolder extends RecyclerViewHolder<CompanyUserInfo> {

        TextView nameView;

        SelectedViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        protected void findViews(View view) {
            // The inflated layout's root is the TextView itself, so no child lookup is needed.
            nameView = (TextView) view;
        }

        @Override
        protected void bindData(int position, CompanyUserInfo userInfo) {
            nameView.setText(userInfo.getDisplayName());
        }
    }
}

/*
 * Adapter over the caller's list of phone contacts. It keeps its own list of selected members. In
 * select mode, tapping a row adds or removes that member, redraws the row and reports the new
 * count. Outside select mode, taps go to the OnItemClickListener instead.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact rows of the phone meeting screen over a list the caller owns; in select mode a row tap
 * toggles its selection instead of reporting the click.
 */
public class LocalMemberAdapter extends RecyclerView.Adapter<LocalMemberAdapter.MemberHolder> {
    private final Context context;
    /**
     * Owned by the caller; the adapter only reads it, by position.
     */
    private final List<CallUserInfo> members;
    /**
     * Checked with contains and remove, so membership depends on CallUserInfo equality.
     */
    private final ArrayList<CallUserInfo> selectedItems = new ArrayList<>();
    private boolean selectMode;
    private OnItemClickListener onItemClickListener;
    private OnCountChangedListener onCountChangedListener;

    public LocalMemberAdapter(Context context, List<CallUserInfo> members) {
        this.context = context;
        this.members = members;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnCountChangedListener(OnCountChangedListener listener) {
        onCountChangedListener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyCountChanged();
    }

    /**
     * Returns a copy, so callers can't change the selection through it.
     */
    public List<CallUserInfo> getSelectedItems() {
        return new ArrayList<>(selectedItems);
    }

    /**
     * Called after every selection change; does nothing while no listener is set.
     */
    private void notifyCountChanged() {
        if (onCountChangedListener != null) {
            onCountChangedListener.onCountChanged(selectedItems.size());
        }
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.meetingui_call_invitation_item, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        CallUserInfo member = members.get(position);
        holder.nameView.setText(member.userNickname);
        holder.phoneView.setText(member.userPhoneNumber);
        holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The check mark is an ImageView, so its look follows the selected state rather than a
        // checked state.
        holder.checkBox.setSelected(selectedItems.contains(member));
        holder.itemView.setOnClickListener(v -> onRowClick(v, holder.getAdapterPosition()));
    }

    /**
     * The position is read when the tap happens; NO_POSITION means the row is being removed, so
     * the tap is dropped.
     */
    private void onRowClick(View view, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (selectMode) {
            CallUserInfo member = members.get(position);
            // remove returns false when the member wasn't selected, so one tap toggles: the first
            // selects, the second deselects.
            if (!selectedItems.remove(member)) {
                selectedItems.add(member);
            }
            // Only this row is redrawn for its mark; the count goes to the listener.
            notifyItemChanged(position);
            notifyCountChanged();
        } else if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView phoneView;
        final ImageView checkBox;

        MemberHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox_iv);
            nameView = itemView.findViewById(R.id.contacts_staff_name);
            phoneView = itemView.findViewById(R.id.tv_user_phone);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the number of selected members after each toggle and after clearSelection.
     */
    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }
}

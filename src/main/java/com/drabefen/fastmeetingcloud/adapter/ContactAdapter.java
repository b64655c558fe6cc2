/*
 * Adapter for a flat list of three blocks in a fixed order: head rows, then departments, then
 * users. getItemViewType and getItem work out a block and an offset from each position. User rows
 * show an online state and a collect toggle. In select mode a check box reads and writes the
 * selection kept by the InstantMeetingOperation singleton, so it survives scrolling and rebinding.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;
import com.drabefen.sdk.repository.bean.DepartmentResultDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the company contacts: optional head rows (favourites and groups entries), then the
 * departments, then the users with their online state. In select mode each user row has a check
 * box that adds the user to, or removes it from, the selection InstantMeetingOperation keeps.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.RowHolder> {

    /**
     * These values only tell row types apart; TYPE_HEAD uses its own layout and the other two
     * share one.
     */
    public static final int TYPE_HEAD = 16;
    public static final int TYPE_DEPARTMENT = 32;
    public static final int TYPE_USER = 48;

    private final Context context;
    private final List<String> heads = new ArrayList<>();
    /**
     * These two lists come from the caller and are cleared and refilled in place by updateData, so
     * the caller's lists change too.
     */
    private final List<CompanyUserInfo> users;
    private final ArrayList<DepartmentResultDto.SubDepartments> departments;
    private boolean selectMode;
    private OnItemClickListener onItemClickListener;
    private OnItemHeadListener onItemHeadListener;

    public ContactAdapter(Context context, List<CompanyUserInfo> users,
                          ArrayList<DepartmentResultDto.SubDepartments> departments) {
        this.context = context;
        this.users = users;
        this.departments = departments;
    }

    /**
     * Only the number of heads changes positions; each head row binds the same two tap targets.
     */
    public void addHeadView(String head) {
        heads.add(head);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemHeadListener(OnItemHeadListener listener) {
        onItemHeadListener = listener;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows shown; total is the number of company users, shown on the head row.
     */
    public void updateData(List<DepartmentResultDto.SubDepartments> subDepartments, List<CompanyUserInfo> newUsers, int total) {
        // total is not used in this method.
        departments.clear();
        if (subDepartments != null) {
            departments.addAll(subDepartments);
        }
        users.clear();
        if (newUsers != null) {
            users.addAll(newUsers);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws the row of this user (its online state changed).
     */
    public void updateUser(CompanyUserInfo user) {
        // Found with indexOf, so the match depends on CompanyUserInfo equality. The offset adds
        // the heads and departments before the users; for example, with 1 head and 2 departments,
        // user 0 is at row 3.
        int index = users.indexOf(user);
        if (index >= 0) {
            users.set(index, user);
            notifyItemChanged(heads.size() + departments.size() + index);
        }
    }

    public List<CompanyUserInfo> getUsers() {
        return users;
    }

    @Override
    public int getItemCount() {
        return heads.size() + departments.size() + users.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < heads.size()) {
            return TYPE_HEAD;
        }
        // With 1 head and 2 departments, position 0 is the head, 1 and 2 are departments, and 3
        // onward are users.
        return position < heads.size() + departments.size() ? TYPE_DEPARTMENT : TYPE_USER;
    }

    private Object getItem(int position) {
        if (position < heads.size()) {
            return heads.get(position);
        }
        position -= heads.size();
        if (position < departments.size()) {
            return departments.get(position);
        }
        // Assumes position is less than getItemCount; past the users this throws.
        return users.get(position - departments.size());
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEAD ? R.layout.item_contact_head : R.layout.item_contact;
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD) {
            holder.itemView.findViewById(R.id.tv_head_collection).setOnClickListener(v -> {
                if (onItemHeadListener != null) {
                    onItemHeadListener.onHeadCollectionClick();
                }
            });
            holder.itemView.findViewById(R.id.tv_head_group).setOnClickListener(v -> {
                if (onItemHeadListener != null) {
                    onItemHeadListener.onHeadGroupClick();
                }
            });
            return;
        }
        Object item = getItem(position);
        // The item is captured at bind time, and the tap reports it together with its row type.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item, viewType);
            }
        });
        if (viewType == TYPE_DEPARTMENT) {
            DepartmentResultDto.SubDepartments department = (DepartmentResultDto.SubDepartments) item;
            holder.name.setText(department.getDepName());
            // The department's member count comes from InstantMeetingOperation, not from the
            // department object.
            holder.state.setText(String.valueOf(InstantMeetingOperation.getInstance().getDepUserNumberByID(department.getDepId())));
            holder.select.setVisibility(View.GONE);
            holder.collect.setVisibility(View.GONE);
            return;
        }
        CompanyUserInfo user = (CompanyUserInfo) item;
        InstantMeetingOperation operation = InstantMeetingOperation.getInstance();
        holder.name.setText(user.getName());
        // 2 means in a meeting, 1 online, and any other value offline.
        int state = user.isMeetingState();
        holder.state.setText(state == 2 ? R.string.contact_in_meeting
                : state == 1 ? R.string.contact_online : R.string.contact_offline);
        holder.collect.setVisibility(View.VISIBLE);
        holder.collect.setText(operation.isCollected(user.getUserId()) ? R.string.contact_collected : R.string.contact_collect);
        holder.collect.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onCollectionClick(user, holder.getAdapterPosition());
            }
        });
        holder.select.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked, because a recycled row's listener for a
        // different user would otherwise fire and change that user's selection.
        holder.select.setOnCheckedChangeListener(null);
        holder.select.setChecked(operation.getSelectUserData().contains(user));
        holder.select.setOnCheckedChangeListener((button, checked) -> {
            if (!checked) {
                operation.removeSelectUserData(user);
            } else if (!operation.addSelectUserData(user)) {
                button.setChecked(false);
            }
        });
    }

    /**
     * Head rows use the head layout, which may not contain these ids, so the fields can be null
     * for a head row; binding returns before using them there.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;
        final CheckBox select;
        final TextView collect;

        RowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_contact_name);
            state = itemView.findViewById(R.id.tv_contact_state);
            select = itemView.findViewById(R.id.cb_contact_select);
            collect = itemView.findViewById(R.id.tv_contact_collect);
        }
    }

    public interface OnItemClickListener {
        /**
         * The star of a user row was tapped.
         */
        void onCollectionClick(Object object, int position);

        /**
         * A row was tapped: viewType is TYPE_DEPARTMENT or TYPE_USER.
         */
        void onItemClick(Object object, int viewType);
    }

    public interface OnItemHeadListener {
        void onHeadCollectionClick();

        void onHeadGroupClick();
    }
}

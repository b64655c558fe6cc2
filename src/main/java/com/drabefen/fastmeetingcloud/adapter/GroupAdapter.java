/*
 * Backs a list of groups. Each row shows the group name, its user count in parentheses, a divider
 * that is hidden on the last row, and a swipe menu with a delete button. Taps on the delete button
 * and on the row body are forwarded with the row position to an optional OnGroupClickLister. The
 * list passed to the constructor is kept and later edited in place by setGroups, so the caller's
 * list changes with it.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravodex.clientcommon.beans.GroupDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.SwipeMenuLayout;

import java.util.List;

/**
 * @Description: 用于适配 分组列表显示
 */
public class GroupAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GroupDto.GroupInfo> groups;
    private OnGroupClickLister onGroupClickListener;

    /**
     * 构造函数
     * @param context  Context 上下文
     * @param groups  List<GroupDto.GroupInfo> 分组列表
     */
    public GroupAdapter(Context context, List<GroupDto.GroupInfo> groups) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    public void setOnGroupClickListener(OnGroupClickLister onGroupClickListener) {
        this.onGroupClickListener = onGroupClickListener;
    }

    /**
     * 更新列表
     * @param groups  List<GroupDto.GroupInfo> 分组列表
     */
    public void setGroups(List<GroupDto.GroupInfo> groups) {
        // Clears before copying; when the argument is the stored list itself, it is already
        // current and is kept as it is.
        if (this.groups != groups) {
            // If the two were the same list, clear would also empty the argument, and addAll would
            // then add nothing, leaving zero groups.
            this.groups.clear();
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    /**
     * 返回分组数目
     * @return int  分组数目
     */
    @Override
    public int getCount() {
        return groups.size();
    }

    /**
     * 返回对应位置分组
     * @param position  int 位置
     * @return GroupDto.GroupInfo  对应位置分组
     */
    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a group when the list changes order.
        return position;
    }

    /**
     * 显示对应位置内容
     * @param position  int 位置
     * @param convertView  View 控件
     * @param parent  ViewGroup 父控件
     * @return View  根View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row's root layout parameters
            // fit the list.
            convertView = inflater.inflate(R.layout.item_group, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Called on every bind, including reused rows, before the new group's data is shown.
        viewHolder.swipeMenuLayout.reset();
        viewHolder.groupNameTextView.setText(groups.get(position).getName());
        // A group with 5 users shows "(5)".
        String groupCount = "(" + groups.get(position).getUserNum() + ")";
        viewHolder.groupCountTextView.setText(groupCount);

        // Listeners are set again on each bind so they capture this row's position; this replaces
        // the old ones on a reused view.
        viewHolder.deleteButton.setOnClickListener(v -> {
            if (onGroupClickListener != null) {
                onGroupClickListener.onDeleteClick(v, position);
            }
        });

        // 最后一条记录的分割线不显示
        if (position == groups.size() - 1) {
            viewHolder.tvDivide.setVisibility(View.GONE);
        } else {
            viewHolder.tvDivide.setVisibility(View.VISIBLE);
        }

        viewHolder.llLatout.setOnClickListener(v -> {
            if (onGroupClickListener != null) {
                onGroupClickListener.onGroupViewClick(v, position);
            }
        });

        return convertView;
    }

    /**
     * 用于优化控件查找的包装类
     */
     class ViewHolder {
        @BindView(R.id.tv_group_name)
        TextView groupNameTextView;
        @BindView(R.id.tv_group_count)
        TextView groupCountTextView;
        @BindView(R.id.ll_latout)
        LinearLayout llLatout;
        @BindView(R.id.btn_delete)
        Button deleteButton;
        @BindView(R.id.swip)
        SwipeMenuLayout swipeMenuLayout;
        @BindView(R.id.tv_divide)
        TextView tvDivide;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnGroupClickLister {
        void onDeleteClick(View v, int position);

        void onGroupViewClick(View v, int position);
    }
}

/*
 * Shows one level of an organisation tree as a mixed list of staff rows and department rows,
 * optionally followed by a footer that displays a contact count. The row type is chosen from the
 * node's class, and each holder binds its own layout. Staff rows read selection state from a
 * ContactSelectHelper and collection state from MeetingManager. Staff check-box taps go to the
 * ItemSelectedListener with the requested state, and other row taps go to the inherited item-click
 * listener. refreshNode and updateContactCount redraw single rows after data changes elsewhere.
 */
package com.bravodex.meetingui.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravodex.clientcommon.beans.DepartmentInfo;
import com.bravodex.clientcommon.beans.IOrgNode;
import com.bravodex.meetingui.MeetingManager;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.dialog.ContactSelectHelper;
import com.bravodex.meetingui.widget.recyclerview.RecyclerViewAdapter;
import com.bravodex.meetingui.widget.recyclerview.RecyclerViewHolder;
import com.drabefen.fastmeetingcloud.DebugLog;
import androidx.annotation.NonNull;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

public class ContactsAdapter extends RecyclerViewAdapter<IOrgNode> {

    public static final int TYPE_STAFF = 0;
    public static final int TYPE_DEPARTMENT = 1;
    public static final int TYPE_FOOTER = 2;
    private ItemSelectedListener selectedListener;
    private boolean showFooter;
    /**
     * Value shown in the footer; it is only stored while the footer is enabled.
     */
    private int contactCount;
    /**
     * Must be set before any staff row is bound, since bindData reads it without a null check.
     */
    private ContactSelectHelper selectHelper;

    public interface ItemSelectedListener {
        /**
         * 点击选择框
         */
        <T> void onItemSelected(RecyclerViewAdapter<T> adapter, int pos, boolean select);
    }

    public ContactsAdapter() {
        showFooter = true;
    }

    public ContactsAdapter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        // An empty or absent list shows nothing, not even the footer.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        // With the footer, three nodes give four rows, and position 3 is the footer.
        return showFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        IOrgNode node = getItem(position);
        // Any position whose item is neither staff nor department, including a null item, gets the
        // footer type.
        return node instanceof CompanyUserInfo ? TYPE_STAFF :
                (node instanceof DepartmentInfo ? TYPE_DEPARTMENT : TYPE_FOOTER);
    }

    @NonNull
    @Override
    public RecyclerViewHolder<IOrgNode> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerViewHolder<IOrgNode> holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_STAFF) {
            View staffView = inflater.inflate(R.layout.meetingui_item_staff, parent, false);
            holder = new StaffViewHolder(staffView);
        } else if (viewType == TYPE_DEPARTMENT) {
            View departmentView = inflater.inflate(R.layout.meetingui_item_department, parent, false);
            holder = new DepartmentViewHolder(departmentView);
        } else {
            // 底部 Footer 布局, 直接用 Java 代码创建
            TextView textView = new TextView(parent.getContext());
            holder = new FooterViewHolder(textView);
        }
        return holder;
    }

    public void setSelectHelper(ContactSelectHelper selectHelper) {
        this.selectHelper = selectHelper;
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.selectedListener = itemSelectedListener;
    }

    public void updateContactCount(int contactCount) {
        if (!showFooter) {
            return;
        }

        // The footer is the last row whenever it is enabled, so only that position is redrawn; for
        // example, with five nodes plus the footer, row 5 is refreshed.
        this.contactCount = contactCount;
        int count = getItemCount();
        if (count > 0) {
            notifyItemChanged(count - 1);
        }
    }

    public void refreshNode(IOrgNode node) {
        // The item count check also covers a null list before items is iterated.
        if (node == null || getItemCount() == 0) {
            return;
        }

        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            IOrgNode dataNode = items.get(i);
            // The same object is simply redrawn. A different object with matching type and id has
            // its data merged into the stored node first, so the list keeps its own instance.
            if (dataNode == node) {
                position = i;
                break;
            }
            if (dataNode.getType() == node.getType() &&
                    dataNode.getId() == node.getId()) {
                dataNode.updateNode(node);
                position = i;
                break;
            }
        }
        // Nodes not found in this list are ignored.
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    class StaffViewHolder extends RecyclerViewHolder<IOrgNode> implements View.OnClickListener {

        ImageView checkBox;
        ImageView statusView;
        TextView nameView;
        ImageView collectionView;

        StaffViewHolder(@NonNull View itemView) {
            super(itemView);
            findViews(itemView);
        }

        protected void findViews(View view) {
            checkBox = view.findViewById(R.id.checkbox_iv);
            statusView = view.findViewById(R.id.contacts_staff_status);
            nameView = view.findViewById(R.id.contacts_staff_name);
            collectionView = view.findViewById(R.id.collection_iv);

            // Both the check box and the whole row listen, and onClick tells them apart by view
            // id.
            checkBox.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        protected void bindData(int adapterPosition, IOrgNode node) {
            CompanyUserInfo userInfo = (CompanyUserInfo) node;

            // Selection state comes from the helper rather than from the node, so it survives
            // rebinding.
            checkBox.setSelected(selectHelper.isSelected(userInfo));

            // Meeting state values 0, 1 and 2 select the offline, online and in-meeting icons.
            switch (userInfo.isMeetingState()) {
                case 0:
                    statusView.setImageResource(R.mipmap.meetingui_state_offline);
                    break;
                case 1:
                    statusView.setImageResource(R.mipmap.meetingui_state_online);
                    break;
                case 2:
                    statusView.setImageResource(R.mipmap.meetingui_state_meeting);
                    break;
            }

            nameView.setText(userInfo.getDisplayName());

            // INVISIBLE rather than GONE keeps the row layout the same whether or not the
            // collection mark shows.
            if (MeetingManager.getInstance().getExternalHolder().isCollected(userInfo)) {
                DebugLog.setVisibility(collectionView, View.VISIBLE);
            } else {
                DebugLog.setVisibility(collectionView, View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.checkbox_iv) {
                if (selectedListener != null) {
                    // The position is read at click time; -1 means the holder is no longer laid
                    // out, so the click is dropped.
                    int position = getLayoutPosition();
                    if (position == -1) {
                        return;
                    }
                    // The requested state is the opposite of what is shown. The check box is not
                    // toggled here; the listener decides.
                    selectedListener.onItemSelected(ContactsAdapter.this, position, !checkBox.isSelected());
                }
            } else if (onItemClickListener != null) {
                int position = getLayoutPosition();
                if (position == -1) {
                    return;
                }
                onItemClickListener.onItemClick(ContactsAdapter.this, position, itemView);
            }
        }
    }

    class DepartmentViewHolder extends RecyclerViewHolder<IOrgNode> implements View.OnClickListener {

        ImageView checkBox;
        TextView nameView;

        DepartmentViewHolder(@NonNull View itemView) {
            super(itemView);
            findViews(itemView);
        }

        protected void findViews(View view) {
            checkBox = itemView.findViewById(R.id.checkbox_iv);
            nameView = view.findViewById(R.id.contacts_department_name);

            checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int adapterPosition, IOrgNode node) {
            DepartmentInfo departmentInfo = (DepartmentInfo) node;
            // The row text combines the department name and member count through a format string.
            nameView.setText(itemView.getContext().getString(R.string.meetingui_department_title_format,
                    departmentInfo.getDepName(),
                    departmentInfo.getUserCount()));
        }

        @Override
        public void onClick(View v) {
            // 部门的选择框不做选择
            if (v.getId() != R.id.checkbox_iv) {
                // The check box has its own listener, so a tap on it is consumed and never opens
                // the department.
                if (onItemClickListener != null) {
                    int position = getLayoutPosition();
                    if (position == -1) {
                        return;
                    }
                    onItemClickListener.onItemClick(ContactsAdapter.this, position, itemView);
                }
            }
        }
    }

    class FooterViewHolder extends RecyclerViewHolder<IOrgNode> {

        TextView countView;

        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            countView = (TextView) itemView;

            // The footer is built in code, so its size, alignment and text style are set here once
            // per holder.
            int height = countView.getContext().getResources().getDimensionPixelSize(R.dimen.dp44);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            countView.setLayoutParams(params);
            countView.setGravity(Gravity.CENTER);
            countView.setTextSize(12.0f);
            countView.setTextColor(Color.parseColor("#C2C5CA"));
        }

        @Override
        protected void bindData(int adapterPosition, IOrgNode node) {
            // The adapter's current count is read at bind time, which is why updateContactCount
            // only needs to redraw this row.
            String text = itemView.getContext().getString(R.string.meetingui_contacts_count_format, contactCount);
            countView.setText(text);
        }
    }
}

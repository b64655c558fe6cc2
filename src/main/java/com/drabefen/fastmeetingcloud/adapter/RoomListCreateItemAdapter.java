/*
 * Builds the list of the user's rooms, one row per room showing its name and id, followed by
 * either a single menu button or, on the one open row, the three action buttons. openPosition is
 * the only shared state. A row's menu button sets it to that row. Every action resets it to -1
 * before reporting the row's position to the listener. Each change notifies the menu-state
 * listener and redraws every row.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.callback.OnMenuStateChangeListener;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;

import java.util.List;

/**
 * Rows of the rooms the user created. The menu button of a row opens (and closes) its actions:
 * edit, share the invitation, delete. One row's menu is open at a time.
 */
public class RoomListCreateItemAdapter extends BaseAdapter {

    public interface OnRoomItemClickListener {
        void onDeleteClick(int position);

        void onEditeClick(int position);

        void onShareClick(int position);
    }

    private final Context context;
    private List<MeetingRoomInfo> rooms;
    private OnRoomItemClickListener itemClickListener;
    private OnMenuStateChangeListener menuStateListener;
    /**
     * Index of the row whose actions are shown, or -1 for none; holding a single index is what
     * keeps at most one menu open.
     */
    private int openPosition = -1;

    public RoomListCreateItemAdapter(Context context, List<MeetingRoomInfo> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    public void setRoomList(List<MeetingRoomInfo> rooms) {
        this.rooms = rooms;
        // An old index could point at another room, or past the end, of the new list, so it is
        // reset here directly, without telling the menu-state listener or calling
        // notifyDataSetChanged.
        openPosition = -1;
    }

    public void setOnRoomItemClickListener(OnRoomItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        menuStateListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getItem is never reached.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public MeetingRoomInfo getItem(int position) {
        // Unlike getCount, this assumes a non-null list and a position in range.
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The room id doubles as the row id, e.g. room 1234 has item id 1234.
        return rooms.get(position).getRoomId();
    }

    /**
     * Single path for opening and closing: any position of 0 or more reports open, -1 reports
     * closed, then every row is rebuilt so the previously open row loses its buttons.
     */
    private void setOpenPosition(int position) {
        openPosition = position;
        if (menuStateListener != null) {
            menuStateListener.onStateChange(position >= 0);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on each call, without convertView, so every row reflects the current
        // openPosition.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = DensityUtil.dp2px(12);
        row.setPadding(padding, padding, padding, padding);
        MeetingRoomInfo room = getItem(position);
        TextView name = new TextView(context);
        name.setText(room.getRoomName() + "  " + room.getRoomId());
        // Width 0 with weight 1 lets the name take all the space the buttons leave.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // Each action closes the menu first and then reports the row position; the click listener
        // is optional.
        if (position == openPosition) {
            row.addView(actionButton("Edit", v -> {
                setOpenPosition(-1);
                if (itemClickListener != null) itemClickListener.onEditeClick(position);
            }));
            row.addView(actionButton("Share", v -> {
                setOpenPosition(-1);
                if (itemClickListener != null) itemClickListener.onShareClick(position);
            }));
            row.addView(actionButton("Delete", v -> {
                setOpenPosition(-1);
                if (itemClickListener != null) itemClickListener.onDeleteClick(position);
            }));
        } else {
            // Tapping another row's menu button moves openPosition there, which closes the
            // previous row's menu.
            row.addView(actionButton("…", v -> setOpenPosition(position)));
        }
        return row;
    }

    private Button actionButton(String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        // Buttons in a ListView row are kept unfocusable so the row itself can still take item
        // clicks.
        button.setFocusable(false);
        button.setOnClickListener(listener);
        return button;
    }
}

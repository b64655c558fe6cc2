/*
 * RecyclerView adapter for meeting rooms whose row views are built in code, with no layout file.
 * It keeps its own copy of the room list. searchMode chooses the detail line and detailsEnabled
 * shows or hides the details button. Taps are reported to the InteractionListener with the row's
 * current position and the room at that position.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of meeting rooms: the name, the number and how many are in it; a tap on a row enters the
 * room, the details button (when enabled) asks for its details.
 */
public class CloudMeetingRoomAdapter extends RecyclerView.Adapter<CloudMeetingRoomAdapter.RoomHolder> {

    /**
     * Receives both tap kinds, each with the position and the room at that position when tapped.
     */
    public interface InteractionListener {
        void onRecyclerItemClick(int position, MeetingRoomInfo roomInfo);

        void onDetailsClick(int position, MeetingRoomInfo roomInfo);
    }

    private final Context context;
    private final List<MeetingRoomInfo> rooms = new ArrayList<>();
    /**
     * Optional; taps are ignored while it is null.
     */
    private InteractionListener listener;
    private boolean detailsEnabled;
    private boolean searchMode;

    public CloudMeetingRoomAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows a copy of the list, so later changes to the caller's list show only after the next
     * call.
     */
    public void setRoomList(List<MeetingRoomInfo> roomList) {
        rooms.clear();
        if (roomList != null) {
            rooms.addAll(roomList);
        }
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void setDetailsEnabled(boolean enabled) {
        detailsEnabled = enabled;
    }

    /**
     * Search results leave out the number of people in each room.
     */
    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current copy.
     */
    public MeetingRoomInfo getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 12 dp is converted to pixels, so the padding keeps the same physical size on every
        // screen density.
        int padding = DensityUtil.dp2px(12);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets the text column take all space the details button doesn't
        // use.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView name = new TextView(context);
        TextView detail = new TextView(context);
        texts.addView(name);
        texts.addView(detail);
        Button details = new Button(context);
        details.setText("…");
        row.addView(details);
        return new RoomHolder(row, name, detail, details);
    }

    @Override
    public void onBindViewHolder(RoomHolder holder, int position) {
        MeetingRoomInfo room = rooms.get(position);
        holder.name.setText(room.getRoomName());
        // In search mode only the number is shown. Otherwise the count and limit follow two
        // spaces: for example, room 123 with 3 of 10 people shows "123  3/10".
        holder.detail.setText(searchMode
                ? String.valueOf(room.getRoomId())
                : room.getRoomId() + "  " + room.getCurUserCount() + "/" + room.getMaxUserCount());
        holder.details.setVisibility(detailsEnabled ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the row was bound, so a row that
            // moved still reports the correct room; a row being removed gives NO_POSITION and is
            // ignored.
            int index = holder.getAdapterPosition();
            if (listener != null && index != RecyclerView.NO_POSITION) {
                listener.onRecyclerItemClick(index, rooms.get(index));
            }
        });
        holder.details.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (listener != null && index != RecyclerView.NO_POSITION) {
                listener.onDetailsClick(index, rooms.get(index));
            }
        });
    }

    /**
     * Holds the three views made in onCreateViewHolder, so binding doesn't search the row again.
     */
    static class RoomHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;
        final Button details;

        RoomHolder(View itemView, TextView name, TextView detail, Button details) {
            super(itemView);
            this.name = name;
            this.detail = detail;
            this.details = details;
        }
    }
}

/*
 * Keeps the More menu's entries in its own list and binds each one to a grid cell showing an icon,
 * a text and an unread badge. Entries are looked up by icon resource. Callers fill the list with
 * setItems. They then switch an entry on or off with setItemChecked, set its count with
 * setMarkNumber, or show and remove the record, screen and watermark entries through updateItem.
 * Every change ends in notifyDataSetChanged so the grid rebinds. A tap on a cell reports its
 * position and entry to the one OnMoreClick listener.
 */
package com.bravodex.meetingui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravodex.meetingui.R;
import com.drabefen.fastmeetingcloud.MoreItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the meeting's More menu in its grid: icon (selected while the entry is on), text
 * and unread badge. Entries are named by their icon.
 */
public class MoreAdapter extends BaseAdapter {

    /**
     * The position is the index in the current list, which shifts whenever updateItem inserts or
     * removes an entry.
     */
    public interface OnMoreClick {
        void onClick(int position, MoreItem moreItem);
    }

    private final Context context;
    /**
     * setItems copies the caller's entries into this list, so the caller's list can change without
     * touching the grid. The MoreItem objects themselves are shared.
     */
    private final List<MoreItem> items = new ArrayList<>();
    private OnMoreClick onMoreClick;

    public MoreAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<MoreItem> menuItems) {
        items.clear();
        items.addAll(menuItems);
        notifyDataSetChanged();
    }

    public void setOnMoreClick(OnMoreClick onMoreClick) {
        this.onMoreClick = onMoreClick;
    }

    /**
     * The entry with this icon, or null when the menu has none.
     */
    public MoreItem findItem(int iconRes) {
        // Linear scan where the first match wins. If two entries share an icon, only the first is
        // ever found, checked, marked or removed.
        for (MoreItem item : items) {
            if (item.getIconRes() == iconRes) {
                return item;
            }
        }
        return null;
    }

    /**
     * An icon that is not in the menu is ignored and no refresh happens.
     */
    public void setItemChecked(boolean checked, int iconRes) {
        MoreItem item = findItem(iconRes);
        if (item != null) {
            item.setChecked(checked);
            notifyDataSetChanged();
        }
    }

    /**
     * A number of 0 or below hides the badge in getView.
     */
    public void setMarkNumber(int number, int iconRes) {
        MoreItem item = findItem(iconRes);
        if (item != null) {
            item.setMarkNumber(number);
            notifyDataSetChanged();
        }
    }

    public void updateRecordItem(boolean show, boolean checked) {
        updateItem(show, checked, R.string.meetingui_cloud_recording_start,
                R.string.meetingui_cloud_recording_stop, R.drawable.selector_more_record);
    }

    public void updateScreenItem(boolean show, boolean checked) {
        updateItem(show, checked, R.string.meetingui_screen_off, R.string.meetingui_screen_on,
                R.drawable.selector_more_screen);
    }

    public void updateWaterMarkItem(boolean show, boolean checked) {
        updateItem(show, checked, R.string.hst_open_interface_watermark,
                R.string.hst_off_interface_watermark, R.drawable.selector_more_watermark);
    }

    /**
     * Shows the entry (before the last one, the settings entry) or takes it away.
     */
    private void updateItem(boolean show, boolean checked, int textRes, int checkedTextRes, int iconRes) {
        MoreItem item = findItem(iconRes);
        if (show) {
            if (item == null) {
                // A new entry starts with a mark of 0, so it shows no badge.
                item = new MoreItem(textRes, checkedTextRes, iconRes, 0);
                // Index size - 1 puts the entry ahead of the current last one. For example, with 5
                // entries it goes in at index 4 and the old last entry moves to index 5. With an
                // empty list, max keeps the index at 0 instead of -1, which would throw.
                items.add(Math.max(items.size() - 1, 0), item);
            }
            // An entry that already exists keeps its place, and only its checked state changes.
            item.setChecked(checked);
        } else if (item != null) {
            items.remove(item);
        }
        // Refreshes even when nothing changed, such as when hiding an entry that is absent.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MoreItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across insertions and removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A view is inflated only when none is recycled. Every field below is rebound because
            // a recycled view still carries the previous entry's state.
            view = LayoutInflater.from(context).inflate(R.layout.meetingui_item_more, parent, false);
        }
        MoreItem item = items.get(position);
        ImageView icon = view.findViewById(R.id.iv_more_icon);
        icon.setImageResource(item.getIconRes());
        // The selected state lets the icon's drawable selector show the checked look.
        icon.setSelected(item.isChecked());
        ((TextView) view.findViewById(R.id.tv_more_text)).setText(item.getTextRes());
        TextView mark = view.findViewById(R.id.tv_more_mark);
        mark.setVisibility(item.getMarkNumber() > 0 ? View.VISIBLE : View.GONE);
        mark.setText(String.valueOf(item.getMarkNumber()));
        // The listener is replaced on every bind, so a recycled view reports this position and
        // entry. onMoreClick is read at tap time, so a listener set after binding still applies.
        view.setOnClickListener(v -> {
            if (onMoreClick != null) {
                onMoreClick.onClick(position, item);
            }
        });
        return view;
    }
}

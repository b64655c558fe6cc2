package com.bravodex.meetingui.widget.recyclerview;

import android.view.View;

/**
 * Told when an item of a RecyclerViewAdapter is clicked.
 */
public interface OnItemClickListener {

    <T> void onItemClick(RecyclerViewAdapter<T> adapter, int position, View view);
}

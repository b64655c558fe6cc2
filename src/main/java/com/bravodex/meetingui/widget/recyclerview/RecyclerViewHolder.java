/*
 * Base view holder that stores the last bound position and item in public fields, then hands them
 * to the subclass's bindData.
 */
package com.bravodex.meetingui.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public T item;
    public int position;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position, T item) {
        this.position = position;
        this.item = item;
        bindData(position, item);
    }

    protected abstract void bindData(int position, T item);
}

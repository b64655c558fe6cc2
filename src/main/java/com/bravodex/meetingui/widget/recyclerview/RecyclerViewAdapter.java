/*
 * Generic adapter that keeps its items in one ArrayList and leaves binding to RecyclerViewHolder
 * subclasses. Those subclasses receive each position together with the item found by getItem. None
 * of the list methods calls a notify method, so callers must notify the adapter themselves after
 * any change.
 */
package com.bravodex.meetingui.widget.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder<T>> {

    protected final List<T> items = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    /**
     * Items equal to one already present, by equals, are skipped. The position must lie between 0
     * and the list size, or ArrayList throws.
     */
    public final void insertItem(int position, T item) {
        if (!items.contains(item)) {
            items.add(position, item);
        }
    }

    public void addItem(T item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    /**
     * Unlike insertItem and addItem, the bulk methods add items without checking for duplicates.
     */
    public final void insertItems(int position, List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        this.items.addAll(position, items);
    }

    public final void addItems(Collection<? extends T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        this.items.addAll(items);
    }

    public final void appendItems(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        this.items.addAll(items);
    }

    public final void clear() {
        items.clear();
    }

    public final boolean containsItem(T item) {
        return items.contains(item);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the live backing list, so changes made through it affect the adapter directly.
     */
    public final List<T> getItems() {
        return items;
    }

    public final T getItem(int position) {
        // A position out of range gives null rather than an exception.
        return (items == null || position < 0 || position >= items.size()) ? null : items.get(position);
    }

    @Override
    public final void onBindViewHolder(@NonNull final RecyclerViewHolder<T> holder, int position) {
        holder.bind(position, getItem(position));
    }

    public void removeItem(T item) {
        if (item == null) {
            return;
        }

        // Removes only the first equal element, whereas removeItems removes every element equal to
        // any of those given.
        this.items.remove(item);
    }

    public final void removeItems(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        this.items.removeAll(items);
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

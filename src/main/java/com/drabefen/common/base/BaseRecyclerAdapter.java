/*
 * Generic RecyclerView adapter that holds a list of items; onBindViewHolder looks up the item by
 * position and passes it to the subclass's bindData. Each mutator changes the list and sends the
 * matching narrow notify call, except setItems, which sends none. Item clicks are wired per holder
 * by bindItemClick and reported with the item found at click time.
 */
package com.drabefen.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    protected OnRvItemClickListener<T> itemClickListener;
    protected OnRvItemLongClickListener<T> itemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so changes through the adapter also change that list.
     */
    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    protected abstract <H extends RecyclerViewHolder> void bindData(H holder, int position, T item);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Ids equal positions, so an item's id changes when items before it are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        T item = getItem(position);
        bindData(holder, position, item);
    }

    /**
     * Subclasses must call this while binding. The position is read at click time, so it reflects
     * later changes, and a holder with no position gets a null item and is ignored.
     */
    protected void bindItemClick(RecyclerViewHolder holder) {
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    private void onItemClick(RecyclerViewHolder holder, View view) {
        if (itemClickListener != null) {
            int position = holder.getAdapterPosition();
            T item = getItem(position);
            if (item != null) {
                itemClickListener.onRvItemClick(position, item);
            }
        }
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Returns null for a null list or an out-of-range position instead of throwing.
     */
    public T getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    /**
     * Appends at the end, e.g. with 3 items the new one goes to index 3 and one insert at 3 is
     * notified.
     */
    public void addItem(T item) {
        if (items == null || item == null) {
            return;
        }
        int count = items.size();
        items.add(count, item);
        notifyItemRangeInserted(count, 1);
    }

    public void addItems(List<T> items) {
        if (this.items == null || items == null || items.isEmpty()) {
            return;
        }
        int count = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(count, items.size());
    }

    /**
     * No notify call; the caller must refresh the view.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void clear() {
        clearItems(true);
    }

    public void clearItems(boolean notify) {
        if (this.items == null) {
            return;
        }
        items.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void removeItemAt(int position) {
        if (this.items == null || position < 0 || position >= items.size()) {
            return;
        }
        items.remove(position);
        notifyItemRangeRemoved(position, 1);
    }

    /**
     * indexOf and remove both use equals(), so the first equal item is removed, at the notified
     * position.
     */
    public void removeItem(T item) {
        if (this.items == null) {
            return;
        }
        int position = items.indexOf(item);
        if (position != -1) {
            items.remove(item);
            notifyItemRangeRemoved(position, 1);
        }
    }

    public void refreshItem(T item) {
        if (this.items == null || item == null) {
            return;
        }

        int position = items.indexOf(item);
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    public void setOnItemClickListener(OnRvItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRvItemLongClickListener<T> listener) {
        this.itemLongClickListener = listener;
    }

    public interface OnRvItemClickListener<T> {

        void onRvItemClick(int position, T item);
    }

    public interface OnRvItemLongClickListener<T> {

        void onRvItemLongClick(int position, T item);
    }
}

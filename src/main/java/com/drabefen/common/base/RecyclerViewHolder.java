/*
 * A ViewHolder that caches child views by id in a SparseArray, so findViewById runs at most once
 * for each id that is found, and can carry any tag object.
 */
package com.drabefen.common.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.LayoutRes;

/**
 * RecyclerView 数据适配器的ViewHolder
 * 缓存RecyclerView布局文件里的组件
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Created by the public constructor and by create(); findView depends on it.
     */
    private SparseArray<View> views;

    private Object tag;

    public RecyclerViewHolder(View itemView) {
        this(itemView, true);
    }

    private RecyclerViewHolder(View itemView, boolean useCache) {
        super(itemView);
        if (useCache) {
            views = new SparseArray<>();
        }
    }

    public static RecyclerViewHolder create(LayoutInflater inflater, @LayoutRes int layout, ViewGroup parent) {
        View itemView = inflater.inflate(layout, parent, false);
        return new RecyclerViewHolder(itemView, true);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The cast is unchecked, so a wrong target type fails at the caller. An id that is not found
     * caches null, and that lookup repeats on every call.
     */
    public <T extends View> T findView(int id) {
        T view = (T) views.get(id);
        if (view == null) {
            view = (T) itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}

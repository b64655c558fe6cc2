/*
 * Backs a ListView-style BaseAdapter with a list: count, items and ids come from the held list,
 * while each row's view is made by the LayoutView callback.
 */
package com.drabefen.manager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items whose rows are built by the screen that shows them
 * ({@link LayoutView}); a subclass may build its rows itself by overriding getView.
 */
public class CustomAdapter<T> extends BaseAdapter {

    /**
     * Builds the row of one position.
     */
    public interface LayoutView {
        View setView(int position, View convertView, ViewGroup parent);
    }

    private List<T> dataList;

    private LayoutView layoutView;

    public CustomAdapter(List<T> dataList) {
        // A null list becomes an empty one so getCount never fails; a given list is held as is, so
        // later changes to it show after notifyDataSetChanged.
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public void setLayoutView(LayoutView layoutView) {
        this.layoutView = layoutView;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // setLayoutView must be called first unless a subclass overrides this method.
        return layoutView.setView(position, convertView, parent);
    }
}

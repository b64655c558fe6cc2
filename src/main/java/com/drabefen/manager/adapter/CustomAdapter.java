package com.drabefen.manager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items whose rows are made by a LayoutView (or by a subclass that
 * overrides getView).
 * List adapter over a list of items whose rows are built by the screen that shows them
 * ({@link LayoutView}); a subclass may build its rows itself by overriding getView.
 */
public class CustomAdapter<T> extends BaseAdapter {

    /**
     * Makes the row view of a position.
     */
    public interface LayoutView {
        <T> View setView(int position, View convertView, ViewGroup parent);
    }

    private List<T> itemList;
    private LayoutView layoutView;

    public CustomAdapter(List<T> itemList) {
        this.itemList = itemList == null ? new ArrayList<>() : itemList;
     * Builds the row of one position.
        View setView(int position, View convertView, ViewGroup parent);

    private List<T> dataList;


    public CustomAdapter(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public void setLayoutView(LayoutView layoutView) {
        this.layoutView = layoutView;
    }

    public List<T> getItemList() {
        return itemList;
    }

    public List<T> getDataList() {
        return itemList;
    }

    public void setDataList(List<T> itemList) {
        this.itemList = itemList == null ? new ArrayList<>() : itemList;
        return dataList;

    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList.size();
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return itemList.get(position);
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return layoutView.setView(position, convertView, parent);
    }
}

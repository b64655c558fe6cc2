/*
 * Holds one page of results with the same page fields as PageResponse but no item field; only the
 * employee paging call returns it.
 */
package com.drabefen.sdk.repository;

import java.util.List;

public class PageResult<T> {

    private int currentPage;

    private List<T> items;

    private int pageSize;

    private int totalRowsAmount;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<T> getItems() {
        return items;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalRowsAmount() {
        return totalRowsAmount;
    }
}

/*
 * Read-only wrapper for one page of results: the current page, its items, the page size and the
 * total row count, plus an extra int item field.
 */
package com.drabefen.sdk.repository;

import java.util.List;

public class PageResponse<T> {

    private int currentPage;

    private List<T> items;

    private int item;

    private int pageSize;

    private int totalRowsAmount;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getItem() {
        return item;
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

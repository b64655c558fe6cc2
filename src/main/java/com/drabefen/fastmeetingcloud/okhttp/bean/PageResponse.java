/*
 * Read-only holder for one page of a list result: the page number, page size, total row count, a
 * separate item count field, and that page's items of type T.
 */
package com.drabefen.fastmeetingcloud.okhttp.bean;

import java.util.List;

public class PageResponse<T> {
    private int currentPage;
    private int item;
    private List<T> items;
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

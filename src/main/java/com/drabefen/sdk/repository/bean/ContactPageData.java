/*
 * One page of company user records with the page size, current page index and total row count; the
 * fields have getters only.
 */
package com.drabefen.sdk.repository.bean;

import java.util.List;

public class ContactPageData {
    private List<CompanyUserInfo> items;

    private int pageSize;

    private int currentPage;

    private int totalRowsAmount;

    public List<CompanyUserInfo> getItems() {
        return items;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalRowsAmount() {
        return totalRowsAmount;
    }
}

/*
 * One-method callback through which a search field reports that its text was cleared.
 */
package com.drabefen.fastmeetingcloud.callback;

/**
 * Told by a SearchView when the user clears the search field.
 */
public interface ClearCallBack {

    void clearAciton();
}

package com.drabefen.fastmeetingcloud.callback;

/**
 * Told by a SearchView when the user asks to search.
 */
public interface SearchCallBack {

    /**
     * @param word the text in the search field, trimmed; empty when the field is empty
     */
    void searchAciton(String word);
}

package com.drabefen.fastmeetingcloud.callback;

/**
 * Told the text of a search when the user searches.
 */
public interface SearchCallBack {
    void searchAciton(String key);
}

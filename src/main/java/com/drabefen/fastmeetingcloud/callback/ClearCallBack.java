package com.drabefen.fastmeetingcloud.callback;

/**
 * Told when the user clears a search.
 */
public interface ClearCallBack {
    void clearAciton();
}

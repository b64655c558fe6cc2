/*
 * Adapts the library search field to this UI's own callback interfaces. Each setter wraps the
 * local callback in a lambda of the library's matching interface and passes it on, so callers
 * never deal with the library's callback types.
 */
package com.bravodex.meetingui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The second meeting UI's search field: the app's search field with a clear icon, told through
 * its own callbacks.
 */
public class SearchView extends com.drabefen.fastmeetingcloud.view.search.SearchView {

    /**
     * Told on every change of the text and on the keyboard's search key.
     */
    public interface SearchCallBack {
        void searchAction(String newText);
    }

    /**
     * Told when the clear icon has emptied the field.
     */
    public interface ClearCallBack {
        void clearAction();
    }

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickSearch(SearchCallBack callBack) {
        // A null callback is passed on as null, not as a lambda that would later call through a
        // null reference.
        setOnClickSearch(callBack == null ? null
                : (com.drabefen.fastmeetingcloud.callback.SearchCallBack) callBack::searchAction);
    }

    public void setOnClearSearch(ClearCallBack callBack) {
        setOnClearSearch(callBack == null ? null
                : (com.drabefen.fastmeetingcloud.callback.ClearCallBack) callBack::clearAction);
    }

    /**
     * Only forwards the value to the library method of the differently spelled name.
     */
    public void setIvClearVisibility(int visibility) {
        setIvClearVisiable(visibility);
    }
}

/*
 * Finds the search field, cancel text, room RecyclerView and no-results layout of a SearchActivity
 * by id under a root view and stores them in its fields. unbind nulls those fields and drops the
 * activity reference, and throws if it is called a second time.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.search.SearchView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the decor view as the root, so the activity's layout must be set before this
        // binding is built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // The view with this id must be the custom SearchView class, or this lookup throws and
        // names the field in the message.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchView'", SearchView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_meeting_room, "field 'recyclerView'", RecyclerView.class);
        target.noSearchView = Utils.findRequiredViewAsType(source, R.id.ll_no_search, "field 'noSearchView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.tvCancel = null;
        target.recyclerView = null;
        target.noSearchView = null;
    }
}

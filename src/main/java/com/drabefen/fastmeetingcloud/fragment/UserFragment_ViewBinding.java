/*
 * Binds the five view fields of UserFragment to views found by id in a source view and clears them
 * again on unbind. The constructor looks up each view with findRequiredViewAsType, which throws if
 * an id is missing or the view has another type. unbind nulls the fields and drops the target
 * reference, so it can be called only once per instance.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.search.SearchView;

public class UserFragment_ViewBinding implements Unbinder {
    private UserFragment target;

    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        // Each field must be bound here before the fragment code reads it, since the fragment only
        // reads these fields and never assigns them.
        target.userListView = Utils.findRequiredViewAsType(source, R.id.lv_user_list, "field 'userListView'", ListView.class);
        target.backImageView = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'backImageView'", ImageView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'searchView'", SearchView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
        target.userToolbar = Utils.findRequiredViewAsType(source, R.id.dialog_user_toolbar, "field 'userToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        // A second unbind finds target already null and throws, rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userListView = null;
        target.backImageView = null;
        target.searchView = null;
        target.titleTextView = null;
        target.userToolbar = null;
    }
}

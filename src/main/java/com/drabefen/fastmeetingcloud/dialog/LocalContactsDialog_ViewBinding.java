/*
 * Looks up the back button, search view, contact list and refresh layout of a LocalContactsDialog
 * in a source view and assigns them to the dialog's fields. The lookup throws if any id is missing
 * or has the wrong type. The one-argument form searches the dialog window's decor view. The
 * dialog's constructor uses these fields straight after setContentView, so they must be bound by
 * then. unbind nulls the same four fields and may be called only once.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.search.SearchView;

public class LocalContactsDialog_ViewBinding implements Unbinder {
    private LocalContactsDialog target;

    @UiThread
    public LocalContactsDialog_ViewBinding(LocalContactsDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalContactsDialog_ViewBinding(LocalContactsDialog target, View source) {
        this.target = target;

        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backButton'", Button.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_user_key_edit, "field 'searchView'", SearchView.class);
        target.localMemberView = Utils.findRequiredViewAsType(source, R.id.local_member_list, "field 'localMemberView'", RecyclerView.class);
        target.contactsListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contacts_list_refresh_layout, "field 'contactsListRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalContactsDialog target = this.target;
        // A second unbind throws rather than nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.searchView = null;
        target.localMemberView = null;
        target.contactsListRefreshLayout = null;
    }
}

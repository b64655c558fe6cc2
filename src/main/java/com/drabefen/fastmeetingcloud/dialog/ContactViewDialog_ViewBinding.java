/*
 * Looks up the views of a ContactViewDialog under a root view, stores them in the dialog's fields,
 * and clears them again on unbind. The one-argument constructor passes the dialog window's decor
 * view as the root to the two-argument one, so the dialog's content view must already be set when
 * it runs. Each binding instance serves one dialog, and unbind may run only once.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class ContactViewDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled. Unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ContactViewDialog target;

  @UiThread
  public ContactViewDialog_ViewBinding(ContactViewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactViewDialog_ViewBinding(ContactViewDialog target, View source) {
    this.target = target;

    // These are optional lookups. An id missing from the layout leaves its field null instead of
    // failing, so dialog code must cope with null views. A view of a different class than the one
    // named raises an error.
    target.searchView = Utils.findOptionalViewAsType(source, R.id.search_view, "field 'searchView'", TextView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findOptionalViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.emptyImageView = Utils.findOptionalViewAsType(source, R.id.empty_image_view, "field 'emptyImageView'", ImageView.class);
    target.emptyTextView = Utils.findOptionalViewAsType(source, R.id.empty_text_view, "field 'emptyTextView'", TextView.class);
    target.backImageview = Utils.findOptionalViewAsType(source, R.id.back_imageview, "field 'backImageview'", ImageView.class);
    target.closeImageview = Utils.findOptionalViewAsType(source, R.id.close_imageview, "field 'closeImageview'", ImageView.class);
    target.titleTextview = Utils.findOptionalViewAsType(source, R.id.title_textview, "field 'titleTextview'", TextView.class);
    target.llUserData = Utils.findOptionalViewAsType(source, R.id.ll_user_data, "field 'llUserData'", LinearLayout.class);
    target.tvTag = Utils.findOptionalViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvLimit = Utils.findOptionalViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactViewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.emptyImageView = null;
    target.emptyTextView = null;
    target.backImageview = null;
    target.closeImageview = null;
    target.titleTextview = null;
    target.llUserData = null;
    target.tvTag = null;
    target.tvLimit = null;
  }
}

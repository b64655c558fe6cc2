/*
 * Connects a ContactViewUserAdapter.ContactViewUser holder to its row view. The constructor finds
 * the name text view by id and stores it in the holder. unbind clears that field and the stored
 * holder.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class ContactViewUserAdapter$ContactViewUser_ViewBinding implements Unbinder {
  private ContactViewUserAdapter.ContactViewUser target;

  @UiThread
  public ContactViewUserAdapter$ContactViewUser_ViewBinding(ContactViewUserAdapter.ContactViewUser target,
      View source) {
    this.target = target;

    // The lookup is optional, so a layout without this id leaves tvName null instead of failing
    // here.
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactViewUserAdapter.ContactViewUser target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}

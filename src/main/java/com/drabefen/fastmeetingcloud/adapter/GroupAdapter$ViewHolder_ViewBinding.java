/*
 * Connects a GroupAdapter.ViewHolder to a group row. The constructor finds six views by id and
 * stores each in the holder: the name and count text views, the clickable layout, the delete
 * button, the swipe menu layout and the divider. unbind nulls all six fields and the stored
 * holder, and may run only once.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.SwipeMenuLayout;

public class GroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupAdapter.ViewHolder target;

  @UiThread
  public GroupAdapter$ViewHolder_ViewBinding(GroupAdapter.ViewHolder target, View source) {
    this.target = target;

    // These lookups are optional, so a layout lacking one of these ids leaves that field null.
    // GroupAdapter.getView dereferences every one of them.
    target.groupNameTextView = Utils.findOptionalViewAsType(source, R.id.tv_group_name, "field 'groupNameTextView'", TextView.class);
    target.groupCountTextView = Utils.findOptionalViewAsType(source, R.id.tv_group_count, "field 'groupCountTextView'", TextView.class);
    target.llLatout = Utils.findOptionalViewAsType(source, R.id.ll_latout, "field 'llLatout'", LinearLayout.class);
    target.deleteButton = Utils.findOptionalViewAsType(source, R.id.btn_delete, "field 'deleteButton'", Button.class);
    target.swipeMenuLayout = Utils.findOptionalViewAsType(source, R.id.swip, "field 'swipeMenuLayout'", SwipeMenuLayout.class);
    target.tvDivide = Utils.findOptionalViewAsType(source, R.id.tv_divide, "field 'tvDivide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAdapter.ViewHolder target = this.target;
    // Once target is null, another unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameTextView = null;
    target.groupCountTextView = null;
    target.llLatout = null;
    target.deleteButton = null;
    target.swipeMenuLayout = null;
    target.tvDivide = null;
  }
}

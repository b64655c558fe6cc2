/*
 * Connects a ChatFragment.ViewHolder to one inflated message row: the constructor looks up the
 * title and content TextViews by id and stores them in the holder, and unbind later sets both
 * fields back to null.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class ChatFragment$ViewHolder_ViewBinding implements Unbinder {
  private ChatFragment.ViewHolder target;

  @UiThread
  public ChatFragment$ViewHolder_ViewBinding(ChatFragment.ViewHolder target, View source) {
    this.target = target;

    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'msgTitle'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'msgContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.msgContent = null;
  }
}

/*
 * Connects a FileListAdapter.ViewHolder to an inflated file row. The constructor finds the icon,
 * arrow and name views by id and writes them into the holder. unbind sets all three fields and the
 * stored holder to null.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class FileListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FileListAdapter.ViewHolder target;

  @UiThread
  public FileListAdapter$ViewHolder_ViewBinding(FileListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivIco = Utils.findOptionalViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
    target.ivArrow = Utils.findOptionalViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListAdapter.ViewHolder target = this.target;
    // unbind works only once; a second call sees target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIco = null;
    target.ivArrow = null;
    target.tvName = null;
  }
}

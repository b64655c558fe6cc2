/*
 * Connects a FileShareRecyclerAdapter.FileShareItem holder to its row. The constructor looks up
 * the preview image, file name, record time and clickable layout by id and stores each in the
 * holder. unbind clears all four fields and the stored holder.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class FileShareRecyclerAdapter$FileShareItem_ViewBinding implements Unbinder {
  private FileShareRecyclerAdapter.FileShareItem target;

  @UiThread
  public FileShareRecyclerAdapter$FileShareItem_ViewBinding(
      FileShareRecyclerAdapter.FileShareItem target, View source) {
    this.target = target;

    // Each lookup is optional, so a missing id leaves that field null rather than throwing here.
    target.previewImage = Utils.findOptionalViewAsType(source, R.id.iv_preview, "field 'previewImage'", ImageView.class);
    target.fileName = Utils.findOptionalViewAsType(source, R.id.tv_file_name, "field 'fileName'", TextView.class);
    target.recordTime = Utils.findOptionalViewAsType(source, R.id.tv_record_time, "field 'recordTime'", TextView.class);
    target.fileLayout = Utils.findOptionalViewAsType(source, R.id.rl_file_layout, "field 'fileLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileShareRecyclerAdapter.FileShareItem target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;
    target.fileName = null;
    target.recordTime = null;
    target.fileLayout = null;
  }
}

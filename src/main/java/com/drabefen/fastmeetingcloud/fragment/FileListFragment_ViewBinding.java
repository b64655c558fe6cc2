/*
 * Connects FileListFragment's five @BindView fields to views found by id in a given layout, and
 * unbind nulls them again. Each lookup fails with an error naming the field if the view is missing
 * or has another type. unbind clears its target before the fields, so a second call throws
 * IllegalStateException instead of doing nothing.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;

public class FileListFragment_ViewBinding implements Unbinder {
  private FileListFragment target;

  @UiThread
  public FileListFragment_ViewBinding(FileListFragment target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_to_pre_folder_button, "field 'backButton'", Button.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", Button.class);
    target.docsListView = Utils.findRequiredViewAsType(source, R.id.docs_list_view, "field 'docsListView'", ListView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.docs_title_text_view, "field 'titleTextView'", TextView.class);
    target.fileListToolbar = Utils.findRequiredViewAsType(source, R.id.docs_list_toolbar, "field 'fileListToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.closeButton = null;
    target.docsListView = null;
    target.titleTextView = null;
    target.fileListToolbar = null;
  }
}

/*
 * Fills a LoadingDialog's loading text view and image view from a source view, and unbind clears
 * them again. The lookup throws if either id is missing or has the wrong type. Without a given
 * source, the dialog window's decor view is searched.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.loadingTextView = Utils.findRequiredViewAsType(source, R.id.text_loading, "field 'loadingTextView'", TextView.class);
    // The image is read from iv_progress, unlike the compact dialog's binding, which reads
    // iv_loading.
    target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'loadingImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialog target = this.target;
    // Guards against a second unbind, which would otherwise null fields that may since have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingTextView = null;
    target.loadingImageView = null;
  }
}

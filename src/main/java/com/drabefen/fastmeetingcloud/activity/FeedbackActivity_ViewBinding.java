/*
 * Connects a FeedbackActivity to its FeedbackLayout view. The constructor finds the view by id in
 * the given root, which is the window's decor view by default, and stores it in the activity's
 * field. unbind clears that field again.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.FeedbackLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", FeedbackLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // unbind may run only once: the first call nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackLayout = null;
  }
}

/*
 * Binds the title, the content text, the two buttons and the cancel-tip checkbox row of a
 * DoubleButtonDialog from its view tree, and releases them on unbind. Build it after the dialog's
 * content view is set, because the short constructor searches the window's decor view.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class DoubleButtonDialog_ViewBinding implements Unbinder {
  private DoubleButtonDialog target;

  @UiThread
  public DoubleButtonDialog_ViewBinding(DoubleButtonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubleButtonDialog_ViewBinding(DoubleButtonDialog target, View source) {
    this.target = target;

    target.titleTextView = Utils.findOptionalViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findOptionalViewAsType(source, R.id.content_textview, "field 'contentTextView'", TextView.class);
    target.leftButton = Utils.findOptionalViewAsType(source, R.id.left_button, "field 'leftButton'", Button.class);
    target.rightButton = Utils.findOptionalViewAsType(source, R.id.right_button, "field 'rightButton'", Button.class);
    target.cancelTipCheckbox = Utils.findOptionalViewAsType(source, R.id.cancel_tip_checkbox, "field 'cancelTipCheckbox'", CheckBox.class);
    target.cancelTipLinearlayout = Utils.findOptionalViewAsType(source, R.id.cancel_tip_linearlayout, "field 'cancelTipLinearlayout'", LinearLayout.class);
  }

  /**
   * Call this at most once. The target reference is cleared first, so a repeat call throws
   * IllegalStateException instead of passing silently. Afterwards every bound field on the dialog
   * is null, and subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoubleButtonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.contentTextView = null;
    target.leftButton = null;
    target.rightButton = null;
    target.cancelTipCheckbox = null;
    target.cancelTipLinearlayout = null;
  }
}

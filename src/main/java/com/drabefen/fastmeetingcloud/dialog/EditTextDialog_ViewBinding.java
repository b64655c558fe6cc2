/*
 * Binds the clearable edit field and the left and right buttons of an EditTextDialog from its
 * window's view tree, and nulls them again on unbind, which may be called only once.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.EditTextClear;

public class EditTextDialog_ViewBinding implements Unbinder {
  private EditTextDialog target;

  @UiThread
  public EditTextDialog_ViewBinding(EditTextDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTextDialog_ViewBinding(EditTextDialog target, View source) {
    this.target = target;

    // getContent and show dereference this field, so the layout must contain this id. An optional
    // lookup leaves the field null when the id is absent.
    target.contentTextView = Utils.findOptionalViewAsType(source, R.id.content_edittext, "field 'contentTextView'", EditTextClear.class);
    target.leftButton = Utils.findOptionalViewAsType(source, R.id.left_button, "field 'leftButton'", Button.class);
    target.rightButton = Utils.findOptionalViewAsType(source, R.id.right_button, "field 'rightButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.leftButton = null;
    target.rightButton = null;
  }
}

/*
 * Binds the password field, the Cancel and OK buttons and the title of an InputPasswordDialog, and
 * nulls them again on unbind, which throws if it is repeated.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class InputPasswordDialog_ViewBinding implements Unbinder {
  private InputPasswordDialog target;

  @UiThread
  public InputPasswordDialog_ViewBinding(InputPasswordDialog target) {
    // Uses the dialog window's decor view as the search root, so it has to run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPasswordDialog_ViewBinding(InputPasswordDialog target, View source) {
    this.target = target;

    // An optional lookup leaves a field null when its id is absent from the layout.
    target.edtTxtPassword = Utils.findOptionalViewAsType(source, R.id.edtTxt_password, "field 'edtTxtPassword'", EditText.class);
    target.banCancel = Utils.findOptionalViewAsType(source, R.id.banCancel, "field 'banCancel'", Button.class);
    target.btnOK = Utils.findOptionalViewAsType(source, R.id.btnOK, "field 'btnOK'", Button.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPasswordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTxtPassword = null;
    target.banCancel = null;
    target.btnOK = null;
    target.tvTitle = null;
  }
}

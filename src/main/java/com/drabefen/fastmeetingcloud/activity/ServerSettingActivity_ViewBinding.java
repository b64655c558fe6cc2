/*
 * Binds ServerSettingActivity's eleven view fields for Butterknife. The constructors look up each
 * view by its ID under a root view and cast it to the field's type. unbind() sets the same eleven
 * fields back to null and can run only once per binding.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.EditTextClear;

public class ServerSettingActivity_ViewBinding implements Unbinder {
  private ServerSettingActivity target;

  @UiThread
  public ServerSettingActivity_ViewBinding(ServerSettingActivity target) {
    // With no root given, the activity window's decor view is searched, so every bound ID must be
    // in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerSettingActivity_ViewBinding(ServerSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.serverSettingSwitch = Utils.findRequiredViewAsType(source, R.id.cb_switch, "field 'serverSettingSwitch'", CheckBox.class);
    target.serverAddressEditText = Utils.findRequiredViewAsType(source, R.id.et_server_address, "field 'serverAddressEditText'", EditTextClear.class);
    target.serverPortEditText = Utils.findRequiredViewAsType(source, R.id.et_server_port, "field 'serverPortEditText'", EditTextClear.class);
    target.serverInputContainer = Utils.findRequiredViewAsType(source, R.id.rl_server_input_container, "field 'serverInputContainer'", RelativeLayout.class);
    target.spinnerImageView = Utils.findRequiredViewAsType(source, R.id.iv_spinner, "field 'spinnerImageView'", ImageView.class);
    target.serverAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_server_address, "field 'serverAddressLayout'", LinearLayout.class);
    target.serverPortLayout = Utils.findRequiredViewAsType(source, R.id.ll_server_port, "field 'serverPortLayout'", LinearLayout.class);
    target.rightOneCall = Utils.findRequiredViewAsType(source, R.id.tv_one_call, "field 'rightOneCall'", TextView.class);
    target.rlServerSettingSwitch = Utils.findRequiredViewAsType(source, R.id.rl_server_setting_switch, "field 'rlServerSettingSwitch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerSettingActivity target = this.target;
    // A second unbind throws; the target reference is cleared first, so the binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, in the same order.
    target.backImageView = null;
    target.titleTextView = null;
    target.serverSettingSwitch = null;
    target.serverAddressEditText = null;
    target.serverPortEditText = null;
    target.serverInputContainer = null;
    target.spinnerImageView = null;
    target.serverAddressLayout = null;
    target.serverPortLayout = null;
    target.rightOneCall = null;
    target.rlServerSettingSwitch = null;
  }
}

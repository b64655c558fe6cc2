/*
 * Fills SettingFragment's seven annotated view fields, the RoomListSettingLayout among them, from
 * the fragment's view, and clears them on unbind. Each lookup uses Utils.findRequiredViewAsType,
 * which throws when the id is absent or the view is of another type, so fragment_setting must
 * provide all seven. SettingFragment keeps this object as its Unbinder and calls unbind from
 * onDestroyView.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.RoomListSettingLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
    target.personView = Utils.findRequiredViewAsType(source, R.id.person_view, "field 'personView'", LinearLayout.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'nicknameTv'", TextView.class);
    target.userCornetTv = Utils.findRequiredViewAsType(source, R.id.tv_user_cornet, "field 'userCornetTv'", TextView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.rll_setting_layout, "field 'settingLayout'", RoomListSettingLayout.class);
    target.personButton = Utils.findRequiredViewAsType(source, R.id.person_button, "field 'personButton'", ImageView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tw_name_title, "field 'tvNameTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A null target means unbind already ran; the repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means views used after onDestroyView fail instead of reaching a
    // destroyed layout.
    target.btnExit = null;
    target.personView = null;
    target.nicknameTv = null;
    target.userCornetTv = null;
    target.settingLayout = null;
    target.personButton = null;
    target.tvNameTitle = null;
  }
}

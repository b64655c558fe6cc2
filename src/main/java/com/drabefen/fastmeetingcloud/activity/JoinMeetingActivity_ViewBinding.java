/*
 * Looks up every view the activity marks with @BindView and assigns it to the matching field;
 * unbind later nulls those fields again. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. findRequiredViewAsType throws when an id
 * is missing or has the wrong type, so a layout that drops one of these ids fails at bind time.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;

public class JoinMeetingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value afterwards marks the bindings as cleared.
   */
  private JoinMeetingActivity target;

  @UiThread
  public JoinMeetingActivity_ViewBinding(JoinMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinMeetingActivity_ViewBinding(JoinMeetingActivity target, View source) {
    this.target = target;

    target.ivJoinSetting = Utils.findRequiredViewAsType(source, R.id.iv_join_setting, "field 'ivJoinSetting'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtTxtMeetingRoomNumber = Utils.findRequiredViewAsType(source, R.id.edt_meeting_room_number, "field 'edtTxtMeetingRoomNumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.edtTxtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtTxtNickname'", EditText.class);
    target.btnJoinMeeting = Utils.findRequiredViewAsType(source, R.id.btn_join_meeting, "field 'btnJoinMeeting'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Fields of plain View type are looked up without a type check.
    target.roomNumberLayout = Utils.findRequiredView(source, R.id.room_number_layout, "field 'roomNumberLayout'");
    target.ivInputArrow = Utils.findRequiredViewAsType(source, R.id.iv_input_arrow, "field 'ivInputArrow'", ImageView.class);
    target.switchMic = Utils.findRequiredViewAsType(source, R.id.switch_mic, "field 'switchMic'", CheckBox.class);
    target.switchVideo = Utils.findRequiredViewAsType(source, R.id.switch_video, "field 'switchVideo'", CheckBox.class);
    target.micLayout = Utils.findRequiredView(source, R.id.mic_layout, "field 'micLayout'");
    target.cameraLayout = Utils.findRequiredView(source, R.id.camera_layout, "field 'cameraLayout'");
    target.ivVideoCustomer = Utils.findRequiredViewAsType(source, R.id.iv_video_customer, "field 'ivVideoCustomer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinMeetingActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views.
    target.ivJoinSetting = null;
    target.toolbar = null;
    target.edtTxtMeetingRoomNumber = null;
    target.etPassword = null;
    target.edtTxtNickname = null;
    target.btnJoinMeeting = null;
    target.ivBack = null;
    target.roomNumberLayout = null;
    target.ivInputArrow = null;
    target.switchMic = null;
    target.switchVideo = null;
    target.micLayout = null;
    target.cameraLayout = null;
    target.ivVideoCustomer = null;
  }
}

/*
 * Connects MoreFragment's view fields to the widgets of an inflated layout and later releases
 * them. The constructor looks up each widget under source by resource id and stores it directly
 * into the fragment's package-visible fields. unbind() then sets the same fields back to null.
 * Calls must come in that order, and unbind() may run only once: the first call clears the stored
 * target, and a second call throws IllegalStateException.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views. It is non-null from construction until the first
   * unbind(), and clearing it is what lets a repeated unbind() be detected.
   */
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    target.backImageView = Utils.findRequiredViewAsType(source, R.id.iv_more_back, "field 'backImageView'", ImageView.class);
    target.mainImageView = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'mainImageView'", ImageView.class);
    target.mainTextView = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'mainTextView'", TextView.class);
    target.mainSpeakerLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_speaker_layout, "field 'mainSpeakerLayout'", LinearLayout.class);
    target.meetingInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_meeting_info_layout, "field 'meetingInfoLayout'", RelativeLayout.class);
    target.meetingChangeLayout = Utils.findRequiredViewAsType(source, R.id.rl_meeting_change_layout, "field 'meetingChangeLayout'", RelativeLayout.class);
    target.applyManagerLayout = Utils.findRequiredViewAsType(source, R.id.rl_apply_manager, "field 'applyManagerLayout'", RelativeLayout.class);
    target.cloudRecordLayout = Utils.findRequiredViewAsType(source, R.id.rl_cloud_record_layout, "field 'cloudRecordLayout'", RelativeLayout.class);
    target.cloudRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_cloud_tips, "field 'cloudRecordTips'", TextView.class);
    target.cloudRecord = Utils.findRequiredViewAsType(source, R.id.tv_cloud, "field 'cloudRecord'", TextView.class);
    target.cloudRecordStop = Utils.findRequiredViewAsType(source, R.id.iv_cloud_record_stop, "field 'cloudRecordStop'", ImageView.class);
    target.meetingCharLayout = Utils.findRequiredViewAsType(source, R.id.rl_meeting_char_layout, "field 'meetingCharLayout'", RelativeLayout.class);
    target.quickCallInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_quick_call_layout, "field 'quickCallInfoLayout'", RelativeLayout.class);
    target.phoneMeetingLayout = Utils.findRequiredViewAsType(source, R.id.rl_phone_info_layout, "field 'phoneMeetingLayout'", RelativeLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.rl_share_layout, "field 'shareLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.moreToolBar = Utils.findRequiredViewAsType(source, R.id.le_more, "field 'moreToolBar'", Toolbar.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.rl_setting_layout, "field 'settingLayout'", RelativeLayout.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.rl_record_layout, "field 'recordLayout'", RelativeLayout.class);
    target.recordCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_record, "field 'recordCheckBox'", CheckBox.class);
    target.recordTextView = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'recordTextView'", TextView.class);
    // layoutBeauty and layoutSimultaneousInterpretation use findRequiredView with no class
    // argument. They must exist, but they are stored as plain View without a type check.
    target.layoutBeauty = Utils.findRequiredView(source, R.id.layout_beauty, "field 'layoutBeauty'");
    target.checkBoxBeauty = Utils.findRequiredViewAsType(source, R.id.cb_beauty, "field 'checkBoxBeauty'", CheckBox.class);
    target.vflipLayout = Utils.findRequiredViewAsType(source, R.id.v_flip_layout, "field 'vflipLayout'", RelativeLayout.class);
    target.vflipCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_v_flip, "field 'vflipCheckBox'", CheckBox.class);
    target.textViewApplyManager = Utils.findRequiredViewAsType(source, R.id.tv_apply_manager, "field 'textViewApplyManager'", TextView.class);
    target.layoutSimultaneousInterpretation = Utils.findRequiredView(source, R.id.layout_simultaneous_interpretation, "field 'layoutSimultaneousInterpretation'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // A second call finds the target already null and fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder drops its own reference before the fields are cleared, so the binding no longer
    // points at the fragment.
    this.target = null;

    // Clearing every bound field releases the fragment's hold on the old layout's views while the
    // fragment instance lives on. Code in MoreFragment must not read these fields after unbind().
    target.backImageView = null;
    target.mainImageView = null;
    target.mainTextView = null;
    target.mainSpeakerLayout = null;
    target.meetingInfoLayout = null;
    target.meetingChangeLayout = null;
    target.applyManagerLayout = null;
    target.cloudRecordLayout = null;
    target.cloudRecordTips = null;
    target.cloudRecord = null;
    target.cloudRecordStop = null;
    target.meetingCharLayout = null;
    target.quickCallInfoLayout = null;
    target.phoneMeetingLayout = null;
    target.shareLayout = null;
    target.titleTextView = null;
    target.moreToolBar = null;
    target.settingLayout = null;
    target.recordLayout = null;
    target.recordCheckBox = null;
    target.recordTextView = null;
    target.layoutBeauty = null;
    target.checkBoxBeauty = null;
    target.vflipLayout = null;
    target.vflipCheckBox = null;
    target.textViewApplyManager = null;
    target.layoutSimultaneousInterpretation = null;
  }
}

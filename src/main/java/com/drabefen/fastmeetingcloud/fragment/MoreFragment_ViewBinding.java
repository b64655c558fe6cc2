package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.drabefen.fastmeetingcloud.CallSuper;
import com.drabefen.fastmeetingcloud.ResourceIds;
import com.drabefen.fastmeetingcloud.UiThread;
import com.drabefen.fastmeetingcloud.ViewFinder;

/**
 * Binds MoreFragment's view fields to views found under the source view, and clears them again in
 * unbind(). Each field name here must match a field on MoreFragment.
 */
public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(). Null afterwards, and unbind() uses that null to
   * reject a second call.
   */
  private MoreFragment target;

  /**
   * Runs on the UI thread while the fragment's view is being set up. Every lookup here is
   * "required", so a missing or wrongly typed view stops binding instead of leaving a null field.
   */
  @UiThread
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is absent or of another
    // type. Keep it in step if a field is renamed.
    target.backImageView = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.back_image_view, "field 'backImageView'", ImageView.class);
    target.mainImageView = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.main_image_view, "field 'mainImageView'", ImageView.class);
    target.mainTextView = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.main_text_view, "field 'mainTextView'", TextView.class);
    target.mainSpeakerLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.main_speaker_layout, "field 'mainSpeakerLayout'", LinearLayout.class);
    target.meetingInfoLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.meeting_info_layout, "field 'meetingInfoLayout'", RelativeLayout.class);
    target.meetingChangeLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.meeting_change_layout, "field 'meetingChangeLayout'", RelativeLayout.class);
    target.applyManagerLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.apply_manager_layout, "field 'applyManagerLayout'", RelativeLayout.class);
    target.cloudRecordLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.cloud_record_layout, "field 'cloudRecordLayout'", RelativeLayout.class);
    target.cloudRecordTips = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.cloud_record_tips, "field 'cloudRecordTips'", TextView.class);
    target.cloudRecord = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.cloud_record, "field 'cloudRecord'", TextView.class);
    target.cloudRecordStop = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.cloud_record_stop, "field 'cloudRecordStop'", ImageView.class);
    target.meetingCharLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.meeting_char_layout, "field 'meetingCharLayout'", RelativeLayout.class);
    target.quickCallInfoLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.quick_call_info_layout, "field 'quickCallInfoLayout'", RelativeLayout.class);
    target.phoneMeetingLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.phone_meeting_layout, "field 'phoneMeetingLayout'", RelativeLayout.class);
    target.shareLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.share_layout, "field 'shareLayout'", RelativeLayout.class);
    target.titleTextView = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.title_text_view, "field 'titleTextView'", TextView.class);
    target.moreToolBar = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.more_tool_bar, "field 'moreToolBar'", Toolbar.class);
    target.settingLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.setting_layout, "field 'settingLayout'", RelativeLayout.class);
    target.recordLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.record_layout, "field 'recordLayout'", RelativeLayout.class);
    target.recordCheckBox = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.record_check_box, "field 'recordCheckBox'", CheckBox.class);
    target.recordTextView = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.record_text_view, "field 'recordTextView'", TextView.class);
    // Bound as a plain View with no type cast, so the layout may use any view class for this id.
    target.layoutBeauty = ViewFinder.findRequiredView(source, ResourceIds.IdRes.layout_beauty, "field 'layoutBeauty'");
    target.checkBoxBeauty = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.check_box_beauty, "field 'checkBoxBeauty'", CheckBox.class);
    target.vflipLayout = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.vflip_layout, "field 'vflipLayout'", RelativeLayout.class);
    target.vflipCheckBox = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.vflip_check_box, "field 'vflipCheckBox'", CheckBox.class);
    target.textViewApplyManager = ViewFinder.findRequiredViewAsType(source, ResourceIds.IdRes.text_view_apply_manager, "field 'textViewApplyManager'", TextView.class);
    // Also untyped, like layoutBeauty.
    target.layoutSimultaneousInterpretation = ViewFinder.findRequiredView(source, ResourceIds.IdRes.layout_simultaneous_interpretation, "field 'layoutSimultaneousInterpretation'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local first, so the field can be nulled before the fragment's fields
    // are cleared.
    MoreFragment target = this.target;
    // A second unbind() is a programming error and fails loudly rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the fragment does not keep a destroyed view tree alive. Any
    // field added to the constructor needs a matching line here.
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

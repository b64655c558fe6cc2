/*
 * Binds NewMeetingFragment's thirteen @BindView fields to views found in an inflated layout, and
 * clears them again on unbind(). ButterKnife.bind(this, view) in NewMeetingFragment finds this
 * class by its name. The constructor performs every lookup, and unbind() may follow at most once,
 * because it nulls the stored target and throws IllegalStateException when called again.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class NewMeetingFragment_ViewBinding implements Unbinder {
  /**
   * Held only from the constructor until the first unbind(); a null value marks the binding as
   * released.
   */
  private NewMeetingFragment target;

  @UiThread
  public NewMeetingFragment_ViewBinding(NewMeetingFragment target, View source) {
    this.target = target;

    target.linearJoinMeeting = Utils.findRequiredViewAsType(source, R.id.linear_join_meeting, "field 'linearJoinMeeting'", LinearLayout.class);
    target.linearCreateMeeting = Utils.findRequiredViewAsType(source, R.id.linear_create_meeting, "field 'linearCreateMeeting'", LinearLayout.class);
    target.linearConferenceReservation = Utils.findRequiredViewAsType(source, R.id.linear_conference_reservation, "field 'linearConferenceReservation'", LinearLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rbMeetingRoom = Utils.findRequiredViewAsType(source, R.id.rb_meeting_room, "field 'rbMeetingRoom'", RadioButton.class);
    target.rbMeetingSchedule = Utils.findRequiredViewAsType(source, R.id.rb_meeting_schedule, "field 'rbMeetingSchedule'", RadioButton.class);
    target.rbMeetingInstant = Utils.findRequiredViewAsType(source, R.id.rb_meeting_instant, "field 'rbMeetingInstant'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.iv_customer_service, "field 'ivCustomerService'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMeetingFragment target = this.target;
    // A repeated unbind() finds the target already cleared and throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so
    // NewMeetingFragment code that reads them afterwards gets null.
    target.linearJoinMeeting = null;
    target.linearCreateMeeting = null;
    target.linearConferenceReservation = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.radioGroup = null;
    target.rbMeetingRoom = null;
    target.rbMeetingSchedule = null;
    target.rbMeetingInstant = null;
    target.viewPager = null;
    target.tvSearch = null;
    target.ivCustomerService = null;
    target.llTop = null;
  }
}

/*
 * Binds HomeFragment's six view fields from a source view and clears them again. The constructor
 * looks up each view by id with ButterKnife's required lookup, which fails if the view is missing
 * or is of another type. unbind nulls the same fields and drops the target, so the binding can be
 * released only once.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.MeetingScheduleWidget;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup casts the found view to the given class; the quoted text only names the field in
    // the error message.
    target.linearJoinMeeting = Utils.findRequiredViewAsType(source, R.id.linear_join_meeting, "field 'linearJoinMeeting'", LinearLayout.class);
    target.linearCreateMeeting = Utils.findRequiredViewAsType(source, R.id.linear_create_meeting, "field 'linearCreateMeeting'", LinearLayout.class);
    target.linearConferenceReservation = Utils.findRequiredViewAsType(source, R.id.linear_conference_reservation, "field 'linearConferenceReservation'", LinearLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.meetingScheduleWidget = Utils.findRequiredViewAsType(source, R.id.meeting_schedule_widget, "field 'meetingScheduleWidget'", MeetingScheduleWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The target reference is cleared before the fields, so this object no longer holds the
    // fragment, and a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearJoinMeeting = null;
    target.linearCreateMeeting = null;
    target.linearConferenceReservation = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.meetingScheduleWidget = null;
  }
}

/*
 * Fills ScheduleMeetingFragment's four annotated view fields from an inflated view and clears them
 * again. Each lookup uses Utils.findRequiredViewAsType, which throws when the id is absent or the
 * view has another type, so the bound layout must hold all four. unbind nulls the fields and drops
 * target.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.MeetingScheduleWidget;

public class ScheduleMeetingFragment_ViewBinding implements Unbinder {
  private ScheduleMeetingFragment target;

  @UiThread
  public ScheduleMeetingFragment_ViewBinding(ScheduleMeetingFragment target, View source) {
    this.target = target;

    target.linearScheduleMeetingTips = Utils.findRequiredViewAsType(source, R.id.linear_schedule_meeting_tips, "field 'linearScheduleMeetingTips'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.btnScheduleMeeting = Utils.findRequiredViewAsType(source, R.id.btn_schedule_meeting, "field 'btnScheduleMeeting'", Button.class);
    target.meetingScheduleWidget = Utils.findRequiredViewAsType(source, R.id.meeting_schedule_widget, "field 'meetingScheduleWidget'", MeetingScheduleWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleMeetingFragment target = this.target;
    // A null target means unbind already ran, so a second call fails fast with
    // IllegalStateException instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearScheduleMeetingTips = null;
    target.tvTips = null;
    target.btnScheduleMeeting = null;
    target.meetingScheduleWidget = null;
  }
}

/*
 * Looks up MeetingsFragment's four layout views in a source view and stores them in its fields,
 * and wires the search icon to onSearchClick. unbind nulls the fields and detaches the search
 * listener. Lookups fail if an id is missing or has the wrong type.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class MeetingsFragment_ViewBinding implements Unbinder {
  private MeetingsFragment target;

  /**
   * The search view is kept so unbind can remove the click listener it installed.
   */
  private View searchView;

  @UiThread
  public MeetingsFragment_ViewBinding(final MeetingsFragment target, View source) {
    this.target = target;

    View view;
    target.imgScheduleMeeting = Utils.findRequiredViewAsType(source, R.id.iv_schedule_meeting, "field 'imgScheduleMeeting'", ImageView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_meeting_group, "field 'radioGroup'", RadioGroup.class);
    target.rbMeetingSchedule = Utils.findRequiredViewAsType(source, R.id.rb_meeting_schedule, "field 'rbMeetingSchedule'", RadioButton.class);
    target.rbCloudMeetingRoom = Utils.findRequiredViewAsType(source, R.id.rb_cloudroom, "field 'rbCloudMeetingRoom'", RadioButton.class);
    // The method description is used in the failure message if iv_search is missing.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchClick'");
    searchView = view;
    // The debouncing listener drops rapid repeat clicks before calling onSearchClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingsFragment target = this.target;
    // A second unbind throws because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgScheduleMeeting = null;
    target.radioGroup = null;
    target.rbMeetingSchedule = null;
    target.rbCloudMeetingRoom = null;

    // Clearing the listener releases the anonymous class that holds the fragment reference.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}

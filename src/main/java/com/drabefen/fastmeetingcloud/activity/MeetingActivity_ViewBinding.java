/*
 * ButterKnife binder for MeetingActivity. The constructor looks up each annotated field in the
 * view tree by id and casts it to the field's type, and unbind clears those fields again. The
 * one-argument constructor searches the whole window through its decor view.
 * findRequiredViewAsType fails when a view is missing or has another type, and the string it takes
 * names the field in that error.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.InterruptibleRelativeLayout;
import com.drabefen.fastmeetingcloud.view.MarqueeTextView;
import com.drabefen.fastmeetingcloud.view.ScrollVideoLayout;
import com.drabefen.fastmeetingcloud.view.WhiteBoardToolBall;

/**
 * Binds the views of MeetingActivity (layout activity_meeting). Its {@code @BindView} ids are the
 * old numeric ones; each maps to the id named here:
 * 5231 bottom_tool_bar, 5986 top_toolbar, 6045 meeting_caption, 6383 scroll_video_layout,
 * 6928 white_board_tool_ball, 5995 local_video_layout, 6061 meeting_relative_layout.
 */
public class MeetingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private MeetingActivity target;

  @UiThread
  public MeetingActivity_ViewBinding(MeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetingActivity_ViewBinding(MeetingActivity target, View source) {
    this.target = target;

    target.bottomToolBar = Utils.findRequiredViewAsType(source, R.id.bottom_tool_bar, "field 'bottomToolBar'", BottomToolBar.class);
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", InterruptibleRelativeLayout.class);
    target.captionTextView = Utils.findRequiredViewAsType(source, R.id.meeting_caption, "field 'captionTextView'", MarqueeTextView.class);
    target.scrollVideoLayout = Utils.findRequiredViewAsType(source, R.id.scroll_video_layout, "field 'scrollVideoLayout'", ScrollVideoLayout.class);
    target.whiteBoardToolBall = Utils.findRequiredViewAsType(source, R.id.white_board_tool_ball, "field 'whiteBoardToolBall'", WhiteBoardToolBall.class);
    target.localVideoLayout = Utils.findRequiredViewAsType(source, R.id.local_video_layout, "field 'localVideoLayout'", FrameLayout.class);
    target.meetingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.meeting_relative_layout, "field 'meetingRelativeLayout'", RelativeLayout.class);
  }

  /**
   * Part of the Unbinder contract; a subclass that overrides it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeetingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the activity's views be collected once it is gone.
    target.bottomToolBar = null;
    target.topToolbar = null;
    target.captionTextView = null;
    target.scrollVideoLayout = null;
    target.whiteBoardToolBall = null;
    target.localVideoLayout = null;
    target.meetingRelativeLayout = null;
  }
}

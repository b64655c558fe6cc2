/*
 * Binds VoteFragment's view fields to views looked up by id in the inflated layout, and clears
 * them again on unbind. The constructor runs on the UI thread after inflation, and unbind may be
 * called only once per binding.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;

public class VoteFragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private VoteFragment target;

  @UiThread
  public VoteFragment_ViewBinding(VoteFragment target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's Utils throws if the id is missing or the view has
    // another type, naming the field in the message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.voteScrollView = Utils.findRequiredViewAsType(source, R.id.vote_content_scrollView, "field 'voteScrollView'", ScrollView.class);
    target.obstacleLandscapeImageView = Utils.findRequiredViewAsType(source, R.id.iv_obstacle_flag, "field 'obstacleLandscapeImageView'", ImageView.class);
    target.obstaclePortraitImageView = Utils.findRequiredViewAsType(source, R.id.iv_portrait_obstacle_flag, "field 'obstaclePortraitImageView'", ImageView.class);
    target.sendResultButton = Utils.findRequiredViewAsType(source, R.id.send_result_btn, "field 'sendResultButton'", Button.class);
    target.giveUpButton = Utils.findRequiredViewAsType(source, R.id.give_up_vote_btn, "field 'giveUpButton'", Button.class);
    target.overButton = Utils.findRequiredViewAsType(source, R.id.over_vote_btn, "field 'overButton'", Button.class);
    target.voteInfoView = Utils.findRequiredViewAsType(source, R.id.vote_info_view, "field 'voteInfoView'", LinearLayout.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.general_vote_layout, "field 'backgroundLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the fragment.
    this.target = null;

    // Nulling these fields is what makes VoteFragment's null checks, such as those in refreshTime
    // and setVoteEnable, skip their work after unbind.
    target.titleTextView = null;
    target.voteScrollView = null;
    target.obstacleLandscapeImageView = null;
    target.obstaclePortraitImageView = null;
    target.sendResultButton = null;
    target.giveUpButton = null;
    target.overButton = null;
    target.voteInfoView = null;
    target.backgroundLayout = null;
  }
}

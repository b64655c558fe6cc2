/*
 * Looks up the five layout views of MediaShareFragment in a source view and stores them in its
 * fields. unbind nulls them again. Each lookup fails if the id is missing or the view has the
 * wrong type.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class MediaShareFragment_ViewBinding implements Unbinder {
  private MediaShareFragment target;

  @UiThread
  public MediaShareFragment_ViewBinding(MediaShareFragment target, View source) {
    this.target = target;

    // The description string is used in the failure message when this id cannot be found.
    target.mediaShareLayout = Utils.findRequiredViewAsType(source, R.id.rl_media_shared_layout, "field 'mediaShareLayout'", RelativeLayout.class);
    target.pauseImageView = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'pauseImageView'", ImageView.class);
    target.defaultBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.iv_share_bg, "field 'defaultBackgroundImageView'", ImageView.class);
    target.obstacleLandscapeImageView = Utils.findRequiredViewAsType(source, R.id.iv_obstacle, "field 'obstacleLandscapeImageView'", ImageView.class);
    target.obstaclePortraitImageView = Utils.findRequiredViewAsType(source, R.id.iv_obstacle_portrait, "field 'obstaclePortraitImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaShareFragment target = this.target;
    // Only the first unbind succeeds. A second call throws because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaShareLayout = null;
    target.pauseImageView = null;
    target.defaultBackgroundImageView = null;
    target.obstacleLandscapeImageView = null;
    target.obstaclePortraitImageView = null;
  }
}

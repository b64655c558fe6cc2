/*
 * Fills ShareScreenFragment's share layout, default background and two overlay image fields from
 * its view, and releases them on unbind. Utils.findRequiredViewAsType throws when an id is missing
 * or the view type differs, so whichever layout is bound must carry all four ids. After unbind the
 * fields are null, and a second unbind throws IllegalStateException.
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

public class ShareScreenFragment_ViewBinding implements Unbinder {
  private ShareScreenFragment target;

  @UiThread
  public ShareScreenFragment_ViewBinding(ShareScreenFragment target, View source) {
    this.target = target;

    target.shareScreenLayout = Utils.findRequiredViewAsType(source, R.id.r_layout, "field 'shareScreenLayout'", RelativeLayout.class);
    target.defaultBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.default_background, "field 'defaultBackgroundImageView'", ImageView.class);
    target.obstacleLandscapeImageView = Utils.findRequiredViewAsType(source, R.id.obstacle_landscape, "field 'obstacleLandscapeImageView'", ImageView.class);
    target.obstaclePortraitImageView = Utils.findRequiredViewAsType(source, R.id.obstacle_portrait, "field 'obstaclePortraitImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareScreenLayout = null;
    target.defaultBackgroundImageView = null;
    target.obstacleLandscapeImageView = null;
    target.obstaclePortraitImageView = null;
  }
}

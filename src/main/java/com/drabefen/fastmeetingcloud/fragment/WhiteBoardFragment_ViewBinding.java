/*
 * Fills the six view fields of WhiteBoardFragment from a source view and clears them again, and
 * this is why the fragment's null checks on those fields tell whether its view is bound.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class WhiteBoardFragment_ViewBinding implements Unbinder {
  private WhiteBoardFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, so a layout
   * lacking any of the six ids fails here rather than in a later fragment call.
   */
  @UiThread
  public WhiteBoardFragment_ViewBinding(WhiteBoardFragment target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title_whiteboard, "field 'titleTextView'", TextView.class);
    target.whiteBoardLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_white_board, "field 'whiteBoardLinearLayout'", LinearLayout.class);
    target.obstacleLandscapeImageView = Utils.findRequiredViewAsType(source, R.id.iv_obstacle_landscape, "field 'obstacleLandscapeImageView'", ImageView.class);
    target.obstaclePortraitImageView = Utils.findRequiredViewAsType(source, R.id.iv_obstacle_portrait, "field 'obstaclePortraitImageView'", ImageView.class);
    target.btnSaveWb = Utils.findRequiredViewAsType(source, R.id.btn_save_wb, "field 'btnSaveWb'", ImageView.class);
    target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.rl_fragment_root, "field 'rootLinearLayout'", RelativeLayout.class);
  }

  /**
   * A second call throws IllegalStateException. After the first, the fragment's fields are null,
   * so its delayed title and layout updates keep retrying until a new binding sets them.
   */
  @Override
  @CallSuper
  public void unbind() {
    WhiteBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.whiteBoardLinearLayout = null;
    target.obstacleLandscapeImageView = null;
    target.obstaclePortraitImageView = null;
    target.btnSaveWb = null;
    target.rootLinearLayout = null;
  }
}

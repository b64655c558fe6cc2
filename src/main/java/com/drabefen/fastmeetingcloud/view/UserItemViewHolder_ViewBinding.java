/*
 * Connects UserItemViewHolder's annotated fields to the matching views under a root view and
 * releases them again. The constructor looks up each id under source and casts it, and
 * Utils.findRequiredViewAsType fails if a view is missing or has another type. unbind nulls every
 * field and the stored target, so a second call throws IllegalStateException.
 */
package com.drabefen.fastmeetingcloud.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class UserItemViewHolder_ViewBinding implements Unbinder {
  private UserItemViewHolder target;

  @UiThread
  public UserItemViewHolder_ViewBinding(UserItemViewHolder target, View source) {
    this.target = target;

    target.roleImageView = Utils.findRequiredViewAsType(source,
        R.id.iv_user_role, "field 'roleImageView'", ImageView.class);
    target.videoImageView = Utils.findRequiredViewAsType(source,
        R.id.iv_user_video, "field 'videoImageView'", ImageView.class);
    target.audioImageView = Utils.findRequiredViewAsType(source,
        R.id.iv_user_audio, "field 'audioImageView'", ImageView.class);
    target.mainImageView = Utils.findRequiredViewAsType(source,
        R.id.iv_user_main, "field 'mainImageView'", ImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source,
        R.id.tv_user_name, "field 'userNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above detect a repeated unbind.
    this.target = null;

    target.roleImageView = null;
    target.videoImageView = null;
    target.audioImageView = null;
    target.mainImageView = null;
    target.userNameTextView = null;
  }
}

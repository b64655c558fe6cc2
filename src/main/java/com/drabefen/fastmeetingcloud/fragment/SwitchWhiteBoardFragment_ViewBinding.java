/*
 * Fills the switcher fragment's grid, complete button, toolbar and empty-list placeholder with
 * views found by id under the given root, and sets them back to null on unbind. Each lookup
 * throws, naming the field, if its id is not found or the view has another type.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class SwitchWhiteBoardFragment_ViewBinding implements Unbinder {
  private SwitchWhiteBoardFragment target;

  @UiThread
  public SwitchWhiteBoardFragment_ViewBinding(SwitchWhiteBoardFragment target, View source) {
    this.target = target;

    target.whiteBoardGridView = Utils.findRequiredViewAsType(source, R.id.switch_white_board_gridView, "field 'whiteBoardGridView'", GridView.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.complete_button, "field 'completeButton'", Button.class);
    target.switchToolBar = Utils.findRequiredViewAsType(source, R.id.switch_Toolbar, "field 'switchToolBar'", Toolbar.class);
    target.noShareDataLinearLayout = Utils.findRequiredViewAsType(source, R.id.switch_white_cardview_list_null, "field 'noShareDataLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchWhiteBoardFragment target = this.target;
    // The target is cleared before the fields, so calling unbind twice throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whiteBoardGridView = null;
    target.completeButton = null;
    target.switchToolBar = null;
    target.noShareDataLinearLayout = null;
  }
}

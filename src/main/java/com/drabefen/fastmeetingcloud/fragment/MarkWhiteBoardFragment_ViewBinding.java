/*
 * Binds the toolbar and container views of MarkWhiteBoardFragment from an inflated layout into the
 * fragment's fields, and clears them again. The constructor looks up each id in the source view
 * with Butterknife's Utils.findRequiredViewAsType, which fails when a view is absent or of another
 * type and names the field in its message. unbind nulls the same sixteen fields and may be called
 * only once.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;

public class MarkWhiteBoardFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private MarkWhiteBoardFragment target;

  @UiThread
  public MarkWhiteBoardFragment_ViewBinding(MarkWhiteBoardFragment target, View source) {
    this.target = target;

    // Each lookup casts to the field's type, so a layout whose view at that id has another class
    // fails here rather than later inside the fragment.
    target.blackRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_mark_white_board_black, "field 'blackRadioButton'", RadioButton.class);
    target.grayRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_mark_white_board_gray, "field 'grayRadioButton'", RadioButton.class);
    target.blueRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_mark_white_board_blue, "field 'blueRadioButton'", RadioButton.class);
    target.blue2RadioButton = Utils.findRequiredViewAsType(source, R.id.rb_mark_white_board_blue2, "field 'blue2RadioButton'", RadioButton.class);
    target.greenRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_mark_white_board_green, "field 'greenRadioButton'", RadioButton.class);
    target.yellowRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_mark_white_board_yellow, "field 'yellowRadioButton'", RadioButton.class);
    target.orangeRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_mark_white_board_orange, "field 'orangeRadioButton'", RadioButton.class);
    target.redRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_mark_white_board_red, "field 'redRadioButton'", RadioButton.class);
    target.pencilCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_mark_white_board_pencil_pen, "field 'pencilCheckBox'", CheckBox.class);
    target.eraserCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_mark_white_board_eraser_pen, "field 'eraserCheckBox'", CheckBox.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.tv_mark_white_board_complete, "field 'completeButton'", TextView.class);
    target.whiteBoardLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_mark_white_board, "field 'whiteBoardLinearLayout'", LinearLayout.class);
    target.colorLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_mark_tool_colors, "field 'colorLinearLayout'", LinearLayout.class);
    target.operationLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_mark_white_board_operations, "field 'operationLinearLayout'", LinearLayout.class);
    target.firstColorRowLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_mark_tool_color_row_1, "field 'firstColorRowLinearLayout'", LinearLayout.class);
    target.secondColorRowLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_mark_tool_color_row_2, "field 'secondColorRowLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkWhiteBoardFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views; any fragment code that touches them after this
    // finds null.
    target.blackRadioButton = null;
    target.grayRadioButton = null;
    target.blueRadioButton = null;
    target.blue2RadioButton = null;
    target.greenRadioButton = null;
    target.yellowRadioButton = null;
    target.orangeRadioButton = null;
    target.redRadioButton = null;
    target.pencilCheckBox = null;
    target.eraserCheckBox = null;
    target.completeButton = null;
    target.whiteBoardLinearLayout = null;
    target.colorLinearLayout = null;
    target.operationLinearLayout = null;
    target.firstColorRowLinearLayout = null;
    target.secondColorRowLinearLayout = null;
  }
}

/*
 * A themed dialog whose layout is set and bound in the constructor. After that, initView hides the
 * cancel-tip row and initListener sends both buttons to onClick. Callers either pass four string
 * resource ids or chain the String setters starting from create, since each setter returns this.
 * onClick picks the listener method by view id and passes the dialog itself, so the listener
 * decides whether and when to dismiss it.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.BaseThemeDialog;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.R.style;

/**
 * Two-button notice dialog: a title, a message, a right button and, once given its text, a left
 * button. Built with
 * {@link #create(Context)} and the chained setters; both clicks go to the listener with this
 * dialog, and the dialog does not dismiss itself.
 */
public class DoubleButtonDialog extends BaseThemeDialog implements View.OnClickListener {

    /**
     * These fields are filled by the view binding during setContentView and are dereferenced in
     * initView and initListener, so those calls must stay after setContentView in the constructor.
     */
    TextView titleTextView;
    TextView contentTextView;
    Button leftButton;
    Button rightButton;
    CheckBox cancelTipCheckbox;
    LinearLayout cancelTipLinearlayout;

    /**
     * Stays null until setClickListener is called; clicks made before then are dropped.
     */
    private IOnClickListener listener;

    public DoubleButtonDialog(Context context) {
        super(context, style.DialogStyle);
        // Binding (DoubleButtonDialog_ViewBinding) happens in setContentView.
        setContentView(R.layout.dialog_double_button);

        initView();
        initData();
        initListener();
    }

    /**
     * All four are string resource ids.
     */
    public DoubleButtonDialog(Context context, int leftText, int rightText, int titleText, int contentText) {
        this(context);
        // Setting the left text also makes the left button visible, the same as setLeftText. The
        // ids are resolved by setText(int), so each must be a string resource.
        leftButton.setText(leftText);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setText(rightText);
        titleTextView.setText(titleText);
        contentTextView.setText(contentText);
    }

    public static DoubleButtonDialog create(Context context) {
        return new DoubleButtonDialog(context);
    }

    @Override
    protected void initView() {
        // Nothing in this class ever makes the cancel-tip row visible again.
        cancelTipLinearlayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public DoubleButtonDialog setTitleText(String text) {
        titleTextView.setText(text);
        return this;
    }

    public DoubleButtonDialog setContentText(String text) {
        contentTextView.setText(text);
        return this;
    }

    public DoubleButtonDialog setContentTextColor(int color) {
        contentTextView.setTextColor(color);
        return this;
    }

    public DoubleButtonDialog setLeftText(String text) {
        leftButton.setText(text);
        // Giving text shows the left button. A later hideLeftButton call hides it again, so
        // whichever of the two runs last decides.
        leftButton.setVisibility(View.VISIBLE);
        return this;
    }

    public DoubleButtonDialog setLeftTextColor(int color) {
        leftButton.setTextColor(color);
        return this;
    }

    public DoubleButtonDialog setRightText(String text) {
        rightButton.setText(text);
        return this;
    }

    public DoubleButtonDialog setRightTextColor(int color) {
        rightButton.setTextColor(color);
        return this;
    }

    /**
     * Leaves only the right button, for a notice that needs no choice.
     */
    public DoubleButtonDialog hideLeftButton() {
        leftButton.setVisibility(View.GONE);
        return this;
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public DoubleButtonDialog setClickListener(IOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // With no listener the click is ignored and the dialog stays open.
        if (listener == null) {
            return;
        }
        // The view id tells the two buttons apart, so one listener instance serves both.
        if (v.getId() == R.id.left_button) {
            listener.leftButtonClick(this);
        } else if (v.getId() == R.id.right_button) {
            listener.rightButtonClick(this);
        }
    }

    public interface IOnClickListener {
        void leftButtonClick(Dialog dialog);

        void rightButtonClick(Dialog dialog);
    }
}

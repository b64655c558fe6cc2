/*
 * Builds a two-button dialog from the dialog_double_button layout, hides its cancel tip row, and
 * fills the title, message and button labels from string resource ids. Both buttons route to
 * onClick, which forwards to the listener given to setButtonClickListener; clicks made before a
 * listener is set are dropped.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.R.style;

/**
 * A dialog with a title, a message and a left and a right button whose clicks go to the
 * {@link IButtonClickListener}; the dialog does not dismiss itself.
 */
public class StandardDialog extends Dialog implements View.OnClickListener {

    /**
     * Each callback receives the clicked button view itself.
     */
    public interface IButtonClickListener {
        void onLeftButtonClick(View view);

        void onRightButtonClick(View view);
    }

    /**
     * These fields are protected, so subclasses can reach the bound views after the constructor
     * has run.
     */
    protected TextView titleTextView;
    protected TextView contentTextView;
    protected Button leftButton;
    protected Button rightButton;

    private IButtonClickListener buttonClickListener;

    /**
     * All four ints are string resource ids passed to setText(int); an id that does not exist,
     * such as zero, makes setText throw.
     */
    public StandardDialog(Context context, int titleText, int contentText, int leftText, int rightText) {
        super(context, style.DialogStyle);
        setContentView(R.layout.dialog_double_button);
        titleTextView = findViewById(R.id.title_textview);
        contentTextView = findViewById(R.id.content_textview);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        findViewById(R.id.cancel_tip_linearlayout).setVisibility(View.GONE);
        titleTextView.setText(titleText);
        contentTextView.setText(contentText);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setButtonClickListener(IButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    public void onClick(View v) {
        if (buttonClickListener == null) {
            return;
        }
        // The clicked view is compared by identity with the two button fields, so a click from any
        // other view is ignored.
        if (v == leftButton) {
            buttonClickListener.onLeftButtonClick(v);
        } else if (v == rightButton) {
            buttonClickListener.onRightButtonClick(v);
        }
    }
}

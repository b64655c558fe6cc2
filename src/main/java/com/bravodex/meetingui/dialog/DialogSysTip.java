/*
 * A Dialog that inflates the tips layout and routes both buttons to one onClick, which forwards
 * the tap to the IOnClickListener as left or right. Callers set the text and button labels, may
 * hide the right button or both, set a listener, and show. onClick never dismisses, so the
 * listener must close the dialog when it should go.
 */
package com.bravodex.meetingui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravodex.meetingui.R;

/**
 * A system tip: a text with up to two buttons, or, in the loading style, a text without buttons
 * that the caller updates and closes.
 */
public class DialogSysTip extends Dialog implements View.OnClickListener {

    public interface IOnClickListener {

        void rightButtonClick();

        void leftButtonClick();
    }

    private final TextView contentText;
    private final Button leftButton;
    private final Button rightButton;
    private IOnClickListener listener;

    public DialogSysTip(Context context) {
        // The default theme is common_dialog; the second constructor takes another one.
        this(context, R.style.common_dialog);
    }

    public DialogSysTip(Context context, int themeResId) {
        super(context, themeResId);
        // The content view has to be set before findViewById, or the three views would be null.
        setContentView(R.layout.meetingui_dialog_tips);
        contentText = findViewById(R.id.tv_content);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * setTitleText and setMessage write the same text view, so the later call wins.
     */
    public void setTitleText(int resId) {
        contentText.setText(resId);
    }

    public void setMessage(String message) {
        contentText.setText(message);
    }

    public void setLeftButtonText(int resId) {
        leftButton.setText(resId);
    }

    public void setRightButtonText(int resId) {
        rightButton.setText(resId);
    }

    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
    }

    /**
     * No buttons: the dialog only shows its text until the caller dismisses it.
     */
    public void setLoadingStyle() {
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    public void setButtonClickListener(IOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing, and the dialog stays open.
        if (listener == null) {
            return;
        }
        if (v == leftButton) {
            listener.leftButtonClick();
        } else {
            listener.rightButtonClick();
        }
    }
}

/*
 * Builds a two-button confirmation popup from a layout inflated into itself, with setters for the
 * title, the body and the confirm label that take string resource ids. Clicks on both buttons
 * arrive at onClick, which tells them apart by view id. Cancel closes the popup through the base
 * dismiss, while confirm leaves closing to the listener.
 */
package com.bravodex.meetingui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bravodex.meetingui.R;

/**
 * A popup that asks the user something: title, text, a cancel and a confirm button. Cancel closes
 * it; confirm is the listener's to handle.
 */
public class GlobalPopupView extends BasePopupWindowContentView implements View.OnClickListener {

    public interface GlobalPopupListener {

        /**
         * The popup has closed on cancel.
         */
        default void onClickCancelListener() {
        }

        void onClickConfirmListener();
    }

    private final TextView titleText;
    private final TextView contentText;
    private final TextView rightButton;
    private GlobalPopupListener listener;

    public GlobalPopupView(Context context) {
        super(context);
        // Inflating with attachToRoot true places the layout's views under this view, so the
        // findViewById calls below search the popup's own children.
        LayoutInflater.from(context).inflate(R.layout.meetingui_global_popup, this, true);
        titleText = findViewById(R.id.tv_popup_title);
        contentText = findViewById(R.id.tv_popup_content);
        rightButton = findViewById(R.id.tv_popup_confirm);
        findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setTitleText(int textRes) {
        titleText.setText(textRes);
    }

    public void setContentText(int textRes) {
        contentText.setText(textRes);
    }

    public void setRightButtonText(int textRes) {
        rightButton.setText(textRes);
    }

    public void setGlobalPopupListener(GlobalPopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_popup_cancel) {
            // The popup closes before the callback runs, so the listener finds it already closed;
            // with no listener set, the popup still closes.
            dismiss();
            if (listener != null) {
                listener.onClickCancelListener();
            }
        } else if (v.getId() == R.id.tv_popup_confirm && listener != null) {
            listener.onClickConfirmListener();
        }
    }
}

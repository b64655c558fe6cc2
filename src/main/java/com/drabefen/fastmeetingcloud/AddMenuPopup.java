/*
 * Builds the add menu from an inflated layout with two entries. Each entry dismisses the popup
 * first and then hands control to the phone meeting fragment.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drabefen.fastmeetingcloud.fragment.PhoneMeetingFragment;

/**
 * Add menu of the phone meeting screen: call several contacts, or enter a number.
 */
public class AddMenuPopup extends PopupWindow {

    public AddMenuPopup(Context context, PhoneMeetingFragment fragment) {
        // Passing true makes the popup focusable. Together with setOutsideTouchable, a touch
        // outside the popup dismisses it. Inflating with a null root means the window size comes
        // from the two WRAP_CONTENT values.
        super(LayoutInflater.from(context).inflate(R.layout.meetingui_popup_phone_metting, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_many_call).setOnClickListener(v -> {
            dismiss();
            fragment.showSearchMode();
        });
        view.findViewById(R.id.tv_add_contacts).setOnClickListener(v -> {
            dismiss();
            fragment.showAddContactsDialog();
        });
    }
}

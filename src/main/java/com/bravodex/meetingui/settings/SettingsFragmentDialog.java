/*
 * Presents the settings screen as a full-screen dialog that slides up from the bottom, hosting a
 * new SettingsFragment in its settingsFragment container and passing on two boolean arguments. It
 * closes itself on the back button, on a room switch with a non-zero reason, or when the group
 * meeting state becomes 1. The room-switch and group listeners are added in show and removed in
 * onDestroy, and onDestroyView removes a fragment from the settingsFragment slot while the
 * activity is still live.
 */
package com.bravodex.meetingui.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.meeting.model.GroupRoomModel;
import com.bravodex.meetingui.meeting.model.ISwitchRoomListener;
import com.drabefen.fastmeetingcloud.ModelProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 通用设置Dialog
 */
public class SettingsFragmentDialog extends DialogFragment
        implements View.OnClickListener, ISwitchRoomListener, GroupRoomModel.GroupMeetingListener {
    /**
     * Back arrow from the dialog layout; its click dismisses the dialog.
     */
    private ImageView backButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_settings_fragment, null);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // A new child is built on each onCreateView, and replace swaps out any fragment already in
        // the container.
        Fragment fragment = new SettingsFragment();
        // Only the NEUTRAL and IXRODOR flags are passed to the child, each defaulting to false.
        // Without arguments the child gets none.
        if (getArguments() != null) {
            boolean neutral = getArguments().getBoolean("NEUTRAL", false);
            boolean ixrodor = getArguments().getBoolean("IXRODOR", false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("NEUTRAL", neutral);
            bundle.putBoolean("IXRODOR", ixrodor);
            fragment.setArguments(bundle);
        }
        childFragmentManager.beginTransaction().replace(R.id.settingsFragment,
                fragment).commit();
        backButton = rootView.findViewById(R.id.imgBack);
        backButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager this dialog was added to; without one there is nothing to clean up.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        Context context = getContext();
        // Cleanup needs a live Activity, so any other context, or none, ends it here.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // The remove transaction is committed only while the activity is neither finishing nor
        // destroyed.
        if ((!activity.isFinishing()) && !activity.isDestroyed()) {
            Fragment f = fragmentManager.findFragmentById(R.id.settingsFragment);
            if (f != null) {
                fragmentManager.beginTransaction().remove(f).commit();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(@NonNull Dialog dialog, int i) {
        super.setupDialog(dialog, i);
        // Drops the title bar and makes the window background transparent so the layout fills the
        // whole window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        // Listeners are added on every show and removed as the dialog goes (onDestroy), however it
        // closes: dismissed, cancelled or with the meeting screen.
        ModelProvider.getInstance().getModels().getRoomSwitchModel().addSwitchRoomListener(this);
        ModelProvider.getInstance().getModels().getGroupRoomModel().addGroupMeetingListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBack) {
            dismiss();
        }
    }

    @Override
    public void onGroupAvailable(int minutes) {
        GroupRoomModel.GroupMeetingListener.super.onGroupAvailable(minutes);
    }

    @Override
    public void onGroupMeetingStateChanged(int state) {
        // Only state 1 closes the dialog; other states leave it open.
        if (state == 1) {
            dismiss();
        }
    }

    @Override
    public void onSwitchRoom(int reason) {
        // A zero reason keeps the dialog open; any other reason dismisses it.
        if (reason != 0) {
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Background and size are set again here, along with bottom gravity, the bottom_dialog
        // animation and closing on an outside touch.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialog);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, matching the two additions made in show.
        ModelProvider.getInstance().getModels().getRoomSwitchModel().removeSwitchRoomListener(this);
        ModelProvider.getInstance().getModels().getGroupRoomModel().removeGroupMeetingListener(this);
        super.onDestroy();
    }
}

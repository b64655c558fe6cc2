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
import com.drabefen.fastmeetingcloud.GroupMeetingDefaults;
import com.drabefen.fastmeetingcloud.MeetingModelHub;
import com.drabefen.fastmeetingcloud.NonNull;
import com.drabefen.fastmeetingcloud.Nullable2;

/**
 * 通用设置Dialog
 */
public class SettingsFragmentDialog extends DialogFragment
        implements View.OnClickListener, ISwitchRoomListener, GroupRoomModel.GroupMeetingListener {
    private ImageView backButton;

    @Nullable2
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable2 ViewGroup container, @Nullable2 Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the root of the layout file are not
        // applied.
        View rootView = inflater.inflate(R.layout.dialog_settings_fragment, null);
        FragmentManager childFragmentManager = m();
        Fragment fragment = new SettingsFragment();
        // Only the NEUTRAL and IXRODOR flags are passed to the child, each defaulting to false.
        // Without arguments the child gets none.
        if (l() != null) {
            boolean neutral = l().getBoolean("NEUTRAL", false);
            boolean ixrodor = l().getBoolean("IXRODOR", false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("NEUTRAL", neutral);
            bundle.putBoolean("IXRODOR", ixrodor);
            fragment.R1(bundle);
        }
        // Placing the fragment here means it is recreated on every onCreateView call.
        childFragmentManager.n().x(R.id.settingsFragment,
                fragment).l();
        backButton = rootView.findViewById(R.id.imgBack);
        backButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void E0() {
        super.E0();
        FragmentManager fragmentManager = u();
        // Removing the child needs a manager and a live, non-finishing Activity. Otherwise it is
        // left in place.
        if (fragmentManager == null) {
            return;
        }
        Context context = getContext();
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if ((!activity.isFinishing()) && !activity.isDestroyed()) {
            Fragment f = fragmentManager.findFragmentById(R.id.settingsFragment);
            if (f != null) {
                fragmentManager.n().w(f).l();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(@NonNull Dialog dialog, int i) {
        super.setupDialog(dialog, i);
        // Window features must be requested before content is added, so this runs in setupDialog
        // rather than later.
        A2().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        A2().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        A2().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void O2(@NonNull FragmentManager manager, @Nullable2 String tag) {
        super.O2(manager, tag);
        // Listeners are added on every show and removed in x2. A dialog closed another way keeps
        // them registered.
        MeetingModelHub.getInstance().getModels().getRoomSwitchModel().addSwitchRoomListener(this);
        MeetingModelHub.getInstance().getModels().getGroupRoomModel().addGroupMeetingListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBack) {
            x2();
        }
    }

    @Override
    public void onGroupAvailable(int minutes) {
        GroupMeetingDefaults.onGroupAvailable(this, minutes);
    }

    @Override
    public void onGroupMeetingStateChanged(int state) {
        // Group state 1 closes this dialog, the same rule SettingsFragment applies to its About
        // dialog.
        if (state == 1) {
            x2();
        }
    }

    @Override
    public void onSwitchRoom(int reason) {
        // Any nonzero switch reason closes the dialog; reason 0 leaves it open.
        if (reason != 0) {
            x2();
        }
    }

    @Override
    public void r0(Bundle bundle) {
        super.r0(bundle);
        // Repeats the window setup from setupDialog and adds bottom gravity, the animation and
        // cancel on outside touch.
        A2().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        A2().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        A2().getWindow().setGravity(Gravity.BOTTOM);
        A2().getWindow().setWindowAnimations(R.style.bottom_dialog);
        A2().setCanceledOnTouchOutside(true);
    }

    @Override
    public void x2() {

        // Removal comes before super.x2, so no room or group callback reaches this dialog while it
        // closes.
        MeetingModelHub.getInstance().getModels().getRoomSwitchModel().removeSwitchRoomListener(this);
        MeetingModelHub.getInstance().getModels().getGroupRoomModel().removeGroupMeetingListener(this);

        super.x2();
    }
}

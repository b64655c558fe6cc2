/*
 * Shows the meeting settings screen and keeps its switches in step with stored preferences.
 * initViews reads GlobalConfig and the two static flags into the checkboxes before attaching
 * change listeners; after that, each switch or row tap goes through onCheckedChanged, which writes
 * one SettingsStore key per control. Listeners are tied to lifecycle pairs: the local broadcast
 * receiver spans onCreate to onDestroy, the SettingsStore and layout listeners span onResume to
 * onPause, and the room-switch and group listeners span the life of the about dialog.
 * onSettingsChanged writes store changes back onto the screen, and layout-type changes decide
 * whether the voice stimulation row shows.
 */
package com.bravodex.meetingui.settings;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrodor.meeting.GlobalConfig;
import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.annotation.ReceiveVideo;
import com.bravodex.layout.LayoutType;
import com.bravodex.meetingui.MeetingManager;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.meeting.model.GroupRoomModel;
import com.bravodex.meetingui.meeting.model.ISwitchRoomListener;
import com.bravodex.meetingui.meeting.model.MeetingLayoutModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drabefen.fastmeetingcloud.ModelProvider;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.OrientationProvider;
import com.drabefen.fastmeetingcloud.PermissionUtils;
import com.drabefen.fastmeetingcloud.RoomSwitchModel;
import com.drabefen.fastmeetingcloud.ServerConfigChecker;
import com.drabefen.fastmeetingcloud.SettingsStore;
import com.drabefen.sdk.kit.logger.Log;

/**
 * 通用设置Fragment
 */
public class SettingsFragment extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, OnSettingsChangedListener {

    /**
     * Request code passed to PermissionUtils.requestStoragePermission from the device row and
     * matched in onRequestPermissionsResult before the device pages open.
     */
    public static final int REQUEST_CODE_MY_DEVICE = 102;
    /**
     * Local broadcast actions that make the receiver re-apply the static showNoVideo and
     * voiceStimulation values to their checkboxes.
     */
    public static final String ACTION_CHANGE_AVATAR = "com.bravodex.fastmeetingclound.CHANGE_AVATAR";
    public static final String ACTION_CHANGE_MOTIVATION = "com.bravodex.fastmeetingclound.CHANGE_MOTIVATION";

    /**
     * Static, so every instance and the receiver share one value; this class reads it into
     * showNoVideoCheck but never assigns it.
     */
    public static boolean showNoVideo = true;
    /**
     * Static and shared like showNoVideo; read into voiceStimulationCheck by refreshSettings and
     * the receiver, never assigned here.
     */
    public static boolean voiceStimulation = false;

    private View serverSettingsLayout;
    private View serverSettingLayout;
    private TextView privateStateText;
    private TextView privateServerText;
    private View receiveVideoLayout;
    private TextView receiveVideoText;
    private View noDisturbingLayout;
    private CheckBox noDisturbingCheck;
    private View broadcastAudioLayout;
    private CheckBox broadcastAudioCheck;
    private View broadcastVideoLayout;
    private CheckBox broadcastVideoCheck;

    private View howlCheckLayout;
    private CheckBox howlCheckBox;
    private View beautyLevelLayout;
    private CheckBox beautyLevelCheck;
    private View horFlipLayout;
    private CheckBox horFlipCheck;
    private CheckBox highQualityCheck;
    private CheckBox voiceStimulationCheck;
    private CheckBox showNoVideoCheck;
    private View orientationLayout;
    private CheckBox orientationCheck;
    private View myDeviceLayout;
    private TextView myDeviceText;

    private View feedbackLayout;
    private View reportLogLayout;
    private View aboutLayout;
    private View privacySettingsLayout;
    private View shareAppLayout;

    private Dialog aboutDialog;
    private View showNoVideoLayout;
    private View voiceStimulateSplit;
    private View voiceStimulationLayout;
    private View highQualityLayout;
    private View suspensionWindowLayout;
    private CheckBox suspensionWindowCheck;

    /**
     * Checked in onResume and onCheckedChanged: isEnabled gates turning the floating window switch
     * on, and requestEnable is called when it is off.
     */
    private ServerConfigChecker floatingWindowHelper;
    /**
     * Singleton captured at construction; refreshSettings, refreshReceiveVideoText and onResume
     * read the stored settings from it.
     */
    private GlobalConfig globalConfig = GlobalConfig.getInstance();
    /**
     * Registered in onCreate and unregistered in onDestroy, so it can fire before the views exist; the checkbox
     * fields are null until onCreateView runs initViews.
     */
    private BroadcastReceiver settingsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent carries no action, so nothing is refreshed.
            if (intent == null) {
                return;
            }
            if (ACTION_CHANGE_AVATAR.equals(intent.getAction())) {
                showNoVideoCheck.setChecked(showNoVideo);
            } else if (ACTION_CHANGE_MOTIVATION.equals(intent.getAction())) {
                voiceStimulationCheck.setChecked(voiceStimulation);
            }
        }
    };

    /**
     * 获取收视频时的网络类型文字
     *
     * @param netType 网络类型
     * @return 网络类型文字
     */
    private String getReceiveVideoText(@ReceiveVideo int netType) {
        // Only 0 and 1 have their own text; any other value, such as 2 or -1, falls to the
        // Wi-Fi-and-mobile-data text.
        switch (netType) {
            case 0:
                return getString(R.string.meetingui_settings_receive_video_no);
            case 1:
                return getString(R.string.meetingui_settings_receive_video_wifi);
            default:
                return getString(R.string.meetingui_settings_receive_video_wifi_and_data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Adds nothing beyond the superclass.
        super.onAttach(context);
    }

    private ISwitchRoomListener switchRoomListener = new ISwitchRoomListener() {
        @Override
        public void onSwitchRoom(int reason) {
            // A zero reason leaves the about dialog open; any other reason closes it and clears
            // the field, so a later event finds null and does nothing more.
            if (reason != 0 && aboutDialog != null) {
                aboutDialog.dismiss();
                aboutDialog = null;
            }
        }
    };

    private GroupRoomModel.GroupMeetingListener groupMeetingListener = new GroupRoomModel.GroupMeetingListener() {
        @Override
        public void onGroupAvailable(int minutes) {
            // Keeps the interface's default behaviour; only the state change is handled here.
            GroupRoomModel.GroupMeetingListener.super.onGroupAvailable(minutes);
        }

        @Override
        public void onGroupMeetingStateChanged(int state) {
            // Only state 1 closes the about dialog; other states are ignored.
            if (state == 1) {
                if (aboutDialog != null) {
                    aboutDialog.dismiss();
                    aboutDialog = null;
                }
            }
        }
    };

    /**
     * Kept in a field so onPause can remove the same instance that onResume added; a fresh method reference
     * would not match.
     */
    private MeetingLayoutModel.LayoutChangedListener layoutChangedListener = this::onLayoutChanged;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One filter carries both actions so a single receiver handles them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CHANGE_AVATAR);
        filter.addAction(ACTION_CHANGE_MOTIVATION);
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(settingsReceiver, filter);

        // Built once per fragment from the current context and kept for the whole fragment
        // lifetime.
        floatingWindowHelper = new ServerConfigChecker(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not applied from the
        // container.
        View rootView = inflater.inflate(R.layout.meeting_settings_fragment, null);

        initViews(rootView);

        // Without arguments both rows keep the visibility set in the layout; with arguments a
        // missing flag counts as false, so the share row shows and the device row hides.
        if (getArguments() != null) {
            boolean neutral = getArguments().getBoolean("NEUTRAL", false);
            shareAppLayout.setVisibility(neutral ? View.GONE : View.VISIBLE);
            boolean ixrodor = getArguments().getBoolean("IXRODOR", false);
            myDeviceLayout.setVisibility(ixrodor ? View.VISIBLE : View.GONE);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate with the same receiver instance.
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(settingsReceiver);
    }

    private void initViews(View rootView) {
        serverSettingsLayout = rootView.findViewById(R.id.linearServerSettings);
        serverSettingLayout = rootView.findViewById(R.id.rlServerSetting);
        privateStateText = rootView.findViewById(R.id.tvPrivateState);
        privateServerText = rootView.findViewById(R.id.tvPrivateServer);
        // The server settings block is always hidden; its click listener is still attached.
        serverSettingsLayout.setVisibility(View.GONE);
        privateStateText.setOnClickListener(this);

        receiveVideoLayout = rootView.findViewById(R.id.rlReceiveVideo);
        receiveVideoText = rootView.findViewById(R.id.tvReceiveVideo);
        receiveVideoLayout.setOnClickListener(this);

        noDisturbingLayout = rootView.findViewById(R.id.rlNoDisturbing);
        noDisturbingCheck = rootView.findViewById(R.id.cbNoDisturbing);

        broadcastAudioLayout = rootView.findViewById(R.id.rlBroadcastAudioAtOnce);
        broadcastAudioCheck = rootView.findViewById(R.id.cbBroadcastAudioAtOnce);

        broadcastVideoLayout = rootView.findViewById(R.id.rlBroadcastVideoAtOnce);
        broadcastVideoCheck = rootView.findViewById(R.id.cbBroadcastVideoAtOnce);


        howlCheckLayout = rootView.findViewById(R.id.rlHowlCheck);
        howlCheckBox = rootView.findViewById(R.id.cbHowlCheck);

        // The howl row is hidden, but its checkbox is still filled and wired below.
        howlCheckLayout.setVisibility(View.GONE);


        beautyLevelLayout = rootView.findViewById(R.id.rlBeautyLevel);
        beautyLevelCheck = rootView.findViewById(R.id.cbBeautyLevel);
        horFlipLayout = rootView.findViewById(R.id.rlHorFlip);
        horFlipCheck = rootView.findViewById(R.id.cbHorFlip);
        highQualityCheck = rootView.findViewById(R.id.cbHighQualityVideo);
        voiceStimulationCheck = rootView.findViewById(R.id.cbVoiceStimulation);
        showNoVideoCheck = rootView.findViewById(R.id.cb_show_no_video);
        orientationLayout = rootView.findViewById(R.id.rlOrientation);
        orientationCheck = rootView.findViewById(R.id.cbOrientation);


        myDeviceLayout = rootView.findViewById(R.id.rlMyDevice);
        myDeviceText = rootView.findViewById(R.id.tvMyDevice);
        feedbackLayout = rootView.findViewById(R.id.rlFeedback);

        reportLogLayout = rootView.findViewById(R.id.rlReportLog);
        aboutLayout = rootView.findViewById(R.id.rlAbout);
        shareAppLayout = rootView.findViewById(R.id.rlShareApp);
        privacySettingsLayout = rootView.findViewById(R.id.rl_privacy_settings);
        showNoVideoLayout = rootView.findViewById(R.id.rl_show_no_video);
        voiceStimulateSplit = rootView.findViewById(R.id.splitVoiceStimulate);
        voiceStimulationLayout = rootView.findViewById(R.id.rlVoiceStimulation);
        highQualityLayout = rootView.findViewById(R.id.rlHighQualityVideo);
        suspensionWindowLayout = rootView.findViewById(R.id.rlSuspensionWindow);
        suspensionWindowCheck = rootView.findViewById(R.id.cbSuspensionWindow);

        // Runs before any change listener is attached, so loading the stored values into the boxes
        // does not write them back to SettingsStore.
        refreshSettings();
        // An audio meeting hides the three video-only rows at once.
        updateAudioMeetingViews(MeetingModule.getInstance()
                .getMeetingInfo().isAudioMeeting());

        // Attached only after refreshSettings, so from here on every checked change, by tap or by
        // code, reaches onCheckedChanged.
        noDisturbingCheck.setOnCheckedChangeListener(this);
        broadcastAudioCheck.setOnCheckedChangeListener(this);
        broadcastVideoCheck.setOnCheckedChangeListener(this);
        howlCheckBox.setOnCheckedChangeListener(this);
        beautyLevelCheck.setOnCheckedChangeListener(this);
        horFlipCheck.setOnCheckedChangeListener(this);
        highQualityCheck.setOnCheckedChangeListener(this);
        suspensionWindowCheck.setOnCheckedChangeListener(this);
        voiceStimulationCheck.setOnCheckedChangeListener(this);
        showNoVideoCheck.setOnCheckedChangeListener(this);
        orientationCheck.setOnCheckedChangeListener(this);
        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        myDeviceLayout.setOnClickListener(this);
        reportLogLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        privacySettingsLayout.setOnClickListener(this);
        suspensionWindowLayout.setOnClickListener(this);

        // Each row tap toggles its checkbox in onClick, so row and box share one path to the
        // store.
        noDisturbingLayout.setOnClickListener(this);
        broadcastAudioLayout.setOnClickListener(this);
        broadcastVideoLayout.setOnClickListener(this);
        howlCheckLayout.setOnClickListener(this);
        beautyLevelLayout.setOnClickListener(this);
        horFlipLayout.setOnClickListener(this);
        showNoVideoLayout.setOnClickListener(this);
        voiceStimulationLayout.setOnClickListener(this);
        highQualityLayout.setOnClickListener(this);
        highQualityLayout.setOnClickListener(this);
        orientationLayout.setOnClickListener(this);

        // Sets the voice stimulation row for the current layout; later layout changes arrive
        // through layoutChangedListener once onResume registers it.
        LayoutType layoutType = ModelProvider.getInstance().getModels().getLayoutModel().getLayoutType();
        updateSplitVisibility(layoutType);
    }



    /**
     * Posting to the row's view queues the update to run on the main thread, whichever thread the
     * layout model calls from.
     */
    private void onLayoutChanged(LayoutType layoutType) {
        voiceStimulationLayout.post(() -> onLayoutChangedDelayed(layoutType));
    }

    private void onLayoutChangedDelayed(LayoutType layoutType) {
        updateSplitVisibility(layoutType);
    }

    /**
     * Removes both listeners that the about-row click added; the dialog argument is not read.
     */
    private void releaseListeners(RoomSwitchModel tgRoomController, GroupRoomModel groupRoomModel, DialogInterface dialogInterface) {
        tgRoomController.removeSwitchRoomListener(switchRoomListener);
        groupRoomModel.removeGroupMeetingListener(groupMeetingListener);
    }

    /**
     * Maps stored values onto the boxes: a beauty level above 0 counts as on, so 2 shows checked
     * and 0 unchecked; orientation shows checked only when it equals -1.
     */
    private void refreshSettings() {
        receiveVideoText.setText(getReceiveVideoText(globalConfig.getReceiveVideoNetType()));
        noDisturbingCheck.setChecked(globalConfig.isNoDisturbing());
        broadcastAudioCheck.setChecked(globalConfig.isBroadcastAudioAtOnce());
        broadcastVideoCheck.setChecked(globalConfig.isBroadcastVideoAtOnce());
        howlCheckBox.setChecked(globalConfig.isHowlCheck());
        beautyLevelCheck.setChecked(globalConfig.getBeautyLevel() > 0);
        horFlipCheck.setChecked(globalConfig.isHorFlip());
        orientationCheck.setChecked(globalConfig.getOrientation() == -1);
        highQualityCheck.setChecked(globalConfig.isHighQualityVideo());
        showNoVideoCheck.setChecked(showNoVideo);
        voiceStimulationCheck.setChecked(voiceStimulation);
        suspensionWindowCheck.setChecked(globalConfig.isVideoFloatingWindowDisplay());
    }

    /**
     * Passed to the receive-video dialog so the label is re-read from GlobalConfig after a choice.
     */
    private void refreshReceiveVideoText() {
        receiveVideoText.setText(getReceiveVideoText(globalConfig.getReceiveVideoNetType()));
    }

    private void openMyDevicePages() {
        MeetingManager.getInstance().getExternalHolder().openMyDevicesPages(getActivity());
    }


    /**
     * Public so a caller can refresh the rows when the meeting type is known; initViews calls it
     * with the current meeting info.
     */
    public void updateAudioMeetingViews(boolean audioMeeting) {

        broadcastVideoLayout.setVisibility(audioMeeting ? View.GONE : View.VISIBLE);
        beautyLevelLayout.setVisibility(audioMeeting ? View.GONE : View.VISIBLE);
        horFlipLayout.setVisibility(audioMeeting ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        // Undoes the two registrations made in onResume, so listeners exist only between onResume and onPause.
        SettingsStore.getInstance().removeListener(this);
        ModelProvider.getInstance().getModels().getLayoutModel().removeLayoutChangedListener(layoutChangedListener);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the device pages only when both of exactly two permissions are granted; a denial,
        // or an empty result from a cancelled request, does nothing.
        if (requestCode == REQUEST_CODE_MY_DEVICE
                && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {

            openMyDevicePages();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SettingsStore.getInstance().addListener(this);
        // Because change listeners are already attached, a change here is written through
        // onCheckedChanged; for example, with the permission turned off the box unchecks and false
        // is stored.
        suspensionWindowCheck.setChecked(
                floatingWindowHelper.isEnabled() && globalConfig.isVideoFloatingWindowDisplay());
        ModelProvider.getInstance().getModels().getLayoutModel().addLayoutChangedListener(layoutChangedListener);
    }

    /**
     * 显示接收视频的网络选择提示框
     */
    private void showReceiveVideoDialog() {
        // The dialog gets refreshReceiveVideoText as its callback so the row label can follow the
        // new choice.
        ReceiveVideoNetTypeDialog dialog = new ReceiveVideoNetTypeDialog(this::refreshReceiveVideoText);
        dialog.show(getChildFragmentManager(), "receiveDialog");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each checkbox id maps to one SettingsStore key; unknown ids are ignored.
        int id = buttonView.getId();
        SettingsStore preference = SettingsStore.getInstance();
        if (id == R.id.cbNoDisturbing) {
            preference.put("callSetting", isChecked);
        } else if (id == R.id.cbBroadcastAudioAtOnce) {
            preference.put("custom_type_audio_state", isChecked);
        } else if (id == R.id.cbBroadcastVideoAtOnce) {
            preference.put("custom_type_video_state", isChecked);
        } else if (id == R.id.cbHowlCheck) {
            preference.put("howl_check", isChecked);
        } else if (id == R.id.cbBeautyLevel) {
            // Beauty is stored as level 2 or 0, matching refreshSettings, which treats any level
            // above 0 as on.
            preference.put("BEAUTY_LEVEL", isChecked ? 2 : 0);
        } else if (id == R.id.cbHorFlip) {
            preference.put("capture_flip", isChecked);
        } else if (id == R.id.cbOrientation) {
            // Checked stores -1; unchecked stores the current value from OrientationProvider.
            // Nothing is stored while the fragment has no context.
            if (getContext() != null) {
                int value = OrientationProvider.getInstance().getOrientation();
                preference.put("orientation", isChecked ? -1 : value);
            }
        } else if (id == R.id.cbHighQualityVideo) {
            preference.put("custom_type_high_quality_video", isChecked);
        } else if (id == R.id.cbVoiceStimulation) {
            preference.put("custom_type_voice_stimulation", isChecked);
        } else if (id == R.id.cb_show_no_video) {
            preference.put("show_no_video_attendees", isChecked);
        } else if (id == R.id.cbSuspensionWindow) {
            // Turning the switch on while isEnabled is false stores nothing. It requests the
            // permission, and toggle flips the box back, which re-enters here with false and
            // stores false.
            if (isChecked) {
                if (floatingWindowHelper.isEnabled()) {
                    preference.put("show_video_floating_window_display", isChecked);
                } else {
                    floatingWindowHelper.requestEnable();
                    suspensionWindowCheck.toggle();
                }
            } else {
                // Turning off needs no permission check and is stored directly.
                preference.put("show_video_floating_window_display", isChecked);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPrivateState) {

        } else if (id == R.id.rlReceiveVideo) {
            showReceiveVideoDialog();
        } else if (id == R.id.rlAbout) {

            // The two listeners added here are removed in releaseListeners, from the dialog's
            // dismiss listener, or at once when the host has no about page to show.
            RoomSwitchModel tgRoomController = ModelProvider.getInstance().getModels().getRoomSwitchModel();
            tgRoomController.addSwitchRoomListener(switchRoomListener);

            GroupRoomModel groupRoomModel = ModelProvider.getInstance().getModels().getGroupRoomModel();
            groupRoomModel.addGroupMeetingListener(groupMeetingListener);

            // The host may return null when it shows no dialog, which is why both branches below
            // release the listeners.
            aboutDialog = MeetingManager.getInstance().getExternalHolder().openAboutPages(getActivity());
            if (aboutDialog == null) {
                releaseListeners(tgRoomController, groupRoomModel, null);
            } else {
                aboutDialog.setOnDismissListener(dialogInterface ->
                        releaseListeners(tgRoomController, groupRoomModel, dialogInterface));
            }
        } else if (id == R.id.rl_privacy_settings) {
            MeetingManager.getInstance().getExternalHolder().openPersonalizedServicePages(getActivity());
        } else if (id == R.id.rlFeedback) {
            MeetingManager.getInstance().getExternalHolder().openFeedbackPages(getActivity());
        } else if (id == R.id.rlMyDevice) {
            // When the call returns false the pages open at once; otherwise they open from
            // onRequestPermissionsResult once both grants arrive.
            if (!PermissionUtils.requestStoragePermission(null, this, REQUEST_CODE_MY_DEVICE)) {
                openMyDevicePages();
            }
        } else if (id == R.id.rlReportLog) {
            MeetingManager.getInstance().getExternalHolder().uploadingLog(getActivity());
        } else if (id == R.id.rlShareApp) {
            // Sends the fixed download text through the system chooser with the share title.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "https://www.download.example/Download.html");
            intent.setType("text/html");
            startActivity(Intent.createChooser(intent, getString(R.string.meetingui_settings_share_app_title)));
        } else if (id == R.id.rlNoDisturbing) {
            // Toggling the box instead of writing to the store routes the change through
            // onCheckedChanged like a direct tap on the box.
            noDisturbingCheck.toggle();
        } else if (id == R.id.rlBroadcastAudioAtOnce) {
            broadcastAudioCheck.toggle();
        } else if (id == R.id.rlBroadcastVideoAtOnce) {
            broadcastVideoCheck.toggle();
        } else if (id == R.id.rlHowlCheck) {
            howlCheckBox.toggle();
        } else if (id == R.id.rlBeautyLevel) {
            beautyLevelCheck.toggle();
        } else if (id == R.id.rlHorFlip) {
            horFlipCheck.toggle();
        } else if (id == R.id.rl_show_no_video) {
            showNoVideoCheck.toggle();
        } else if (id == R.id.rlVoiceStimulation) {
            voiceStimulationCheck.toggle();
        } else if (id == R.id.rlHighQualityVideo) {
            highQualityCheck.toggle();
        } else if (id == R.id.rlSuspensionWindow) {
            // 悬浮窗
            suspensionWindowCheck.toggle();
        } else if (id == R.id.rlOrientation) {
            orientationCheck.toggle();
        }
    }

    @Override
    public void onSettingsChanged(String key, Object value) {
        // 这里监听到设置后，将值回显到界面上
        try {
            // The switch on the hash picks the case, then equals confirms the key, since different
            // strings can share a hash; all other keys do nothing.
            int hashCode = key.hashCode();
            switch (hashCode) {
                case 766676422:
                    // 回显镜像左右翻转
                    if (key.equals("capture_flip")) {
                        // The listener is removed while setting the box so the echoed value is not
                        // written back to SettingsStore through onCheckedChanged, then restored.
                        horFlipCheck.setOnCheckedChangeListener(null);
                        // A value that is not a Boolean, or null, throws here and is caught and
                        // logged below, leaving the box unchanged.
                        horFlipCheck.setChecked((boolean) value);
                        horFlipCheck.setOnCheckedChangeListener(this);
                    }
                    break;
            }
        } catch (Exception e) {
            // Failures are only logged; the screen keeps its previous state.
            Log.error(this.getClass().getSimpleName(), "ex:" + e.getMessage());
        }
    }

    /**
     * The voice stimulation row and its divider show together only for FOCUS_AUTO, FULL_SCREEN and
     * VIDEO_AUTO; every other type, including null, hides both.
     */
    private void updateSplitVisibility(LayoutType layoutType) {
        int visibility = View.GONE;

        if (LayoutType.FOCUS_AUTO == layoutType
                || LayoutType.FULL_SCREEN == layoutType
                || LayoutType.VIDEO_AUTO == layoutType) {
            visibility = View.VISIBLE;
        }
        voiceStimulationLayout.setVisibility(visibility);
        voiceStimulateSplit.setVisibility(visibility);
    }
}

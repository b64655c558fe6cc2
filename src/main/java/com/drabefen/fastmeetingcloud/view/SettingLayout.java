/*
 * Inflates a settings panel, binds its rows and check boxes, and keeps each box in step with
 * stored preferences. A tap on a switch row toggles its box, and one shared listener saves the new
 * value and posts an EventBus event. Every attached panel handles that event by rereading the same
 * preferences. Subclasses supply the row groups and the actions for account, feedback page,
 * language and exit. This class handles the receive-mode dialog, feedback upload with progress and
 * result tips, the user-centre web page and joining a fixed room. The static robot-box flags are
 * shared by all instances.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravodex.meetingui.dialog.DialogSysTip;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.activity.ServerSettingActivity;
import com.drabefen.fastmeetingcloud.AccountUtils;
import com.drabefen.fastmeetingcloud.dialog.CallSettingDialog;
import com.drabefen.fastmeetingcloud.dialog.InputPasswordDialog;
import com.drabefen.fastmeetingcloud.dialog.NoNetDialog;
import com.drabefen.fastmeetingcloud.dialog.ReceiveDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.JoinRoomParam;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.DebugLog;
import com.drabefen.fastmeetingcloud.RoomIdValidator;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.loginManager.dialog.LoginManagerDialog;
import com.drabefen.fastmeetingcloud.model.Feedback;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.BackgroundExecutor;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.service.JobSchedulerService;
import com.drabefen.fastmeetingcloud.ServerConfigChecker;
import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.CrashLoginState;
import com.drabefen.fastmeetingcloud.CallModeUtil;
import com.drabefen.fastmeetingcloud.AppConfig;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.online.PaasOnlineManager;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.sdk.utils.ShareUtil;
import com.drabefen.webview.WebViewActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Views are bound in the constructor and must exist before initState runs. The server-setting row
 * casts context to Activity, so that row needs an Activity context.
 */
public abstract class SettingLayout extends RelativeLayout implements View.OnClickListener, Handler.Callback {
    private static final String TAG = "Setting";
    protected View profileView;
    protected View serverSettingView;
    protected View callSwitchView;
    protected View cameraSwitchView;
    protected View micSwitchView;
    protected View speakerSwitchView;
    protected View autoSwitchView;
    protected View noiseSwitchView;
    protected View recordSwitchView;
    protected View receiveDialogView;
    protected View logView;
    protected View callSettingView;
    protected View languageView;
    protected View exitView;
    protected View loginView;
    protected View feedbackEntryView;
    protected TextView modeText;
    protected TextView serverText;
    protected View shareView;
    protected View aboutView;
    protected View accountView;
    public Context context;
    /**
     * Built once in initState with the orientation at that moment and given a reference back to
     * this layout; toggleReceiveDialog reuses it for every show.
     */
    private ReceiveDialog receiveDialog;

    protected LinearLayout leftLayout;
    protected LinearLayout rightLayout;

    protected View videoRow;
    protected View audioRow;
    protected View meetingRow;
    protected View roomRow;
    protected View securityRow;
    protected View networkRow;
    protected View startupView;
    private CheckBox startupCheckBox;
    /**
     * Decides whether the preferred-voice box may be on: the box shows checked only when this
     * reports enabled and the stored preference is on.
     */
    private ServerConfigChecker serverChecker;
    /**
     * Static, so there is one value for the whole process; initState sets it true on each
     * construction and the robot box's listener overwrites it.
     */
    public static boolean callSettingsEnabled = true;
    /**
     * Written together with the two call-settings flags whenever the robot box changes.
     */
    public static boolean robotServiceEnabled = true;
    /**
     * The robot box's last choice; initState() resets callSettingsEnabled, the meeting restores it
     * from here.
     */
    public static boolean savedCallSettingsEnabled = true;
    protected TextView titleText;
    private DialogSysTip successTip;
    private DialogSysTip failTip;

    /**
     * Created lazily on the main looper with this layout as its callback, so any message sent to
     * it is handled by handleMessage on the UI thread.
     */
    private Handler handler;
    /**
     * Loading-style dialog kept across uploads; it cannot be cancelled, so it stays until a result
     * message dismisses it.
     */
    private DialogSysTip progressTip;
    private Feedback feedback;

    /**
     * Placeholder until initState reads the stored call mode; it is read again before each show of
     * the receive dialog.
     */
    private int currentMode = 2;

    /**
     * Does nothing unless context is an Activity. Confirming passes the typed text to joinMeeting
     * with the check flag off, so the online check is skipped and the login-started flag is set;
     * cancelling only dismisses.
     */
    public void showPasswordDialog() {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;

            final InputPasswordDialog dialog;

            // Below API 23 the common dialog style is used; from 23 on, the input style.
            if (Build.VERSION.SDK_INT < 23) {
                dialog = new InputPasswordDialog(activity, R.style.common_dialog);
            } else {
                dialog = new InputPasswordDialog(activity, R.style.input_dialog);
            }

            dialog.setCallback(new InputPasswordDialog.ButtonCallback() {

                @Override
                public void okOnClick(String password) {
                    joinMeeting(password, false);
                }

                @Override
                public void cancelOnClick() {
                    dialog.dismiss();
                }
            });

            dialog.setPasswordMode(true);

            dialog.setTitle(context.getString(R.string.join_dialog_title));

            dialog.setHint(context.getString(R.string.join_dialog_hint));
            dialog.setButtonText(context.getString(R.string.join_dialog_confirm));
            dialog.show();
        }
    }

    public SettingLayout(Context context) {
        // Passes null attributes, so construction from code and from layout XML take the same
        // path.
        this(context, null);
    }

    public SettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Order matters: initState reads and wires the views found here, so swapping the calls
        // would dereference null fields.
        bindViews();
        initState();
    }

    /**
     * Every box is set from stored state before the listener is attached, so these initial
     * setChecked calls neither write preferences back nor post events.
     */
    private void initState() {
        callSettingsEnabled = true;

        serverChecker = new ServerConfigChecker(getContext());
        // These abstract hooks run inside the base constructor, before any subclass field
        // initializers, so their implementations cannot rely on subclass fields being set.
        initVideoItems();
        initMeetingItems();
        initAudioItems();
        initNetworkItems();

        boolean callSetting = ShareUtil.getBoolean(context, "callSetting", true);

        callSettingCheckBox.setChecked(callSetting);

        micCheckBox.setChecked(AccountUtils.isMicEnabled());
        cameraCheckBox.setChecked(AccountUtils.isVideoEnabled());
        noiseCheckBox.setChecked(AccountUtils.isNoiseEnabled());
        speakerCheckBox.setChecked(AccountUtils.isSpeakerEnabled());
        serverChecker = new ServerConfigChecker(getContext());
        startupCheckBox.setChecked(AccountUtils.isStartupEnabled());
        // Example: stored preference on but checker disabled gives false, so the box starts
        // unchecked.
        prefCheckBox.setChecked(serverChecker.isEnabled() && AccountUtils.isPrefVoiceEnabled());

        serverSettingView.setOnClickListener(this);
        receiveDialogView.setOnClickListener(this);
        logView.setOnClickListener(this);
        callSettingView.setOnClickListener(this);
        languageView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        shareAppView.setOnClickListener(this);
        feedbackEntryView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        exitView.setOnClickListener(this);

        callSwitchView.setOnClickListener(this);
        micSwitchView.setOnClickListener(this);
        cameraSwitchView.setOnClickListener(this);
        speakerSwitchView.setOnClickListener(this);
        noiseSwitchView.setOnClickListener(this);
        recordSwitchView.setOnClickListener(this);
        autoSwitchView.setOnClickListener(this);
        startupView.setOnClickListener(this);

        prefVoiceView.setOnClickListener(this);

        // A single listener instance serves all eight boxes and tells them apart by reference.
        CheckedChangeListener listener = new CheckedChangeListener();
        callSettingCheckBox.setOnCheckedChangeListener(listener);
        robotCheckBox.setOnCheckedChangeListener(listener);
        micCheckBox.setOnCheckedChangeListener(listener);
        cameraCheckBox.setOnCheckedChangeListener(listener);
        startupCheckBox.setOnCheckedChangeListener(listener);
        prefCheckBox.setOnCheckedChangeListener(listener);
        noiseCheckBox.setOnCheckedChangeListener(listener);
        speakerCheckBox.setOnCheckedChangeListener(listener);

        // Orientation is sampled once here; this instance never rebuilds the dialog afterwards.
        receiveDialog = new ReceiveDialog(context, ScreenUtils.isLandscape(getContext()));
        receiveDialog.setSettingLayout(this);
        currentMode = CallModeUtil.getCallMode(context);
        receiveDialog.setCallMode(currentMode);
        updateServerEntry();

        Logger.info(TAG, "isStartRobotService:" + true);
    }

    private void bindViews() {
        // The layout is inflated with attachToRoot true, so root is this layout itself and the
        // lookups below search its children.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_setting, this, true);
        serverSettingView = root.findViewById(R.id.server_setting);
        profileView = root.findViewById(R.id.profile);
        callSwitchView = root.findViewById(R.id.call_switch);
        cameraSwitchView = root.findViewById(R.id.camera_switch);
        micSwitchView = root.findViewById(R.id.mic_switch);
        speakerSwitchView = root.findViewById(R.id.speaker_switch);
        autoSwitchView = root.findViewById(R.id.auto_switch);
        noiseSwitchView = root.findViewById(R.id.noise_switch);
        recordSwitchView = root.findViewById(R.id.record_switch);
        receiveDialogView = root.findViewById(R.id.receive_mode);
        logView = root.findViewById(R.id.log);
        callSettingView = root.findViewById(R.id.call_setting);
        languageView = root.findViewById(R.id.language);
        exitView = root.findViewById(R.id.exit);
        serverText = root.findViewById(R.id.server_text);
        modeText = root.findViewById(R.id.mode_text);
        loginView = root.findViewById(R.id.login);

        shareAppView = root.findViewById(R.id.share_app);

        feedbackEntryView = root.findViewById(R.id.feedback_entry);

        callSettingCheckBox = root.findViewById(R.id.call_setting_check);
        robotCheckBox = root.findViewById(R.id.robot_check);

        micCheckBox = root.findViewById(R.id.mic_check);
        cameraCheckBox = root.findViewById(R.id.camera_check);

        noiseCheckBox = root.findViewById(R.id.noise_check);
        speakerCheckBox = root.findViewById(R.id.speaker_check);

        shareView = root.findViewById(R.id.share);

        aboutView = root.findViewById(R.id.about);
        accountView = root.findViewById(R.id.account);

        leftLayout = root.findViewById(R.id.left_layout);
        rightLayout = root.findViewById(R.id.right_layout);

        videoRow = root.findViewById(R.id.video_row);
        networkRow = root.findViewById(R.id.network_row);

        audioRow = root.findViewById(R.id.audio_row);

        meetingRow = root.findViewById(R.id.meeting_row);

        roomRow = root.findViewById(R.id.room_row);
        securityRow = root.findViewById(R.id.security_row);

        startupView = root.findViewById(R.id.startup);
        startupCheckBox = root.findViewById(R.id.startup_check);

        prefVoiceView = root.findViewById(R.id.pref_voice);
        titleText = root.findViewById(R.id.title_text);
        prefCheckBox = root.findViewById(R.id.pref_check);

        // The share-app row is hidden from the start, though initState still gives it a click
        // listener.
        shareAppView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Each switch row only toggles its box, and the toggle fires
        // CheckedChangeListener, which does the saving. Ids with no branch are ignored.
        int id = view.getId();
        if (id == R.id.server_setting) {
            // The launch is followed by a cast of context to Activity to set the enter and exit
            // animation pair for this transition.
            Intent intent = new Intent(context, ServerSettingActivity.class);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.setting_enter,
                    R.anim.setting_exit);
        } else if (id == R.id.receive_mode) {
            toggleReceiveDialog();
        } else if (id == R.id.log) {
            openFeedbackPage();
        } else if (id == R.id.language) {
            openLanguageSettings();
        } else if (id == R.id.exit) {
            exitMeeting();
        } else if (id == R.id.login) {
            onAccountClick();
        } else if (id == R.id.feedback_entry) {
            startFeedback();
        } else if (id == R.id.call_setting) {
            new CallSettingDialog(context).show();
        } else if (id == R.id.share) {
            openUserCenter();
        } else if (id == R.id.share_app) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra(Intent.EXTRA_TEXT, "https://www.vendor.example/Download.html");
            intent.setType("text/html");
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)));
        } else if (id == R.id.account) {
            // With a signed-in user the join goes straight through with the online check on;
            // without one the password dialog collects the text first.
            if(PlatformConfig.getInstance().getCurrentUserInfo() != null ) {
                joinMeeting("", true);
            } else {
                showPasswordDialog();
            }
        } else if (id == R.id.call_switch) {
            callSettingCheckBox.toggle();
        } else if (id == R.id.mic_switch) {
            micCheckBox.toggle();

        } else if (id == R.id.camera_switch) {
            cameraCheckBox.toggle();
        } else if (id == R.id.speaker_switch) {
            speakerCheckBox.toggle();
        } else if (id == R.id.noise_switch) {
            noiseCheckBox.toggle();
        } else if (id == R.id.record_switch) {
            robotCheckBox.toggle();
        } else if (id == R.id.auto_switch) {
            // the auto switch row has no action
        } else if (id == R.id.startup) {
            startupCheckBox.toggle();
        } else if (id == R.id.pref_voice) {
            prefCheckBox.toggle();
        }
    }

    /**
     * The stored mode is reread before each show, so changes made elsewhere since the last show
     * appear in the dialog.
     */
    private void toggleReceiveDialog() {
        if (receiveDialog.isShowing()) {
            receiveDialog.dismiss();
        } else {
            currentMode = CallModeUtil.getCallMode(context);
            receiveDialog.setCallMode(currentMode);
            receiveDialog.show();
        }
    }

    /**
     * The user centre opens in the app's own web screen, so the access token in its URL reaches
     * no other app.
     */
    private void openUserCenter() {
        // Example: address A and token T give the URL "A?accessToken=T&origin=android".
        String token = PlatformConfig.getInstance().getToken();
        String address = ServerManager.getInstance().getAddress("WS_USER_CENTER");
        String url = address + "?accessToken="
                + token + "&origin=android";
        Logger.error(TAG, address);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 根据当前的服务器类型，来更改控件的显示
     */
    private void updateServerEntry() {
        // 如果是第三方服务器，则不显示个人中心入口
        if (!ServerManager.getInstance().isCurFMServer()) {
            accountView.setVisibility(GONE);
            return;
        }
        accountView.setVisibility(GONE);
    }

    /**
     * Rereads server setup, call mode, the four media boxes and the call-setting box. Listeners
     * are attached by now, so a box whose stored value differs fires its listener, which writes
     * the same value back and posts its event. Boxes that already match fire nothing.
     */
    public void refreshSettings() {
        if (ServerManager.getInstance().isManualSetup()) {
            serverText.setText(context.getString(R.string.server_manual_setup));
        } else {
            serverText.setText(context.getString(R.string.server_auto_setup));
        }
        updateServerEntry();

        currentMode = CallModeUtil.getCallMode(context);
        updateModeText(currentMode);

        micCheckBox.setChecked(AccountUtils.isMicEnabled());
        cameraCheckBox.setChecked(AccountUtils.isVideoEnabled());
        noiseCheckBox.setChecked(AccountUtils.isNoiseEnabled());
        speakerCheckBox.setChecked(AccountUtils.isSpeakerEnabled());
        callSettingCheckBox.setChecked(ShareUtil.getBoolean(context, "callSetting", true));
    }

    /**
     * Each tip is built on first use and then reused; the failure tip's right button starts a
     * fresh upload through startFeedback.
     */
    private void showResultTip(boolean success) {

        if (success) {
            if (successTip == null) {
                successTip = new DialogSysTip(context, R.style.common_dialog);
                successTip.setTitleText(R.string.feedback_upload_success);
                successTip.hideRightButton();
                successTip.setLeftButtonText(R.string.confirm);
                successTip.setButtonClickListener(new DialogSysTip.IOnClickListener() {

                    @Override
                    public void rightButtonClick() {

                    }

                    @Override
                    public void leftButtonClick() {
                        if (successTip != null) {
                            successTip.dismiss();
                        }
                    }
                });
            }

            successTip.show();

        } else {
            if (failTip == null) {
                failTip = new DialogSysTip(context, R.style.common_dialog);
                failTip.setTitleText(R.string.feedback_upload_failed);
                failTip.setLeftButtonText(R.string.cancel);
                failTip.setRightButtonText(R.string.retry);
                failTip.setButtonClickListener(new DialogSysTip.IOnClickListener() {

                    @Override
                    public void rightButtonClick() {
                        startFeedback();
                    }

                    @Override
                    public void leftButtonClick() {
                        if (failTip != null) {
                            failTip.dismiss();
                        }
                    }
                });
            }
            failTip.show();
        }
    }

    // Joins the fixed demo room "20088" with the given nickname
    private void joinDemoRoom(String name, boolean userType) {
        // An empty name falls back to the signed-in user's display name, else "unknown". For
        // example, joinMeeting("", true) with a user whose display name is D joins as D.
        if (name.isEmpty()) {
            CurrentUserInfo currentUserInfo = PlatformConfig
                    .getInstance().getCurrentUserInfo();
            if (currentUserInfo != null) {
                name = currentUserInfo.getDisplayName();
            } else {
                name = "unknown";
            }
        }

        // The room id literal is never empty, so this check turns only on name, which is empty
        // only when the display name itself is empty.
        boolean isValid = !TextUtils.isEmpty("20088") && !TextUtils.isEmpty(name);

        if (!isValid) {
            return;
        }

        boolean idValidate = RoomIdValidator.isValid("20088");
        if (!idValidate) {
            ToastUtils.show(R.string.invalid_room_id);
            return;
        }

        // Checks run in order: validity, room id format, then network. Each failure returns
        // without launching, and the last two show a toast first.
        boolean isNetworkCon = NetUtils.isNetworkConnected();
        if (!isNetworkCon) {
            ToastUtils.show(R.string.network_unavailable);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("roomId",
                Long.parseLong("20088"));
        intent.putExtra("nickname", name);
        intent.putExtra("meetingPassword", "");

        // Audio and video start disabled and the save flag is set; join type 2 is passed as given.
        JoinRoomParam param = new JoinRoomParam();
        param.setJoinType(2);
        param.setSaveFlag(true);
        param.setAudioEnable(false);
        param.setVideoEnable(false);
        intent.putExtra("join_param", param);

        intent.setAction("INTENT_ACTION_JOIN_MEETING");

        // The login manager dialog receives the prepared intent and carries out the join.
        new LoginManagerDialog(getContext()).joinMeeting(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message that arrives after the hosting activity is no longer valid is dropped, so no
        // dialog opens on a dead window. Returning false passes it on to the Handler's own
        // handleMessage, which this plain Handler does not override.
        boolean alive = ActivityChecker.isActivityValid(ActivityChecker.findActivity(context));
        if (alive) {
            handleHandlerMessage(msg);
        }
        return false;
    }

    private void handleHandlerMessage(Message msg) {
        // 101 sets the uploading text and 104 sets it with a percent suffix while the tip is
        // showing. 103 dismisses progress and shows success, 102 dismisses it and shows failure,
        // and other codes are ignored.
        switch (msg.what) {

            case 102:
                DebugLog.log("111111111111111111->20");
                // 提示用户提交失败
                if (progressTip != null && progressTip.isShowing()) {
                    progressTip.dismiss();
                }
                showResultTip(false);
                break;
            case 104:
                // 进度
                if (progressTip != null && progressTip.isShowing()) {
                    // The suffix is the literal "0%"; no field of msg is read.
                    String strProgress = getContext().getString(R.string.feedback_uploading)
                            + "0%";
                    progressTip.setMessage(strProgress);
                }
                break;
            case 103:

                // 上传成功
                if (progressTip != null && progressTip.isShowing()) {
                    progressTip.dismiss();
                }
                showResultTip(true);
                break;
            case 101:

                // 正在发送
                if (progressTip != null) {
                    progressTip.setMessage(context.getString(R.string.feedback_uploading));
                }
                break;
        }
    }

    private void startFeedback() {

        // When offline, a no-network dialog opens and nothing else is created or started.
        if (!NetUtils.isNetworkConnected()) {
            new NoNetDialog(context, R.style.common_dialog).show();
            return;
        }

        // The handler, feedback and progress tip are created once and reused, so a retry from the
        // failure tip reuses them.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), this);
        }

        if (feedback == null) {
            feedback = new Feedback(context);
        }

        if (progressTip == null) {
            progressTip = new DialogSysTip(context);
            progressTip.setLoadingStyle();
            progressTip.setCancelable(false);
            progressTip.setMessage(context.getString(R.string.feedback_preparing));
        }

        // The progress tip is shown before the upload is queued, so a quick result message finds
        // it showing and can dismiss it.
        progressTip.show();

        // The upload runs on the background executor; only the handler brings results back to the
        // main thread.
        BackgroundExecutor.getInstance().execute(() -> uploadFeedback());
    }

    private void uploadFeedback() {
        // feedback is non-null here because startFeedback creates it before queuing this call.
        feedback.upload("", "", "User Upload", null, handler);
    }

    /**
     * Maps mode 1, 0 and 2 to their labels; any other value leaves the current text unchanged.
     */
    public void updateModeText(int mode) {
        switch (mode) {
            case 1:
                modeText.setText(context.getString(R.string.call_mode_rtc));
                break;
            case 0:
                modeText.setText(context.getString(R.string.call_mode_sip));
                break;
            case 2:
                modeText.setText(context.getString(R.string.call_mode_both));
                break;
            default:
                break;
        }
    }

    public abstract void onSettingModeChanged(int mode);

    /**
     * Runs when the login row is tapped.
     */
    protected abstract void onAccountClick();

    /**
     * Runs for the log row, unlike the feedback entry row, which uploads through startFeedback.
     */
    protected abstract void openFeedbackPage();

    /**
     * Runs when the language row is tapped.
     */
    protected abstract void openLanguageSettings();

    protected abstract void initMeetingItems();

    protected abstract void initVideoItems();

    protected abstract void initNetworkItems();

    protected abstract void initAudioItems();

    /**
     * Runs when the exit row is tapped.
     */
    protected abstract void exitMeeting();

    /**
     * An inner class, so it reads this layout's box fields and context directly; it matches the
     * source view against each box by reference.
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The robot box updates the three static flags together; only switching it on
            // schedules event 113 after 100 ms through ThreadUtils.
            if (buttonView == robotCheckBox) {
                callSettingsEnabled = isChecked;
                savedCallSettingsEnabled = isChecked;
                robotServiceEnabled = isChecked;
                if (callSettingsEnabled) {
                    ThreadUtils.postDelayed(() -> postRefreshEvent(), 100L);
                }
            } else if (buttonView == callSettingCheckBox) {
                // The call-setting box saves under "callSetting" and posts 244, so attached panels
                // reread that key.
                ShareUtil.setShare(context, "callSetting", isChecked);
                EventBus.getDefault().post(new BaseDto(244));
            } else if (buttonView == micCheckBox) {
                // Each media box saves through AccountUtils and posts the shared event 243, which
                // makes every attached panel reread all four values.
                AccountUtils.setMicEnabled(isChecked);
                EventBus.getDefault().post(new BaseDto(243));
            } else if (buttonView == cameraCheckBox) {
                AccountUtils.setVideoEnabled(isChecked);
                EventBus.getDefault().post(new BaseDto(243));
            } else if (buttonView == noiseCheckBox) {
                AccountUtils.setNoiseEnabled(isChecked);
                EventBus.getDefault().post(new BaseDto(243));
            } else if (buttonView == speakerCheckBox) {
                AccountUtils.setSpeakerEnabled(isChecked);
                EventBus.getDefault().post(new BaseDto(243));
            } else if (buttonView == startupCheckBox) {
                AccountUtils.setStartupEnabled(isChecked);
                // Rescheduling uses the application context, which outlives this view.
                JobSchedulerService.schedule(context.getApplicationContext());
            } else if (buttonView == prefCheckBox) {
                // Turning the box on while the checker is disabled asks the checker to enable and
                // flips the box back. That flip re-enters this method with false and stores false.
                // Example: tap on with the checker disabled gives requestEnable, an unchecked box
                // and a stored false.
                if (isChecked) {
                    if (serverChecker.isEnabled()) {
                        AccountUtils.setPrefVoiceEnabled(isChecked);
                    } else {
                        serverChecker.requestEnable();
                        prefCheckBox.toggle();
                    }
                } else {
                    AccountUtils.setPrefVoiceEnabled(isChecked);
                }
            }
        }

        private void postRefreshEvent() {
            EventBus.getDefault().post(new BaseDto(113));
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // The box is rechecked each time it becomes visible, because the checker's state may
        // change while the panel is hidden, for example after the enable request.
        if (visibility == View.VISIBLE) {
            prefCheckBox.setChecked(serverChecker.isEnabled() && AccountUtils.isPrefVoiceEnabled());
        }
    }

    /**
     * Receives the setting events (243, 244) while shown, so every settings screen stays in step.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the register in onAttachedToWindow. EventBus rejects a second register of the
        // same subscriber, so each attach must be matched by this detach.
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives both column layouts and the preferred-voice row the same item background.
     */
    public void applyBackgrounds() {
        leftLayout.setBackgroundResource(R.drawable.setting_item_bg);
        rightLayout.setBackgroundResource(R.drawable.setting_item_bg);
        prefVoiceView.setBackgroundResource(R.drawable.setting_item_bg);
    }

    protected View prefVoiceView;
    /**
     * Checked only when serverChecker is enabled and the stored preference is on.
     */
    private CheckBox prefCheckBox;

    protected View shareAppView;
    private CheckBox callSettingCheckBox;
    private CheckBox robotCheckBox;

    private CheckBox micCheckBox;
    private CheckBox cameraCheckBox;

    private CheckBox noiseCheckBox;
    private CheckBox speakerCheckBox;

    /**
     * With the flag true, online mode aborts with a toast when not online; with it false, the
     * login-started flag is set in CrashLoginState. In both cases password is passed on as the
     * nickname argument of joinDemoRoom.
     */
    public void joinMeeting(String password, boolean needCheckPasswordDialog) {

        if (needCheckPasswordDialog) {
            if (AppConfig.getInstance().isOnlineMode()) {
                if (!PaasOnlineManager.getInstance().isOnline()) {
                    // 如果没有联网，则提醒用户
                    ToastUtils.show(R.string.not_online);
                    return;
                }
            }
        } else {
            CrashLoginState.setLoginStarted(true);
        }

        joinDemoRoom(password, needCheckPasswordDialog);

        // Runs even when joinDemoRoom returned early on a failed check.
        GlobalData.setNormalStartEnd(false);
    }

    /**
     * setChecked fires listeners only on a real change, and the stored values already match what
     * the listeners write. So the events those listeners re-post end after one round instead of
     * looping between panels.
     */
    @Subscribe
    public void onSettingEvent(BaseDto baseDto) {
        switch (baseDto.getType()) {
            case 243:

                micCheckBox.setChecked(AccountUtils.isMicEnabled());
                cameraCheckBox.setChecked(AccountUtils.isVideoEnabled());
                noiseCheckBox.setChecked(AccountUtils.isNoiseEnabled());
                speakerCheckBox.setChecked(AccountUtils.isSpeakerEnabled());
                break;
            case 244:

                boolean callSetting = ShareUtil.getBoolean(context, "callSetting", true);
                callSettingCheckBox.setChecked(callSetting);
            // Case 244 falls through into default, which only breaks.
            default:
                break;
        }
    }
}

/*
 * Builds one row of a meeting's user list from a RoomUserState and turns taps on its icons into
 * meeting actions. The constructor inflates the row, binds the annotated views, then calls bind.
 * bind styles the name and role flag and, only when showControls is false, sets the main, audio
 * and video icons' visibility and images from the user's state and RolePermissionUtil. Taps on the
 * video and audio icons are dropped while NetUtils reports no network, but taps on the main icon
 * are not. bind can be called again with another user to refresh the row, and every click handler
 * acts on the user last bound.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.ColorResourceUtil;
import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.UserMenuDialog;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.manager.util.NetUtils;

public class UserItemViewHolder implements View.OnClickListener {

    private static final String TAG = "UserItemViewHolder";

    @BindView(R.id.tv_user_name)
    TextView userNameTextView;

    @BindView(R.id.iv_user_audio)
    ImageView audioImageView;

    @BindView(R.id.iv_user_main)
    ImageView mainImageView;

    @BindView(R.id.iv_user_video)
    ImageView videoImageView;

    @BindView(R.id.iv_user_role)
    ImageView roleImageView;

    private Context context;
    private RoomUserState user;
    private View rootView;
    /**
     * When true, bind skips the visibility and image updates of the main, audio and video icons
     * and leaves them as they are; click listeners are still attached either way.
     */
    private boolean showControls;

    public UserItemViewHolder(Context context, RoomUserState user, ViewGroup parent, boolean showControls) {
        this.context = context;
        this.showControls = showControls;
        // The row is inflated with parent only for its layout params and is not attached, so the
        // caller must add getItemView to a container itself.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.item_with_control, parent, false);
        // Must run before bind, because the update methods write to the annotated view fields,
        // which stay null until ButterKnife fills them.
        ButterKnife.bind(this, rootView);
        bind(user);
        bindClickListeners();
    }

    public View getItemView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_user_main) {
            handleMainClick();
        } else if (viewId == R.id.iv_user_video) {
            // Only the video and audio icons check the connection; the main icon has no such
            // check.
            if (NetUtils.isNetworkConnected()) {
                handleVideoClick();
            }
        } else if (viewId == R.id.iv_user_audio) {
            if (NetUtils.isNetworkConnected()) {
                handleAudioClick();
            }
        }

    }

    public void bind(RoomUserState user) {
        this.user = user;
        updateUserName();
        updateRoleIcon();
        if (!showControls) {
            updateMainVisibility();
            updateAudioVisibility();
            updateVideoVisibility();
        }
    }

    /**
     * Picks one flag by priority: presenting data, then phone terminal, then presenter right, with
     * 0 meaning no flag. For example, a phone user who also has presenter right shows the mobile
     * flag.
     */
    private int getRoleIconRes() {
        if (user.isDataStarted()) {
            return R.drawable.ic_presenting_flag;
        } else if (user.isPhoneTerminal()) {
            return R.drawable.ic_moble_flag;
        } else if (user.isPresenterRight()) {
            return R.drawable.ic_host_flag;
        }
        return 0;
    }

    /**
     * Only a user presenting data gets a distinct name colour; the presenter branch and the
     * fallback return the same message colour.
     */
    private int getNameColor() {
        if (user.isDataStarted()) {
            return ColorResourceUtil.getColor(R.color.sample_07d);
        } else if (user.isPresenterRight()) {
            return ColorResourceUtil.getColor(R.color.message_color);
        } else {
            return ColorResourceUtil.getColor(R.color.message_color);
        }
    }

    private void bindClickListeners() {
        videoImageView.setOnClickListener(this);
        audioImageView.setOnClickListener(this);
        mainImageView.setOnClickListener(this);
    }

    /**
     * Unlike hasControlPermission this tolerates a null user, and it asks for the audio right.
     */
    private boolean canControlAudio() {
        if (user == null) {
            return false;
        }
        return user.isLocalUser() || RolePermissionUtil.getInstance().canBroadcastOthersAudio();
    }

    /**
     * The audio icon is shown only when the user has an audio channel and RolePermissionUtil
     * allows audio for this user id.
     */
    private boolean canShowAudioButton() {
        return user.hasAudioChannel() && RolePermissionUtil.getInstance().canUseAudio(user.getUserId());
    }

    private boolean isVideoLocked() {
        return user.isLocalUser() && user.isAssistantRight() && !user.isDataStarted();
    }

    /**
     * Decides whether the video icon is enabled: always for the local user, and for other users
     * only with the right to broadcast their video.
     */
    private boolean hasControlPermission() {
        return user.isLocalUser() || RolePermissionUtil.getInstance().canBroadcastOthersVideo();
    }

    /**
     * The video icon is shown only when the user has channels and RolePermissionUtil allows video
     * for this user id.
     */
    private boolean canShowVideoButton() {
        return user.hasChannels() && RolePermissionUtil.getInstance().canUseVideo(user.getUserId());
    }

    private void handleAudioClick() {
        AudioModel.getInstance().toggleAudio(user);
    }

    private void handleMainClick() {
        MeetingSessionManager.getInstance().onUserClick(user);
    }

    private void handleVideoClick() {
        // For a local user whose channel is not done and who is receiving video, the tap sets the
        // user's video value to 0 through VideoModel and enables the camera. It then switches the
        // icon straight to the closed image without a rebind. In any other case the user menu
        // opens, except that a local user with video receiving disabled gets the settings dialog
        // instead.
        if (user.isLocalUser() && !user.isChannelDone() && user.isReceivingVideo()) {
            VideoModel.getInstance().setUserVideo(user.getUserId(), (byte) 0);
            CameraDeviceController.getInstance().setCameraEnabled(true);
            videoImageView.setImageResource(R.drawable.ic_video_close_list);
        } else {
            if (!ReceiveDataRules.isReceiveVideoEnable() && user.isLocalUser()) {
                ReceiveDataRules.showGotoSettingDialog(context);
                return;
            }
            UserMenuDialog.show(context, user);
        }
    }

    /**
     * The image for a user whose audio the viewer cannot control: an open channel outranks
     * blocked, and blocked outranks the plain off image.
     */
    private void setAudioIconOff() {
        if (user.isAudioChannelOpen()) {
            audioImageView.setImageResource(R.drawable.ic_speaking_list);
        } else if (user.isAudioBlocked()) {
            audioImageView.setImageResource(R.drawable.ic_audio_limits_list);
        } else {
            audioImageView.setImageResource(R.drawable.ic_audio_off_list);
        }
    }

    private void setAudioIconOn() {
        if (user.isAudioChannelOpen()) {
            audioImageView.setImageResource(R.drawable.ic_speak_opened_list);
        } else if (user.isAudioBlocked()) {
            audioImageView.setImageResource(R.drawable.ic_audio_limits_list);
        } else {
            audioImageView.setImageResource(R.drawable.ic_audio_on_list);
        }
    }

    private void updateAudioIcon(boolean isOn) {
        if (isOn) {
            setAudioIconOn();
        } else {
            setAudioIconOff();
        }
        // Disabling the icon when control is not allowed stops Android from delivering its clicks,
        // so handleAudioClick only runs for users the viewer may control.
        audioImageView.setEnabled(isOn);
    }

    private void updateAudioVisibility() {
        if (canShowAudioButton()) {
            audioImageView.setVisibility(View.VISIBLE);
            updateAudioIcon(canControlAudio());
        } else {
            // INVISIBLE keeps the icon's space, so the row's other views do not shift.
            audioImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateMainVisibility() {
        // GONE rather than INVISIBLE, so the main icon gives up its space for users who are not
        // the main speaker.
        int visibility = user.isMainSpeaker() ? View.VISIBLE : View.GONE;
        mainImageView.setVisibility(visibility);
    }

    private void updateRoleIcon() {
        int roleIconRes = getRoleIconRes();
        // Real resource ids are positive, so the 0 that getRoleIconRes returns for "no flag" falls
        // through to hiding the icon.
        if (roleIconRes > 0) {
            roleImageView.setImageResource(roleIconRes);
            roleImageView.setVisibility(View.VISIBLE);
        } else {
            roleImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void updateUserName() {
        String name = this.user.getDisplayName();
        // length marks the end of the display name before the suffix is added, and the spans split
        // the text there. For example, the local user "Ann" gets the name colour on [0,3) and the
        // smaller status colour on [3,end). For other users length equals endLength, so both
        // status spans are empty.
        int length = name.length();
        if (this.user.isLocalUser()) {
            name = name + " " + context.getString(R.string.font_user_status_me);
        }
        int endLength = name.length();
        SpannableString spannableString = new SpannableString(name);
        int nameColor = getNameColor();
        int statusColor = ColorResourceUtil.getColor(R.color.sample_505);
        // AbsoluteSizeSpan with an int takes pixels, so 10dp is converted for this screen's
        // density first.
        int statusSize = DensityUtil.dp2px(context, 10.0F);
        spannableString.setSpan(new ForegroundColorSpan(nameColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(statusColor), length, endLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(statusSize), length, endLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userNameTextView.setText(spannableString);
    }

    /**
     * isOn chooses between enabled images and their "off" variants, and within each set the
     * channel state picks the image. Idle, or a local user with video receiving disabled, gives
     * closed or off. Waiting gives waiting, and anything else gives limits. Only the enabled set
     * has the open image, used for a local user who is actively receiving.
     */
    private void updateVideoIcon(boolean isOn) {
        int drawable;
        if (isOn) {
            if (user.isLocalUser() && !user.isChannelDone() && user.isReceivingVideo()) {
                drawable = R.drawable.ic_opened_list;
            } else if (user.isChannelIdle() || (user.isLocalUser() && !ReceiveDataRules.isReceiveVideoEnable())) {
                drawable = R.drawable.ic_video_close_list;
            } else {
                if (user.isChannelWaiting()) {
                    drawable = R.drawable.ic_video_waiting_list;
                } else {
                    drawable = R.drawable.ic_video_limits_list;
                }
            }
        } else {
            if (user.isChannelIdle() || (user.isLocalUser() && !ReceiveDataRules.isReceiveVideoEnable())) {
                drawable = R.drawable.ic_video_off_list;
            } else {
                if (user.isChannelWaiting()) {
                    drawable = R.drawable.ic_video_off_waitting_list;
                } else {
                    drawable = R.drawable.ic_video_off_limits_list;
                }
            }
        }

        videoImageView.setImageResource(drawable);
        // As with audio, a disabled video icon receives no clicks, so handleVideoClick runs only
        // when hasControlPermission allowed it.
        videoImageView.setEnabled(isOn);
    }

    private void updateVideoVisibility() {
        if (canShowVideoButton()) {
            videoImageView.setVisibility(View.VISIBLE);
            updateVideoIcon(hasControlPermission());
        } else {
            videoImageView.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Adapts the shared settings panel for the room list screen: it restyles the inherited rows, hides
 * the six section header rows and several items, and relabels three rows as About, privacy
 * settings and feedback. The constructor runs initItems right after the superclass constructor, so
 * the inherited views are used as soon as the parent has finished. The overridden hooks either
 * hide more items or start one of three activities, all with the same enter and exit animations.
 * The feedback-page and mode-change hooks do nothing here. Each navigation hook casts the stored
 * context to Activity, so the layout has to be created with an Activity context.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.AboutActivity;
import com.drabefen.fastmeetingcloud.activity.FeedbackActivity;
import com.drabefen.fastmeetingcloud.activity.PrivacySettingsActivity;
import com.drabefen.sdk.PlatformConfig;

public class RoomListSettingLayout extends SettingLayout {

    public RoomListSettingLayout(Context context) {
        // Passing null attributes sends layouts built in code through the same setup as ones
        // inflated from XML.
        this(context, null);
    }

    public RoomListSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems();
    }

    /**
     * Gives every listed row the same item background, then adds icons and arrows, relabels three
     * rows and hides the header rows. The braces only group rows for reading and have no effect on
     * behaviour.
     */
    private void initItems() {
        shareView.setBackgroundResource(R.drawable.setting_item_bg);
        serverSettingView.setBackgroundResource(R.drawable.setting_item_bg);
        {
            receiveDialogView.setBackgroundResource(R.drawable.setting_item_bg);
            callSwitchView.setBackgroundResource(R.drawable.setting_item_bg);
            micSwitchView.setBackgroundResource(R.drawable.setting_item_bg);
            shareView.setBackgroundResource(R.drawable.setting_item_bg);
        }
        {
            cameraSwitchView.setBackgroundResource(R.drawable.setting_item_bg);
            speakerSwitchView.setBackgroundResource(R.drawable.setting_item_bg);
            noiseSwitchView.setBackgroundResource(R.drawable.setting_item_bg);
            recordSwitchView.setBackgroundResource(R.drawable.setting_item_bg);
        }
        {
            callSettingView.setBackgroundResource(R.drawable.setting_item_bg);
            logView.setBackgroundResource(R.drawable.setting_item_bg);
        }
        {
            autoSwitchView.setBackgroundResource(R.drawable.setting_item_bg);
        }
        {
            shareAppView.setBackgroundResource(R.drawable.setting_item_bg);
            accountView.setBackgroundResource(R.drawable.setting_item_bg);
        }
        {
            loginView.setBackgroundResource(R.drawable.setting_item_bg);
        }
        // 意见反馈
        {
            feedbackEntryView.setBackgroundResource(R.drawable.setting_item_bg);
            feedbackEntryView.setBackgroundResource(R.drawable.setting_item_bg);
        }

        {
            languageView.setBackgroundResource(R.drawable.setting_item_bg);
            exitView.setBackgroundResource(R.drawable.setting_item_bg);
        }

        // 设置右侧的箭头
        setIconWithArrow((TextView) shareAppView, R.drawable.share_app_icon);
        setIconWithArrow((TextView) accountView, R.drawable.account_icon);
        setIconWithArrow((TextView) loginView, R.drawable.login_icon);
        setIconWithArrow((TextView) feedbackEntryView, R.drawable.feedback_icon);
        setIconWithArrow((TextView) languageView, R.drawable.language_icon);
        setIconWithArrow((TextView) exitView, R.drawable.exit_icon);
        // Here these rows open About, the privacy settings and feedback: their labels say so.
        ((TextView) languageView).setText(R.string.about);
        ((TextView) exitView).setText(R.string.privacy_title);
        ((TextView) loginView).setText(R.string.feedback_title);

        // 隐藏头部的标题
        meetingRow.setVisibility(GONE);
        videoRow.setVisibility(GONE);
        audioRow.setVisibility(GONE);
        networkRow.setVisibility(GONE);
        securityRow.setVisibility(GONE);
        roomRow.setVisibility(GONE);
    }

    /**
     * Puts the given icon on the left of the text and the shared arrow on the right. Each drawable
     * is bounded to its own minimum size first, because setCompoundDrawables draws nothing useful
     * for a drawable whose bounds were never set.
     */
    private void setIconWithArrow(TextView textView, int iconId) {
        Drawable drawable = getResources().getDrawable(iconId);
        // A new arrow drawable is fetched for each row, so setting its bounds here does not affect
        // the arrow on another row.
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.arrow_right);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, arrowDrawable, null);
    }

    // 进入意见反馈界面
    @Override
    protected void onAccountClick() {
        // Opens the feedback screen. The Activity cast below throws ClassCastException if the
        // layout was built with a non-Activity context, such as the application context.
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_enter,
                R.anim.activity_exit);
    }

    /**
     * The body is empty and does not call super, so any feedback handling in the parent is
     * replaced, not extended.
     */
    @Override
    protected void openFeedbackPage() {
        // 无操作
    }


    /**
     * Without a call to super, reported meeting-mode changes do not reconfigure these rows.
     */
    @Override
    public void onSettingModeChanged(int meetingMode) {
        // 不响应模式变更
    }

    @Override
    protected void exitMeeting() {
        // Opens the privacy settings screen, using the same transition as the other navigation
        // hooks.
        Intent intent = new Intent(context, PrivacySettingsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_enter,
                R.anim.activity_exit);
    }

    /**
     * 视频参数的控制逻辑
     */
    @Override
    protected void initVideoItems() {
        // Falls back to an empty role when there is no current user info, so getUserLevel is never
        // called on null.
        String role = (PlatformConfig.getInstance().getCurrentUserInfo() != null)
                ? PlatformConfig.getInstance().getCurrentUserInfo().getUserLevel()
                : "";
        // shareView is set to GONE in both branches, so it stays hidden whatever role is found.
        if (TextUtils.isEmpty(role)) {
            shareView.setVisibility(GONE);
        } else {
            shareView.setVisibility(GONE);
        }
    }

    /**
     * 音频参数的控制逻辑
     */
    @Override
    protected void initAudioItems() {
        // Only the log row is changed in the audio section.
        logView.setVisibility(GONE);
    }

    /**
     * 会议参数的控制逻辑
     */
    @Override
    protected void initMeetingItems() {
        // Only the record switch is changed in the meeting section.
        recordSwitchView.setVisibility(GONE);
    }

    /**
     * 网络参数的控制逻辑
     */
    @Override
    protected void initNetworkItems() {
        serverSettingView.setVisibility(GONE);
        // The separate about row is hidden, while the About screen can still be opened through
        // openLanguageSettings.
        aboutView.setVisibility(GONE);
    }

    @Override
    protected void openLanguageSettings() {
        Intent intent = new Intent(context, AboutActivity.class);
        Bundle bundle = new Bundle();
        // The key string has to match the one AboutActivity reads. This hook always passes true.
        bundle.putBoolean("isUpdateVisible", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_enter,
                R.anim.activity_exit);
    }
}

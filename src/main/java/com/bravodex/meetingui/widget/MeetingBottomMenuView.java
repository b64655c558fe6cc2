/*
 * Drives a meeting's bottom menu bar. The bar has a main row of mic, camera, share, quit, attendee
 * and more buttons, a share tool bar above it, and three extras it adds to its parent: a layout
 * switch image, a message tool bar and a floating mic. Showing and hiding slide the whole bar by
 * animating its RelativeLayout bottomMargin; the share bar's height is added when that bar is
 * visible and not locked. Each animation frame is reported to the location listener when one is
 * set, and the floating mic and layout switch are swapped at the start and end of each slide.
 * Button icons and hints come from the local user's state and role permissions, and clicks are
 * debounced and forwarded to a single MeetingBottomMenuListener. initMenuState must run before
 * anything reads userModel, and the add* methods need this view already attached to a parent that
 * takes RelativeLayout params.
 */
package com.bravodex.meetingui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Transition;

import com.ixrodor.meeting.GlobalConfig;
import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.entities.BaseShareBean;
import com.ixrodor.meeting.entities.BaseUser;
import com.ixrodor.meeting.interfaces.IUserModel;
import com.ixrodor.meeting.interfaces.IVideoModel;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.listener.BottomMenuLocationUpdateListener;
import androidx.annotation.StringRes;
import androidx.annotation.ColorRes;
import com.drabefen.fastmeetingcloud.DebugLog;
import com.drabefen.fastmeetingcloud.DensityUtil;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.RolePermissionEngine;

/**
 * 底部菜单栏（包括分享菜单和底部主菜单）
 */
public class MeetingBottomMenuView extends BaseMeetingMenuBar {

    /**
     * Modes passed to startBarAnimator. HIDE slides the bar out of view, SHOW slides it back to a
     * zero margin, and SHRINK lowers it further by the share bar's height.
     */
    private static final int MODE_HIDE = 1;
    private static final int MODE_SHOW = 2;
    private static final int MODE_SHRINK = 3;
    private static final String DEBUG_TAG = "MeetingBottomMenuView_Debug";
    private static final String MIPMAP_TYPE = "mipmap";
    private static final String MIC_OPEN_ICON_PREFIX = "tb_mic_open";

    /**
     * Root view returned by createContentView; both ConstraintSets in initState are cloned from
     * it.
     */
    private MotionLayout motionLayout;
    /**
     * Main button row; its measured height is the distance the bar slides, unless it is not
     * VISIBLE.
     */
    private ConstraintLayout contentLayout;

    private TextView micText;
    private TextView cameraText;
    private TextView shareText;
    private TextView quitText;

    private ImageView layoutSwitchImage; // 切换视图模式的按钮
    private SuspensionMic suspensionMic;

    private TextView attenderText;
    private ImageView sharedLockImage;
    /**
     * When true, the share bar is left out of the slide distance, so the share bar stays on screen
     * while the main row hides.
     */
    private boolean shareLocked;

    private TextView stopShareText;
    private ImageView changeLabelImage;
    private TextView tabSumText;
    private ImageView changeEditImage;
    private ImageView sharedRotatingImage;
    private ImageView sharedDownloadImage;

    private MicViewState micViewState;
    private CameraViewState cameraViewState;

    /**
     * Lets the share bar's height join the slide distance; it is only effective while shareLocked
     * is false.
     */
    private boolean autoLiftForShareBar = true;  // 共享菜单自动上移

    private ConstraintLayout sharedBarLayout;
    private RelativeLayout moreLayout;
    private TextView moreMarkText; // 更多按钮的提示；
    private ConstraintLayout messageToolBar;
    private View messageCloseView;
    /**
     * Kept so that a second show or hide is ignored while one is still running, and so
     * showShareBar and hideShareBar can jump them to their end state.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * The two unread flags share one red dot on the "more" button, which stays visible while
     * either flag is true.
     */
    private boolean voteMarked = false;
    private boolean chatMarked = false;

    private BottomMenuLocationUpdateListener locationUpdateListener;
    private MeetingBottomMenuListener menuListener;

    /**
     * Set in initMenuState; every method that reads the local user depends on it being set first.
     */
    private IUserModel userModel;

    public MeetingBottomMenuView(@NonNull Context context) {
        super(context);
    }

    public MeetingBottomMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    private void hideSuspensionMic() {
        suspensionMic.setVisibility(View.GONE);
    }

    private void showSuspensionMic() {
        suspensionMic.setVisibility(View.VISIBLE);
    }

    /**
     * Only changes the mic button when the local user is neither speaking nor waiting to speak; in
     * those states it keeps whatever setMicViewState last drew. A finished private chat instead
     * schedules the mic to be disabled after one second.
     */
    private void updateMicButton() {
        BaseUser localUser = userModel.getLocalUser();
        if (localUser.isPrivateChatDone()) {
            setMicMenuEnable(false);
        } else if (!localUser.isSpeechDone() && !localUser.isSpeechWait()) {
            // The default hint offers to apply. It switches to "unmute" only when the role may
            // broadcast its own audio.
            @StringRes int hint = R.string.meetingui_select_apply_for;
            if (RolePermissionEngine.getInstance().hasPermissions(localUser.getUserId(),
                    RolePermission.BROADCAST_OWN_AUDIO)) {
                hint = R.string.meetingui_unmute;
            }
            setMenuButton(micText, R.drawable.selector_mic_stop_speak_state, R.color.textcolor_white,
                    hint);
        }
    }

    /**
     * Camera counterpart of updateMicButton. It redraws only when video is neither on nor pending,
     * and the hint depends on the BROADCAST_OWN_VIDEO permission.
     */
    private void updateCameraButton() {
        BaseUser localUser = userModel.getLocalUser();
        if (!localUser.isVideoDone() && !localUser.isVideoWait()) {
            @StringRes int hint = R.string.meetingui_select_apply_for;
            if (RolePermissionEngine.getInstance().hasPermissions(localUser.getUserId(),
                    RolePermission.BROADCAST_OWN_VIDEO)) {
                hint = R.string.meetingui_turn_on_video;
            }
            setMenuButton(cameraText, R.drawable.selector_camera_close_state, R.color.textcolor_white,
                    hint);
        }
    }

    /**
     * Sets the enabled flag on both the menu mic and the floating mic. Enabling re-derives the
     * icon from user state; disabling draws a grey closed-mic icon whose hint still reflects the
     * audio permission.
     */
    private void updateMicButtonEnabled(boolean isEnabled) {
        micText.setEnabled(isEnabled);
        suspensionMic.setEnabled(isEnabled);
        if (isEnabled) {
            updateMicButton();
        } else {
            BaseUser localUser = userModel.getLocalUser();
            @StringRes int hint = R.string.meetingui_unmute;
            if (!RolePermissionEngine.getInstance().hasPermissions(localUser.getUserId(),
                    RolePermission.BROADCAST_OWN_AUDIO)) {
                hint = R.string.meetingui_select_apply_for;
            }
            setMenuButton(micText, R.mipmap.tb_mic_close_disable, R.color.color_777C8D, hint);
        }
    }

    /**
     * 设置某个共享按钮的 icon 以及文字内容和文字颜色
     * @param v 需设置的共享按钮
     * @param id icon 资源 Id
     * @param colorId 文字颜色的资源 Id
     * @param textId 文字内容的资源 Id
     */
    private void setMenuButton(TextView v, @DrawableRes int id, @ColorRes int colorId,
                               @StringRes int textId) {
        // The drawable is sized to a fixed square of DensityUtil.dip2px(getContext(), 32F) on each
        // side, because setCompoundDrawables uses the bounds as given. The drawable is shown above
        // the text.
        Drawable drawable = getResources().getDrawable(id);
        int widthAndHeight = DensityUtil.dip2px(getContext(), 32F);
        drawable.setBounds(0, 0, widthAndHeight, widthAndHeight);
        v.setCompoundDrawables(null, drawable, null, null);
        v.setTextColor(getResources().getColor(colorId));
        v.setText(textId);

        // Any icon set on the mic text is mirrored onto the floating mic's image, keeping the two
        // mic controls in step. micText must already be bound here, even when v is another button.
        if (v.getId() == micText.getId() && suspensionMic != null && suspensionMic.getImageView() != null) {
            suspensionMic.getImageView().setImageDrawable(drawable);
        }
    }

    /**
     * Swaps the lock icon and stores the flag that startBarAnimator and the share bar methods
     * read.
     */
    private void setShareLockState(boolean isLock) {
        int iconId = isLock ? R.drawable.select_share_tool_lock : R.drawable.select_share_tool_unlock_default;
        sharedLockImage.setImageResource(iconId);
        shareLocked = isLock;

        // Unlocking while the menu is hidden starts a SHRINK slide, which lowers the bar by the
        // share bar's height so the now-unlocked share bar hides with the menu. initState hits
        // this path when menuShown is false at that point.
        if (!isLock && !menuShown) {  // 解锁，并且当前菜单栏处于隐藏状态，此时菜单栏恢复没有锁定时的状态
            startBarAnimator(MODE_SHRINK);
        }
    }

    /**
     * 创建并启动动画
     * @param mode 动画模式
     *             1： 下滑隐藏
     *             2： 上滑显示
     *             3： 下沉共享菜单栏的高度
     */
    private ValueAnimator startBarAnimator(final int mode) {
        // Slide distance example: a 120 px content row plus a visible, unlocked 60 px share bar
        // gives layoutHeight 180. An invisible content row contributes 0.
        int layoutHeight = contentLayout.getMeasuredHeight();
        final int shareHeight = sharedBarLayout.getMeasuredHeight();

        if (contentLayout.getVisibility() != View.VISIBLE) {
            layoutHeight = 0;
        }
        // The bar must sit in a RelativeLayout; the bottomMargin of these params is what every
        // mode animates.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

        // 根据动画模式指定View应该伸长或收缩的终点位置
        float start = 0F;
        float end= 0F;
        if (autoLiftForShareBar && !shareLocked && sharedBarLayout.getVisibility() == View.VISIBLE) {
            layoutHeight += shareHeight;
        }
        final int startHeight = layoutHeight;
        // HIDE always starts from 0 rather than the current margin; with the 180 px example it
        // animates 0 to -180.
        if (mode == MODE_HIDE) {
            end = -layoutHeight;
        } else if (mode == MODE_SHOW) {
            // SHOW returns from the current margin to 0. SHRINK moves from the current margin down
            // by shareHeight, for example -120 to -180 with a 60 px share bar.
            start = layoutParams.bottomMargin;
            end = 0;
        } else if (mode == MODE_SHRINK) {
            start = layoutParams.bottomMargin;
            end = layoutParams.bottomMargin - shareHeight;
        }

        // 共享菜单栏伸长或者收缩动画启动
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(300L);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
        // At the start, SHOW removes the floating mic before the bar rises, and the other modes
        // remove the layout switch image; the end listener restores them.
        if (mode == MODE_SHOW) {
            hideSuspensionMic();
        } else {
            layoutSwitchImage.setVisibility(View.GONE);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float number = (float) animation.getAnimatedValue();
                // Adding 0.5 before the int cast rounds a positive 10.6 to 11. The margin is
                // reapplied with requestLayout on every frame.
                layoutParams.bottomMargin = (int) (number + 0.5);
                requestLayout();
                if (locationUpdateListener != null) {
                    // The distance is measured from the slide height. In the 180 px hide example
                    // it grows from 180 at value 0 to 360 at -180, and a show from -180 back to 0
                    // runs it from 360 down to 180.
                    float distance = startHeight - number;
                    locationUpdateListener.onUpdateShareBarLocationListener(distance);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After a hide, a locked and visible share bar stays on screen, so the floating
                // mic is raised by the share bar's height to sit above it; otherwise the mic gets
                // no extra margin.
                if (mode == MODE_HIDE) {
                    menuShown = false;
                    if (shareLocked && sharedBarLayout.getVisibility() == View.VISIBLE) {
                        setSuspensionMicMargin(shareHeight);
                    } else {
                        setSuspensionMicMargin(0);
                    }
                    showSuspensionMic();
                } else if (mode == MODE_SHOW) {
                    // menuShown becomes true only when the show animation completes; the hide side
                    // sets it false only when its animation ends.
                    menuShown = true;
                    layoutSwitchImage.setVisibility(View.VISIBLE);
                } else if (mode == MODE_SHRINK) {
                    setSuspensionMicMargin(0);
                    showSuspensionMic();
                }
            }
        });

        return valueAnimator;
    }

    /**
     * Only refreshes the floating mic's position when the margin actually changes. It does nothing
     * before addSuspensionMic has run.
     */
    private void setSuspensionMicMargin(int marginBottom) {
        if (suspensionMic != null && suspensionMic.getMarginBottom() != marginBottom) {
            suspensionMic.setMarginBottom(marginBottom);
            suspensionMic.refreshLocation();
        }
    }

    @Override
    protected ConstraintLayout createContentView() {
        // Inflating with attachToRoot true makes the layout a child of this view, so the
        // findViewById calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.meeting_bottom_menu_bar, this, true);

        motionLayout = findViewById(R.id.menu_root_layout);
        contentLayout = (ConstraintLayout) motionLayout.findViewById(R.id.menu_content_layout);

        micText = findViewById(R.id.tv_menu_mic);
        cameraText = findViewById(R.id.tv_menu_camera);
        shareText = findViewById(R.id.tv_menu_share);
        quitText = findViewById(R.id.tv_menu_quit);
        moreLayout = findViewById(R.id.rl_menu_more);
        moreMarkText = findViewById(R.id.tv_menu_more_mark);
        attenderText = findViewById(R.id.tv_menu_attender);
        sharedLockImage = findViewById(R.id.im_shared_lock);
        sharedBarLayout = findViewById(R.id.shared_bar_layout);
        stopShareText = findViewById(R.id.tv_stop_share);
        changeLabelImage = findViewById(R.id.im_change_label);
        tabSumText = findViewById(R.id.tv_tab_sum);
        changeEditImage = findViewById(R.id.im_change_edit);
        sharedRotatingImage = findViewById(R.id.im_shared_rotating);
        sharedDownloadImage = findViewById(R.id.im_shared_download);

        return motionLayout;
    }

    @Override
    protected void initState() {
        // Both constraint sets start as copies of the inflated layout. setShareLockState then
        // draws the unlocked icon and sets shareLocked to false.
        startConstraintSet.clone(motionLayout);
        endConstraintSet.clone(motionLayout);
        setShareLockState(false);
    }

    @Override
    public void hideMenu() {
        // Hiding cancels any pending auto-hide first. A repeated call during a running hide is
        // ignored, so the margin does not restart from 0.
        cancelAutoHide();
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        hideAnimator = startBarAnimator(MODE_HIDE);
    }

    @Override
    public void showMenu() {
        // 正在显示动画播放时将不再执行可见操作
        if ((showAnimator != null && showAnimator.isRunning())) {
            return;
        }
        resetAutoHide();
        showAnimator = startBarAnimator(MODE_SHOW);
    }

    @Override
    protected void bindClickListeners() {
        micText.setOnClickListener(this);
        cameraText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        quitText.setOnClickListener(this);
        attenderText.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        stopShareText.setOnClickListener(this);
        changeEditImage.setOnClickListener(this);
        changeLabelImage.setOnClickListener(this);
        sharedRotatingImage.setOnClickListener(this);
        sharedDownloadImage.setOnClickListener(this);
        sharedLockImage.setOnClickListener(this);
    }

    /**
     * Receives every click forwarded by onClick. While it is null, onClick does nothing at all,
     * including the lock toggle and message bar close.
     */
    public void setMenuListener(MeetingBottomMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * INVISIBLE keeps the layout's space, so measured heights used by the slide animation stay
     * valid.
     */
    public void hideMotionLayout() {
        motionLayout.setVisibility(View.INVISIBLE);
    }

    public void showMotionLayout() {
        motionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 根据音量大小获取对应图片名称的后缀
     *
     * @param number 音量大小
     * @return 音量除以5后的等级，限制在0~18之间
     */
    public int toVolumeLevel(int number) {
        // Integer division then clamping: 47 gives 9, 100 gives 20 clamped to 18, and -3 gives 0.
        // The result becomes the suffix of a mic icon name.
        number = number / 5;
        return number < 0 ? 0 : (number > 18 ? 18 : number);
    }

    /**
     * 权限鉴别
     *
     * @return 有权限返回1， 否则返回-2.
     */
    public int checkSharePermission(BaseShareBean currentShareBean) {
        // Returns 1 when the local user started the share or when the type is none of the four
        // checked ones. Otherwise it returns -2 when the matching close-others permission is
        // missing, or, for a vote, when the user is not main speaker, manager or chair.
        BaseUser currentUser = userModel.getLocalUser();
        long currentUserId = currentUser.getUserId();

        if (currentShareBean.getUserId() != currentUserId) {
            RolePermissionEngine rolePermission = RolePermissionEngine.getInstance();
            // 共享不是本人发起时，检查关闭他人共享的权限
            if (currentShareBean.getType() == RoomWndState.DataType.DATA_TYPE_WB) {
                if (!rolePermission.hasPermissions(currentUserId, RolePermission.CLOSE_OTHERS_WHITEBOARD)) {
                    return -2;
                }
            } else if (currentShareBean.getType() == RoomWndState.DataType.DATA_TYPE_APPSHARE) {
                if (!rolePermission.hasPermissions(currentUserId, RolePermission.CLOSE_OTHERS_APPSHARE)) {
                    return -2;
                }
            } else if (currentShareBean.getType() == RoomWndState.DataType.DATA_TYPE_MEDIASHARE) {
                if (!rolePermission.hasPermissions(currentUserId, RolePermission.CLOSE_OTHERS_MEDIASHARE)) {
                    return -2;
                }
            } else if (currentShareBean.getType() == RoomWndState.DataType.DATA_TYPE_VOTE) {
                if (!currentUser.isMainSpeakerDone() && !currentUser.isManager() && !currentUser.isChair()) {
                    return -2;
                }
            }
        }
        return 1;
    }

    /**
     * 隐藏共享菜单栏
     */
    public void hideShareBar() {
        // Does nothing before createContentView has bound the share bar.
        if (sharedBarLayout == null) {
            return;
        }
        // 隐藏菜单栏和显示菜单栏的动作有其中一个正在播放，则立即使其执行最后状态
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.end();
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.end();
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (sharedBarLayout.getVisibility() == View.VISIBLE) {
            // With the bar hidden or sunk (non-zero margin), an unlocked share bar was counted in
            // the slide, so its height is given back; for example -180 becomes -120 with a 60 px
            // bar. With the bar fully shown, or the share bar locked, only the floating mic's
            // extra margin is cleared.
            if (!shareLocked) {
                if (layoutParams.bottomMargin != 0) {
                    layoutParams.bottomMargin = layoutParams.bottomMargin + sharedBarLayout.getHeight();
                    requestLayout();
                } else {
                    setSuspensionMicMargin(0);
                }
            } else {
                setSuspensionMicMargin(0);
            }
        }
        DebugLog.setVisibility(sharedBarLayout, View.GONE);
    }

    public void addLayoutSwitch(Context context) {
        // Replaces any earlier switch image and places it at the parent's right edge above
        // R.id.v_buttom. startBarAnimator uses this image, so this must run before any show or
        // hide.
        layoutSwitchImage = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.v_buttom);
        layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 19F);
        layoutParams.rightMargin = DensityUtil.dip2px(getContext(), 19F);
        layoutSwitchImage.setImageResource(R.mipmap.icon_layout_jf);
        ((ViewGroup) getParent()).addView(layoutSwitchImage, layoutParams);
    }

    /**
     * 添加消息工具栏
     */
    public void addMessageToolBar(Context context) {
        // The inflated tool bar is centred above R.id.v_buttom in the parent. Its close button
        // routes through onClick to setMessageToolBarVisible(false).
        View contentView = View.inflate(context, R.layout.meeting_message_tool_bar, null);
        messageToolBar = (ConstraintLayout) contentView;
        messageCloseView = messageToolBar.findViewById(R.id.ll_close);
        messageCloseView.setOnClickListener(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.v_buttom);
        ((ViewGroup) getParent()).addView(messageToolBar, layoutParams);
    }

    /**
     * 添加悬浮麦克风按钮
     */
    public void addSuspensionMic() {
        // Needs userModel and a parent. The floating mic starts GONE and appears only after a hide
        // or shrink slide ends. Its taps go through onClick(micText), so they share the 300 ms
        // debounce and the mic callback.
        suspensionMic = new SuspensionMic(context);
        updateMicButton();
        suspensionMic.setVisibility(View.GONE);
        suspensionMic.setSuspensionMicListener(new SuspensionMic.SuspensionMicListener() {
            @Override
            public void onViewListener() {
                MeetingBottomMenuView.this.onClick(micText);
            }
        });
        ((ViewGroup) getParent()).addView(suspensionMic);
        suspensionMic.startAnim();
    }

    public void initMenuState() {
        // The message tool bar must exist before setMessageToolBarVisible below, and userModel
        // must be fetched before the two button updaters read the local user.
        addMessageToolBar(context);

        userModel = (IUserModel) MeetingModule.getInstance().queryInterface("USER_MODEL");

        updateMicButton();
        updateCameraButton();
        setMessageToolBarVisible(GlobalConfig.getInstance().isLocalVideoPreview());
    }

    /**
     * 更新底部菜单“更多”的红点显示
     *
     * @param show 是否显示红点
     */
    public void setChatMark(boolean show){
        // Posted so callers on any thread update the flag and the dot on the UI thread. INVISIBLE
        // keeps the dot's space in the layout.
        post(new Runnable() {
            @Override
            public void run() {
                chatMarked = show;
                moreMarkText.setVisibility(voteMarked || chatMarked ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * 当前设置标记按钮可不可用
     *
     * @param isEnabled 设置标记按钮可用与否的标志位
     */
    public void setMarkViewEnabled(boolean isEnabled) {
        changeEditImage.setEnabled(isEnabled);
    }

    /**
     * 延迟1秒后设置静麦按钮和悬浮静麦按钮是否可用
     */
    public void setMicMenuEnable(boolean enable) {
        // Because of the one-second delay, a later call can be overtaken by an earlier one; the
        // last one to run decides the state.
        postDelayed(() -> updateMicButtonEnabled(enable), 1000);
    }

    /**
     * 设置旋转按钮可用于否的状态
     *
     * @param isEnabled 旋转按钮可用与否的标志位
     */
    public void setRotatingViewEnabled(boolean isEnabled) {
        sharedRotatingImage.setEnabled(isEnabled);
    }

    /**
     * 设置保存当前按钮可不可用
     *
     * @param isEnabled 保存当前按钮可用与否的标志位
     */
    public void setSaveViewEnabled(boolean isEnabled) {
        sharedDownloadImage.setEnabled(isEnabled);
    }

    /**
     * 设置主要音频状态
     *
     * @param audioState 音频状态
     * @param isActivate 是否被选中状态
     */
    public void setMicViewState(MicViewState audioState, boolean isActivate) {
        setMicViewStateWithLevel(audioState, isActivate, 0);
    }

    /**
     * 设置统一的摄像头状态对外接口
     *
     * @param cameraState 摄像头状态
     * @param isActive    是否选中
     */
    public void setCameraViewState(CameraViewState cameraState, boolean isActive) {
        // Stores the state for getCurrentCameraViewState. The *_FORBIDDEN values match no case, so
        // for them only the activated flag and the stored state change.
        cameraText.setActivated(isActive);
        cameraViewState = cameraState;
        switch (cameraState) {
            case CAMERA_STATE_NONE:
                updateCameraButton();
                break;
            case CAMERA_STATE_DONE:
                setMenuButton(cameraText, R.drawable.selector_camera_open_state, R.color.textcolor_white,
                        R.string.meetingui_stop_video);
                break;
            case CAMERA_STATE_WAITING:
                setMenuButton(cameraText, R.drawable.selector_camera_applying_state, R.color.textcolor_white,
                        R.string.meetingui_select_give_apply);
                break;
            case CAMERA_STATE_NONSUPPORT_VIDEO:
                setMenuButton(cameraText, R.drawable.select_camera_nonsupport_state, R.color.textcolor_white,
                        R.string.meetingui_turn_on_video);
                break;
        }
    }

    /**
     * 设置主要音频状态
     *
     * @param audioState 音频状态
     * @param isActivate 是否被选中状态
     * @param volume     音量大小
     */
    public void setMicViewStateWithLevel(MicViewState audioState, boolean isActivate, int volume) {
        // As with the camera, NONE re-derives the icon from user state, and the *_FORBIDDEN values
        // change only the activated flag and the stored state.
        micText.setActivated(isActivate);
        micViewState = audioState;
        switch (audioState) {
            case AUDIO_STATE_NONE:
                updateMicButton();
                break;
            case AUDIO_STATE_DONE:
                int drawableId;
                String drawableName;
                // The open-mic icon is looked up by name from the volume level. Not activated with
                // volume 47 gives "tb_mic_open9"; activated always uses level 0, whatever the
                // volume.
                if (!isActivate) {
                    drawableName = MIC_OPEN_ICON_PREFIX + toVolumeLevel(volume);
                    drawableId = getResources().getIdentifier(drawableName, MIPMAP_TYPE, getContext().getPackageName());
                } else {
                    drawableName = MIC_OPEN_ICON_PREFIX + toVolumeLevel(0);
                    drawableId = getResources().getIdentifier(drawableName, MIPMAP_TYPE, getContext().getPackageName());
                }
                setMenuButton(micText, drawableId, R.color.textcolor_white, R.string.meetingui_mute);
                break;
            case AUDIO_STATE_WAITING:
                setMenuButton(micText, R.drawable.selector_mic_await_speak_state, R.color.textcolor_white,
                        R.string.meetingui_select_give_apply);
                break;
        }
    }

    /**
     * 启动悬浮麦克风动画
     */
    public void startSuspensionMicAnim() {
        suspensionMic.startAnim();
    }

    /**
     * 停止悬浮麦克风动画
     */
    public void stopSuspensionMicAnim() {
        suspensionMic.stopAnim();
    }

    /**
     * 重置悬浮麦克风
     */
    public void resetSuspensionMic() {
        suspensionMic.reset();
    }

    public MicViewState getCurrentMicIconState() {
        return micViewState;
    }

    public CameraViewState getCurrentCameraViewState() {
        return cameraViewState;
    }

    /**
     * 获取切换布局对应的ImageView
     *
     * @return layoutSwitchImage
     */
    public ImageView getLayoutSwitch() {
        return layoutSwitchImage;
    }

    @Override
    public void onClick(View v) {
        // 重复点击控制
        long nowClickTime = System.currentTimeMillis();
        // Any click within 300 ms of the last accepted one is dropped. lastClickTime moves only on
        // accepted clicks.
        if (nowClickTime - lastClickTime < 300) {
            return;
        } else {
            lastClickTime = nowClickTime;
        }

        if (menuListener != null) {
            // The main row buttons restart the auto-hide countdown before forwarding. The share
            // bar items forward without touching it, and the lock toggle is handled locally.
            if (v.getId() == R.id.tv_menu_share) {
                resetAutoHide();
                menuListener.onClickSharedListener(v);
            } else if (v.getId() == R.id.tv_menu_quit) {
                resetAutoHide();
                menuListener.onClickQuitListener(v);
            } else if (v.getId() == R.id.tv_menu_mic) {
                resetAutoHide();
                menuListener.onClickMicListener(v);
            } else if (v.getId() == R.id.tv_menu_camera) {
                resetAutoHide();
                menuListener.onClickCameraListener(v);
            } else if (v.getId() == R.id.rl_menu_more) {
                resetAutoHide();
                menuListener.onClickMoreListener(v);
            } else if (v.getId() == R.id.tv_stop_share) {
                menuListener.onClickStopShareItemListener();
            } else if (v.getId() == R.id.im_change_label) {
                menuListener.onClickChangeTabItemListener();
            } else if (v.getId() == R.id.im_change_edit) {
                menuListener.onClickShareMarkItemListener();
            } else if (v.getId() == R.id.im_shared_rotating) {
                menuListener.onClickShareRotatingItemListener();
            } else if (v.getId() == R.id.im_shared_download) {
                menuListener.onClickShareDownloadItemListener();
            } else if (v.getId() == R.id.im_shared_lock) {
                setShareLockState(!shareLocked);
            } else if (v.getId() == R.id.tv_menu_attender) {
                menuListener.onClickAttendeeListener();
            } else if (v.getId() == R.id.ll_close) {
                setMessageToolBarVisible(false);
            }
        }
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // ignore
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // ignore
    }

    /**
     * 消息工具栏的显示状态
     *
     * @param isVisible 表示消息是否可见
     */
    public void setMessageToolBarVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the tool bar's space in the parent. messageToolBar must
        // already exist via addMessageToolBar.
        if (isVisible) {
            messageToolBar.setVisibility(View.VISIBLE);
        } else {
            messageToolBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示共享菜单栏
     */
    public void showShareBar() {
        if (sharedBarLayout == null) {
            return;
        }

        // 菜单栏动画执行过程中，立即使其执行最后状态
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.end();
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.end();
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

        // Acts only when the share bar is going from GONE to visible. If unlocked and the bar is
        // hidden or sunk, the margin is lowered by the share bar's height so the share bar appears
        // already hidden (-120 becomes -180 with a 60 px bar). Otherwise the floating mic is
        // raised above it.
        if (sharedBarLayout.getVisibility() == View.GONE) {
            if (!shareLocked) {   // 当前只有在共享菜单栏未锁定的情况下才能进行“下沉”操作
                if (layoutParams.bottomMargin != 0) {
                    layoutParams.bottomMargin = layoutParams.bottomMargin - sharedBarLayout.getHeight();
                    requestLayout();
                } else {
                    setSuspensionMicMargin(sharedBarLayout.getHeight());
                }
            } else { // 共享菜单栏已锁定，调整悬浮麦克风的底部边距
                setSuspensionMicMargin(sharedBarLayout.getHeight());
            }
        }
        DebugLog.setVisibility(sharedBarLayout, View.VISIBLE);
    }

    /**
     * 回收资源
     */
    @Override
    public void recycle() {
        // cancel() on a running ValueAnimator also delivers onAnimationEnd, so the end-of-mode
        // updates in startBarAnimator still run here. Clearing menuListener then silences onClick.
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        menuListener = null;

        super.recycle();
    }


    /**
     * The listener receives the distance computed on each animation frame in startBarAnimator.
     */
    public void setBottomMenuLocationUpdateListener(BottomMenuLocationUpdateListener locationUpdateListener) {
        this.locationUpdateListener = locationUpdateListener;
    }

    /**
     * 更新底部菜单“更多”的红点显示
     *
     * @param show 是否显示红点
     */
    public void setVoteMark(boolean show) {
        // Same shared red dot as setChatMark; only this method's flag changes.
        post(new Runnable() {
            @Override
            public void run() {
                voteMarked = show;
                moreMarkText.setVisibility(voteMarked || chatMarked ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * 更新停止共享按钮的可见性
     *
     * @param isVisible 停止共享按钮是否可见的标志位
     */
    public void setStopShareVisibility(boolean isVisible) {
        // Posted to the UI thread. GONE lets the other share bar items close the gap.
        post(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    stopShareText.setVisibility(View.VISIBLE);
                } else {
                    stopShareText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 切换标签对应的数字
     *
     * @param number 表示切换标签的标签号
     */
    public void setTabNum(int number) {
        tabSumText.setText(String.valueOf(number));
    }

    // 更新消息工具栏的可见性
    public void updateMessageToolBarVisibility() {
        // The message tool bar is shown only when video preview is enabled and the local user's
        // video is not on. The user model is queried again here rather than read from the
        // userModel field.
        boolean isEnabledPreview = ((IVideoModel) MeetingModule.getInstance().queryInterface("VIDEO_MODEL")).isEnabledPreview();
        boolean isVideoDone = ((IUserModel) MeetingModule.getInstance().queryInterface("USER_MODEL")).getLocalUser().isVideoDone();
        setMessageToolBarVisible(!isVideoDone && isEnabledPreview);
    }

    public interface MeetingBottomMenuListener {

        /**
         * 麦克风点击事件
         *
         * @param v 被点击的视图
         */
        void onClickMicListener(View v);

        /**
         * 摄像头点击事件
         *
         * @param v 被点击的视图
         */
        void onClickCameraListener(View v);

        /**
         * 共享菜单按钮被点击事件
         *
         * @param v 被点击的视图
         */
        void onClickSharedListener(View v);

        /**
         * 退出菜单按钮被点击事件
         *
         * @param v 被点击的视图
         */
        void onClickQuitListener(View v);

        /**
         * 更多菜单按钮被点击事件
         *
         * @param v 被点击的视图
         */
        void onClickMoreListener(View v);

        /**
         * 停止共享按钮被点击事件
         */
        void onClickStopShareItemListener();

        /**
         * 修改分享标签按钮被点击事件
         */
        void onClickChangeTabItemListener();

        /**
         * 分享标记按钮被点击事件
         */
        void onClickShareMarkItemListener();

        /**
         * 分享图片转动按钮被点击事件
         */
        void onClickShareRotatingItemListener();

        /**
         * 分享图片下载按钮被点击事件
         */
        void onClickShareDownloadItemListener();

        /**
         * 锁定共享菜单按钮被点击事件
         *
         * @param isLock 目标锁定状态
         */
        void onClickShareBarLockListener(boolean isLock);

        /**
         * “参会人”菜单按钮被点击事件
         */
        void onClickAttendeeListener();
    }

    /**
     * 摄像头的状态
     */
    public enum CameraViewState {
        /**
         * Only DONE, NONE, WAITING and NONSUPPORT_VIDEO change the camera icon in
         * setCameraViewState.
         */
        CAMERA_STATE_DONE,              // 可用
        CAMERA_STATE_DONE_FORBIDDEN,    // 可用 && 禁用状态
        CAMERA_STATE_NONE,              // 未获取权限
        CAMERA_STATE_NONE_FORBIDDEN,    // 未获取权限 && 禁用状态
        CAMERA_STATE_WAITING,           // 申请中
        CAMERA_STATE_WAITING_FORBIDDEN, // 申请中 && 禁用状态
        CAMERA_STATE_NONSUPPORT_VIDEO   // 不支持摄像头
    }

    /**
     * 主音频的状态
     */
    public enum MicViewState {
        /**
         * Only DONE, NONE and WAITING change the mic icon in setMicViewStateWithLevel.
         */
        AUDIO_STATE_DONE,
        AUDIO_STATE_DONE_FORBIDDEN,
        AUDIO_STATE_NONE,
        AUDIO_STATE_NONE_FORBIDDEN,
        AUDIO_STATE_WAITING,
        AUDIO_STATE_WAITING_FORBIDDEN
    }
}

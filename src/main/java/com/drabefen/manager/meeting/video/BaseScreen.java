/*
 * Abstract frame-layout tile for one user's video channel, with a surface view, a name label and a
 * focus overlay that is shown only while the tile has focus. The base class applies style
 * resources, sizes the surface and overlay, and builds the label text from the user manager;
 * subclasses implement refresh. userId and channelIndex identify the stream shown and are compared
 * by CustomGridLayout to pick the focused tile. The hide, show, size and visibility calls act on
 * surfaceView, which must be set before they run.
 */
package com.drabefen.manager.meeting.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.UserManager;

public abstract class BaseScreen extends FrameLayout {

    /*
     * 无效数据
     */
    public static final int NONE = -1;

    protected static final String SCREEN_TAG = "screen";

    /**
     * Stays 0 until setUserInfo assigns an id.
     */
    public long userId = 0;

    /*
     * 屏幕数据源索引,视频流通道
     */
    public byte channelIndex = 0;

    protected Context context;

    protected SurfaceView surfaceView;

    protected TextView nameView;

    protected ImageView focusView;

    protected int borderResId = NONE;

    protected int highlightResId = NONE;

    protected long lastUserId = 0;

    protected boolean visible = false;

    protected Bitmap bitmap;

    protected LayoutParams layoutParams;

    protected LayoutParams defaultLayoutParams = new LayoutParams(1, 1);

    public BaseScreen(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    /**
     * The name and focus views are created hidden and are not added as children here. The focus
     * listener switches the overlay between VISIBLE and INVISIBLE, so it keeps its layout space
     * either way.
     */
    private void initViews(Context context) {
        setFocusable(true);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusView != null) {
                    if (hasFocus) {
                        focusView.setVisibility(View.VISIBLE);
                    } else {
                        focusView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        nameView = new TextView(context);
        nameView.setVisibility(INVISIBLE);
        focusView = new ImageView(context);
        focusView.setVisibility(INVISIBLE);
    }

    /**
     * 更新用户流状态
     *
     * @param userId
     * @param channelIndex
     */
    public void updateUserState(long userId, byte channelIndex) {
    }

    public void hideSurface() {
        surfaceView.setVisibility(View.GONE);
    }

    public void showSurface() {
        surfaceView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置ScreenBorder边框资源
     *
     * @param border
     */
    public void setStyle(int background, int border, int stroke, int highlight) {
        // Any argument equal to NONE leaves its target untouched. The background call goes to
        // super to bypass this class's override; stroke and highlight ids are only stored.
        if (background != NONE) {
            super.setBackgroundResource(background);
        }
        if (border != NONE) {
            focusView.setBackgroundResource(border);
        }

        if (stroke != NONE) {
            this.borderResId = stroke;
        }
        if (highlight != NONE) {
            this.highlightResId = highlight;
        }
    }

    /**
     * 设置界面大小
     *
     * @param width  宽
     * @param height 高
     */
    public void setViewSize(int width, int height) {
        // Both sizes shrink by one pixel and are centred, e.g. 640x360 gives 639x359.
        layoutParams = new LayoutParams(width - 1, height - 1);
        layoutParams.gravity = Gravity.CENTER;

        // The local user's surface keeps its current layout params; only remote surfaces and the
        // focus overlay get the new size.
        if (UserManager.getInstance().getLocalUserID() != userId) {
            surfaceView.setLayoutParams(layoutParams);
        }
        focusView.setLayoutParams(layoutParams);
    }

    /**
     * 获得对应的View
     *
     * @return
     */
    public FrameLayout getView() {
        return this;
    }

    /**
     * 更新视图内容
     */
    public abstract void refresh();

    /**
     * 设置视频窗口名字View的样式
     *
     * @param params 视图布局参数
     * @param resid  视图背景
     * @param color  文本颜色
     */
    public void setNameStyle(LayoutParams params, int resid, int color) {
        nameView.setBackgroundResource(resid);
        nameView.setTextColor(color);
        nameView.setLayoutParams(params);
        // Fixed 15-pixel horizontal padding on both sides of the label.
        nameView.setPadding(15, 0, 15, 0);
        nameView.setGravity(Gravity.CENTER);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Ignores NONE, so callers can pass the sentinel straight through.
        if (resid != NONE) {
            super.setBackgroundResource(resid);
        }
    }

    /**
     * 设置进度背景
     *
     * @param resid
     */
    public void setProgressBackground(int resid) {

    }

    protected void setUserInfo(long id) {
        userId = id;

        // When the user is not found, userId still changes but the label keeps its old text.
        RoomUserInfo user = UserManager.getInstance().getUser(id);
        if (user != null) {
            String userName = user.strNickName;
            // The suffix is 1-based and uses the current channelIndex field, e.g. channelIndex 0
            // on a user with two channels gives "Name 1".
            if (user.vclmgr.getChannelCount() > 1) {
                userName += " " + (channelIndex + 1);
            }

            // A null nickname would make userName read "null 1", so an empty string is shown
            // instead.
            nameView.setText(user.strNickName == null ? "" : userName);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Forwards only to the surface; the frame's own visibility never changes, so
        // CustomGridLayout hiding a GONE child affects just its surface.
        surfaceView.setVisibility(visibility);
    }

    protected void setUserInfo(RoomUserInfo user) {

        // A null nickname leaves the label as it is; an empty one falls back to the user name.
        if (user.strNickName != null) {
            nameView.setText(TextUtils.isEmpty(user.strNickName) ? user.strUserName : user.strNickName);
        }

    }
}

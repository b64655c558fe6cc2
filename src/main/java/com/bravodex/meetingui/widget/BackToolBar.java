/*
 * Toolbar that inflates its own layout holding a back icon and a title text, and forwards taps on
 * the back icon to a BackListener set by the caller. Its height is set on demand by adjustHeight,
 * which picks a value based on whether the device is a tablet.
 */
package com.bravodex.meetingui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bravodex.meetingui.R;
import com.drabefen.fastmeetingcloud.DebugLog;

/**
 * 带返回按钮的ToolBar
 */
public class BackToolBar extends Toolbar implements View.OnClickListener {

    /**
     * Called from onClick when the back icon is tapped. Nothing is called while no listener is
     * set.
     */
    public interface BackListener {
        void onBack();
    }

    public interface CreateListener {
        void onCreate();
    }

    public interface CallListener {
        void onCall();
    }

    private ImageView backImageView;
    private TextView titleTextView;
    private Context context;
    private BackListener backListener;

    public BackToolBar(Context context) {
        this(context, null);
    }

    public BackToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors funnel here with a null AttributeSet and zero style, so views
     * are inflated and the click listener bound whichever constructor is used.
     */
    public BackToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backImageView.setOnClickListener(this);
    }

    private void initViews() {
        // Zeroing the Toolbar's content insets lets the inflated layout start at the left edge
        // instead of after the default start inset.
        setContentInsetsAbsolute(0, 0);
        // With attachToRoot true, the inflate call returns this toolbar, so the findViewById calls
        // below search the children just added.
        View view = LayoutInflater.from(context).inflate(R.layout.meeting_toolbar_layout, this, true);
        backImageView = view.findViewById(R.id.back_imageview);
        titleTextView = view.findViewById(R.id.title_textview);
    }

    /**
     * 调整高度
     */
    public void adjustHeight() {
        // Needs layout params already assigned, as after the toolbar is placed in a parent;
        // otherwise getLayoutParams returns null and the height write fails. Tablets get the dp56
        // dimension and other devices dp48, both truncated to whole pixels by the int cast.
        if (DebugLog.isTablet(getContext())) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (int) context.getResources().getDimension(R.dimen.dp56);
            setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (int) context.getResources().getDimension(R.dimen.dp48);
            setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back icon has this listener bound, so other ids are ignored.
        if (id == R.id.back_imageview) {
            if (backListener != null) {
                backListener.onBack();
            }
        }
    }

    /**
     * 设置返回点击回调
     *
     * @param backListener 返回点击回调
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * 设置标题内容
     *
     * @param title ToolBar文案
     */
    public void setTitleTextView(String title) {
        // Works only after construction, since titleTextView is found during initViews.
        this.titleTextView.setText(title);
    }
}

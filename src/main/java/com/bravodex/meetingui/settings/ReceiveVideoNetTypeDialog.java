/*
 * Bottom dialog that offers three choices of which networks may receive video, stored as 0, 1 or
 * 2. On creation it checks the radio button that matches the current value in GlobalConfig. After
 * that, each check change writes the chosen value to SettingsStore under KEY_RECEIVE_VIDEO.
 * Tapping a choice or the back button dismisses the dialog, and dismissal tells the listener so
 * the caller can apply the setting. The window's size, position, background and animation are set
 * once the activity has been created.
 */
package com.bravodex.meetingui.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.ixrodor.meeting.GlobalConfig;
import com.bravodex.meetingui.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.SettingsStore;
import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.DisplayUtil;

/**
 * 图像传输偏好设置
 */
public class ReceiveVideoNetTypeDialog extends DialogFragment implements View.OnClickListener {

    private InteractionListener listener;

    ImageView backButton;

    RadioButton noButton;

    RadioButton wifiButton;

    RadioButton wifiAndDataButton;
    /**
     * 当前选择的接收视频网络类型
     */
    private int receiveVideoNetType = 2;

    RadioGroup radioGroup;

    /**
     * Leaves listener null, so dismissal notifies nobody.
     */
    public ReceiveVideoNetTypeDialog() {
    }

    public ReceiveVideoNetTypeDialog(InteractionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置按钮图标
     */
    private void setRadioIcons() {
        // Three separate drawables are used so that each button drives the state of its own
        // drawable.
        Drawable rightNo = getContext().getResources().getDrawable(R.drawable.selector_receive_video_cb);
        Drawable rightWifi = getContext().getResources().getDrawable(R.drawable.selector_receive_video_cb);
        Drawable rightData = getContext().getResources().getDrawable(R.drawable.selector_receive_video_cb);

        // setCompoundDrawables uses the drawables' own bounds, so each is first given a square of
        // side width, computed from 24 by DensityUtil.dip2px.
        int width = DensityUtil.dip2px(getContext(), 24.0f);
        rightNo.setBounds(0, 0, width, width);
        rightWifi.setBounds(0, 0, width, width);
        rightData.setBounds(0, 0, width, width);

        noButton.setCompoundDrawables(null, null, rightNo, null);
        wifiButton.setCompoundDrawables(null, null, rightWifi, null);
        wifiAndDataButton.setCompoundDrawables(null, null, rightData, null);
    }

    private View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_receive_video_net_type, null);
        backButton = view.findViewById(R.id.btn_back);

        wifiAndDataButton = view.findViewById(R.id.rb_receive_video_wifi_and_data);
        wifiButton = view.findViewById(R.id.rb_receive_video_wifi);
        noButton = view.findViewById(R.id.rb_receive_video_no);

        radioGroup = view.findViewById(R.id.rg_receive_video);
        backButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        wifiButton.setOnClickListener(this);
        wifiAndDataButton.setOnClickListener(this);
        // 初始选项
        selectNetType(GlobalConfig.getInstance().getReceiveVideoNetType());
        radioGroup.setOnCheckedChangeListener(new NetTypeCheckedListener());
        setRadioIcons();
        return view;
    }

    /**
     * 启动界面恢复选项
     *
     * @param selectNetType 选项类型
     */
    private void selectNetType(int selectNetType) {
        // Values outside 0 to 2 leave every button unchecked.
        switch (selectNetType) {
            case 0:
                noButton.setChecked(true);
                break;
            case 1:
                wifiButton.setChecked(true);
                break;
            case 2:
                wifiAndDataButton.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return createView(inflater);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Window features must be requested before the dialog's content is set, which is why this
        // call is made here rather than later.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            dismiss();
        }

        // By the time this click handler dismisses, the tap has already checked the button and
        // fired the group listener that stores the choice.
        if (view.getId() == R.id.rb_receive_video_no || view.getId() == R.id.rb_receive_video_wifi || view.getId() == R.id.rb_receive_video_wifi_and_data) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dialog the system recreated has no listener.
        if (listener != null) {
            listener.onReceiveVideoChanged();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets a transparent background, full width, a height taken from DisplayUtil and a bottom
        // anchor. requireDialog throws if the dialog does not exist yet.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getDialogHeight(getContext()));
        requireDialog().getWindow().setGravity(Gravity.BOTTOM);
        requireDialog().setCanceledOnTouchOutside(true);
        requireDialog().getWindow().setWindowAnimations(R.style.bottom_dialog);
    }

    public interface InteractionListener {
        /**
         * 对话框关闭时回调，接收视频设置可能已变更
         */
        void onReceiveVideoChanged();
    }

    /**
     * 选项变化监听
     */
    private class NetTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == noButton.getId()) {
                receiveVideoNetType = 0;
            } else if (checkedId == wifiButton.getId()) {
                receiveVideoNetType = 1;
            } else if (checkedId == wifiAndDataButton.getId()) {
                receiveVideoNetType = 2;
            }

            // The choice is stored immediately on each change, not when the dialog closes.
            SettingsStore.getInstance().put(MeetingSettingsKey.KEY_RECEIVE_VIDEO, receiveVideoNetType);
        }
    }
}

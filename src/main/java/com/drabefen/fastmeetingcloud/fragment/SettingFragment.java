/*
 * Shows the signed-in user's name and a short avatar title, hosts the settings layout and posts a
 * BaseDto event on EventBus when the exit button is tapped. onCreateView binds the views and then
 * runs setupViews, setupListeners and loadUserInfo in that order, so the last two can use the
 * bound fields. onDestroyView unbinds them again. onStart refreshes the settings layout and its
 * call-mode text each time the fragment starts. The attached Activity is kept from onAttach until
 * onDetach.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drabefen.fastmeetingcloud.CallModeUtil;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.PersonMenuPopWindow;
import com.drabefen.fastmeetingcloud.view.RoomListSettingLayout;
import com.drabefen.sdk.PlatformConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.btn_exit)
    Button btnExit;

    @BindView(R.id.person_view)
    LinearLayout personView;

    @BindView(R.id.tv_nickname)
    TextView nicknameTv;

    @BindView(R.id.tv_user_cornet)
    TextView userCornetTv;

    @BindView(R.id.rll_setting_layout)
    RoomListSettingLayout settingLayout;

    @BindView(R.id.person_button)
    ImageView personButton;

    @BindView(R.id.tw_name_title)
    TextView tvNameTitle;

    /**
     * Created in loadUserInfo before the user check, so the person branch of onClick has a menu
     * once the view exists.
     */
    PersonMenuPopWindow personMenuPopWindow;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * fields.
     */
    private Unbinder unbinder;
    /**
     * Set by either onAttach overload and cleared in onDetach.
     */
    private Activity activity;
    private PopupWindow popupWindow;

    /**
     * Inflates popup_setting without a parent and shows it full width at the bottom of the window;
     * each call builds a new PopupWindow and replaces the field.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_setting, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可获得焦点
        popupWindow.setFocusable(true);
        //设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        //设置窗口是否可点击
        popupWindow.setTouchable(true);
        //在底部显示弹出窗口
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to come before the three setup calls below, which read the bound fields.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        unbinder = ButterKnife.bind(this, view);
        setupViews(view);
        setupListeners();
        loadUserInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views after the base class has destroyed the view; unbinding a second
        // time would throw.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Left empty and without calling the base method, so hiding or showing the fragment changes
     * nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so changed settings and call mode show when the user comes back.
        settingLayout.refreshSettings();
        settingLayout.updateModeText(CallModeUtil.getCallMode(getActivity()));
    }

    @Override
    public void onClick(View v) {
        // setupListeners registers this fragment only on btnExit, so the other branches run only
        // if it is set as listener on those views elsewhere.
        int id = v.getId();
        if (id == R.id.btn_exit) {
            // Posts an event with code 225 and int value 1 to the default EventBus; its
            // subscribers decide what follows.
            BaseDto baseDto = new BaseDto(225);
            baseDto.setIntValue(1);
            EventBus.getDefault().post(baseDto);
        } else if (id == R.id.rll_setting_layout) {
            // 客户端配置
        } else if (id == R.id.person_button || id == R.id.person_view) {
            personMenuPopWindow.showMenu();
        }
    }


    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity context is kept; any other context leaves the field unchanged.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * 判断字符串是否包含中文
     *
     * @param str 待校验字符串
     * @return 是否包含中文
     * warn：不能校验是否为中文标点符号
     */
    public boolean containsChinese(String str) {
        // find succeeds on a match anywhere in the string, so "ab张" gives true and "" gives false;
        // the pattern is compiled again on each call.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find())
            return true;
        else
            return false;
    }

    protected void setupViews(View view) {

    }

    protected void setupListeners() {
        btnExit.setOnClickListener(this);
        personButton.setVisibility(View.GONE);
    }

    protected void loadUserInfo() {
        personMenuPopWindow = new PersonMenuPopWindow(getActivity());
        // Without a current user the whole person view is hidden and the name texts stay unset.
        if (PlatformConfig.getInstance().getCurrentUserInfo() != null) {
            personView.setVisibility(View.VISIBLE);
            String displayName = PlatformConfig.getInstance().getCurrentUserInfo().getDisplayName();
            nicknameTv.setText(displayName);
            // The avatar title takes one character when the name starts with a character in the
            // containsChinese range and up to two otherwise: "张三" gives "张", "Alice" gives "Al",
            // "A" gives "A", and an empty name gives an empty title.
            if (displayName.isEmpty()) {
                tvNameTitle.setText(displayName);
            } else if (containsChinese(displayName.substring(0, 1))) {
                tvNameTitle.setText(displayName.substring(0, 1));
            } else {
                if (displayName.length() > 1) {
                    tvNameTitle.setText(displayName.substring(0, 2));
                } else {
                    tvNameTitle.setText(displayName.substring(0, 1));
                }
            }
        } else {
            personView.setVisibility(View.GONE);
        }
    }

}

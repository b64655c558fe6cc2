/*
 * Lets the user type a meeting chat message and pick its colour, style, top, middle or bottom
 * position and small, medium or large size, then starts or stops the chat through MeetingModel.
 * Listener fields on the style and colour popups, the font slider and the text field update
 * textStyle, textColor, textSize and the finish button, while the radio buttons set textPosition.
 * The constructor creates both popups before initListeners attaches to them. Pressing finish
 * checks whether a chat is running and either stops it or starts one with the current settings.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabefen.fastmeetingcloud.AppHolder;
import com.drabefen.fastmeetingcloud.BaseDialog;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.view.FontResizeView;
import com.drabefen.fastmeetingcloud.view.PopWindowColorSelect;
import com.drabefen.fastmeetingcloud.view.PopWindowScrollStyle;
import com.drabefen.manager.model.MeetingModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MeetingCharDialog extends BaseDialog {

    public static final int POSITION_FIRST = 0;
    public static final int POSITION_SECOND = 1;
    public static final int POSITION_THIRD = 2;

    /**
     * Slider values mapped to the small and large size codes; any other value counts as medium.
     */
    public static final int FONT_SIZE_SMALL = 14;
    public static final int FONT_SIZE_LARGE = 20;

    @BindView(R.id.chat_finish)
    TextView meetingCharFinish;
    @BindView(R.id.color_bar_background)
    ImageView meetingCharColorShow;
    @BindView(R.id.edit_text)
    EditText meetingCharEdit;
    @BindView(R.id.meeting_char_text_color)
    RelativeLayout meetingCharTextColor;
    @BindView(R.id.meeting_char_show_style)
    RelativeLayout meetingCharShowStyle;
    @BindView(R.id.meeting_char_send_to)
    RelativeLayout meetingCharSendTo;

    @BindView(R.id.top)
    RadioButton radioButtonTop;
    @BindView(R.id.center)
    RadioButton radioButtonMiddle;
    @BindView(R.id.bottom)
    RadioButton radioButtonBottom;
    private List<RadioButton> radioButtons;

    @BindView(R.id.text_style_show)
    TextView textViewStyleShow;

    @BindView(R.id.tv_text_size)
    TextView textSizeView;
    @BindView(R.id.sb_text_size)
    FontResizeView sizeSlider;

    private int textColor;
    private int textStyle;
    private int textPosition = POSITION_SECOND;
    /**
     * Size code passed to MeetingModel: 1 small, 2 medium, 3 large.
     */
    private int textSize = 2;

    private String text;

    private int enabledColor;
    private int disabledColor;

    /**
     * A weak reference does not keep the activity alive, so get() may return null once it is
     * collected.
     */
    private WeakReference<Activity> activityRef;

    private PopWindowScrollStyle styleWindow;
    PopWindowScrollStyle.OnStyleSelectListener styleListener = new PopWindowScrollStyle.OnStyleSelectListener() {
        @Override
        public void styleChange(boolean isBold) {
            textStyle = isBold ? 0 : 1;
            int styleId = isBold ? R.string.meeting_char_style_default : R.string.meeting_char_style_bold;
            textViewStyleShow.setText(styleId);
        }
    };

    private PopWindowColorSelect colorWindow;
    PopWindowColorSelect.OnColorChangeListener colorListener = new PopWindowColorSelect.OnColorChangeListener() {


        @Override
        public void meetingCharColorChange(int color) {
            textColor = color;
            // Recolours the existing background in place; it must be a GradientDrawable or the
            // cast throws.
            GradientDrawable drawable = (GradientDrawable) meetingCharColorShow.getBackground();
            drawable.setColor(color);
            meetingCharColorShow.setBackground(drawable);
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only enables the finish button; emptying the field later leaves it enabled.
            if (s.length() != 0) {
                meetingCharFinish.setTextColor(enabledColor);
                meetingCharFinish.setClickable(true);
            }
        }
    };

    FontResizeView.OnFontChangeListener fontListener = new FontResizeView.OnFontChangeListener() {

        @Override
        public void onFontChange(float currentProgress) {
            // Progress is truncated before matching, so 14.9 becomes 14 and counts as small.
            updateTextSize((int) currentProgress);
        }
    };


    public MeetingCharDialog(Activity activity) {
        super(activity, ScreenUtils.getDialogTheme(activity));
        activityRef = new WeakReference<>(activity);
        setContentView(R.layout.dialog_meeting_char);
        styleWindow = new PopWindowScrollStyle(activity);
        colorWindow = new PopWindowColorSelect(activity);
        initView();
        initData();
        initListeners();
    }

    @OnClick(R.id.btn_back)
    public void backButtonClick() {
        dismiss();
    }

    @OnClick(R.id.chat_finish)
    void onButtonFinish() {
        boolean state = MeetingModel.getInstance().isMeetingChatStarted();
        // The label shows the state after this click: a running chat is stopped, so the label
        // offers send; otherwise one is started and the label offers finish.
        meetingCharFinish.setText(state ? R.string.meeting_char_send : R.string.meeting_char_finish);
        sendMessage(state);
    }

    @OnClick({R.id.top, R.id.center, R.id.bottom})
    void onRadioButtonClick(View view) {
        int id = view.getId();
        // checkRadioButton leaves only the clicked button checked.
        checkRadioButton(id);
        if (id == R.id.top) {
            textPosition = POSITION_FIRST;
        } else if (id == R.id.center) {
            textPosition = POSITION_SECOND;
        } else if (id == R.id.bottom) {
            textPosition = POSITION_THIRD;
        }
    }

    @OnClick(R.id.meeting_char_show_style)
    void onShowStylePopWindow() {
        // Recreates the popup if it is null; if activityRef is null the click is ignored.
        if (styleWindow == null) {
            if (activityRef == null) {
                return;
            }
            styleWindow = new PopWindowScrollStyle(activityRef.get());
        }
        Window currentWind = getWindow();
        // With no window the popup has no anchor, so nothing is shown.
        if (currentWind != null) {
            styleWindow.show(currentWind.getDecorView());
        }
    }

    @OnClick(R.id.meeting_char_text_color)
    void onColorSelectPopWindow() {
        if (colorWindow == null) {
            if (activityRef == null) {
                return;
            }
            colorWindow = new PopWindowColorSelect(activityRef.get());
        }
        Window currentWind = getWindow();
        if (currentWind != null) {
            colorWindow.show(currentWind.getDecorView());
        }
    }

    @OnClick(R.id.meeting_char_send_to)
    void onSendToUserClick() {
        SelectUserDialog dialog = new SelectUserDialog(activityRef.get(), true, null);
        dialog.show();
    }


    @Override
    protected void initListeners() {
        sizeSlider.setOnFontChangeListener(fontListener);
        // Both popups are created in the constructor before this runs, so they are non-null here.
        styleWindow.setOnStyleSelectListener(styleListener);
        colorWindow.setOnColorChangeListener(colorListener);
        meetingCharEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {
        // Clearing first means repeated calls still leave exactly three buttons, in top, middle,
        // bottom order.
        if (radioButtons == null) {
            radioButtons = new ArrayList<>();
        }
        radioButtons.clear();
        radioButtons.add(radioButtonTop);
        radioButtons.add(radioButtonMiddle);
        radioButtons.add(radioButtonBottom);
    }

    @Override
    protected void initView() {
        Resources resources = AppHolder.getInstance().getContext().getResources();
        disabledColor = resources.getColor(R.color.btn_not_enabled);
        enabledColor = resources.getColor(R.color.btn_enabled);
        // Needs the bound views and the two colours loaded just above.
        updateFinishButton();
    }

    private void checkRadioButton(int id) {
        for (RadioButton radioButton : radioButtons) {
            radioButton.setChecked(radioButton.getId() == id);
        }
    }

    private void sendMessage(boolean state) {
        if (state) {
            MeetingModel.getInstance().stopMeetingChat();
        } else {
            String message = meetingCharEdit.getText().toString();
            if (message.isEmpty()) {
                // An empty field falls back to a default string resource, so the chat can start
                // with no text typed.
                message = getContext().getString(R.string.meeting_char_becreated);
            }
            // 去掉颜色的透明度通道
            textColor &= 0xffffff;
            MeetingModel.getInstance().startMeetingChat(null, textStyle, textPosition, 100L, message, 0, textColor, textSize);
        }
    }

    private void updateTextSize(int fontSize) {
        if (fontSize == FONT_SIZE_SMALL) {
            textSizeView.setText(R.string.mw_text_size_small);
            textSize = 1;
        } else if (fontSize == FONT_SIZE_LARGE) {
            textSizeView.setText(R.string.mw_text_size_large);
            textSize = 3;
        } else {
            textSizeView.setText(R.string.mw_text_size_mid);
            textSize = 2;
        }
    }

    private void updateFinishButton() {
        boolean state = MeetingModel.getInstance().isMeetingChatStarted();
        meetingCharFinish.setText(state ? R.string.meeting_char_finish : R.string.meeting_char_send);
        // Disables finish only when no chat is running and the field is empty; while a chat runs
        // it stays clickable so the chat can be stopped. Only textWatcher enables it again.
        if (!state && meetingCharEdit.getText().length() == 0) {
            meetingCharFinish.setTextColor(disabledColor);
            meetingCharFinish.setClickable(false);
        }
    }

}

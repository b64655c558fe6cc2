/*
 * Builds the in-meeting chat panel: a message list, an input bar with emoji and quick-message
 * panels, and a participant list for '@' private chat. The three constructor steps must run in
 * order: views are inflated first, then chat data and the keyboard helper are set up, then
 * listeners are attached. ChatManager pushes new and recalled messages to this view, and
 * OrientationObservable pushes rotations to it. The shared flags isKeyBoradShow, emotionPanelShown
 * and selectAttender decide where each layout method places the input bar and the attender list.
 * recycle() detaches both sources and drops the container listener.
 */
package com.bravodex.meetingui.widget.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Constraints;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.entities.BaseUser;
import com.ixrodor.meeting.interfaces.IUserModel;
import com.ixrodor.meeting.interfaces.IWaitingRoomModel;
import com.drabefen.sdk.kit.logger.Log;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.container.interfaces.IMeetingChatContainerListener;
import com.bravodex.meetingui.utils.SoftKeyboardHelper;
import com.bravodex.meetingui.widget.BasePopupWindowContentView;
import com.drabefen.fastmeetingcloud.CacheManager;
import com.drabefen.fastmeetingcloud.CustomQuickMessageDialog;
import com.drabefen.fastmeetingcloud.DebugLog;
import com.drabefen.fastmeetingcloud.NetworkUtil;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.DisplayUtils;
import com.drabefen.fastmeetingcloud.LayoutKeys;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.OrientationObservable;
import com.drabefen.fastmeetingcloud.PreferencesUtil;
import com.drabefen.fastmeetingcloud.SimpleTextWatcher;
import com.drabefen.fastmeetingcloud.view.emoji.EmotionEditText;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 會議聊天View
 */
public class MeetingChatView extends BasePopupWindowContentView
        implements SoftKeyboardHelper.SoftKeyboardListener,
        View.OnClickListener, ChatManager.ChatMessageListener, MeetingSelectAttenderAdapter.OnClickItemListener,
        ChatRecyclerView.OnClickChatRecyclerListener, Observer,
        MeetingChatEmotionView.ChatEmotionViewClick, QuickMessageView.QuickMessageListener {

    public static final String TAG = "MeetingChatWindowView_Debug";
    private View closeBackground;
    private ImageView closeButton;
    private TextView titleView;
    private ConstraintLayout self;
    private ConstraintLayout contentLayout;
    private ChatRecyclerView chatRecyclerView;
    private ImageView emotionSwitchButton;
    private MeetingChatEmotionView emotionView;
    private EmotionEditText inputEditText;
    private ImageView sendButton;
    private RelativeLayout inputLayout;
    /**
     * Set once by the global-layout listener in initEvent, from the first layout pass that gives
     * the root a nonzero measured height.
     */
    private int selfHeight;
    /**
     * 用来给View做约束修改位置的类
     */
    private ConstraintSet constraintSet = new ConstraintSet();

    /**
     * Built in initChatData, so initEvent must not run before initChatData or registering the
     * keyboard listener would dereference null.
     */
    private SoftKeyboardHelper keyBoardHelper;
    /**
     * 是否弹出了键盘
     */
    private boolean isKeyBoradShow = false;

    /**
     * Its activated state marks the quick-message panel as open; toggleQuickMessagePanel flips it
     * and reads the old value to choose a branch.
     */
    private ImageView quickMessageButton;
    private QuickMessageView quickMessageView;

    private Context context;
    private ChatManager chatManager;
    private MeetingChatAdapter chatAdapter;
    /**
     * Supplies attendee data, search results, '@' text building and the private-target offset; it
     * is null until setMeetingChatContainerListener runs and again after recycle, and sendMessage
     * and onClickItemListener return early while it is null.
     */
    private IMeetingChatContainerListener chatContainerListener;
    private MeetingSelectAttenderAdapter attenderAdapter;
    private RecyclerView attenderRecyclerView;
    private ConstraintLayout selectAttenderLayout;
    private TextView selectAttenderTitle;
    /**
     * True while the '@' attender list replaces the message list; onSoftKeyboardShow returns at
     * once while it is set, so the input bar is not moved and no keyboard height is saved.
     */
    private boolean selectAttender;            // 是否显示@
    private TextView cancelSearchView;      //取消搜索
    private Group searchGroup;
    private ImageView searchButton;
    private EditText searchEditText;
    /**
     * 上次点击的时间
     */
    private long lastClickTime;

    /**
     * The order matters: initChatData needs the views found by initViewByXml, and initEvent needs
     * the keyboard helper that initChatData creates.
     */
    public MeetingChatView(Context context) {
        super(context);
        this.context = context;
        initViewByXml();
        initChatData();
        initEvent();
    }

    /**
     * Same three-step setup as the single-argument constructor, used when the view is inflated
     * from XML.
     */
    public MeetingChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViewByXml();
        initChatData();
        initEvent();
    }

    private void initViewByXml() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view means every later findViewById searches the inflated children.
        inflater.inflate(R.layout.meeting_chat_layout, this, true);
        //最外層布局
        self = findViewById(R.id.ml_root_layout);
        //顯示聊天對話框的布局
        contentLayout = findViewById(R.id.root_content_view);
        //輸入框布局
        inputLayout = findViewById(R.id.cl_input_layout);
        //顯示聊天消息的RecyclerView
        chatRecyclerView = findViewById(R.id.rv_chat_window);
        //關閉按鈕
        closeButton = findViewById(R.id.im_close);
        closeBackground = findViewById(R.id.close_background_view);
        //表情切換按鈕
        emotionSwitchButton = findViewById(R.id.im_expression_switch);
        quickMessageButton = findViewById(R.id.imgQuickMessage);
        //自定義表情布局
        emotionView = findViewById(R.id.v_meeting_chat_emotion);
        quickMessageView = findViewById(R.id.quickMessageView);

        //輸入聊天內容的輸入框
        inputEditText = findViewById(R.id.et_input);
        //標題
        titleView = findViewById(R.id.tv_title);
        //發送按鈕
        sendButton = findViewById(R.id.tv_send);
        //選擇聊天對像布局
        selectAttenderTitle = findViewById(R.id.tv_select_attender_title);
        selectAttenderLayout = findViewById(R.id.cl_chat_select_attender);
        attenderRecyclerView = findViewById(R.id.rv_chat_attender);

        cancelSearchView = findViewById(R.id.tv_cancel_search);
        searchGroup = findViewById(R.id.group_search);
        searchButton = findViewById(R.id.im_search);
        searchEditText = findViewById(R.id.edtSearch);

        //输入为空时发送按钮处于激活状态
        sendButton.setActivated(true);
        // The send button starts activated because the box is empty; the text watcher later clears
        // the activated state once real text is typed.
        inputEditText.setTextIsSelectable(true);

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // The root layout is the view watched for keyboard show and hide, which arrive as
        // onSoftKeyboardShow and onSoftKeyboardHide.
        keyBoardHelper.setSoftKeyboardListener(self, this);
        contentLayout.setOnClickListener(this);
        emotionSwitchButton.setOnClickListener(this);
        quickMessageButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        closeBackground.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        selectAttenderTitle.setOnClickListener(this);
        cancelSearchView.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // The listener stays registered until a measured height above zero is seen, so early
        // layout passes that report 0 do not end it.
        self.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                selfHeight = self.getMeasuredHeight();
                if (selfHeight > 0) {
                    self.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        inputEditText.addTextChangedListener(new SimpleTextWatcher() {

            // Matches a token that starts with "/:E9(@", holds one or more characters other than
            // ')', and ends with ')'.
            String emotionRegex = "/:E9\\(@[^\\)]+\\)";

            private Pattern emotionPattern;

            private boolean patternFound;

            @Override
            public void onAfterTextChanged(Editable s) {
                String text = s.toString();
                // Pattern.matches needs the whole trimmed text to be one such token, so input
                // holding only that token counts like empty input for the send button state.
                boolean found = Pattern.matches(emotionRegex, text.trim());
                boolean isEmpty = TextUtils.isEmpty(text.trim());
                if (found || isEmpty) {
                    sendButton.setActivated(true);
                } else {
                    sendButton.setActivated(false);

                    // Reads the character just before the cursor, not the last character of the
                    // text, so typing '@' in the middle of a message also counts.
                    int selectionEnd = inputEditText.getSelectionEnd();
                    char lastToken = 0;
                    if (selectionEnd > 0) {
                        lastToken = text.charAt(selectionEnd - 1);
                    }

                    // The list opens only when that character is '@' and lengthBeforeChange is
                    // less than the new length, and only if no token is already in the text and
                    // private chat is enabled.
                    if (atChar == lastToken && lengthBeforeChange < s.length()) {
                        boolean showAttender = ChatManager.getInstance().isPrivateChatEnabled();
                        // The pattern is compiled the first time it is needed and then reused for
                        // later edits.
                        if (emotionPattern == null) {
                            emotionPattern = Pattern.compile(emotionRegex);
                        }
                        Matcher matcher = emotionPattern.matcher(text.trim());
                        patternFound = matcher.find();

                        if (showAttender && !patternFound) {
                            showSelectAttender(true);
                        }
                    }

                }
            }
        });

        // Typing in the search field replaces the attender list with the container's matches for
        // the typed name.
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onAfterTextChanged(Editable s) {
                if (chatContainerListener != null) {
                    String tempName = s.toString();
                    // When the field is cleared the list is left unchanged, so the last results
                    // stay on screen.
                    if (s.length() == 0) {
                        return;
                    }
                    List<BaseUser> dataList = chatContainerListener.getSearchUserData(tempName);
                    attenderAdapter.setUsers(dataList);
                }
            }
        });
    }

    /**
     * 刷新输入区域的状态
     */
    private void refreshInputState() {
        updateInputHint();
    }

    /**
     * 是否显示了表情或快捷消息面板
     */
    private boolean emotionPanelShown;

    /**
     * Returns the input bar's Y position stored by saveKeyboardHeight for the given orientation; a
     * value of 0 or below means no keyboard has been measured yet.
     */
    private float getSavedKeyboardHeight(boolean isPortraitLayout) {
        float keyboardHeight;
        if (isPortraitLayout) {
            keyboardHeight = PreferencesUtil.getInstance().getFloat(LayoutKeys.HeightKeys.PORTRAIT_HEIGHT);
        } else {
            keyboardHeight = PreferencesUtil.getInstance().getFloat(LayoutKeys.HeightKeys.LANDSCAPE_HEIGHT);
        }
        return keyboardHeight;
    }

    /**
     * Closes the keyboard and panels before laying out for landscape (orientation code 2), then
     * scrolls to the newest message.
     */
    @Override
    public void onOrientationLandscape() {
        DebugLog.log("分割線--------------------------横屏-------------------------------分割線+\n");

        hideKeyboardPanels();
        float keyboardHeight = PreferencesUtil.getInstance().getFloat(LayoutKeys.HeightKeys.LANDSCAPE_HEIGHT);
        // With no saved landscape height, the emoji switch is pre-activated, so the next tap on it
        // takes the branch that shows the soft keyboard and lets onSoftKeyboardShow record the
        // height.
        if (keyboardHeight <= 0) {
            emotionSwitchButton.setActivated(true);
        }
        setParentLayoutParams(2);
        setInputLayoutParams(2);
        setSelectAttenderLayoutParams(2);
        scrollToLastMessage();
    }

    /**
     * Puts the input bar back at the bottom (bias 1), across the full width in portrait or right
     * of the left guideline in landscape, and clears every panel flag and button state.
     */
    private void resetInputLayout() {
        Constraints.LayoutParams params = new Constraints.LayoutParams(0, Constraints.LayoutParams.WRAP_CONTENT);
        params.bottomToBottom = 0;
        params.topToTop = 0;
        params.rightToRight = 0;
        params.verticalBias = 1;
        if (ScreenUtils.isPortrait(getContext().getApplicationContext())) {
            params.leftToLeft = 0;
        } else {
            params.leftToLeft = R.id.guideline_vertical_left;
        }
        inputLayout.setLayoutParams(params);
        inputLayout.setBackgroundResource(R.drawable.shape_land_input);
        inputLayout.requestLayout();
        emotionSwitchButton.setActivated(false);

        emotionPanelShown = false;
        quickMessageButton.setActivated(false);
    }

    /**
     * 初始化聊天界面的數據
     */
    private void initChatData() {
        // Registers for rotation events; recycle removes this observer again.
        OrientationObservable.getInstance().addObserver(this);
        chatManager = ChatManager.getInstance();
        chatManager.setChatMessageListener(this);
        // The first layout pass follows the current orientation and, when no keyboard height is
        // saved, pre-activates the emoji switch.
        updateLayoutByOrientation();

        // relocateListener is a field initializer, so it already exists when the adapter is built
        // here.
        chatAdapter = new MeetingChatAdapter(context, relocateListener);
        List<ChatMsgInfo> infoList = chatManager.getChatMessages();
        chatAdapter.setData(infoList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        chatRecyclerView.setLayoutManager(manager);
        chatRecyclerView.setAdapter(chatAdapter);
        chatRecyclerView.setOnClickChatRecyclerListener(this);
        emotionView.setChatEmotionViewClick(this);
        quickMessageView.setQuickMessageListener(this);
        // Created here, before initEvent registers the keyboard listener on it.
        keyBoardHelper = new SoftKeyboardHelper(context);

        constraintSet.clone(self);
        initSelectAttender();

        // Starts scrolled to the newest message; an empty history skips this, which avoids
        // scrolling to position -1.
        if (infoList.size() > 0) {
            manager.scrollToPosition(infoList.size() - 1);
        }
        // A draft saved under "TEMP_MSG" by onDetachedFromWindow is put back into the input box
        // and then removed, so it is restored only once.
        String tempMsg = CacheManager.getInstance().getString("TEMP_MSG");
        DebugLog.log("tempMsg:" + tempMsg);
        if (!TextUtils.isEmpty(tempMsg)) {
            inputEditText.insertEmoji(tempMsg);
            sendButton.setActivated(false);
            CacheManager.getInstance().remove("TEMP_MSG");
        }
    }

    /**
     * The '@' character the text watcher compares against the character before the cursor.
     */
    private char atChar = "@".toCharArray()[0];

    /**
     * Handles the message long-press popup: copy only closes the popup, and recall asks
     * ChatManager to recall the message before closing it.
     */
    private RetreatMsgView.OnRelocateListener relocateListener = new RetreatMsgView.OnRelocateListener() {
        @Override
        public void onCopyClick(PopupWindow popupWindow, String copyContent) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

        @Override
        public void onRelocateClick(PopupWindow popupWindow, ChatMsgInfo chatMsgInfo) {
            Log.debug("MeetingChatWindowView_Debug", "action recallChatMsg:" + chatMsgInfo);
            // The list row updates later, when ChatManager reports the recall through
            // onRecallChatMessage.
            chatManager.recallChatMsg(chatMsgInfo);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Sets up the attender RecyclerView; it is filled now only if a container listener is already
     * set, and showSelectAttender refills it each time it opens.
     */
    private void initSelectAttender() {
        attenderAdapter = new MeetingSelectAttenderAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        attenderRecyclerView.setLayoutManager(manager);
        attenderAdapter.setClickListener(this);
        attenderRecyclerView.setAdapter(attenderAdapter);

        if (chatContainerListener != null) {
            List<BaseUser> userModels = chatContainerListener.getAttendeeData();
            BaseUser localUser = chatContainerListener.getLocalUser();
            attenderAdapter.setLocalUser(localUser);
            attenderAdapter.setUsers(userModels);
        }
    }

    /**
     * Each of the two parts runs only if its flag is set, so calling this when nothing is open
     * does nothing.
     */
    private void hideKeyboardPanels() {
        if (isKeyBoradShow) {
            isKeyBoradShow = false;
            keyBoardHelper.hideSoftKeyboard(inputEditText);

            emotionSwitchButton.setActivated(false);
            quickMessageButton.setActivated(false);
        }
        if (emotionPanelShown) {
            emotionPanelShown = false;
            resetInputLayout();
        }
    }

    /**
     * Places the message area above the input bar. Landscape (2) fills the height to the right of
     * the left guideline; any other value spans the full width with a top margin of about 23% of
     * the screen height.
     */
    public void setParentLayoutParams(int orientation) {
        Constraints.LayoutParams params = new Constraints.LayoutParams(0, 0);
        params.width = 0;
        params.height = 0;
        params.bottomToTop = R.id.cl_input_layout;
        params.rightToRight = 0;
        if (orientation == 2) {
            params.topToTop = 0;
            params.leftToLeft = R.id.guideline_vertical_left;
            contentLayout.setBackgroundResource(R.drawable.shape_select_shared_right_2);
        } else {
            // Adding 0.5 before the int cast rounds to nearest: a 1920 px screen gives 441.6 + 0.5
            // = 442.1, so the margin is 442.
            int input = (int) (DisplayUtils.getScreenHeight(getContext().getApplicationContext()) * 0.23f + 0.5);
            params.leftToLeft = 0;
            params.topToTop = 0;
            params.topMargin = input;
            contentLayout.setBackgroundResource(R.drawable.shape_select_shared);
        }
        contentLayout.setLayoutParams(params);
        contentLayout.requestLayout();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 切换表情面板
     */
    private void toggleEmotionPanel() {
        // Opening the emoji panel clears the quick-message button first, because both panels share
        // emotionPanelShown and the same input-bar position.
        quickMessageButton.setActivated(false);
        boolean activated = emotionSwitchButton.isActivated();
        if (activated) {
            resetInputLayout();
            keyBoardHelper.showSoftKeyboard(inputEditText);
            emotionSwitchButton.setActivated(false);
        } else {
            setInputComponentVisibility(true);
            emotionPanelShown = true;
            showEmotionKeyboard();
            keyBoardHelper.hideSoftKeyboard(inputEditText);
            emotionSwitchButton.setActivated(true);
        }
    }

    /**
     * The button is flipped before the branch, but the branch reads the old value: if it was
     * activated, the panel closes and the keyboard returns; otherwise the quick-message panel
     * opens.
     */
    private void toggleQuickMessagePanel() {
        emotionSwitchButton.setActivated(false);
        boolean activated = quickMessageButton.isActivated();
        quickMessageButton.setActivated(!activated);
        if (activated) {
            resetInputLayout();
            inputEditText.requestFocus();
            keyBoardHelper.showSoftKeyboard(inputEditText);
        } else {
            setInputComponentVisibility(false);
            emotionPanelShown = true;
            showEmotionKeyboard();
            keyBoardHelper.hideSoftKeyboard(inputEditText);
        }
    }

    @Override
    public void onSelectQuickMessage(String content) {
        // Picking a quick message replaces the input text unless the text holds an '@' token, in
        // which case the message is inserted into the existing text.
        String str = inputEditText.getText().toString();
        if (!containsEmotionTarget(str)) {
            inputEditText.setText("");
        }
        inputEditText.insertEmoji(content);
    }

    private boolean containsEmotionTarget(String str) {
        Pattern pattern = Pattern.compile("/:E9\\(@[^\\)]+\\)");
        Matcher matcher = pattern.matcher(str.trim());
        return matcher.find();
    }

    /**
     * 显示@参数
     *
     * @param show 是否显示
     */
    private void showSelectAttender(boolean show) {

        // The list is re-laid out for the current orientation every time, whether it opens or
        // closes.
        setSelectAttenderLayoutParams(checkIsPortrait() ? 1 : 2);

        if (show) {
            selectAttender = true;
            // INVISIBLE keeps the message area's bounds, and in portrait the attender list's top
            // is constrained to that view.
            contentLayout.setVisibility(INVISIBLE);
            selectAttenderLayout.setVisibility(VISIBLE);
            hideKeyboardPanels();
            ((View) searchButton.getParent()).setVisibility(VISIBLE);
            searchGroup.setVisibility(INVISIBLE);
            // The search field is cleared each time the list opens, and the search box starts
            // collapsed behind the search button.
            searchEditText.setText("");

            if (chatContainerListener != null) {
                List<BaseUser> userModels = chatContainerListener.getAttendeeData();
                BaseUser localUser = chatContainerListener.getLocalUser();
                attenderAdapter.setLocalUser(localUser);
                attenderAdapter.setUsers(userModels);
            }
        } else {
            selectAttender = false;
            contentLayout.setVisibility(VISIBLE);
            selectAttenderLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same steps as onOrientationLandscape, using the portrait height key and orientation code 1.
     */
    @Override
    public void onOrientationPortrait() {
        DebugLog.log("分割線---------------------------竖屏------------------------------分割線");
        hideKeyboardPanels();

        float keyboardHeight = PreferencesUtil.getInstance().getFloat(LayoutKeys.HeightKeys.PORTRAIT_HEIGHT);
        if (keyboardHeight <= 0) {
            emotionSwitchButton.setActivated(true);
        }
        setParentLayoutParams(1);
        setInputLayoutParams(1);
        setSelectAttenderLayoutParams(1);
        scrollToLastMessage();
    }

    @Override
    public void onClick(View v) {
        // Taps less than 500 ms after the last accepted tap are dropped and do not update
        // lastClickTime: with taps at 1000, 1300 and 1550 ms, the one at 1300 is ignored and the
        // one at 1550 is handled.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) {
            return;
        }
        lastClickTime = currentTime;

        int id = v.getId();

        if (id == R.id.root_content_view) {
            hideKeyboardPanels();
        } else if (id == R.id.im_expression_switch) {
            toggleEmotionPanel();
        } else if (id == R.id.imgQuickMessage) {
            toggleQuickMessagePanel();
        } else if (id == R.id.im_close || id == R.id.close_background_view) {
            // recycle detaches the listeners after dismissal, so a closed panel no longer gets
            // chat or rotation callbacks.
            dismiss();
            recycle();
        } else if (id == R.id.tv_title) {
            hideKeyboardPanels();
            dismiss();
            recycle();
        } else if (id == R.id.tv_send) {

            sendMessage();
        } else if (id == R.id.tv_select_attender_title) {
            showSelectAttender(false);
        } else if (id == R.id.tv_cancel_search) {

            ((View) searchButton.getParent()).setVisibility(VISIBLE);
            // Closing search gives typing back to the chat input and disables the search field;
            // opening search does the reverse.
            searchGroup.setVisibility(INVISIBLE);
            setEditTextEnabled(inputEditText, true);
            setEditTextEnabled(searchEditText, false);
        } else if (id == R.id.im_search) {
            // Opening search swaps the search button's parent for the search group and moves input
            // into the search field.
            searchGroup.setVisibility(VISIBLE);
            ((View) searchButton.getParent()).setVisibility(INVISIBLE);
            setEditTextEnabled(inputEditText, false);
            setEditTextEnabled(searchEditText, true);
        }
    }

    /**
     * 判断是否在等候室
     */
    private boolean inWaitingRoom() {
        // Both checks fetch their models from MeetingModule by a string key on every call.
        IWaitingRoomModel waitingRoomModel = (IWaitingRoomModel) MeetingModule.getInstance().queryInterface("WAITING_ROOM_MODEL");
        return waitingRoomModel.isWaitingRoom();
    }

    /**
     * 是否有管理員權限
     */
    private boolean hasAdminPermission() {
        IUserModel userModel = (IUserModel) MeetingModule.getInstance().queryInterface("USER_MODEL");
        return userModel.hasAdmin();
    }

    /**
     * 发送消息
     */
    private void sendMessage() {
        /**
         * 检测网络
         */
        if (!NetworkUtil.isNetworkAvailable(context)) {
            // Without a network the message is not sent and the input text is left in place.
            ToastUtils.show(context, R.string.meeting_network_disable);
            return;
        }
        //判断是否在等候室
        if (inWaitingRoom()) {
            // In the waiting room, only a user with admin rights may send.
            if (!hasAdminPermission()) {
                ToastUtils.show(context, R.string.meetingui_waiting_room_no_manager);
                return;
            }
        }

        if (chatContainerListener != null) {
            chatContainerListener.getChatPermission();
        }
        Editable editable = inputEditText.getText();

        // Empty, whitespace-only, or token-only input is not sent, which matches the send-button
        // state kept by the text watcher.
        if (editable == null || TextUtils.isEmpty(editable.toString().trim())
                || Pattern.matches("/:E9\\(@[^\\)]+\\)", editable.toString().trim())) {
            return;
        }
        if (chatContainerListener == null) {
            return;
        }
        String msgContent = editable.toString();
        // A return of 0 means the text names no private target, so any stored target is cleared
        // and the message goes out as public chat.
        int privateChatTarget = chatContainerListener.getContainPrivateChatTarget(msgContent);

        if (privateChatTarget == 0) {
            chatManager.setPrivateChatTarget(0);
        } else {
            // A nonzero value is used as a start index: with 8 and a 20-character text, characters
            // 8 to 19 are sent, and the target stays the one set in onClickItemListener.
            msgContent = msgContent.substring(privateChatTarget, msgContent.length());
        }

        ChatManager chatManager = this.chatManager;
        long targetId = chatManager.getPrivateChatTarget();
        // The target id comes from ChatManager, which was set when an attender was picked or reset
        // to 0 above.
        int error = chatManager.sendChatMessage(targetId, msgContent);

        // The box is cleared only on success; -7 and -6 show permission toasts, and any other
        // error leaves the text and target unchanged without a message.
        if (error == 0) {
            inputEditText.setText("");
            chatManager.setPrivateChatTarget(0);
        } else if (error == -7) {
            ToastUtils.show(getContext().getApplicationContext(), R.string.meetingui_permission_pub_chat_not_allow);
        } else if (error == -6) {
            ToastUtils.show(getContext().getApplicationContext(), R.string.meetingui_permission_private_chat_not_allow);
        }
    }

    @Override
    public void onClickChatWindowListener() {
        hideKeyboardPanels();
    }

    @Override
    public void onClickEmotionItemListener(View emotionImageView, String emotion, int position) {
        // The delete item's emotion string removes one unit before the cursor instead of inserting
        // text.
        if ("/:(delete)".equals(emotion)) {
            inputEditText.deleteBackward();
        } else {
            inputEditText.insertEmoji(emotion);
        }
    }

    @Override
    public void recycle() {
        // After this the view stops getting messages and rotations, and with the container
        // listener set to null, sending and picking attenders return early.
        super.recycle();

        chatManager.removeChatMessageListener();
        OrientationObservable.getInstance().deleteObserver(this);
        DebugLog.log("ChatView资源清理");
        chatContainerListener = null;
    }

    /**
     * 更新聊天消息
     *
     * @param msgInfo 聊天消息
     */
    private void updateChatMessage(ChatMsgInfo msgInfo) {
        // Finds the shown message by message id, copies only its operate value, and redraws that
        // single row; an id not in the list is ignored.
        ArrayList<ChatMsgInfo> dataList = chatAdapter.getData();
        ChatMsgInfo findMsg = null;
        for (ChatMsgInfo info : dataList) {
            if (info.getMsgId().equals(msgInfo.getMsgId())) {
                info.operate = msgInfo.operate;
                findMsg = info;
                break;
            }
        }
        if (findMsg == null) {
            return;
        }
        int index = dataList.indexOf(findMsg);
        chatAdapter.notifyItemChanged(index);
    }

    public void updateInputHint() {
        // The four checks cover every public/private combination, and exactly one of them applies
        // on each call.
        boolean pubisAllow = ChatManager.getInstance().isPublicChatEnabled();
        boolean privateisAllow = ChatManager.getInstance().isPrivateChatEnabled();

        if (pubisAllow && !privateisAllow) {
            setEditTextEnabled(inputEditText, true);
            inputEditText.setHint(context.getResources().getString(R.string.meetingui_pub_chat_not_hint));
            emotionSwitchButton.setClickable(true);
            emotionSwitchButton.setFocusable(true);
        }
        if (privateisAllow && !pubisAllow) {
            setEditTextEnabled(inputEditText, true);
            inputEditText.setHint(context.getResources().getString(R.string.meetingui_priv_chat_not_hint));
            emotionSwitchButton.setClickable(true);
            emotionSwitchButton.setFocusable(true);
        }
        if (privateisAllow && pubisAllow) {
            setEditTextEnabled(inputEditText, true);
            inputEditText.setHint("");
            emotionSwitchButton.setClickable(true);
            emotionSwitchButton.setFocusable(true);
        }
        // With all chat disabled the input is cleared and locked, the emoji switch stops taking
        // taps, and an open panel is toggled through toggleEmotionPanel.
        if (!privateisAllow && !pubisAllow) {
            setEditTextEnabled(inputEditText, false);
            inputEditText.setText("");
            inputEditText.setHint(R.string.meeting_disable_chat);
            emotionSwitchButton.setClickable(false);
            emotionSwitchButton.setFocusable(false);
            if (emotionPanelShown) {
                toggleEmotionPanel();
            }
        }

    }

    @Override
    public void onChatMessage(ChatMsgInfo msgInfo) {
        // post queues the work on the view's UI thread, so the adapter change and scroll run there
        // whatever thread delivered the callback.
        post(new Runnable() {
            @Override
            public void run() {
                final int visibleItemPos;
                final int totalCount;
                LinearLayoutManager manager = (LinearLayoutManager) chatRecyclerView.getLayoutManager();

                if (manager == null) {
                    return;
                }

                // The position is read before the new item is added. With 10 items and item 9
                // fully visible, the list follows to the new item 10; if only item 5 is the last
                // fully visible one, the scroll position stays put.
                visibleItemPos = manager.findLastCompletelyVisibleItemPosition();
                totalCount = manager.getItemCount();

                chatAdapter.addData(msgInfo);

                DebugLog.log("lastVisibleItem:" + visibleItemPos + "totalItemCount:" + totalCount);
                // On an empty list, findLastCompletelyVisibleItemPosition returns -1 and the count
                // is 0, so the check passes and the first message is scrolled to.
                if (visibleItemPos == totalCount - 1) {
                    int pos = chatAdapter.getData().size() - 1;
                    manager.scrollToPosition(pos);
                }
            }
        });
    }

    @Override
    public void onRecallChatMessage(ChatMsgInfo msgInfo) {
        // Posted like onChatMessage, so the row lookup and redraw run on the UI thread.
        post(() -> updateChatMessage(msgInfo));
    }

    /**
     * Both public refresh methods do the same adapter refresh and ignore calls made before the
     * adapter exists.
     */
    public void notifyChatChanged() {
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
    }

    public void reloadChatMessages() {
        if (chatAdapter != null) {
            chatAdapter.refresh();
        }
    }

    @Override
    public void onClickItemListener(BaseUser userModel) {
        if (chatContainerListener == null) {
            return;
        }
        // If the character before the cursor is the '@' that opened the list, it is removed, so
        // the container builds the mention without a duplicate '@'.
        Editable editable = inputEditText.getText();
        if (editable != null && !TextUtils.isEmpty(editable.toString().trim())) {
            int position = inputEditText.getSelectionStart();
            String tmp = editable.toString();
            String token = String.valueOf(tmp.charAt(position - 1));
            if ("@".equals(token)) {
                editable = editable.replace(position - 1, position, "");
            }
        }

        // The container gets the live Editable, so it must run before setText("") below empties
        // that text; a null result cancels the pick and keeps the list open.
        StringBuilder builder = chatContainerListener.getProcessInputStr(userModel, editable);

        if (builder == null) {
            return;
        }

        setEditTextEnabled(searchEditText, false);
        setEditTextEnabled(inputEditText, true);

        // The box is cleared and the built text inserted after the private target is stored and
        // the list is hidden, so the message is sent to this user's id.
        inputEditText.setText("");
        chatManager.setPrivateChatTarget(userModel.getUserId());
        showSelectAttender(false);

        inputEditText.insertEmoji(builder);
    }

    /**
     * 隐藏软键盘
     *
     * @param keyboardHeight 软键盘高度
     */
    @Override
    public void onSoftKeyboardHide(int keyboardHeight) {
        // The input bar goes back to its resting place only when no emoji or quick-message panel
        // took the keyboard's place.
        isKeyBoradShow = false;
        if (checkIsPortrait()) {
            if (!emotionPanelShown) {
                setInputLayoutParams(1);
            }
        } else {
            if (!emotionPanelShown) {
                setInputLayoutParams(2);
            }
        }
        // The attender list is shown again with its layout for the current orientation, since the
        // keyboard may have been covering it.
        if (selectAttender) {
            setSelectAttenderLayoutParams(checkIsPortrait() ? 1 : 2);
            selectAttenderLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示软键盘
     *
     * @param keyboardHeight 软键盘高度
     */
    @Override
    public void onSoftKeyboardShow(int keyboardHeight) {
        // While the attender list is open, keyboard events are ignored entirely.
        if (selectAttender) {
            return;
        }
        if (!emotionPanelShown) {
            scrollToLastMessage();
        }
        DebugLog.log("软键盘显示:" + inputLayout.getY());

        isKeyBoradShow = true;
        emotionPanelShown = false;
        // Records where the input bar sits while the keyboard is up, so a later emoji or
        // quick-message panel can place the bar at the same height.
        saveKeyboardHeight();
        emotionSwitchButton.setActivated(false);

        if (checkIsPortrait()) {
            setInputLayoutParams(1);
        } else {
            setInputLayoutParams(2);
        }
    }

    /**
     * Both helpers apply the three layout methods for one orientation code, 2 for landscape and 1
     * for portrait.
     */
    private void applyHorizontalLayout() {
        setSelectAttenderLayoutParams(2);
        setParentLayoutParams(2);
        setInputLayoutParams(2);
    }

    private void applyVerticalLayout() {
        setSelectAttenderLayoutParams(1);
        setParentLayoutParams(1);
        setInputLayoutParams(1);
    }

    /**
     * 按当前屏幕方向设置布局
     */
    private void updateLayoutByOrientation() {
        // Chooses the layout from the real screen orientation at construction time, before any
        // rotation event has arrived.
        float keyboardHeight;
        if (ScreenUtils.isPortrait(getContext().getApplicationContext())) {
            applyVerticalLayout();
            keyboardHeight = PreferencesUtil.getInstance().getFloat(LayoutKeys.HeightKeys.PORTRAIT_HEIGHT);
        } else {
            applyHorizontalLayout();
            keyboardHeight = PreferencesUtil.getInstance().getFloat(LayoutKeys.HeightKeys.LANDSCAPE_HEIGHT);
        }
        if (keyboardHeight <= 0) {
            emotionSwitchButton.setActivated(true);
        }
    }

    /**
     * 判断当前是否为竖屏
     */
    private boolean checkIsPortrait() {
        return ScreenUtils.isPortrait(getContext().getApplicationContext());
    }

    /**
     * 保存輸入框的高度
     */
    private void saveKeyboardHeight() {
        // The value stored is inputLayout.getY(), the bar's top position with the keyboard shown,
        // not the keyboard height itself; it is written only when missing or changed.
        if (checkIsPortrait()) {
            //检查竖向的软键盘保存高度
            float isPortraitHeight = PreferencesUtil.getInstance().getFloat(LayoutKeys.HeightKeys.PORTRAIT_HEIGHT);
            if (isPortraitHeight <= 0 || isPortraitHeight != inputLayout.getY()) {
                PreferencesUtil.getInstance().putFloat(LayoutKeys.HeightKeys.PORTRAIT_HEIGHT, inputLayout.getY());
            }
        } else {
            //检查横向的软键盘保存高度
            float isLandHeight = PreferencesUtil.getInstance().getFloat(LayoutKeys.HeightKeys.LANDSCAPE_HEIGHT);
            if (isLandHeight <= 0 || isLandHeight != inputLayout.getY()) {
                PreferencesUtil.getInstance().putFloat(LayoutKeys.HeightKeys.LANDSCAPE_HEIGHT, inputLayout.getY());
            }
        }
    }

    /**
     * 是否允许EditText输入
     */
    private void setEditTextEnabled(EditText editText, boolean enable) {
        // Toggles every focus and touch flag together and moves the cursor to the end of the text,
        // or to 0 when the text is empty.
        editText.setFocusable(enable);
        editText.setClickable(enable);
        editText.setSelected(enable);
        editText.setCursorVisible(enable);
        editText.setFocusableInTouchMode(enable);
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            editText.setSelection(0);
        } else {
            editText.setSelection(content.length());
        }

        // TYPE_NULL keeps the soft keyboard from editing a disabled field; TYPE_CLASS_TEXT
        // restores plain-text input.
        if (enable) {
            //获取焦点 处于编辑状态
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            //关闭焦点 失去编辑状态
            editText.setInputType(InputType.TYPE_NULL);
        }
        // Focus is requested in both cases, and the enabled field is set last by each caller so it
        // ends up with the focus.
        editText.requestFocus();
    }

    /**
     * 滚到最后消息
     */
    private void scrollToLastMessage() {
        // The newest message sits at size - 1 in the adapter data.
        LinearLayoutManager layoutManager = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int position = chatAdapter.getData().size() - 1;
        layoutManager.scrollToPosition(position);
        DebugLog.log("设置聊天信息行：" + position);
    }

    /**
     * Moves the input bar to the saved keyboard height for the current orientation, and scrolls to
     * the newest message only if the keyboard was not already up.
     */
    private void showEmotionKeyboard() {
        //显示表情视图
        setEmotionKeyboardLayoutParams(checkIsPortrait() ? 1 : 2);
        if (!isKeyBoradShow) {
            scrollToLastMessage();
        }
    }

    /**
     * The bar is pinned to the top with a top margin equal to the saved Y value, so the panel
     * below it fills the area the keyboard used.
     */
    private void setEmotionKeyboardLayoutParams(int orientation) {
        Constraints.LayoutParams params = new Constraints.LayoutParams(0, Constraints.LayoutParams.WRAP_CONTENT);
        params.bottomToBottom = 0;
        params.topToTop = 0;
        params.rightToRight = 0;
        float height;
        if (orientation == 1) {
            height = getSavedKeyboardHeight(true);
            params.leftToLeft = 0;
        } else {
            height = getSavedKeyboardHeight(false);
            params.leftToLeft = R.id.guideline_vertical_left;
        }
        // With no saved height (0 or below), the bar is centred instead (bias 0.5), because the
        // top margin is then 0 or less.
        if (height <= 0) {
            params.verticalBias = 0.5f;
        } else {
            params.verticalBias = 0;
        }
        inputLayout.setBackgroundResource(R.color.color_333747);
        params.topMargin = (int) height;

        inputLayout.setLayoutParams(params);
        inputLayout.requestLayout();
    }

    /**
     * Portrait always spans the full width. Landscape spans the full width only while the keyboard
     * or a panel is up; otherwise it sits right of the left guideline.
     */
    private void setInputLayoutParams(int orientation) {
        Constraints.LayoutParams params = new Constraints.LayoutParams(0, Constraints.LayoutParams.WRAP_CONTENT);
        params.bottomToBottom = 0;
        params.topToTop = 0;
        params.rightToRight = 0;
        params.verticalBias = 1;
        if (orientation == 2) {
            if (isKeyBoradShow || emotionPanelShown) {
                params.leftToLeft = 0;
                inputLayout.setBackgroundResource(R.color.color_333747);
            } else {
                params.leftToLeft = R.id.guideline_vertical_left;
                inputLayout.setBackgroundResource(R.drawable.shape_land_input);
            }
        } else {
            params.leftToLeft = 0;
            inputLayout.setBackgroundResource(R.color.color_333747);
        }
        inputLayout.setLayoutParams(params);
        inputLayout.requestLayout();
    }

    /**
     * Portrait places the list from the message area's top to the bottom of the parent; landscape
     * fills the full height to the right of the left guideline.
     */
    private void setSelectAttenderLayoutParams(int orientation) {
        Constraints.LayoutParams params = new Constraints.LayoutParams(0, 0);
        if (orientation == 1) {
            params.width = 0;
            params.height = 0;
            params.bottomToBottom = 0;
            params.leftToLeft = 0;
            params.rightToRight = 0;
            params.topToTop = R.id.root_content_view;
        } else {
            params.width = 0;
            params.height = 0;
            params.bottomToBottom = 0;
            params.leftToLeft = R.id.guideline_vertical_left;
            params.rightToRight = 0;
            params.topToTop = 0;
        }
        selectAttenderLayout.setLayoutParams(params);
        selectAttenderLayout.requestLayout();
    }

    /**
     * Exactly one of the two panels is visible: true shows the emoji grid, and false shows the
     * quick-message list.
     */
    private void setInputComponentVisibility(boolean showEmotionView) {
        quickMessageView.setVisibility(showEmotionView ? GONE : VISIBLE);
        emotionView.setVisibility(showEmotionView ? VISIBLE : GONE);
    }

    /**
     * Reopens the panel area after the custom quick-message dialog closes, and switches to the
     * quick-message list if it is not the one showing.
     */
    private void restoreInputState() {
        showEmotionKeyboard();
        if (quickMessageView.getVisibility() != VISIBLE) {
            setInputComponentVisibility(false);
        }
    }

    @Override
    public void onCustomQuickMessage() {
        // The dialog's dismissal drives onDialogDismiss, which refreshes the quick-message list
        // and restores the panel.
        CustomQuickMessageDialog quickMessageDialog = new CustomQuickMessageDialog(context);
        quickMessageDialog.setOnDismissListener(this::onDialogDismiss);
        quickMessageDialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A draft is kept only when the view is detached while its Activity keeps running, such as
        // on a configuration change, and only if the box holds text.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                Editable editable = inputEditText.getText();
                if (editable == null || TextUtils.isEmpty(editable.toString())) {
                    return;
                }
                String tempMsg = editable.toString();

                // initChatData reads this key back into a new chat view and then removes it.
                CacheManager.getInstance().putString("TEMP_MSG", tempMsg);
            }
        }
    }

    /**
     * Hides the keyboard and clears focus before reloading the quick messages; restoring the panel
     * is queued 100 ms later, so it runs after the messages already queued by those steps.
     */
    private void onDialogDismiss(DialogInterface dialogInterface) {
        keyBoardHelper.hideSoftKeyboard(inputEditText);
        inputEditText.clearFocus();
        quickMessageView.refresh();
        postDelayed(this::restoreInputState, 100);
    }

    /**
     * Setting the listener also refreshes the input hint and enabled state from the current chat
     * permissions.
     */
    public void setMeetingChatContainerListener(IMeetingChatContainerListener chatContainerListener) {
        this.chatContainerListener = chatContainerListener;
        refreshInputState();
    }

    /**
     * The list is reloaded only while it is on screen; otherwise showSelectAttender reloads it the
     * next time it opens.
     */
    public void refreshSelectAttenders() {
        if (selectAttenderLayout.getVisibility() == VISIBLE) {
            //刷新所有用户数据
            List<BaseUser> userList = chatContainerListener.getAttendeeData();
            BaseUser localUser = chatContainerListener.getLocalUser();
            attenderAdapter.setLocalUser(localUser);
            attenderAdapter.setUsers(userList);
        }
    }

    /**
     * 监听屏幕旋转监听器
     *
     * @param o   被监听者
     * @param arg 屏幕旋转 1是竖向 2是横向
     */
    @Override
    public void update(Observable o, Object arg) {
        // Only OrientationObservable events are handled, and a null argument is ignored.
        if (o instanceof OrientationObservable) {
            if (arg == null) {
                return;
            }
            // The argument is unboxed as an int: 1 means portrait, and any other value is treated
            // as landscape.
            int orientation = (int) arg;
            if (1 == orientation) {
                onOrientationPortrait();
            } else {
                onOrientationLandscape();
            }
        }
    }
}

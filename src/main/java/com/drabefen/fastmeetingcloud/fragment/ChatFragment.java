/*
 * Shows the public chat screen: a message list, a text input with an emoji keyboard, a send button
 * and a back button, all driven by a presenter that must be set through setPresenter before the
 * view is created. onCreateView starts the presenter, then builds the emoji panel, the list
 * adapter and the scroll handler, and then attaches the listeners. User actions such as sending,
 * going back, typing, scrolling and showing the fragment are forwarded to the presenter. The
 * presenter calls back through the IChatView methods to add messages, set the input state and
 * scroll the list. After the first load, jumps to the bottom are posted through ScrollHandler.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.MsgAdapter;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IChatFragmentContract;
import com.drabefen.fastmeetingcloud.dialog.SelectUserDialog;
import com.drabefen.fastmeetingcloud.model.DetailMsg;
import com.drabefen.fastmeetingcloud.view.emoji.EmojiKeyboard;
import com.drabefen.fastmeetingcloud.view.emoji.EmojiParser;
import com.drabefen.fastmeetingcloud.view.emoji.EmotionEditText;
import com.drabefen.log.Logger;
import com.drabefen.manager.adapter.CustomAdapter;
import com.drabefen.manager.permission.RolePermissionUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 聊天界面
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener,
        CustomAdapter.LayoutView, IChatFragmentContract.IChatView {

    private static final String TAG = "ChatFragment";

    /**
     * 消息输入框
     */
    @BindView(R.id.et_chat_input)
    EmotionEditText msgEditText;

    /**
     * 发送消息按钮
     */
    @BindView(R.id.iv_chat_send)
    ImageView sendMsgImageButton;

    /**
     * 聊天消息列表
     */
    @BindView(R.id.lv_chat_msg_list)
    ListView msgListView;

    /**
     * Its height is set by adjustToolbarHeight.
     */
    @BindView(R.id.chat_toolbar)
    Toolbar chatToolBar;

    @BindView(R.id.iv_left_back)
    ImageView backImageView;

    @BindView(R.id.tv_content)
    TextView titleTextView;

    /**
     * 消息列表的适配器
     */
    private MsgAdapter msgAdapter;

    /**
     * Supplies the message list and receives the user actions; it is used from onCreateView on, so
     * setPresenter has to come first.
     */
    private IChatFragmentContract.IChatPresenter presenter;

    /**
     * 表情键盘布局
     */
    @BindView(R.id.emojicons)
    ViewGroup emojiLayout;

    /**
     * 表情键盘切换按钮
     */
    @BindView(R.id.tb_show_emojis)
    ImageButton emojiSwitcher;

    /**
     * 表情键盘
     */
    private EmojiKeyboard emojiPanel;

    /**
     * Created in initListeners; setMsgListToBottom fails if it is called before that.
     */
    private ScrollHandler scrollHandler;


    /**
     * Builds the adapter over the presenter's current message list and jumps to the last row
     * without animation, so with 12 messages the selection goes to index 11.
     */
    private void initMsgAdapter() {
        msgAdapter = new MsgAdapter(presenter.getChatMsgs());
        msgAdapter.setLayoutView(this);
        msgListView.setAdapter(msgAdapter);
        msgListView.setSelection(msgListView.getCount() - 1);
    }

    /**
     * 判断当前可见的item是不是最后一个,
     * 当前可见条目的id+1==条目总数. 也就是说,当前可见条目是最后id,同时也是最后一个条目, 那么就认为是在底部.
     *
     * @return true:ListView 处于底部
     */
    private boolean isLastItemVisible() {

        // The list is at the bottom when the last visible position equals count - 1: with 20 rows,
        // a last visible position of 19 is the bottom, but 17 is not.
        boolean lastItemVisible = msgListView.getLastVisiblePosition() == msgListView.getCount() - 1;
        Logger.info(TAG, "msgListView.getLastVisiblePosition = " + msgListView.getLastVisiblePosition());
        Logger.info(TAG, "msgListView.getCount = " + msgListView.getCount());
        return lastItemVisible;
    }


    /**
     * Returns false so the list still handles the touch itself; lifting the finger closes both the
     * soft keyboard and the emoji panel.
     */
    private boolean onMsgListTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            KeyboardUtils.hideSoftInput(getContext(), v);
            emojiPanel.hideEmojiLayout();
        }
        return false;
    }


    /**
     * The adapter's view type picks the row layout: type 0 uses list_item1, and any other type
     * uses list_item.
     */
    private View createItemView(int position) {

        if (msgAdapter.getItemViewType(position) == 0) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.list_item1, null);
        } else {
            return LayoutInflater.from(getActivity()).inflate(R.layout.list_item, null);
        }
    }

    private void refreshMsgList(boolean autoScroll, DetailMsg msg, List<DetailMsg> msgs) {
        // Measured before adding, because afterwards the count grows and the check would no longer
        // match: with 20 rows and position 19 visible, adding one makes the count 21 and the check
        // would read false.
        boolean lastItemVisible = isLastItemVisible();

        // A null list means a single message; otherwise the whole list is appended and msg is not
        // used.
        if (msgs == null) {
            msgAdapter.addMsg(msg);
        } else {
            msgAdapter.addMsgs(msgs);
        }

        msgAdapter.notifyDataSetChanged();
        scrollToBottomIfNeeded(autoScroll, lastItemVisible);
    }

    private void scrollToBottomIfNeeded(boolean autoScroll, boolean lastItemVisible) {
        // autoScroll forces the jump; otherwise the list follows new messages only when the user
        // was already at the bottom, so someone reading older messages is not moved.
        if (autoScroll || lastItemVisible) {
            setMsgListToBottom();
        }
    }

    /**
     * Tablet screens take toolbar_height_tab and other screens take chat_toolbar_height;
     * getDimension returns pixels as a float, and the cast truncates it.
     */
    private void adjustToolbarHeight() {
        if (ScreenUtils.isTablet(getContext())) {
            ViewGroup.LayoutParams params = chatToolBar.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.toolbar_height_tab);
            chatToolBar.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = chatToolBar.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.chat_toolbar_height);
            chatToolBar.setLayoutParams(params);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.info(TAG, "chatFragment onCreateView called");
        // Order matters: presenter.start runs before the adapter reads presenter.getChatMsgs, and
        // initView builds emojiPanel. Next, initListeners creates the adapter and scrollHandler
        // that later callbacks rely on, and only then does initData attach the click, text, scroll
        // and touch listeners.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        presenter.start();
        initView(contentView);
        initListeners();
        initData();
        Logger.info(TAG, "return the view");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Does nothing when called before initView has built the panel.
     */
    public void hideEmojiPanel() {
        if (emojiPanel != null) {
            emojiPanel.hideEmojiLayout();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.onChatViewVisible();
        }
    }

    @Override
    public void setPresenter(IChatFragmentContract.IChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public String getInputText() {
        return msgEditText.getText().toString();
    }

    @Override
    public WeakReference<Activity> getWeakReferenceActivity() {
        // A new reference is made on each call, and it holds null when the fragment is not
        // attached to an activity.
        return new WeakReference<>(getActivity());
    }

    @Override
    public void hideSoftInput() {
        // The list's window token identifies the window whose keyboard is hidden; emojiPanel is
        // not null-checked, so initView must already have run.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(msgListView.getWindowToken(), 0);
        }
        emojiPanel.hideEmojiLayout();
    }

    @Override
    public boolean isActive() {
        // Fragment.isVisible is true only when the fragment is added, not hidden, and its view is
        // attached and visible.
        return this.isVisible();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_chat_send) {
            // Sending is allowed when the role may use public chat or the presenter reports a
            // non-zero user id; the raw input text goes to the presenter together with that id.
            if (RolePermissionUtil.getInstance().canOperatePublicChat() || this.presenter.getUserId() != 0) {
                this.presenter.onSendMsg(this.presenter.getUserId(), msgEditText.getText().toString());
            } else {
                ToastUtils.show(R.string.toast_minigroup_guest_not_allow_send_msg);
            }
        } else if (id == R.id.iv_left_back) {
            this.presenter.onBack();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the toolbar height again for the new configuration and lets the emoji panel
        // adjust; emojiPanel must exist.
        adjustToolbarHeight();
        emojiPanel.onConfigurationChanged(newConfig);
    }

    @Override
    public void reParseEmojiText() {
        // Runs EmojiParser over the current text again and puts the cursor at its end; setText
        // also fires InputWatcher, so the presenter receives the text again.
        Editable etext = msgEditText.getText();
        if (etext == null) {
            return;
        }
        String text = etext.toString();
        msgEditText.setText(EmojiParser.parse(getContext(), text));
        msgEditText.setSelection(text.length());
    }

    @Override
    public void setInputText(String msgInput) {
        // msgInput must not be null, because its length sets the cursor; setText fires
        // InputWatcher, so the presenter also gets this value through onInputMsg.
        msgEditText.setText(msgInput);
        msgEditText.setSelection(msgInput.length());
    }

    @Override
    public void setInputTextViewState(boolean chatCanSend, boolean canSendPermission) {
        // With both flags true, the field is enabled with no hint. If chat is closed but sending
        // is permitted, it shows the closed hint; if chat is open without permission, it shows the
        // no-permission hint. With both false, the field and emoji switch are cleared and disabled
        // and the mute hint is shown.
        if (chatCanSend || canSendPermission) {
            msgEditText.setHint("");
            msgEditText.setEnabled(true);
            emojiSwitcher.setEnabled(true);
            if (!chatCanSend) {
                msgEditText.setHint(R.string.prompt_chat_is_close);
            } else if (!canSendPermission) {
                msgEditText.setHint(R.string.prompt_chat_no_permission);
            }
        } else {
            msgEditText.setText("");
            msgEditText.setHint(R.string.mute_all_hit);
            msgEditText.setEnabled(false);
            hideEmojiPanel();
            emojiSwitcher.setEnabled(false);
        }


    }

    @Override
    public void setMsgListToBottom() {
        // Removing any pending request first folds repeated calls into one scroll. Posting it
        // makes the scroll run on a later turn of the message loop, after the caller, for example
        // refreshMsgList with notifyDataSetChanged, has returned.
        scrollHandler.removeMessages(ScrollHandler.MSG_SCROLL_TO_BOTTOM);
        scrollHandler.sendEmptyMessage(ScrollHandler.MSG_SCROLL_TO_BOTTOM);
    }

    @Override
    public void setSendMsgButtonState(boolean canSendPermission) {
        sendMsgImageButton.setEnabled(canSendPermission);
    }


    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row gets a ViewHolder stored as its tag and is disabled; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = createItemView(position);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            convertView.setEnabled(false);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DetailMsg detailMsg = msgAdapter.getItem(position);

        viewHolder.msgTitle.setText(detailMsg.msgTitle);
        // Only the content goes through EmojiParser; the title is shown as plain text.
        viewHolder.msgContent.setText(EmojiParser.parse(getContext(), detailMsg.msgContent));

        return convertView;
    }

    @Override
    public void showMsgToList(boolean autoScroll, DetailMsg msg, List<DetailMsg> msgs) {
        refreshMsgList(autoScroll, msg, msgs);
    }

    @Override
    public void showNetworkDisableToast() {
        ToastUtils.show(R.string.toast_faip_network_disable);
    }

    @Override
    public void showTotalUserDialog() {
        // A new dialog is built on each call and is given the presenter.
        new SelectUserDialog(getActivity(), true, presenter).show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        // Attaches the listeners; this runs after initListeners, so the adapter and scroll handler
        // already exist.
        sendMsgImageButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        msgEditText.addTextChangedListener(new InputWatcher());
        msgListView.setOnScrollListener(new ScrollListener());
        msgListView.setOnTouchListener((v, event) -> onMsgListTouch(v, event));
    }


    @Override
    protected void initListeners() {
        initMsgAdapter();
        scrollHandler = new ScrollHandler(this);
        // Only tablet mode sets the toolbar height here, while onConfigurationChanged sets it in
        // every mode.
        if (ScreenUtils.isTabletMode()) {
            adjustToolbarHeight();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View v) {
        titleTextView.setText(R.string.fm_public_chat);

        // The emoji keyboard is wired to its layout, to the list as content view, to the input
        // field and to the switch button; hideEmojiPanel, hideSoftInput, onMsgListTouch and
        // onConfigurationChanged use the result.
        emojiPanel = EmojiKeyboard.with(getActivity())
                .setEmojiLayout(emojiLayout)
                .bindContentView(msgListView)
                .bindEditText(msgEditText)
                .bindSwitchButton(emojiSwitcher)
                .build();
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The layout for the whole screen, inflated without being attached to a parent.
        return inflater.inflate(R.layout.activity_chat, null);
    }

    private class InputWatcher implements TextWatcher {

        /**
         * 在文本变化后调用,
         * 通过等号赋值可以改变编辑框的内容.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Every change, including programmatic setText calls, sends the full current text to
            // the presenter.
            Logger.info(TAG, "afterTextChanged S = " + s.toString());
            presenter.onInputMsg(s.toString());
        }

        /**
         * 文本塞进去以后,文本并未发生变动之前调用.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Logger.info(TAG, "beforeTextChanged S = " + s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * ButterKnife.bind in the constructor fills both fields from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_msg_title)
        TextView msgTitle;

        @BindView(R.id.tv_msg_content)
        TextView msgContent;

        ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }


    private class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Reports true while the list is being dragged or flung, and false once it comes to
            // rest.
            presenter.onMsgListScroll(scrollState != SCROLL_STATE_IDLE);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep a destroyed
     * fragment in memory; it runs on the looper of the thread that created it, which is the thread
     * calling initListeners.
     */
    static class ScrollHandler extends Handler {

        static final int MSG_SCROLL_TO_BOTTOM = 0x01;

        private WeakReference<ChatFragment> fragmentRef;

        private ScrollHandler(ChatFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        private void scrollToBottom() {
            ChatFragment fragment = fragmentRef.get();
            // A collected or hidden fragment is skipped, so a message that arrives after the view
            // is gone does nothing.
            if (fragment == null || !fragment.isVisible()) {
                return;
            }
            // Uses the adapter's count: with 30 messages the selection moves to index 29.
            fragment.msgListView.setSelection(fragment.msgAdapter.getCount() - 1);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_SCROLL_TO_BOTTOM is acted on; any other code is ignored.
            switch (msg.what) {
                case MSG_SCROLL_TO_BOTTOM: {
                    scrollToBottom();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}

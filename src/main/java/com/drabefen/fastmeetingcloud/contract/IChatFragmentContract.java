/*
 * Splits the chat screen into a passive view and a presenter that owns the chat logic. The
 * presenter gets user events (typing, scrolling the message list, sending, pressing back) and
 * lifecycle calls (onResume, onChatViewVisible). It answers by calling the view back to refresh
 * the message list, scroll to the bottom, enable the send button or hide the keyboard. The view's
 * Activity is handed out as a WeakReference, so a presenter holding it does not keep a destroyed
 * Activity from being garbage collected.
 */
package com.drabefen.fastmeetingcloud.contract;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.fastmeetingcloud.model.DetailMsg;
import com.drabefen.manager.model.RoomUserState;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 聊天界面契约类
 */
public interface IChatFragmentContract {

    /**
     * The presenter calls these as commands and queries. showMsgToList takes the private-chat
     * flag, the other party's message and the message list in one call, so a single refresh has
     * everything needed to redraw. isActive and getInputText let the presenter read the view's
     * state before it acts.
     */
    interface IChatView extends IBaseView<IChatPresenter> {

        /**
         * 刷新列表
         */
        void showMsgToList(boolean isPersonChat, DetailMsg otherMsg, List<DetailMsg> temp);

        /**
         * 控制消息列表滚动到底部
         */
        void setMsgListToBottom();

        /**
         * 根据当前的私聊人数，限制显示；
         */
        void showTotalUserDialog();

        /**
         * 获取输入框内容
         *
         * @return
         */
        String getInputText();

        /**
         * 输入框内容变化，根据输入框内容，更改发送按钮的状态
         *
         * @param enabled
         */
        void setSendMsgButtonState(boolean enabled);

        /**
         * 进入聊天界面，显示聊天输入框
         *
         * @param canChat true显示输入框，false不显示。
         * @param isHost
         */
        void setInputTextViewState(boolean canChat, boolean isHost);

        /**
         * 设置输入框文本
         *
         * @param content
         */
        void setInputText(String content);

        /**
         * 隐藏软键盘
         */
        void hideSoftInput();

        /**
         * 网络链接断开，显示Toast提示用户；
         */
        void showNetworkDisableToast();

        /**
         * 提供View所在的Activity弱引用
         *
         * @return
         */
        WeakReference<Activity> getWeakReferenceActivity();

        /**
         * 恢复表情状态
         */
        void reParseEmojiText();

        /**
         * 聊天界面是否显示
         *
         * @return true显示，false隐藏
         */
        boolean isActive();
    }

    /**
     * onSendMsg is given the contact id by its caller, while saveUserId and getUserId keep a
     * current contact on the presenter. onInputMsg is where the presenter decides the send button
     * state it pushes back through setSendMsgButtonState.
     */
    interface IChatPresenter extends IBasePresenter {

        /**
         * 获取聊天记录
         */
        List<DetailMsg> getChatMsgs();

        /**
         * 点击发送消息按钮
         *
         * @param userId 对方id
         * @param msg    消息内容
         */
        void onSendMsg(long userId, String msg);

        /**
         * 获取当前联系人Id
         *
         * @return
         */
        long getUserId();

        /**
         * 输入框内容变化
         *
         * @param s msg
         */
        void onInputMsg(CharSequence s);

        /**
         * 用戶滑動消息列表
         *
         * @param canScrollVertically 是否滑動
         */
        void onMsgListScroll(boolean canScrollVertically);

        /**
         * 点击返回键
         */
        void onBack();

        /**
         * 保存联系人数据
         */
        void saveUserId(RoomUserState roomUser);

        /**
         * 聊天界面显示时
         */
        void onChatViewVisible();

        /**
         * Fragment OnResume 时
         */
        void onResume();
    }


}

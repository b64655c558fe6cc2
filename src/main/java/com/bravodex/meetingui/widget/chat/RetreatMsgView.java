/*
 * Shows a small popup menu anchored above a chat message, with a copy action and, for hosts, a
 * re-edit action. show stores the message and listener, builds a new PopupWindow with this view as
 * its content, and places it relative to the anchor. A copy click puts the message text on the
 * system clipboard and reports it; a re-edit click hands the whole message to the listener. Each
 * callback also receives the PopupWindow that was shown.
 */
package com.bravodex.meetingui.widget.chat;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bravodex.meetingui.R;
import androidx.annotation.Nullable;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;

public class RetreatMsgView extends LinearLayout implements View.OnClickListener {


    /*复制消息*/
    private LinearLayout copyButton;
    /*重新编辑*/
    private LinearLayout relocateButton;
    /*线性布局容器*/
    private LinearLayout container;

    private PopupWindow popupWindow;
    private Dialog dialog;
    /**
     * Set by show and read by onClick, so clicks act on the message of the latest show.
     */
    private ChatMsgInfo chatMessage;
    private OnRelocateListener relocateListener;

    public interface OnRelocateListener {

        void onCopyClick(PopupWindow popupWindow, String text);

        void onRelocateClick(PopupWindow popupWindow, ChatMsgInfo chatMessage);
    }

    public RetreatMsgView(Context context) {
        super(context);
        initView(context);
    }


    public RetreatMsgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RetreatMsgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 把内容复制到剪贴板
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Builds a single plain-text clip whose label is the copied text itself, then sets it as
        // the primary clip.
        String[] mimeTypes = new String[]{"text/plain"};
        ClipData.Item copyItem = new ClipData.Item(text);
        clipboardManager.setPrimaryClip(new ClipData(text, mimeTypes, copyItem));
    }


    /**
     * 初始化view
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_relocate_msg, this);
        container = findViewById(R.id.linearContainer);
        copyButton = findViewById(R.id.linearCopy);
        relocateButton = findViewById(R.id.linearRelocate);
        copyButton.setOnClickListener(this);
        relocateButton.setOnClickListener(this);
    }


    public void dismissDialog(){
        if (dialog != null){
            dialog.dismiss();
        }
    }


    public void show(Context context, View anchorView, boolean isHost, ChatMsgInfo chatMessage, OnRelocateListener relocateListener) {

        this.chatMessage = chatMessage;
        this.relocateListener = relocateListener;
        // The re-edit action is shown only to hosts; others see copy alone.
        relocateButton.setVisibility(isHost ? VISIBLE : GONE);
        // A new PopupWindow is built on every show, and the field keeps the latest one for the
        // callbacks.
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(this);
        popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        // With a null background, only this view's own layout is drawn in the popup.
        popupWindow.setBackgroundDrawable(null);
        // 弹窗显示在锚点 view 的上方并水平居中
        int dx = anchorView.getWidth() / 2 - context.getResources().getDimensionPixelOffset(isHost ? R.dimen.dp65 : R.dimen.dp33);
        // showAsDropDown places the popup below the anchor, so dy is negative to lift it above by
        // the anchor's height plus the dp80 offset.
        int dy = -anchorView.getHeight() - context.getResources().getDimensionPixelOffset(R.dimen.dp80);
        popupWindow.showAsDropDown(anchorView, dx, dy, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linearCopy) {
            // The clipboard is written before the listener is told, so the text is already copied
            // when onCopyClick runs.
            copyToClipboard(getContext(), new String(chatMessage.msg));
            if (this.relocateListener != null) {
                this.relocateListener.onCopyClick(popupWindow, new String(chatMessage.msg));
            }
        } else if (v.getId() == R.id.linearRelocate) {
            if (this.relocateListener != null) {
                // Passes the whole message, not just its text, so the listener can re-edit it.
                this.relocateListener.onRelocateClick(popupWindow, chatMessage);
            }
        }
    }
}

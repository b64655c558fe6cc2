/*
 * Fills the eight view fields of a ChatFragment from its inflated layout and later releases them.
 * The constructor looks up each view by id and casts it to the field's type. unbind sets all eight
 * fields and the stored target to null, so the fragment can no longer reach those views through
 * these fields.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.emoji.EmotionEditText;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout must contain all eight ids with matching types.
    target.sendMsgImageButton = Utils.findRequiredViewAsType(source, R.id.iv_chat_send, "field 'sendMsgImageButton'", ImageView.class);
    target.msgEditText = Utils.findRequiredViewAsType(source, R.id.et_chat_input, "field 'msgEditText'", EmotionEditText.class);
    target.msgListView = Utils.findRequiredViewAsType(source, R.id.lv_chat_msg_list, "field 'msgListView'", ListView.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.iv_left_back, "field 'backImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'titleTextView'", TextView.class);
    target.chatToolBar = Utils.findRequiredViewAsType(source, R.id.chat_toolbar, "field 'chatToolBar'", Toolbar.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emojicons, "field 'emojiLayout'", ViewGroup.class);
    target.emojiSwitcher = Utils.findRequiredViewAsType(source, R.id.tb_show_emojis, "field 'emojiSwitcher'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // Calling unbind a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendMsgImageButton = null;
    target.msgEditText = null;
    target.msgListView = null;
    target.backImageView = null;
    target.titleTextView = null;
    target.chatToolBar = null;
    target.emojiLayout = null;
    target.emojiSwitcher = null;
  }
}

package com.bravodex.meetingui.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.drabefen.fastmeetingcloud.view.emoji.EmojiParser;

/**
 * The chat's input: text put in at the cursor (an emotion's code, a quick message, an @member)
 * shows each emoji code as its emoji.
 */
public class ChatEmotionEditText extends AppCompatEditText {

    public ChatEmotionEditText(Context context) {
        super(context);
    }

    public ChatEmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEmotionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts the text at the cursor (at the end when there is none) and leaves the cursor after
     * it.
     */
    public void setEmotionText(CharSequence text) {
        Editable editable = getText();
        String current = editable == null ? "" : editable.toString();
        int start = getSelectionStart();
        if (start < 0 || start > current.length()) {
            start = current.length();
        }
        String inserted = current.substring(0, start) + text + current.substring(start);
        setText(EmojiParser.parse(getContext(), inserted));
        setSelection(Math.min(start + text.length(), length()));
    }
}

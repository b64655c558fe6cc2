package com.drabefen.fastmeetingcloud.view.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Locale;

/**
 * The chat's input: emoji are entered as their codes at the cursor and shown as emoji.
 */
public class EmotionEditText extends AppCompatEditText {

    public EmotionEditText(Context context) {
        super(context);
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the emoji's code in place of the selection.
     */
    public void insertEmoji(CharSequence code) {
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        String text = getText() == null ? "" : getText().toString();
        String result = text.substring(0, Math.min(start, end)) + code + text.substring(Math.max(start, end));
        setText(EmojiParser.parse(getContext(), result));
        setSelection(Math.min(start, end) + code.length());
    }

    /**
     * Deletes what is before the cursor: a whole emoji code, or one character.
     */
    public void deleteBackward() {
        int cursor = getSelectionStart();
        if (cursor <= 0 || getText() == null) {
            return;
        }
        String text = getText().toString();
        int from = cursor - 1;
        if (text.charAt(from) == ']') {
            int open = text.lastIndexOf('[', from);
            if (open >= 0 && EmojiParser.EMOJIS.containsKey(text.substring(open, cursor).toLowerCase(Locale.ROOT))) {
                from = open;
            }
        }
        getText().delete(from, cursor);
    }
}

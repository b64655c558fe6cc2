/*
 * Rejects edits to an EditText by restoring its previous text whenever a pluggable check flags the
 * new text; emoji detection is the default check. beforeTextChanged saves the old text and
 * onTextChanged tests the new text and rolls it back, so the watcher depends on TextWatcher
 * calling them in that order.
 */
package com.drabefen.fastmeetingcloud.model;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.drabefen.fastmeetingcloud.EmojiTextChecker;

public class DropTextWatcher implements TextWatcher {

    private EditText ownEditText;
    private TextDropCallback textDropCallback;
    /**
     * Snapshot taken in beforeTextChanged and used as the rollback value.
     */
    private String strBefore;

    public DropTextWatcher(EditText editText) {
        setEditTextAndDropCallback(editText, new DropEmoji());
    }

    public DropTextWatcher(EditText editText, TextDropCallback textDropCallback) {
        setEditTextAndDropCallback(editText, textDropCallback);
    }

    private void setEditTextAndDropCallback(EditText editText, TextDropCallback textDropCallback) {
        this.ownEditText = editText;
        this.textDropCallback = textDropCallback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        strBefore = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no EditText or no check, every edit is kept.
        if (ownEditText != null && textDropCallback != null) {
            // restore the previous text when the new input is rejected
            if (textDropCallback.isTextDrop(s)) {
                // setText fires this watcher again with the restored text, and the rollback stops
                // there as long as that text passes the check. start lies within the old text, so
                // the cursor returns to where the rejected edit began.
                ownEditText.setText(strBefore);
                ownEditText.setSelection(start);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Returns true when the text must be rejected.
     */
    public interface TextDropCallback {
        boolean isTextDrop(CharSequence s);
    }

    public static final class DropEmoji implements TextDropCallback {
        @Override
        public boolean isTextDrop(CharSequence s) {
            return EmojiTextChecker.containsEmoji(s.toString());
        }
    }
}

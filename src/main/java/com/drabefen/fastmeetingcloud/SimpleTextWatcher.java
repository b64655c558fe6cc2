/*
 * Adapter for TextWatcher in which subclasses implement only onAfterTextChanged, which
 * afterTextChanged forwards to, and may read lengthBeforeChange, recorded just before each edit.
 */
package com.drabefen.fastmeetingcloud;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only needs the text after each change; the length before the change is kept
 * for it.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    /**
     * Set before every change, so comparing it with s.length() in onAfterTextChanged gives the
     * change: 5 then 3 means two characters were removed.
     */
    protected int lengthBeforeChange;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lengthBeforeChange = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onAfterTextChanged(s);
    }

    public abstract void onAfterTextChanged(Editable s);
}

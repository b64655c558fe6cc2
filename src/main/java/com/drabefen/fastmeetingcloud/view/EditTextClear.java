/*
 * Puts a clear icon in the end compound-drawable slot, or removes it, through updateClearIcon.
 * That method runs on construction, on every change of the enabled state and whenever the owner
 * reports new text. onTouchEvent treats a finger lifted inside the icon's strip at the end edge as
 * a clear request: it empties the text and consumes the event. Every other touch is normal
 * editing, and the other three compound drawables are kept as they are.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Text field with a clear icon at its end. The icon shows while the field holds text and is
 * enabled; a tap on it empties the field. The owner reports text changes through
 * {@link #updateClearIcon(CharSequence)}.
 */
public class EditTextClear extends AppCompatEditText {

    private final Drawable clearIcon;

    public EditTextClear(Context context) {
        this(context, null);
    }

    public EditTextClear(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Given bounds here because setCompoundDrawablesRelative draws a drawable at its own
        // bounds.
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        updateClearIcon(getText());
    }

    /**
     * Shows the clear icon when the text is not empty, hides it otherwise.
     */
    public void updateClearIcon(CharSequence text) {
        // The icon needs non-empty text and an enabled field; a disabled field with text shows
        // none.
        Drawable end = text != null && text.length() > 0 && isEnabled() ? clearIcon : null;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Indexes are start, top, end, bottom; only end is replaced.
        setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Runs after the enabled flag changes, so the icon appears or goes with it.
        updateClearIcon(getText());
    }

    /**
     * A touch released on the clear icon empties the field.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingEnd() - end.getBounds().width()) {
            // setText("") does not call updateClearIcon here, so the icon goes only once the owner
            // reports the empty text.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

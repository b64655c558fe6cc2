/*
 * A search field with a clear icon. The constructor builds an EditText that takes the free width
 * and a clear icon beside it. Text changes and the keyboard's search key both go through search(),
 * which passes the trimmed text to searchCallBack if one is set. The icon calls clearSearchText
 * and then clearCallBack. This class never shows the icon on its own; it becomes visible only
 * through setIvClearVisiable.
 */
package com.drabefen.fastmeetingcloud.view.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;

/**
 * A search field with a clear icon. Every change of the text and the keyboard's search key ask
 * the SearchCallBack to search; the clear icon empties the field and tells the ClearCallBack.
 */
public class SearchView extends LinearLayout {

    private final EditText editText;
    private final ImageView ivClear;
    private SearchCallBack searchCallBack;
    private ClearCallBack clearCallBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // Turns the keyboard's action key into a search key, which the editor-action listener
        // below catches.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // the layout's android:hint says what the field searches
        TypedArray hint = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        // getText returns null when the attribute is absent; the field then has no hint.
        editText.setHint(hint.getText(0));
        // Returns the TypedArray to the system's pool; it must not be read after this.
        hint.recycle();
        // Width 0 with weight 1 lets the field take all the width the icon leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ivClear = new ImageView(context);
        ivClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // INVISIBLE, not GONE, keeps the icon's space, so the field's width does not change when
        // the icon appears.
        ivClear.setVisibility(View.INVISIBLE);
        addView(ivClear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText. Typing "abc" searches "a", then "ab",
                // then "abc".
                search();
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // The ENTER check covers keyboards that send a key event instead of the search action.
            // The event is null for plain IME actions. Returning true marks the action handled;
            // false leaves it to the EditText.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
        ivClear.setOnClickListener(v -> {
            clearSearchText();
            if (clearCallBack != null) {
                clearCallBack.clearAciton();
            }
        });
    }

    private void search() {
        if (searchCallBack != null) {
            // Trimmed, so " abc " searches "abc" and a field of only spaces searches "".
            searchCallBack.searchAciton(editText.getText().toString().trim());
        }
    }

    public EditText getEditView() {
        return editText;
    }

    public void setOnClickSearch(SearchCallBack callBack) {
        searchCallBack = callBack;
    }

    public void setOnClearSearch(ClearCallBack callBack) {
        clearCallBack = callBack;
    }

    public void setIvClearVisiable(int visibility) {
        ivClear.setVisibility(visibility);
    }

    /**
     * Empties the field without asking for a search and hides the clear icon.
     */
    public void clearSearchText() {
        // The callback is removed while the text is set, so the watcher's search() does nothing.
        // It is put back afterwards, so later typing searches again.
        SearchCallBack callBack = searchCallBack;
        searchCallBack = null;
        editText.setText("");
        searchCallBack = callBack;
        ivClear.setVisibility(View.INVISIBLE);
    }

    @Override
    public void clearFocus() {
        // Focus sits in the child EditText, so it is cleared there too, not only on this layout.
        editText.clearFocus();
        super.clearFocus();
    }
}

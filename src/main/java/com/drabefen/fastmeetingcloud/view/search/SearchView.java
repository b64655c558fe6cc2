package com.drabefen.fastmeetingcloud.view.search;

import android.content.Context;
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
 * A search box: a text field and a clear button. Each change of the text (and the keyboard's
 * search key) searches; the clear button empties the field and reports the clear.
 */
public class SearchView extends LinearLayout {

    private final EditText editView;
    private final ImageView clearView;
    private SearchCallBack searchCallBack;
    private ClearCallBack clearCallBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editView = new EditText(context);
        editView.setSingleLine(true);
        editView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearView = new ImageView(context);
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearView.setVisibility(View.GONE);
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setIvClearVisiable(s.length() > 0);
                search();
            }
        });
        editView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
        clearView.setOnClickListener(v -> {
            clearText();
            if (clearCallBack != null) {
                clearCallBack.clearAciton();
            }
        });
    }

    private void search() {
        if (searchCallBack != null) {
            searchCallBack.searchAciton(editView.getText().toString());
        }
    }

    public EditText getEditView() {
        return editView;
    }

    public void setOnClickSearch(SearchCallBack callBack) {
        this.searchCallBack = callBack;
    }

    public void setOnClearSearch(ClearCallBack callBack) {
        this.clearCallBack = callBack;
    }

    public void setIvClearVisiable(boolean visible) {
        clearView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void clearText() {
        editView.setText("");
    }

    public void clearSearchText() {
        clearText();
    }

    /**
     * Empties the field and drops the focus.
     */
    public void reset() {
        clearText();
        editView.clearFocus();
    }
}

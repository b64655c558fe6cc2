/*
 * A titled text-entry dialog with Cancel and OK buttons that reports the result through a
 * ButtonCallback. setTitle, setHint, setButtonText and setPasswordMode must be called before the
 * first show, because onCreate reads those fields once: initView installs the input filters and
 * initData applies the texts. OK is enabled only while the field holds at least one character.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.BaseThemeDialog;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.R.id;
import com.drabefen.fastmeetingcloud.R.layout;
import com.drabefen.fastmeetingcloud.R.string;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.sdk.server.ServerManager;

import java.util.regex.Pattern;

public class InputPasswordDialog extends BaseThemeDialog implements TextWatcher {
    @BindView(R.id.edtTxt_password)
    EditText edtTxtPassword;
    @BindView(R.id.banCancel)
    Button banCancel;
    @BindView(R.id.btnOK)
    Button btnOK;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private boolean passwordMode = false;
    private String lastText;
    private ButtonCallback callback;
    private InputFilter charFilter;

    private String title;
    private String buttonText;
    private String hint;

    /**
     * Matches strings made up only of the characters listed in the class, with at least one
     * character required; an empty string never matches.
     */
    static final String passwordPattern = "^[a-zA-Z0-9_!~@#$%\\x22\\u4e00-\\u9fa5]+$";
    private static final String logTag = "InputPasswordDialog";

    public interface ButtonCallback {
        void cancelOnClick();

        void okOnClick(String s);
    }

    public InputPasswordDialog(Activity context) {
        this(context, 0);
    }

    public InputPasswordDialog(Activity context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.dialog_input_password);

        initView();
        initData();
        initListener();
    }

    @Override
    protected void initListener() {
        banCancel.setOnClickListener(clickListener);
        btnOK.setOnClickListener(clickListener);
        btnOK.setEnabled(edtTxtPassword.length() >= 1);
        edtTxtPassword.addTextChangedListener(this);
    }

    /**
     * Neither branch dismisses the dialog, so the callback must do that. A tap made while no
     * callback is set does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == id.banCancel) {
                if (null != callback) {
                    callback.cancelOnClick();
                }
            } else if (v.getId() == id.btnOK) {
                if (null != callback) {
                    String password = edtTxtPassword.getText().toString();
                    callback.okOnClick(password);
                }
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        btnOK.setEnabled(edtTxtPassword.length() >= 1);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int length) {

    }

    @Override
    protected void initView() {
        int maxLength;
        // The length cap depends on the current server: 32 characters when isCurFMServer is true,
        // otherwise 63.
        if (ServerManager.getInstance().isCurFMServer()) {
            maxLength = 32;
        }else {
            maxLength = 63;
        }

        // Filters run in array order. The length filter's output is handed to the character
        // filter, and an edit reaches the field only in the form both filters return.
        if (passwordMode) {
            createCharFilter();
            edtTxtPassword.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength), charFilter});
        } else {
            edtTxtPassword.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        }
    }

    @Override
    protected void initData() {
        // Outside taps do not close the dialog; onBackPressed handles the back key.
        setCanceledOnTouchOutside(false);
        if (null != title && !title.isEmpty()) {
            tvTitle.setText(title);
        }
        if (null != hint && !hint.isEmpty()) {
            edtTxtPassword.setHint(hint);
        }
        if (null != buttonText && !buttonText.isEmpty()) {
            btnOK.setText(buttonText);
        }
        if (passwordMode) {
            // In password mode the input type becomes plain text with no variation flags,
            // replacing the layout's setting.
            edtTxtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        lastText = "";
    }

    public void setCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    public void createCharFilter() {
        charFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence s, int start, int end, Spanned dest, int dstart, int dend) {
                Logger.info(logTag, "CharSequence() length=" + s.length());
                // Checks each inserted chunk as a whole. Typing "a" passes, but pasting "ab c" is
                // rejected entirely because of the space rather than reduced to "abc". A deletion
                // arrives as an empty source, fails the match and returns the same empty string,
                // so deleting still works.
                if (Pattern.matches(passwordPattern, s)) {
                    return s;
                } else {
                    return "";
                }
            }
        };
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    public void setPasswordMode(boolean passwordMode) {
        this.passwordMode = passwordMode;
    }

    /**
     * Only stores the title, which reaches tvTitle in initData. A call made after the dialog has
     * been created therefore has no visible effect.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void showDefaultMessage() {
        showMessage(context.getString(string.default_message));
    }

    @Override
    public void onBackPressed() {
        // The superclass handling runs first, then the callback gets the same notification as a
        // Cancel tap.
        super.onBackPressed();
        if (null != callback) {
            callback.cancelOnClick();
        }
    }
}

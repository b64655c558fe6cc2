/*
 * A dialog with a clearable text field and two buttons that hands each button tap, together with
 * the dialog itself, to a listener set by the caller. The constructor sets the layout and then
 * runs view, data and listener setup in that order, so the buttons must be bound before
 * initListener dereferences them. Neither button closes the dialog; the listener decides whether
 * to read getContent and dismiss.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.BaseThemeDialog;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R.id;
import com.drabefen.fastmeetingcloud.R.layout;
import com.drabefen.fastmeetingcloud.R.style;
import com.drabefen.fastmeetingcloud.view.EditTextClear;

public class EditTextDialog extends BaseThemeDialog implements View.OnClickListener {

    @BindView(5909)
    Button leftButton;
    @BindView(6277)
    Button rightButton;

    @BindView(5424)
    EditTextClear contentTextView;

    private IOnClickListener listener;

    public EditTextDialog(Context context) {
        super(context, style.DialogStyle);
        setContentView(layout.dialog_edit_text);

        initView();
        initData();
        initListener();
    }

    @Override
    protected void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Back presses and outside taps do not close it, so it stays open until dismiss is called,
        // for example from a listener callback.
        setCancelable(false);
    }

    @Override
    protected void initView() {

    }

    public String getContent() {
        return contentTextView.getText().toString();
    }

    public void setListener(@NonNull IOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made while no listener is set are ignored.
        final int resId = v.getId();
        if (resId == id.left_button) {
            //left button click
            if (listener != null) {
                listener.leftButtonClick(EditTextDialog.this);
            }
        } else if (resId == id.right_button) {
            //right button click
            if (listener != null) {
                listener.rightButtonClick(EditTextDialog.this);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Puts the cursor in the text field each time the dialog appears.
        contentTextView.requestFocus();
    }

    public interface IOnClickListener {
        void leftButtonClick(EditTextDialog dialog);
        void rightButtonClick(EditTextDialog dialog);
    }

}

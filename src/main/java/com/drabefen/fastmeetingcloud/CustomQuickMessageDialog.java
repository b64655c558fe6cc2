/*
 * Inflates its layout in onCreate and wires two buttons: cancel dismisses, and save hands the
 * trimmed text to the chat model and acts on the model's callback.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.bravodex.meetingui.R;

/**
 * Adds a quick message of the user's own to the meeting chat's quick messages; closes once it is
 * saved, or on cancel. Empty text is not saved.
 */
public class CustomQuickMessageDialog extends Dialog {

    public CustomQuickMessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meetingui_dialog_custom_quick_message);
        EditText input = findViewById(R.id.et_custom_quick_message);
        findViewById(R.id.tv_custom_quick_message_cancel).setOnClickListener(view -> dismiss());
        findViewById(R.id.tv_custom_quick_message_save).setOnClickListener(view -> {
            // Trimmed first, so text that is only whitespace also counts as empty.
            String content = input.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            ModelProvider.getInstance().getModels().getChatModel()
                    .addQuickMessage(content, (id, errorType, message) -> {
                        // An errorType of 0 closes the dialog; any other value shows the returned
                        // message and keeps the dialog open with its text for another try.
                        if (errorType == 0) {
                            dismiss();
                        } else {
                            ToastUtils.show(getContext(), message);
                        }
                    });
        });
    }
}

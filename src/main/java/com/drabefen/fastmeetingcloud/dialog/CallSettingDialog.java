/*
 * Builds its whole view in the constructor. The check box starts from the stored flag and is
 * checked when nothing has been stored yet.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.sdk.utils.ShareUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns incoming call invitations on or off ("callSetting"). Confirming stores the choice and
 * posts event 244, on which the settings pages read it back.
 */
public class CallSettingDialog extends Dialog {

    public CallSettingDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.dialog_call_setting);
        CheckBox checkBox = findViewById(R.id.cb_call_setting);
        checkBox.setChecked(ShareUtil.getBoolean(context, "callSetting", true));
        findViewById(R.id.btn_call_setting_ok).setOnClickListener(v -> {
            // The value is stored before the event is posted, so a reader woken by the event sees
            // the new value. Closing the dialog any other way keeps the old value.
            ShareUtil.setShare(getContext(), "callSetting", checkBox.isChecked());
            EventBus.getDefault().post(new BaseDto(244));
            dismiss();
        });
    }
}

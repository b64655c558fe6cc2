/*
 * The window gravity is set once in the constructor from landscape. setCallMode checks the
 * matching radio button while no change listener is attached, and only then attaches one. So only
 * a choice made by the user reaches onCheckedChanged, which stores the mode, updates the settings
 * layout if one was given, and closes the dialog.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.RadioGroup;

import com.drabefen.fastmeetingcloud.CallModeUtil;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.SettingLayout;

/**
 * Chooses how calls are received: 1 RTC, 0 SIP, 2 both. The choice is stored with CallModeUtil
 * and shown on the settings page. In landscape the dialog sits on the right, else at the bottom.
 */
public class ReceiveDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

    private final RadioGroup modeGroup;
    private SettingLayout settingLayout;

    public ReceiveDialog(Context context, boolean landscape) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.dialog_receive_mode);
        getWindow().setGravity(landscape ? Gravity.END : Gravity.BOTTOM);
        modeGroup = findViewById(R.id.rg_call_mode);
    }

    public void setSettingLayout(SettingLayout settingLayout) {
        this.settingLayout = settingLayout;
    }

    /**
     * Shows the stored mode; showing it does not count as a choice.
     */
    public void setCallMode(int mode) {
        // Detaching first stops check from firing onCheckedChanged, which would store the mode and
        // dismiss. Until this method runs, no listener is attached at all.
        modeGroup.setOnCheckedChangeListener(null);
        if (mode == 1) {
            modeGroup.check(R.id.rb_call_mode_rtc);
        } else if (mode == 0) {
            modeGroup.check(R.id.rb_call_mode_sip);
        } else {
            // Any value other than 1 or 0, for example 5, shows the both option.
            modeGroup.check(R.id.rb_call_mode_both);
        }
        modeGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Starts at 2, so any id that is neither the RTC nor the SIP button counts as both.
        int mode = 2;
        if (checkedId == R.id.rb_call_mode_rtc) {
            mode = 1;
        } else if (checkedId == R.id.rb_call_mode_sip) {
            mode = 0;
        }
        CallModeUtil.setCallMode(getContext(), mode);
        if (settingLayout != null) {
            settingLayout.updateModeText(mode);
            settingLayout.onSettingModeChanged(mode);
        }
        dismiss();
    }
}

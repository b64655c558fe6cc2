/*
 * Binds the account and phone login screen's views by id into AccountLoginActivity's fields and
 * wires the get-verify-code text to the activity's click handler. The constructor fills every
 * field from the given root view. Unbind reverses this: it nulls each field, detaches the click
 * listener and forgets the view, so the activity no longer holds views once the screen goes away.
 * Unbind may run only once per binding.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class AccountLoginActivity_ViewBinding implements Unbinder {

    private AccountLoginActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it; the other views need no such
     * handle because nothing is attached to them.
     */
    private View verifyCodeView;

    @UiThread
    public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
        // Uses the decor view as the root, so this must be called after the activity's content
        // view is set, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is absent from source or the view is not of
        // the given class. A layout change that drops or retypes one of these views therefore
        // fails here at bind time rather than later with a null.
        target.llAccountId = Utils.findRequiredViewAsType(source, R.id.ll_account_id, "field 'llAccountId'", LinearLayout.class);
        target.llAccountPass = Utils.findRequiredViewAsType(source, R.id.ll_account_pass, "field 'llAccountPass'", LinearLayout.class);
        target.llPhoneId = Utils.findRequiredViewAsType(source, R.id.ll_phone_id, "field 'llPhoneId'", LinearLayout.class);
        target.llPhonePass = Utils.findRequiredViewAsType(source, R.id.ll_phone_pass, "field 'llPhonePass'", LinearLayout.class);
        // These four are held as plain View, so the lookup checks only that they exist, not their
        // type.
        target.viewAccountPass = Utils.findRequiredView(source, R.id.view_account_pass, "field 'viewAccountPass'");
        target.viewAccountId = Utils.findRequiredView(source, R.id.view_account_id, "field 'viewAccountId'");
        target.viewPhonePass = Utils.findRequiredView(source, R.id.view_phone_pass, "field 'viewPhonePass'");
        target.viewPhoneId = Utils.findRequiredView(source, R.id.view_phone_id, "field 'viewPhoneId'");
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.edtTxtUsername = Utils.findRequiredViewAsType(source, R.id.edt_txt_username, "field 'edtTxtUsername'", EditText.class);
        target.edtTxtPassword = Utils.findRequiredViewAsType(source, R.id.edt_txt_password, "field 'edtTxtPassword'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.tvForgetPwdAccount = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd_account, "field 'tvForgetPwdAccount'", TextView.class);
        target.ibQQLogin = Utils.findRequiredViewAsType(source, R.id.ib_qq_login, "field 'ibQQLogin'", ImageButton.class);
        target.ibWXLogin = Utils.findRequiredViewAsType(source, R.id.ib_wx_login, "field 'ibWXLogin'", ImageButton.class);
        target.btnApplyAccount = Utils.findRequiredViewAsType(source, R.id.btn_apply_account, "field 'btnApplyAccount'", Button.class);
        target.otherWayLoginContainer = Utils.findRequiredViewAsType(source, R.id.rl_other_way_login, "field 'otherWayLoginContainer'", LinearLayout.class);
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        target.linearAccount = Utils.findRequiredViewAsType(source, R.id.linear_account, "field 'linearAccount'", LinearLayout.class);
        target.linearPhone = Utils.findRequiredViewAsType(source, R.id.linear_phone, "field 'linearPhone'", LinearLayout.class);
        target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_txt_phone_number, "field 'edtPhoneNumber'", EditText.class);

        // This view is both a field and a click target. It is found once as a View, then cast for
        // the field and reused for the listener, and the description string names both for the
        // error message.
        View view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onGetVerifyCodeClick'");
        target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        verifyCodeView = view;
        // DebouncingOnClickListener ignores clicks that follow too soon after the last one, so a
        // quick double tap triggers onGetVerifyCodeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onGetVerifyCodeClick(source);
            }
        });

        target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_txt_verify_code, "field 'edtVerifyCode'", EditText.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.tvNoSelect = Utils.findRequiredViewAsType(source, R.id.tv_noselect, "field 'tvNoSelect'", TextView.class);
        target.ivVideoCustomer = Utils.findRequiredViewAsType(source, R.id.iv_video_customer, "field 'ivVideoCustomer'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountLoginActivity target = this.target;
        // A null target means unbind already ran; a second call is rejected instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding drops its hold on the activity.
        this.target = null;

        target.llAccountId = null;
        target.llAccountPass = null;
        target.llPhoneId = null;
        target.llPhonePass = null;
        target.viewAccountPass = null;
        target.viewAccountId = null;
        target.viewPhonePass = null;
        target.viewPhoneId = null;
        target.btnBack = null;
        target.edtTxtUsername = null;
        target.edtTxtPassword = null;
        target.btnLogin = null;
        target.tvForgetPwdAccount = null;
        target.ibQQLogin = null;
        target.ibWXLogin = null;
        target.btnApplyAccount = null;
        target.otherWayLoginContainer = null;
        target.ivSetting = null;
        target.linearAccount = null;
        target.linearPhone = null;
        target.edtPhoneNumber = null;
        target.tvGetVerifyCode = null;
        target.edtVerifyCode = null;
        target.tvSelect = null;
        target.tvNoSelect = null;
        target.ivVideoCustomer = null;

        // The listener captured target, so it is removed too; otherwise the view would keep the
        // activity reachable after unbind.
        verifyCodeView.setOnClickListener(null);
        verifyCodeView = null;
    }
}

/*
 * Login screen that hands all login work to LoginManager and reacts through the ICallback it
 * registers in onCreate and removes in onDestroy. A login click checks the form shown and disables
 * the button; only onBlockFailed enables it again, while a LOGIN success opens the room list and
 * closes this screen. When the flow stops at its update check, onSuccess decides whether
 * LoginManager goes on or is cancelled with a must-update failure. Switching modes only swaps
 * which form is visible and which tab is selected; the SMS code request goes straight to
 * NetRepository.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.loginManager.LoginManager;
import com.drabefen.sdk.annotation.FsGrantType;
import com.drabefen.sdk.annotation.FsProcessStep;
import com.drabefen.sdk.fastmeeting.ICallback;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.repository.BaseResponse;
import com.drabefen.sdk.repository.NetRepository;
import com.drabefen.sdk.repository.bean.LoginResponse;
import com.drabefen.sdk.repository.bean.UpdateResultDto;
import com.drabefen.sdk.utils.LoginUtils;
import com.drabefen.standin.signin.ThirdPartySignInStandIn;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Log in with account and password, or with phone number and SMS code. Started with
 * {@code autoLogin} it logs in with the stored token without asking. A finished login opens the
 * room list. The QQ / WeChat buttons sign in on that platform and open the binding screen.
 */
public class AccountLoginActivity extends BaseActivity implements ICallback, View.OnClickListener {

    /**
     * Views of activity_account_login; onCreate calls methods on several of them right after
     * setting the layout, so they must refer to that layout's views by then.
     */
    LinearLayout llAccountId;
    LinearLayout llAccountPass;
    LinearLayout llPhoneId;
    LinearLayout llPhonePass;
    View viewAccountPass;
    View viewAccountId;
    View viewPhonePass;
    View viewPhoneId;
    ImageView btnBack;
    EditText edtTxtUsername;
    EditText edtTxtPassword;
    Button btnLogin;
    TextView tvForgetPwdAccount;
    ImageButton ibQQLogin;
    ImageButton ibWXLogin;
    Button btnApplyAccount;
    LinearLayout otherWayLoginContainer;
    ImageView ivSetting;
    LinearLayout linearAccount;
    LinearLayout linearPhone;
    EditText edtPhoneNumber;
    TextView tvGetVerifyCode;
    EditText edtVerifyCode;
    TextView tvSelect;
    TextView tvNoSelect;
    ImageView ivVideoCustomer;

    /**
     * True while the phone and SMS-code form is shown instead of account and password.
     */
    private boolean phoneMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before the listeners below are attached.
        ScreenUtils.setContentLayout(this, R.layout.activity_account_login);
        ibQQLogin.setOnClickListener(this);
        ibWXLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivVideoCustomer.setOnClickListener(this);
        tvSelect.setOnClickListener(this);
        tvNoSelect.setOnClickListener(this);
        tvForgetPwdAccount.setOnClickListener(this);
        // Starts on the account form, so phoneMode stays false until the user switches.
        showPhoneMode(false);
        // Registered before autoLogin starts, so the automatic login's callbacks reach this
        // screen.
        LoginManager.INSTANCE.addCallback(this);
        if (getIntent().getBooleanExtra("autoLogin", false)) {
            // The button stays off during the automatic login; only a failure through
            // onBlockFailed enables it again.
            btnLogin.setEnabled(false);
            LoginManager.INSTANCE.autoLogin(true);
        }
    }

    @Override
    protected void onDestroy() {
        LoginManager.INSTANCE.removeCallback(this);
        super.onDestroy();
    }

    private void showPhoneMode(boolean phone) {
        phoneMode = phone;
        // The two forms exclude each other: exactly one of linearAccount and linearPhone is
        // visible.
        linearAccount.setVisibility(phone ? View.GONE : View.VISIBLE);
        linearPhone.setVisibility(phone ? View.VISIBLE : View.GONE);
        // The selected tab follows the form: tvSelect for the account form, tvNoSelect for the
        // phone form, matching onClick.
        tvSelect.setSelected(!phone);
        tvNoSelect.setSelected(phone);
    }

    @Override
    public void onClick(View v) {
        if (v == btnLogin) {
            // Reads the fields of the form that is showing: the phone number and SMS code, or the
            // name and password.
            String user = (phoneMode ? edtPhoneNumber : edtTxtUsername).getText().toString().trim();
            // The password is taken as typed, spaces included, while the name, number and code are
            // trimmed.
            String secret = phoneMode ? edtVerifyCode.getText().toString().trim() : edtTxtPassword.getText().toString();
            // The SDK's own check (PteCloudLogin): no login with an empty name or password.
            if (TextUtils.isEmpty(user) || TextUtils.isEmpty(secret)) {
                ToastUtils.show(R.string.account_login_empty);
                return;
            }
            // Disabled before the call so a second tap cannot start a parallel login;
            // onBlockFailed turns it back on.
            btnLogin.setEnabled(false);
            // The grant type tells the login which kind of secret it was given.
            LoginManager.INSTANCE.login(user, secret, phoneMode ? FsGrantType.SMS_CODE : FsGrantType.PASSWORD);
        } else if (v == ibQQLogin || v == ibWXLogin) {
            // the platform's sign-in keeps its answer in PlatformConfig; the user then binds it
            ThirdPartySignInStandIn.signIn(v == ibQQLogin ? LoginResponse.LoginType.QQ : LoginResponse.LoginType.WeChat);
            // The binding screen opens in the same click; no result of signIn is checked here.
            startActivity(new Intent(this, BindingActivity.class));
        } else if (v == ivSetting) {
            startActivity(new Intent(this, ServerSettingActivity.class));
        } else if (v == ivVideoCustomer) {
            startActivity(new Intent(this, VideoCustomerGuideActivity.class));
        } else if (v == tvSelect) {
            showPhoneMode(false);
        } else if (v == tvNoSelect) {
            showPhoneMode(true);
        } else if (v == tvForgetPwdAccount) {
            BindingActivity.openWebsite(this);
        } else if (v == btnBack) {
            // Back closes this screen; its login callback is removed in onDestroy.
            finish();
        }
    }

    /**
     * Asks the server to send a login code to the phone number.
     */
    public void onGetVerifyCodeClick(View view) {
        // The trimmed number goes out with no local check; the request runs on the io scheduler
        // and its answer is shown from the main thread.
        new NetRepository().getVerifyCode(edtPhoneNumber.getText().toString().trim(), FsGrantType.SMS_CODE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // Shows the server's own message text.
                        ToastUtils.show(response.getResMessage());
                    }

                    @Override
                    public void onError(Throwable e, int code) {
                        // String.valueOf turns a missing message into the text "null" instead of
                        // failing.
                        ToastUtils.show(String.valueOf(e.getMessage()));
                    }
                });
    }

    @Override
    public void onSuccess(@NonNull FsProcessStep step, @Nullable Object info, long taskId, long action) {
        // Only the LOGIN and CHECK_UPDATE steps are acted on; other steps pass without effect.
        if (step == FsProcessStep.LOGIN) {
            startActivity(new Intent(this, RoomListActivity.class));
            // finish takes this screen off the back stack, so back from the room list does not
            // return here.
            finish();
        } else if (step == FsProcessStep.CHECK_UPDATE) {
            // The login waits after its update check: it goes on unless this client must be
            // updated first.
            if (info instanceof UpdateResultDto && ((UpdateResultDto) info).isForceUpdate()) {
                // Reached only for a forced update; an optional update, or info of another type,
                // goes to continueTask below. The task is cancelled, then the same path as a
                // server failure enables the button and shows the must-update text, with -1 for
                // the task and action, which onBlockFailed does not read.
                LoginManager.INSTANCE.cancelMeeting();
                onBlockFailed(step, LoginUtils.LOGIN_FAIL_CODE_MUST_UPDATE,
                        LoginUtils.getLoginErr(this, LoginUtils.LOGIN_FAIL_CODE_MUST_UPDATE), -1, -1);
            } else {
                LoginManager.INSTANCE.continueTask();
            }
        }
    }

    @Override
    public void onBlockFailed(@NonNull FsProcessStep step, int code, @NonNull String msg, long taskId, long action) {
        // Every failure, from LoginManager or from the update check, lets the user try again and
        // shows its message.
        btnLogin.setEnabled(true);
        ToastUtils.show(msg);
    }
}

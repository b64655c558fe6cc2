/*
 * Links an account on the meeting server to the current QQ, WeChat, email or phone sign-in by
 * chaining three HTTP calls. A click on the bind button logs in with the typed username and
 * password. The login callback stores the LoginInfo and asks for the user profile, the profile
 * callback stores CurrentUserInfo and sends the bind request, and a successful bind opens
 * BindingSuccessActivity. Each callback only posts a message code to ActivityHandler, which runs
 * the next step on its looper and skips it once the activity is no longer valid. A non-cancelable
 * progress dialog stays up from the click until success or failure.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.CallbackDefaults;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import com.drabefen.fastmeetingcloud.OAuthVerifier;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.repository.bean.CurrentUserInfoDto;
import com.drabefen.sdk.repository.bean.LoginInfo;
import com.drabefen.sdk.repository.bean.LoginResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

public class BindingActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private static final String TAG = "BindingActivity";

    /**
     * Message codes that the HTTP callbacks post and ActivityHandler dispatches on.
     * FETCH_USER_INFO and BIND_ACCOUNT name the next step, and the rest name an outcome.
     */
    private static final int MSG_FETCH_USER_INFO = 1;
    private static final int MSG_ACCOUNT_EXISTS = 2;
    private static final int MSG_BIND_ACCOUNT = 3;
    private static final int MSG_BIND_SUCCESS = 4;
    private static final int MSG_FAILURE = 5;

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.edt_txt_username)
    EditText edtUsername;
    @BindView(R.id.edt_txt_password)
    EditText edtPassword;
    @BindView(R.id.btn_binding)
    Button btnBinding;
    @BindView(R.id.btn_forget)
    Button btnForget;

    /**
     * Created in initViews, so onDestroy and the handler's dismiss calls depend on initViews
     * having run.
     */
    private ProgressDialog progressDialog;

    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * First step of the chain: on a successful login the body is parsed as LoginInfo, stored in
     * PlatformConfig, and the profile fetch is queued.
     */
    private HttpCallback loginCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                // Reading the body can throw IOException; that path reports a generic failure so
                // the dialog is dismissed.
                String result = response.body().string();
                LoginInfo loginInfo = new Gson()
                        .fromJson(result, LoginInfo.class);
                PlatformConfig.getInstance().setLoginInfo(loginInfo);
                handler.sendEmptyMessage(MSG_FETCH_USER_INFO);

            } catch (IOException ex) {
                Logger.warn(TAG, String.valueOf(ex));
                handler.sendEmptyMessage(MSG_FAILURE);
            }
        }

        @Override
        public boolean fail(Call call, Response response) {
            return CallbackDefaults.defaultFail(this, call, response);
        }

        @Override
        public void fail(Call call, int code) {
            // A 400 code is shown with the account-exists message, and any other code as a generic
            // binding failure.
            if (code == 400) {
                handler.sendEmptyMessage(MSG_ACCOUNT_EXISTS);

            } else {
                handler.sendEmptyMessage(MSG_FAILURE);
            }
        }
    };

    /**
     * Second step: the profile body is parsed as CurrentUserInfoDto, its user info is stored, and
     * the bind step is queued; every error code here maps to the generic failure.
     */
    private HttpCallback userInfoCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                CurrentUserInfoDto userInfoDto = new Gson()
                        .fromJson(result, CurrentUserInfoDto.class);
                PlatformConfig.getInstance().setCurrentUserInfo(
                        userInfoDto.getUserInfo());
                handler.sendEmptyMessage(MSG_BIND_ACCOUNT);

            } catch (IOException ex) {
                Logger.warn(TAG, String.valueOf(ex));
                handler.sendEmptyMessage(MSG_FAILURE);
            }
        }

        @Override
        public boolean fail(Call call, Response response) {
            return CallbackDefaults.defaultFail(this, call, response);
        }

        @Override
        public void fail(Call call, int code) {
            handler.sendEmptyMessage(MSG_FAILURE);
        }
    };

    /**
     * Third step: any success response, whatever its body, ends the flow on the success page.
     */
    private HttpCallback bindCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            handler.sendEmptyMessage(MSG_BIND_SUCCESS);
        }

        @Override
        public boolean fail(Call call, Response response) {
            return CallbackDefaults.defaultFail(this, call, response);
        }

        @Override
        public void fail(Call call, int code) {
            handler.sendEmptyMessage(MSG_FAILURE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setContentLayout(this, R.layout.activity_binding);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from staying attached to a destroyed activity.
        progressDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, so holding the key does not finish repeatedly,
        // and it gives the same exit animation as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Both fields share this watcher, so it runs after either changes. The bind button is enabled
     * only while neither field is empty; for example, username "a" with an empty password keeps it
     * disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean usernameValid = edtUsername.length() >= 1;
        boolean passwordValid = edtPassword.length() >= 1;
        if (usernameValid && passwordValid) {
            btnBinding.setEnabled(true);
        } else {
            btnBinding.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finishWithAnimation();

        } else if (viewId == R.id.btn_binding) {
            // The keyboard is hidden and the dialog shown before the request starts; the dialog is
            // non-cancelable, so the user cannot start a second binding while one runs.
            KeyboardUtils.hideSoftInput(this, v);
            progressDialog.show();
            submitBinding();

        } else if (viewId == R.id.btn_forget) {
            openWebsite(this);

        }
    }

    private void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * Opens the account server's forgotten-password page (also the login screen's Forgot password?).
     */
    static void openWebsite(Activity activity) {
        // Being static, it needs only the calling activity. ActivityNotFoundException means no app
        // handles the view intent, and SecurityException is also caught; each becomes a toast
        // instead of a crash.
        try {
            Uri uri = Uri.parse(OAuthVerifier.getForgetPasswordUrl(activity));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Logger.error(TAG, ex);
            ToastUtils.show(R.string.browser_not_found);
        } catch (SecurityException ex) {
            Logger.error(TAG, ex);
            ToastUtils.show(R.string.permission_denied);
        }
    }

    private void initViews() {
        btnBack.setOnClickListener(this);
        btnForget.setOnClickListener(this);
        btnBinding.setOnClickListener(this);

        edtUsername.addTextChangedListener(this);
        edtPassword.addTextChangedListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.binding_progress));
    }

    private void submitBinding() {
        // The offline check comes first and dismisses the dialog shown by onClick, since no
        // callback will arrive to do it.
        if (!NetUtils.isNetworkConnected()) {
            progressDialog.dismiss();
            ToastUtils.show(R.string.network_unavailable);

        } else {
            String userName = edtUsername.getText().toString();
            String password = edtPassword.getText().toString();

            // Empty fields send nothing; afterTextChanged normally keeps the button disabled in
            // that case.
            if (TextUtils.isEmpty(userName)
                    || TextUtils.isEmpty(password)) {
                return;
            }

            // The result arrives in loginCallback, which starts the chain.
            new HttpRequest(this)
                    .loginRequest(userName, password, "password",
                            0, loginCallback);
        }
    }

    /**
     * Static, with a weak reference, so pending messages do not keep a finished activity in
     * memory; each message is dropped once ActivityChecker reports the activity invalid.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<BindingActivity> activityRef;

        ActivityHandler(BindingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindingActivity activity = activityRef.get();
            if (!ActivityChecker.isActivityValid(activity)) {
                return;
            }

            switch (msg.what) {
                case MSG_FETCH_USER_INFO:
                    requestUserInfo(activity);
                    break;

                case MSG_BIND_ACCOUNT:
                    bindAccount(activity);
                    break;

                case MSG_BIND_SUCCESS:
                    openSuccessPage(activity);
                    break;

                case MSG_ACCOUNT_EXISTS:
                    showExistsError(activity);
                    break;

                case MSG_FAILURE:
                    showFailure(activity);
                    break;

                default:
                    break;
            }
        }

        private void bindAccount(BindingActivity activity) {
            CurrentUserInfo currentUserInfo = PlatformConfig.getInstance().getCurrentUserInfo();
            LoginResponse loginResponse = PlatformConfig.getInstance().getLoginResponse();
            // If either stored value is null, no bind request is sent.
            if (currentUserInfo != null && loginResponse != null) {

                String userId = currentUserInfo.getUserId();
                String openId = loginResponse.getOpenId();
                String accessToken = loginResponse.getToken();
                // Account type code sent with the binding request; -1 means unsupported
                int type = -1;

                // For example, a WeChat login sends type 3 and a QQ login sends type 4; a type
                // outside the four keeps -1.
                if (loginResponse.getType() == LoginResponse.LoginType.QQ) {
                    type = 4;
                } else if (loginResponse.getType() == LoginResponse.LoginType.WeChat){
                    type = 3;
                } else if (loginResponse.getType() == LoginResponse.LoginType.EMail) {
                    type = 2;
                } else if (loginResponse.getType() == LoginResponse.LoginType.Phone){
                    type = 1;
                }

                // All three strings must be non-empty and the type known before bindingAccount
                // runs; its outcome arrives in bindCallback.
                if (!TextUtils.isEmpty(userId)
                        && !TextUtils.isEmpty(openId)
                        && !TextUtils.isEmpty(accessToken)
                        && type != -1) {
                    new HttpRequest(activity)
                            .bindingAccount(userId, openId, accessToken,
                                    type, activity.bindCallback);
                }

            }
        }

        private void requestUserInfo(BindingActivity activity) {
            new HttpRequest(activity)
                    .getCurrentUserInfoRequest(
                            activity.userInfoCallback);
        }

        /**
         * Finishes after starting the success page so the back key does not return to the binding
         * form.
         */
        private void openSuccessPage(BindingActivity activity) {
            Intent intent = new Intent(activity, BindingSuccessActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.forward_enter, R.anim.forward_exit);
            activity.finish();
        }

        /**
         * Both error paths dismiss the dialog so the user can edit the fields and try again.
         */
        private void showExistsError(BindingActivity activity) {
            ToastUtils.show(activity.getString(R.string.binding_account_exists));
            activity.progressDialog.dismiss();
        }

        private void showFailure(BindingActivity activity) {
            activity.progressDialog.dismiss();
            ToastUtils.show(R.string.binding_failed);
        }

    }

}

/*
 * Lets the user switch a custom server on or off and enter its address and port, acting as the
 * view half of a presenter pair. onCreate creates a ServerSettingPresenter, which hands itself
 * back through setPresenter, then calls presenter.start() and runs initView, initData and
 * initListener in that order. Switch toggles, spinner taps, Save and history-row deletes are
 * passed to the presenter. The presenter calls back into the view to fill or clear the fields,
 * enable or disable input, open the history popup, show error toasts or close the screen. The
 * checkbox state decides whether the input container is shown at all.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.ServerSettingPresenter;
import com.drabefen.fastmeetingcloud.SpecificApp;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.contract.IServerSettingContract;
import com.drabefen.fastmeetingcloud.dialog.DialogUtils;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.LoadingDialogCompact;
import com.drabefen.fastmeetingcloud.view.EditTextClear;
import com.drabefen.fastmeetingcloud.view.ServerListPopWindow;
import com.drabefen.sdk.server.ServerAddressInfo;
import com.drabefen.sdk.server.ServerManager;

import java.util.List;

public class ServerSettingActivity extends BaseActivity implements IServerSettingContract.IServerSettingView,
        View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView backImageView;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.cb_switch)
    CheckBox serverSettingSwitch;
    @BindView(R.id.et_server_address)
    EditTextClear serverAddressEditText;
    @BindView(R.id.et_server_port)
    EditTextClear serverPortEditText;
    @BindView(R.id.rl_server_input_container)
    RelativeLayout serverInputContainer;
    @BindView(R.id.iv_spinner)
    ImageView spinnerImageView;
    @BindView(R.id.ll_server_address)
    LinearLayout serverAddressLayout;
    @BindView(R.id.ll_server_port)
    LinearLayout serverPortLayout;
    @BindView(R.id.tv_one_call)
    TextView rightOneCall;
    @BindView(R.id.rl_server_setting_switch)
    RelativeLayout rlServerSettingSwitch;

    /**
     * Created on the first showServerList call and reused after that; stays null until then.
     */
    private ServerListPopWindow serverListPopWindow;
    /**
     * Set only through setPresenter, during the presenter's constructor call in onCreate; every
     * user action goes through it.
     */
    private IServerSettingContract.IServerSettingPresenter presenter;

    /**
     * Built on the first showLoadingDialog call and reused; dismissLoadingDialog checks it for
     * null before closing it.
     */
    private LoadingDialogCompact loadingDialog;

    /**
     * Runs last in onCreate, so text or switch state set by presenter.start() or initView passes
     * no watcher or change listener; initData calls updateConfirmButton once to cover text set
     * before this point.
     */
    @Override
    protected void initListener() {
        setupSwitchListener();
        spinnerImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        rightOneCall.setOnClickListener(this);
        rlServerSettingSwitch.setOnClickListener(this);

        serverAddressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                serverAddressEditText.updateClearIcon(s);
                // Each edit to either field re-checks Save, so Save follows the current contents
                // of both fields.
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        serverPortEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                serverPortEditText.updateClearIcon(charSequence);
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    private void setupSwitchListener() {
        // From here on, every checked-state change runs onSwitchCheckedChanged, including changes
        // made in code by setChecked or toggle.
        serverSettingSwitch.setOnCheckedChangeListener(this::onSwitchCheckedChanged);
    }

    @Override
    protected void initData() {
        updateConfirmButton();
    }

    @Override
    protected void initView() {
        titleTextView.setText(R.string.server_setting);
        rightOneCall.setText(R.string.save);
        rightOneCall.setVisibility(View.VISIBLE);

        // An unchecked switch hides the container and disables both fields and the spinner; when
        // the switch is already checked here, the inputs keep whatever state they had.
        if (!serverSettingSwitch.isChecked()) {
            serverInputContainer.setVisibility(View.GONE);
            disableServerPortInput();
            disableServerAddressInput();
            spinnerImageView.setEnabled(false);
        }
    }

    /**
     * Save is enabled (blue, server_save_text) only when both fields hold something other than
     * whitespace. For example, an address with a port of "  " stays greyed out.
     */
    public void updateConfirmButton() {
        String serverAddress = serverAddressEditText.getText().toString().trim();
        String serverPort = serverPortEditText.getText().toString().trim();
        rightOneCall.setEnabled(!serverAddress.isEmpty() && !serverPort.isEmpty());
    }

    /**
     * Creates the dialog only once, then shows the same instance on each call.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogCompact(this, LoadingDialogCompact.TYPE_SPECIAL, R.style.LoadingDialogStyle);
        }
        loadingDialog.show();
    }

    @Override
    public boolean isChecked() {
        // Lets the presenter read the switch directly rather than keeping its own copy.
        return serverSettingSwitch.isChecked();
    }

    /**
     * Choosing a history entry writes both fields, and those setText calls pass through the text
     * watchers, so Save is re-checked; a delete tap is passed to the presenter without touching
     * the fields.
     */
    private class ServerListClickHandler implements ServerListPopWindow.ServerListClickListener {

        @Override
        public void onServerListItemClick(String address, String port) {
            serverAddressEditText.setText(address);
            serverPortEditText.setText(port);
            // The cursor goes to the end of the address after it is filled, so further typing
            // appends.
            ActivityChecker.moveCursorToEnd(serverAddressEditText);
        }

        @Override
        public void onDeleteButtonClick(ServerAddressInfo serverAddressInfo) {
            presenter.onServerListDeleteClick(serverAddressInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setContentLayout(this, R.layout.activity_server_setting);
        // 构造时通过 setPresenter 注册自身
        new ServerSettingPresenter(this);
        // The presenter field is filled during the constructor call above; without that call,
        // start() would throw a NullPointerException.
        presenter.start();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Closes the history popup, if it is open, before the presenter is told the screen is
        // going away.
        hideServerList();
        presenter.onDestroy();
        super.onDestroy();
        dismissLoadingDialog();
    }

    /**
     * Called by the presenter once the setting is accepted: shows the success toast, hides the
     * keyboard, closes any loading dialog, then finishes with the same slide used by the settings
     * screen.
     */
    @Override
    public void quitServerSetting() {
        ToastUtils.show(R.string.set_server_success);
        KeyboardUtils.hideSoftInput(this, serverAddressEditText);
        dismissLoadingDialog();
        finish();
        overridePendingTransition(R.anim.slide_out_bottom_2_top, R.anim.slide_current);
    }

    @Override
    public String getCurAddress() {
        // Returns the raw text, spaces included, while updateConfirmButton judges the trimmed
        // text; " " counts as empty for Save but reaches the presenter unchanged.
        return serverAddressEditText.getText().toString();
    }

    @Override
    public String getCurPort() {
        return serverPortEditText.getText().toString();
    }

    @Override
    public void setServerAddress(String serverAddress) {
        serverAddressEditText.setText(serverAddress);
        // The cursor is moved to the end only while the field has focus; serverAddress must be
        // non-null because length() is called on it.
        if (serverAddressEditText.isFocused()) {
            serverAddressEditText.setSelection(serverAddress.length());
        }
    }

    @Override
    public void setServerPort(String portNumber) {
        serverPortEditText.setText(portNumber);
    }

    @Override
    public void setServerSwitchButtonState(boolean isChecked) {
        // Acts only when the state really changes. setChecked then also fires the change listener
        // if initListener has attached it, which calls presenter.onSwitchClick;
        // setServerInputVisible is called here directly so the container follows the switch even
        // before that listener exists.
        if (serverSettingSwitch.isChecked() != isChecked) {
            serverSettingSwitch.setChecked(isChecked);
            setServerInputVisible(isChecked);
        }
    }

    /**
     * Reverses the disable helpers: touch focus is turned back on, then the address field takes
     * focus and the keyboard opens on it.
     */
    @Override
    public void setServerInputAndSoftInputEnable() {
        serverAddressEditText.setEnabled(true);
        serverPortEditText.setEnabled(true);
        spinnerImageView.setEnabled(true);
        serverAddressEditText.setFocusableInTouchMode(true);
        serverPortEditText.setFocusableInTouchMode(true);
        serverAddressEditText.requestFocus();
        KeyboardUtils.showSoftInput(this, serverAddressEditText);
    }


    @Override
    public void setServerInputAndSoftInputDisable() {
        // Unlike the enable path, touch focus is turned off as well, so a tap cannot put the
        // cursor back into a disabled field.
        disableServerAddressInput();
        disableServerPortInput();
        spinnerImageView.setEnabled(false);
        KeyboardUtils.hideSoftInput(this, serverAddressEditText);
    }

    private void disableServerAddressInput() {
        serverAddressEditText.setEnabled(false);
        serverAddressEditText.setFocusableInTouchMode(false);
        // clearFocus on the enclosing layout drops the focus held by the field inside it.
        serverAddressLayout.clearFocus();
    }

    private void disableServerPortInput() {
        serverPortEditText.setEnabled(false);
        serverPortEditText.setFocusableInTouchMode(false);
        serverPortLayout.clearFocus();
    }

    @Override
    public void showEntranceConfigFail() {
        // Each error path closes the loading dialog before its toast, so a failed request does not
        // leave the spinner dialog on screen.
        dismissLoadingDialog();
        ToastUtils.show(getString(R.string.LoadEntrance_Failed));
    }

    @Override
    public void showServerSettingIllegal() {
        dismissLoadingDialog();
        ToastUtils.show(R.string.server_setting_not_in_range);
    }

    @Override
    public void showServerHistoryListEmpty() {
        dismissLoadingDialog();
        ToastUtils.show(R.string.server_list_empty);
    }


    @Override
    public void showServerList(List<ServerAddressInfo> serverAddressInfos) {
        // The keyboard is hidden so it does not cover the popup; the spinner's selected state
        // marks the open list and is reset by the popup's dismiss listener.
        KeyboardUtils.hideSoftInput(this, serverAddressEditText);
        spinnerImageView.setSelected(true);
        getServerListPopWindow().showServerList(serverAddressInfos);
    }


    @Override
    public void hideServerList() {
        // Does nothing when the popup was never created or is already closed.
        if (serverListPopWindow != null && serverListPopWindow.isShowing()) {
            serverListPopWindow.dismiss();
        }
    }

    @Override
    public void showUseSpecificAppDialog() {
        // The left button clears both fields and closes the dialog. The right button opens the
        // other app through its launch intent when it is installed, and otherwise opens its URL
        // with ACTION_VIEW; the dialog stays open in both cases.
        DialogUtils.showUseSpecificAppDialog(this, new DoubleButtonDialog.IOnClickListener() {
            @Override
            public void leftButtonClick(Dialog dialog) {
                setServerAddress("");
                setServerPort("");
                dialog.dismiss();
            }

            @Override
            public void rightButtonClick(Dialog dialog) {

                if (AppUtils.isAppInstalled(ServerSettingActivity.this, SpecificApp.getPackageName())) {
                    Intent intent =
                            getPackageManager().getLaunchIntentForPackage(SpecificApp.getPackageName());
                    startActivity(intent);
                } else {
                    Uri uri = Uri.parse(SpecificApp.getAppUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void setPresenter(IServerSettingContract.IServerSettingPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * The boxed Boolean is unboxed by the if, so a null argument would throw; the callers shown
     * here pass primitive booleans.
     */
    public void setServerInputVisible(Boolean isChecked) {
        if (isChecked) {
            serverInputContainer.setVisibility(View.VISIBLE);
        } else {
            serverInputContainer.setVisibility(View.GONE);
        }
    }

    private void dismissLoadingDialog() {
        // presenter.dismiss() runs on every call, even when no loading dialog was ever created.
        presenter.dismiss();
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * The popup is anchored to the address row; its dismiss listener clears the spinner's selected
     * state whichever way the popup closes.
     */
    private ServerListPopWindow getServerListPopWindow() {
        if (serverListPopWindow == null) {
            serverListPopWindow = new ServerListPopWindow(this, serverAddressLayout);
            serverListPopWindow.setServerListClickListener(new ServerListClickHandler());

            serverListPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    spinnerImageView.setSelected(false);
                }
            });
        }
        return serverListPopWindow;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_spinner) {
            presenter.onSpinnerClick();

        } else if (i == R.id.iv_back) {
            // Clearing the switch here fires onSwitchCheckedChanged, so the presenter receives
            // onSwitchClick(false) before the screen goes back.
            uncheckIfNoAddresses();
            onBackPressed();

        } else if (view.getId() == R.id.tv_one_call) {
            // Save goes to the presenter together with the current switch state; the presenter
            // decides whether quitServerSetting or an error callback follows.
            onBack();

        } else if (view.getId() == R.id.rl_server_setting_switch) {
            // Tapping the whole row toggles the checkbox, which reaches onSwitchCheckedChanged
            // like a direct tap on it.
            serverSettingSwitch.toggle();
        }
    }

    private void onBack() {
        presenter.onBack(serverSettingSwitch.isChecked());
    }

    private void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The container is shown or hidden before the presenter hears of the change, so the fields
        // exist on screen if the presenter enables them.
        setServerInputVisible(isChecked);
        presenter.onSwitchClick(isChecked);
    }

    /**
     * 没有能用的地址时不允许勾选
     */
    private void uncheckIfNoAddresses() {
        ServerManager serverManager = ServerManager.getInstance();
        List<ServerAddressInfo> serverAddressInfoList = serverManager.addresses();

        // Only unchecks: a non-empty list leaves the switch as it is, and unchecking an already
        // unchecked box fires no listener.
        if (serverAddressInfoList.size() == 0) {
            serverSettingSwitch.setChecked(false);
        }
    }
}

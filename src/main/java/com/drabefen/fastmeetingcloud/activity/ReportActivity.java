/*
 * Collects a feedback message and optional contact details, then uploads them off the main thread
 * and reports the outcome in dialogs. onCreate binds the views, then builds the dialogs, the
 * handler and the text watchers. A submit click filters the text and shows a progress dialog. It
 * hands the upload to a background executor along with UploadHandler. UploadHandler then updates
 * progress on codes 101 and 104, and closes progress to show the success (103) or failure (102)
 * dialog. Retry on the failure dialog reruns the same submit path.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.BackgroundExecutor;
import com.drabefen.fastmeetingcloud.DebugLog;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.model.Feedback;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.io.File;

public class ReportActivity extends BaseActivity implements  View.OnClickListener{


    private EditText contentEdit,contactEdit;
    private TextView countText;
    private TextView submitView;
    /**
     * Built once in onMeetingFinish and reused for every submit, so repeated failures re-show the
     * same dialog instance.
     */
    private Dialog successDialog,failDialog;
    private Button okButton;
    private Button cancelButton,retryButton;
    private long lastSubmitTime = 0;  //上次点击提交的时间
    private ProgressDialog progressDialog;
    private Feedback feedback;
    private Button backButton;
    private TextView titleText;
    /**
     * Receives codes 101–104 both from sendFeedback and from the Feedback upload it is handed to;
     * created in onMeetingFinish on the thread running onCreate.
     */
    private UploadHandler uploadHandler;
    private static final String TAG6 = "ReportActivity";
    /**
     * Text put in front of the user's message before filtering; empty when the launching intent
     * has no "chatInfo" extra.
     */
    private String chatInfo = "";
    /**
     * Turns upload status codes into UI changes on the handler's looper, so background work never
     * touches views directly.
     */
    private class UploadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops every message once the activity is no longer valid, so no dialog is shown or
            // dismissed on a dead window.
            if (!isNetworkAvailable()) {
                return;
            }
            if (msg.what == 102) {  // 反馈失败>>>>显示失败对话框
                DebugLog.log("111111111111111111->17");
                progressDialog.setProgress(0);
                // Clears queued progress updates so a late 104 cannot act after the result has
                // been shown.
                removeMessages(104);
                progressDialog.dismiss();
                failDialog.show();
            } else if (msg.what == 104) { // 进度更新>>>>更新进度条
                if (progressDialog.isShowing()) {
                    progressDialog.setProgress(msg.arg1);
                }
            } else if (msg.what == 103) {  // 反馈成功>>>>显示成功对话框
                progressDialog.setProgress(0);
                removeMessages(104);
                progressDialog.dismiss();
                successDialog.show();
            } else if (msg.what == 101) {
                progressDialog.setMessage(getString(R.string.upload_logs_tip));
            }
        }
    }

    /**
     * Returns null for null or empty input, otherwise a copy holding only the chars isValidXmlChar
     * accepts, in their original order.
     */
    private String filterInvalidChars(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (isValidXmlChar(c)) {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Keeps a char when it equals one of the listed codes or falls inside a listed range. Anything
     * else is dropped: 0x1 fails every test, and 0xFFFE sits between 0xFFFD and 0x10000.
     */
    private boolean isValidXmlChar(char c) {
        return c == 0x0 ||
                c == 0x9 ||
                c == 0xA ||
                c == 0xD ||
                (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * Uses the views bound in onCallInReset, so it must run after that method; onCreate calls them
     * in that order.
     */
    @Override
    protected void onMeetingFinish() {
        super.onMeetingFinish();
        titleText.setText(R.string.feedback_title);
        backButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
        feedback = new Feedback(this);

        // Reads the extra twice; a missing extra becomes "" so the later concatenation never adds
        // the text "null".
        chatInfo = getIntent().getStringExtra("chatInfo") == null ? "" : getIntent().getStringExtra("chatInfo");

        uploadHandler = new UploadHandler();

        // The success and failure dialogs share a style; their buttons route back to this
        // activity's onClick.
        successDialog = new Dialog(this, R.style.MyMeetingDialogStyle);
        successDialog.setContentView(R.layout.upload_successful);
        failDialog = new Dialog(this, R.style.MyMeetingDialogStyle);
        failDialog.setContentView(R.layout.upload_failure);
        okButton = successDialog.findViewById(R.id.success_ok);
        okButton.setOnClickListener(this);
        retryButton = failDialog.findViewById(R.id.reupload_btn);
        cancelButton = failDialog.findViewById(R.id.cancel_btn);
        retryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // 加载用户提交的dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A null number format hides the "x/y" counter, leaving only the bar and the message.
        progressDialog.setProgressNumberFormat(null);
        // Not cancelable, so the user cannot dismiss it mid-upload; only handler codes 102 and 103
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.initialize_upload_file));
        progressDialog.setProgress(0);
        initTextWatchers();
    }

    /**
     * Despite the name, this only checks that the activity found from this context is still valid;
     * no network state is read.
     */
    private boolean isNetworkAvailable() {
        return ActivityChecker.isActivityValid(ActivityChecker.findActivity(ReportActivity.this));
    }

    /**
     * Ignores clicks within 500 ms of the last accepted one. For example, with one accepted at
     * t=1000, a click at t=1400 is dropped (400 ≤ 500) and one at t=1600 proceeds. The initial 0
     * lets the first click through.
     */
    private void submitFeedback(){
            if (System.currentTimeMillis()  - lastSubmitTime <= 500) {
                return;
            }
            lastSubmitTime = System.currentTimeMillis();

            KeyboardUtils.hideSoftInput(this, submitView);
            progressDialog.setProgress(0);
            progressDialog.show();
            // The chat prefix and typed text are filtered together; if both are empty the result
            // is null, which sendFeedback reports as failure.
            String content = filterInvalidChars(chatInfo + contentEdit.getText().toString());
            String contactInfo = contactEdit.getText().toString();

            // An empty contact stays "" rather than going through filterInvalidChars, which would
            // turn it into null.
            if (contactInfo.isEmpty()) {
                contactInfo = "";
            } else {
                contactInfo = filterInvalidChars(contactInfo);
            }

            final String contactWayToFormat = contactInfo;

            // Network work leaves the main thread; results come back only through uploadHandler
            // messages.
            BackgroundExecutor.getInstance().execute(() -> sendFeedback(content, contactWayToFormat));
    }

    /**
     * Runs on the executor thread; empty or null content sends 102 at once, so the progress dialog
     * closes and the failure dialog appears.
     */
    private void sendFeedback(String content, String contactWay) {
        if (TextUtils.isEmpty(content)) {
            DebugLog.log("111111111111111111->14");
            uploadHandler.sendEmptyMessage(102);
            return;
        }
        feedback.upload(content, contactWay, "User Feedback", UserManager.getInstance().getLocalUser(), uploadHandler);
    }

    /**
     * Binds the layout views; onCreate calls it right after setting the content layout and before
     * anything that uses these fields.
     */
    @Override
    protected void onCallInReset() {
        super.onCallInReset();
        contentEdit= findViewById(R.id.content);
        contactEdit = findViewById(R.id.contact);
        countText = findViewById(R.id.count);
        submitView = findViewById(R.id.submit);
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.title_text);
    }

    /**
     * Starts the counter at 0/400. Both fields re-evaluate the submit button on every edit, but
     * only the content field updates the counter.
     */
    public void initTextWatchers() {
        countText.setText("0/400");
        contactEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts trimmed length, so surrounding spaces are ignored: "  hi " shows "2/400".
                // Nothing here stops input beyond 400.
                String countString = contentEdit.getText().toString().trim().length() + "/400";
                countText.setText(countString);
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Submit is clickable and shown in the normal colour only while the trimmed content is
     * non-empty; whitespace alone counts as empty.
     */
    public void updateSubmitState() {
        if (contentEdit.getText().toString().trim().length() > 0) {
            submitView.setTextColor(getResources().getColor(R.color.setting_text_normal_color));
            submitView.setClickable(true);
        } else {
            submitView.setClickable(false);
            submitView.setTextColor(getResources().getColor(R.color.language_selection_title_text_color));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.submit) {
            submitFeedback();
        } else if (id == R.id.success_ok) {
            // The dialog is dismissed only while the activity is valid, but the screen is left via
            // onBackPressed either way.
            if (isNetworkAvailable()) {
                successDialog.dismiss();
            }
            onBackPressed();
        } else if (id == R.id.cancel_btn) {
            if (isNetworkAvailable()) {
                failDialog.dismiss();
            }
        } else if (id == R.id.reupload_btn) {
            if (isNetworkAvailable()) {
                failDialog.dismiss();
            }
            // Retry goes through the same 500 ms debounce as submit, so a retry right after a
            // failed click is ignored.
            submitFeedback();
        }
    }


    /**
     * Order matters: views are bound before onMeetingFinish wires listeners and dialogs that read
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setContentLayout(this, R.layout.activity_report);
        onCallInReset();
        onMeetingFinish();
        onMeetingPrepare();
    }
}

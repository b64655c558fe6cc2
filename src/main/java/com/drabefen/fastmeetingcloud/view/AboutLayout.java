/*
 * Inflates the About layout into this vertical LinearLayout and runs a two-stage update flow from
 * a single click. The click disables the update item and asks CheckUpdateManager for a newer
 * version. A result with no update re-enables the item; a newer version starts DownloadManager
 * writing to a file in the cache directory and shows progress percentages until onDownloadResult
 * re-enables the item. A failed check also re-enables it, and leaving the window cancels both the
 * check and the download.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.AppUtils;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.callback.DownloadAPKCallback;
import com.drabefen.fastmeetingcloud.model.DownloadManager;
import com.drabefen.fastmeetingcloud.model.update.CheckUpdateManager;
import com.drabefen.log.Logger;
import com.drabefen.sdk.repository.bean.UpdateResultDto;

import java.io.File;

/**
 * The About page: the installed version and, when shown, the update item. The update item asks
 * the server for a newer version and downloads its package into the app's cache.
 */
public class AboutLayout extends LinearLayout implements View.OnClickListener,
        CheckUpdateManager.CheckUpdateListener, DownloadAPKCallback {

    private static final String TAG = "AboutLayout";

    private final TextView updateView;
    private final TextView updateStateView;

    public AboutLayout(Context context) {
        this(context, null);
    }

    public AboutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true, the layout's children become children of this view, so the
        // findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_about, this, true);
        ((TextView) findViewById(R.id.about_version)).setText(
                context.getString(R.string.about_version, AppUtils.getVersionName()));
        updateView = findViewById(R.id.about_update);
        updateStateView = findViewById(R.id.about_update_state);
        updateView.setOnClickListener(this);
    }

    public void setUpdateItemVisibility(int visibility) {
        updateView.setVisibility(visibility);
        updateStateView.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Stays disabled until the check fails, finds no update, or the download ends, so repeated
        // taps cannot start parallel checks.
        updateView.setEnabled(false);
        CheckUpdateManager.checkUpdate(this);
    }

    @Override
    public void onResult(UpdateResultDto result) {
        if (!result.isHasUpdate()) {
            updateView.setEnabled(true);
            updateStateView.setText(R.string.about_up_to_date);
            ToastUtils.show(R.string.about_up_to_date);
            return;
        }
        updateStateView.setText(getContext().getString(R.string.about_new_version, result.getVersion()));
        // The version is part of the file name, so each version gets its own file in the app's
        // cache directory.
        File file = new File(getContext().getCacheDir(), "update_" + result.getVersion() + ".apk");
        DownloadManager.downloadAPK(result.getDownloadUrl(), file, this);
    }

    @Override
    public void onFailed(Throwable throwable) {
        Logger.error(TAG, throwable);
        updateView.setEnabled(true);
        updateStateView.setText(R.string.about_check_failed);
    }

    @Override
    public void onProgress(long downloaded, long total) {
        // Skipped when the total is unknown or zero, which also avoids a division by zero. The
        // multiplication happens in long before the division: 512 of 2048 bytes gives 51200 / 2048
        // = 25 percent.
        if (total > 0) {
            updateStateView.setText(getContext().getString(R.string.about_download_progress,
                    (int) (downloaded * 100 / total)));
        }
    }

    @Override
    public void onDownloadResult(boolean success, File file) {
        // The item is enabled again whatever the outcome; the downloaded file is not used here.
        updateView.setEnabled(true);
        updateStateView.setText(success ? R.string.about_download_done : R.string.about_download_failed);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both are cancelled when the page leaves the window, because their callbacks update this
        // view's text.
        CheckUpdateManager.cancelCheckUpdate();
        DownloadManager.cancelDown();
    }
}

/*
 * Saves a bitmap as a JPEG and reports the outcome with a toast. It offers two routes.
 * saveScreenshot writes the file itself under external storage and then registers it with the
 * gallery. saveVncScreenshot builds a timestamped name and delegates the whole save to
 * BitmapUtils.saveBmp, using only its boolean result.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixrodor.meeting.utils.BitmapUtils;
import com.drabefen.sdk.kit.logger.Log;
import com.bravodex.meetingui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 截图保存类
 */
public class ScreenshotSaver {

    private static final String TAG = "kd";

    private static final String SCREENSHOT_DIR = "hst_screenshot";

    /**
     * Writes a JPEG at quality 100 into hst_screenshot at the root of external storage, then adds
     * it to the gallery. mkdir creates only that last folder. On a write error it logs, shows a
     * failure toast and skips the gallery steps.
     */
    public static void saveScreenshot(Context context, Bitmap screenshot) {
        File path = new File(Environment.getExternalStorageDirectory(), SCREENSHOT_DIR);
        if(!path.exists()) {
            // The mkdir result is not checked; if the folder cannot be made, the FileOutputStream
            // below throws FileNotFoundException and the failure branch runs.
            path.mkdir();
        }
        // Names come from epoch milliseconds, so two saves in the same millisecond produce the
        // same name and the later write replaces the earlier file.
        String filename = System.currentTimeMillis() + ".jpg";
        File screenshotFile = new File(path, filename);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(screenshotFile);
            screenshot.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.error(TAG, " FileNotFoundException" + e.getMessage());
            e.printStackTrace();
            ToastUtils.show(context, R.string.meetingui_save_fail);
            return;
        } catch (IOException e) {
            Log.error(TAG, " IOException " + e.getMessage());
            e.printStackTrace();
            ToastUtils.show(context, R.string.meetingui_save_fail);
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // Adds a copy into the MediaStore; a failure here is only logged, and the success
            // toast below still shows.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    screenshotFile.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            Log.error(TAG, " FileNotFoundException" + e.getMessage());
            e.printStackTrace();
        }
        Log.info(TAG, "over");
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(screenshotFile.getPath()))));
        ToastUtils.show(context, R.string.meetingui_shared_screenshot_saved_album);
    }

    /**
     * 保存VNCscreenshot
     * @param context
     * @param screenshot    截图
     */
    public static void saveVncScreenshot(Context context, Bitmap screenshot) {

        // Millisecond precision gives names such as hst_vnc_ followed by 17 digits; the default
        // locale decides the digit characters.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        String timeStr = format.format(new Date());
        String fileName = "hst_vnc_" + timeStr + ".jpg";

        // Success or failure comes solely from saveBmp's return value, which picks the toast
        // shown.
        if (BitmapUtils.saveBmp(context, screenshot, fileName)) {
            ToastUtils.show(context, R.string.meetingui_shared_screenshot_saved_album);
        } else {
            ToastUtils.show(context, R.string.meetingui_save_fail);
        }

    }

}

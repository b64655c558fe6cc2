/*
 * Drives one remote upload-and-convert task for a chosen file, then opens the converted result for
 * sharing. startUpload starts a convert on the native RemoteFileConvert, which reports back
 * through the RemoteFileConvertNotify callbacks. Each upload or convert report re-arms a 30-second
 * watchdog on UploadHandler, and when a watchdog message fires the handler reports failure and
 * cancels. A nonzero taskId marks a live task and blocks a second start; reset clears it, the
 * retry counters and pending messages, then restores the room layout on the main thread. Images
 * skip conversion and open directly.
 */
package com.drabefen.manager.model;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.FileTypeHelper;
import com.drabefen.fastmeetingcloud.WbFileUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.manager.share.ShareStatus;
import com.drabefen.nativeapi.adaptor.FileConvertInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.WbFileListItem;
import com.drabefen.nativeapi.interfaces.RemoteFileConvert;
import com.drabefen.nativeapi.interfaces.RemoteFileConvertNotify;

import java.io.File;

public class UploadFileModel implements RemoteFileConvertNotify {
    private static final String TAG = "UploadFileModel";
    /**
     * Created lazily by getInstance; destroy drops it, so the next getInstance builds a new model
     * with a new RemoteFileConvert.
     */
    private static UploadFileModel instance;
    /**
     * Task id returned by fileConvert.convert, with 0 meaning idle; startUpload, cancel and
     * isUploading all key off it.
     */
    private long taskId = 0;
    /**
     * Set from an upload report with state 5; MSG_PROGRESS compares it with taskId.
     */
    private long uploadId = 0;  // 上传文件id
    private int unknownRetryCount = 0;
    private int convertRetryCount = 0;
    /**
     * True only between startUpload and the first scheduleTimeout call, so that call keeps the
     * queued MSG_PROGRESS check instead of clearing the queue.
     */
    private boolean initialDelayPending = false;
    private String fileName = "";
    private String filePath = "";
    private UploadHandler handler = new UploadHandler();
    private RemoteFileConvert fileConvert;

    private UploadStateListener listener;

    private UploadFileModel() {
        fileConvert = new RemoteFileConvert();
        initConvert();
    }

    /**
     * Upload and convert retries are counted separately; each starts a fresh convert of the same
     * filePath while its counter is below 3. E.g. the third unknown upload report raises the count
     * to 3 and cancels instead. A new taskId of 0 reports uploadFail and resets.
     */
    private void retry(boolean isRetryUpload) {
        int count;
        if (isRetryUpload) {
            count = ++unknownRetryCount;
        } else {
            count = ++convertRetryCount;
        }
        
        if (count < 3) {
            taskId = fileConvert.convert(WbFileUtils.getRootFolderGuid(), filePath, true, "jpg", 320);

            if (taskId == 0) {
                if (listener != null) {
                    listener.uploadFail(false, 0);
                }
                reset();
            }
        } else {
            // Passing false resets local state only; the engine-side convert is not cancelled.
            cancel(false);
        }
    }
    
    /**
     * In the cultivate layout the data view returns to full screen; any other layout goes back to
     * normal, non-full-screen mode.
     */
    private void restoreLayout() {
        if (MeetingModel.getInstance().getLayoutType() == MeetingModel.LayoutType.CULTIVATE_LAYOUT) {
            MeetingModel.getInstance().setLayoutMode(RoomWndState.LayoutMode.LAYOUT_MODE_DATA);
            MeetingModel.getInstance().setFullType(MeetingModel.FullType.DATA_FULL_SCREEN, false);
        } else {
            MeetingModel.getInstance().setFullType(MeetingModel.FullType.NOT_FULL_SCREEN, false);
            MeetingModel.getInstance().setLayoutMode(RoomWndState.LayoutMode.LAYOUT_MODE_NORMAL);
        }
    }
    
    private void reset() {
        taskId = 0;
        unknownRetryCount = 0;
        convertRetryCount = 0;
        // Drops all pending watchdog and progress messages, so a stale timeout cannot fire after
        // the task ends.
        handler.removeCallbacksAndMessages(null);

        // Engine callbacks may arrive off the main thread; there the layout change is posted to
        // the handler.
        if (ActivityChecker.isMainThread()) {
            restoreLayout();
            return ;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                restoreLayout();
            }
        });
    }
    
    private void initConvert() {
        fileConvert.init(this);
    }
    
    /**
     * Cancels any live task, including the engine-side convert, then releases the native
     * converter; the instance stays until destroy.
     */
    public static void release() {
        if (instance == null) {
            return;
        }
        instance.cancel(instance.taskId != 0);
        instance.fileConvert.release();
    }

    public static UploadFileModel getInstance() {
        if (instance == null) {
            instance = new UploadFileModel();
        }
        return instance;
    }

    /**
     * Opens the saved file for sharing, selects it and restores the layout; a negative data id
     * reports openFail.
     */
    private void addToWhiteboard(WbFileListItem item) {
        long dataId = ScreenShareManager.getInstance().openFile(item);
        ShareItemList.selectItem(dataId);
        restoreLayout();
        if (dataId < 0) {
            notifyOpenFail(false);
        }
        
        // Cleared only after notifyOpenFail, so on failure cancel still sees a live task and runs
        // reset.
        UploadFileModel.getInstance().taskId = 0;
    }
    
    private void notifyOpenFail(boolean needDelete) {
        if (listener != null) {
            listener.openFail(needDelete);
        }
        cancel(false);
    }
    
    public static void destroy() {
        if (instance != null) {
            instance.listener = null;
            instance = null;
        }
    }

    /**
     * Keeps a single 30-second watchdog by clearing all pending messages first. The first call
     * after startUpload skips the clear, which leaves the 100 ms MSG_PROGRESS check queued beside
     * it.
     */
    private void scheduleTimeout(int what) {
        if (initialDelayPending) {
            initialDelayPending = false;
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        handler.sendEmptyMessageDelayed(what, 30000L);
    }

    private void handleImage(String filePath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Reads only the image dimensions, without decoding pixels, to pass to openImage.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, option);
        ScreenShareManager.getInstance().openImage(filePath, option.outWidth, option.outHeight);
        restoreLayout();
    }

    /**
     * Does nothing when no task is live. needConvertCancel also stops the engine-side convert; the
     * watchdog and release pass true.
     */
    public void cancel(boolean needConvertCancel) {
        if (taskId != 0) {
            if (needConvertCancel) {
                fileConvert.cancel(taskId);
            }
            reset();
        }
    }

    public int getConvertRetryCount() {
        return convertRetryCount;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public void onFileConvertState(long fileId, String retStr, int state, int waitlist, long remaining) {
        Logger.info(TAG, "Convert fileId: " + fileId + ", state: " + state
                + ", queueFiles: " + waitlist + ", remainTime: " + remaining);
        if (listener == null) {
            return;
        }
        scheduleTimeout(UploadHandler.MSG_CONVERT_ERROR);
        if (state == FileConvertInfo.ConvertState.CONVERT_STATE_WAITNG.getValue()) {
            listener.updateQueueInfo(waitlist);
        } else if (state == FileConvertInfo.ConvertState.CONVERT_STATE_CONVERTING.getValue()) {
            listener.updateConvertInfo(this.fileName);
        } else if (state == FileConvertInfo.ConvertState.CONVERT_STATE_FAILED.getValue()) {
            retry(false);
            listener.convertFail(true);
        } else if (state == FileConvertInfo.ConvertState.CONVERT_STATE_CANCELED.getValue()) {
            listener.convertFail(false);
            cancel(false);
        }
    }

    @Override
    public void onFileSaveState(long guidFile, String retStr, long err) {
        Logger.info(TAG, "SaveState, fileId : " + guidFile + ", id : " + retStr + ", result : " + err);
        handler.removeCallbacksAndMessages(null);
        if (err != 0) {
            notifyOpenFail(false);
        } else if (ShareStatus.isBusy()) {
            notifyOpenFail(true);
        } else {
            // 获取最新列表
            boolean found = false;
            for (WbFileListItem item : WbFileUtils.getFileList(WbFileUtils.getRootFolderGuid())) {
                if (retStr.equals(item.guidFile)) {
                    found = true;
                    // Opening is posted to the handler, so ScreenShareManager runs on the
                    // handler's looper thread rather than the callback thread.
                    handler.post(() -> addToWhiteboard(item));
                    break;
                }
            }
            if (!found) {
                notifyOpenFail(false);
            }
        }
    }

    @Override
    public void onFileUploadState(long fileId, long totalFileSize, long upFileSize, int state) {
        Logger.info(TAG, "Upload fileId: " + fileId + ", totalBytes: " + totalFileSize
                + ", UploadedBytes: " + upFileSize + ", state: " + state);
        if (listener == null) {
            return;
        }
        scheduleTimeout(UploadHandler.MSG_UPLOAD_ERROR);
        if (state == FileConvertInfo.UploadState.UPLOAD_STATE_UNKNOWN.getValue()) {
            retry(true);
            listener.uploadFail(true, state);
            listener.updateUploadInfo(totalFileSize, upFileSize);
        } else if (state == FileConvertInfo.UploadState.UPLOAD_STATE_UPLOADING.getValue()) {
            listener.updateUploadInfo(totalFileSize, upFileSize);
        } else if (state == 5) {
            uploadId = fileId;
        } else {
            listener.uploadFail(false, state);
            cancel(false);
        }
    }
    
    public long getTaskId() {
        return taskId;
    }
    
    public int getUnknownRetryCount() {
        return unknownRetryCount;
    }
    
    public boolean isUploading() {
        return taskId != 0;
    }

    public void setListener(UploadStateListener listener) {
        this.listener = listener;
    }
    
    /**
     * Missing files are ignored. Images open even while another task runs; other files start only
     * when no task is live.
     */
    public void startUpload(File file) {
        if (!file.exists()) {
            return;
        }
        if (FileTypeHelper.isImage(file.getName())) {
            handleImage(file.getAbsolutePath());
            return;
        }
        if (taskId != 0) {
            return;
        }

        filePath = file.getAbsolutePath();
        // Set before the convert starts: the engine reports on its own thread and names the file.
        fileName = file.getName();

        // taskId 0 means the convert could not be started. In that case no timeout is armed.
        taskId = fileConvert.convert(WbFileUtils.getRootFolderGuid(), filePath, true, "jpg", 320);
        Logger.info(TAG, "start upload fileId : " + taskId + ", filePath: " + filePath + ", length:" + filePath.length());
        if (taskId == 0) {
            if (null != listener) {
                listener.uploadFail(false, 0);
            }
            return;
        }

        // Lets the first progress report keep the MSG_PROGRESS check queued.
        initialDelayPending = true;

        // 100ms后检查是否需要恢复全屏
        handler.sendEmptyMessageDelayed(UploadHandler.MSG_PROGRESS, 100);
    }

    public interface UploadStateListener {

        /**
         * 上传失败回调
         */
        void uploadFail(boolean oppoFileExists, int uploadState);

        /**
         * 打开失败
         */
        void openFail(boolean oppoFileExists);

        /**
         * 转换失败
         */
        void convertFail(boolean oppoFileExists);

        /**
         * 更新队列信息
         */
        void updateQueueInfo(int waitListIndex);

        /**
         * 更新转换信息
         * @param fileName 文件名
         */
        void updateConvertInfo(String fileName);

        /**
         * 更新上传信息
         * @param totalFileSize 文件总大小
         * @param upFileSize 已上传文件大小
         */
        void updateUploadInfo(long totalFileSize, long upFileSize);

    }
    
    /**
     * Looks up the model through getInstance on every message instead of holding a reference; a
     * message is dropped when no listener is set.
     */
    private static class UploadHandler extends Handler {
        static final int MSG_UPLOAD_ERROR = 1;
        static final int MSG_CONVERT_ERROR = 2;
        static final int MSG_PROGRESS = 3;

        @Override
        public void handleMessage(Message msg) {
            Logger.info(TAG, "UploadHandler msg : " + msg.what);
            UploadFileModel controller = UploadFileModel.getInstance();
            if (controller.listener == null) {
                return;
            }
            switch (msg.what) {
                // A watchdog expired: report the failure, then cancel, which also stops the
                // engine-side convert.
                case MSG_UPLOAD_ERROR:
                    controller.listener.uploadFail(false, 0);
                    controller.cancel(true);
                    break;
                case MSG_CONVERT_ERROR:
                    controller.listener.convertFail(false);
                    controller.cancel(true);
                    break;
                case MSG_PROGRESS:
                    // Runs 100 ms after startUpload. If uploadId already equals taskId, it clears
                    // both ids and all messages and reports uploadFail with state 5. Otherwise it
                    // arms the upload watchdog, restores the layout and sends updateUploadInfo(-1,
                    // 0).
                    if (controller.uploadId == controller.taskId) {
                        removeCallbacksAndMessages(null);
                        controller.uploadId = controller.taskId = 0;
                        controller.listener.uploadFail(false, 5);
                        return;
                    }
                    controller.scheduleTimeout(MSG_UPLOAD_ERROR);
                    controller.restoreLayout();
                    controller.listener.updateUploadInfo(-1, 0);
                    break;
                default:
                    break;
            }
        }
    }
}

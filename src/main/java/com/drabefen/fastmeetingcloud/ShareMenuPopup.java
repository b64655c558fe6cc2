/*
 * Builds a focusable popup from popup_share_menu and wires each entry to close the menu and then
 * act. The screen, picture, photo and item entries post a numbered BaseDto on the default EventBus
 * for whoever handles those events. The whiteboard entry opens a board through ScreenShareManager.
 * The document entry starts the system picker and registers the popup as UploadFileModel's
 * listener, whose callbacks then report the upload as toasts.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UploadFileModel;
import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.nativeapi.adaptor.RoomWndState;

import org.greenrobot.eventbus.EventBus;

/**
 * Share menu of the meeting screen's toolbar: a new whiteboard (with the right to create one),
 * the local screen (109, with the right to share it), a picture (204), a photo (212), a document
 * uploaded to the room's files, whose progress it shows, and the items shared in the room (202).
 */
public class ShareMenuPopup extends PopupWindow implements UploadFileModel.UploadStateListener {

    /**
     * Request code of the document picker; MeetingActivity hands the document to UploadFileModel.
     */
    public static final int REQUEST_DOCUMENT = 3;

    public ShareMenuPopup(Activity activity) {
        // The last argument makes the popup focusable; together with outside touch, a tap
        // elsewhere closes it.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_share_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        item(R.id.tv_share_whiteboard, () -> openWhiteBoard(activity));
        item(R.id.tv_share_screen, () -> {
            // Without the app-share right nothing is posted; only a toast shows.
            if (RolePermissionUtil.getInstance().canCreateAppShare()) {
                post(109);
            } else {
                ToastUtils.show(R.string.no_permission_operate);
            }
        });
        item(R.id.tv_share_picture, () -> post(204));
        item(R.id.tv_share_photo, () -> post(212));
        item(R.id.tv_share_document, () -> pickDocument(activity));
        item(R.id.tv_share_items, () -> post(202));
    }

    /**
     * Opens the menu above its button (the toolbar's Share, at the screen's bottom), so that all
     * its entries stand on the screen.
     */
    public void showAbove(View anchor) {
        // The popup is not laid out yet, so it is measured with unbounded specs to learn its
        // height.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The offset counts from the anchor's bottom: with a 48 px anchor and a 300 px menu, y is
        // -348, so the menu's bottom meets the anchor's top.
        showAsDropDown(anchor, 0, -(anchor.getHeight() + getContentView().getMeasuredHeight()));
    }

    private void item(int id, Runnable action) {
        getContentView().findViewById(id).setOnClickListener(v -> {
            // Dismissed before the action runs, so a started activity or toast appears with the
            // menu already gone.
            dismiss();
            action.run();
        });
    }

    private static void post(int event) {
        EventBus.getDefault().post(new BaseDto(event));
    }

    /**
     * A new board, shown in the data area as a document opened from the file list is.
     */
    private static void openWhiteBoard(Activity activity) {
        if (!RolePermissionUtil.getInstance().canCreateWhiteboard()) {
            ToastUtils.show(R.string.no_permission_operate);
            return;
        }
        // The new board is numbered after the boards already listed: with two whiteboards, its
        // name takes 3.
        int boards = ShareItemList.getItemsByType(RoomWndState.DataType.DATA_TYPE_WB).size();
        String name = activity.getString(R.string.share_menu_whiteboard_name, boards + 1);
        // A negative result is a failure, and the data area is then not switched to the
        // whiteboard.
        if (ScreenShareManager.getInstance().openWhiteBoard(name) < 0) {
            ToastUtils.show(R.string.meetingui_open_wb_failed);
            return;
        }
        MeetingModel.getInstance().setDataActive(MeetingModel.DataActive.DATA_WHITEBOARD);
    }

    private void pickDocument(Activity activity) {
        // Registered before the picker opens, so the upload that follows reports to this popup.
        UploadFileModel.getInstance().setListener(this);
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // Any MIME type, limited to openable documents by the category below.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_DOCUMENT);
    }

    // ---- UploadFileModel: the document's progress (a retry in progress is not told) ----

    @Override
    public void uploadFail(boolean oppoFileExists, int uploadState) {
        if (!oppoFileExists) {
            ToastUtils.show(R.string.sc_wb_err_upload_failed);
        }
    }

    @Override
    public void openFail(boolean oppoFileExists) {
        ToastUtils.show(R.string.meetingui_open_wb_failed);
    }

    @Override
    public void convertFail(boolean oppoFileExists) {
        if (!oppoFileExists) {
            ToastUtils.show(R.string.upload_convert_failed);
        }
    }

    @Override
    public void updateQueueInfo(int waitListIndex) {
        // Each queue change shows a new toast with the current position.
        ToastUtils.show(AppHolder.getInstance().getContext().getString(R.string.upload_waiting, waitListIndex));
    }

    @Override
    public void updateConvertInfo(String fileName) {
        ToastUtils.show(AppHolder.getInstance().getContext().getString(R.string.upload_converting, fileName));
    }

    /**
     * A total of -1 means the size is not known yet.
     */
    @Override
    public void updateUploadInfo(long totalFileSize, long upFileSize) {
        // A total of 0 or -1 shows nothing and avoids division by zero. Example: 512 of 2048 bytes
        // gives 512*100/2048 = 25 percent; multiplying first, in long, keeps the whole-number
        // result exact.
        if (totalFileSize > 0) {
            ToastUtils.show(AppHolder.getInstance().getContext().getString(R.string.upload_progress,
                    UploadFileModel.getInstance().getFileName(), (int) (upFileSize * 100 / totalFileSize)));
        }
    }
}

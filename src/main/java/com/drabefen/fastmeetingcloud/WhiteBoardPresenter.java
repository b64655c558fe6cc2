/*
 * Drives a whiteboard view from the shared ShareItemList. The selected item is shown if it is a
 * WhiteBoardData, and otherwise the board is cleared; this is redone on every share-list change
 * (on the UI thread) and on start. start and onStop pair the registration of the share-list
 * listener with that of the rights listener, and initWhiteBoardModel registers the share-list
 * listener early. A page turn is checked against the role permission, queries the whiteboard right
 * first, and frees it again if the turn fails. Saving renders the board's strokes onto a white
 * bitmap and writes it as a PNG.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;

import com.drabefen.fastmeetingcloud.contract.IWhiteBoardContract;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.OperateRightModel;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.ShareItem;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.manager.share.StrokeDrawer;
import com.drabefen.manager.share.WhiteBoardData;
import com.drabefen.manager.share.WhiteBoardView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Presenter of the whiteboard in the data area: shows the board selected in the share list,
 * turns its pages (holding the room's whiteboard right while the page changes), and saves the
 * page shown as a picture; the save button follows the save right.
 */
public class WhiteBoardPresenter implements IWhiteBoardContract.IWhiteBoardPresenter,
        WhiteBoardView.ChangePageCallback, ShareItemList.OnShareItemsChangedListener {

    private static final String TAG = "WhiteBoardPresenter";

    private final IWhiteBoardContract.IWhiteBoardView view;

    /**
     * A right given or taken in the room updates the members' info: the save button follows it.
     */
    private final UserHelper.UserStateUpdateListener rightsListener = new UserHelper.UserStateUpdateListener(
            MeetingSessionManager.UPDATE_USER_INFO, UserHelper.UserStateUpdateListener.ThreadMode.MAIN) {
        @Override
        public void onUserStateUpdate(int updateReason, RoomUserState user, RoomUserState[] userList) {
            // Only asks the view to check the save button again; the view itself decides whether
            // it shows.
            view.saveButtonVisible();
        }
    };

    public WhiteBoardPresenter(IWhiteBoardContract.IWhiteBoardView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Follows the share list; the views are not there yet.
     */
    @Override
    public void initWhiteBoardModel() {
        ShareItemList.addListener(this);
    }

    @Override
    public void start() {
        ShareItemList.addListener(this);
        MeetingSessionManager.getInstance().addUserStateListener(rightsListener);
        // Shows the current selection at once, since the listener fires only on later changes.
        showSelectedBoard();
    }

    @Override
    public void onStop() {
        ShareItemList.removeListener(this);
        MeetingSessionManager.getInstance().removeUserStateListener(rightsListener);
    }

    @Override
    public void onShareItemsChanged() {
        // Moved to the UI thread because showSelectedBoard calls into the view.
        ThreadUtils.runOnUiThread(this::showSelectedBoard);
    }

    /**
     * A tap on the board shows the data area full screen, or no longer.
     */
    @Override
    public void onClick() {
        MeetingModel model = MeetingModel.getInstance();
        // Toggles: data full screen becomes not full screen, and any other type becomes data full
        // screen.
        model.setFullType(model.getMeetingSettings().fullType == MeetingModel.FullType.DATA_FULL_SCREEN
                ? MeetingModel.FullType.NOT_FULL_SCREEN : MeetingModel.FullType.DATA_FULL_SCREEN, false);
    }

    @Override
    public void onChangePage(WhiteBoardData board, int page) {
        // Boards with id 0 are left alone: no permission check, request or refresh is made.
        if (board.getId() == 0) {
            return;
        }
        // Without the role permission the user gets a toast and no right is requested.
        if (!RolePermissionUtil.getInstance().canTurnWhiteboardPage()) {
            view.showToast(AppHolder.getInstance().getContext().getString(R.string.no_permission_operate));
            return;
        }
        // The whiteboard right is asked for before turnPage is tried.
        OperateRightModel.getInstance().requestOperate(OperateRightModel.Operate.QUERY_RIGHTS,
                OperateRightModel.RequestType.WHITEBOARD_SHARE);
        // A turn that turnPage reports as done refreshes the board; a failed one hands the right
        // back through releaseWbPermission, so it is not kept.
        if (ScreenShareManager.getInstance().turnPage(board, page)) {
            view.refreshWhiteBoardView();
        } else {
            releaseWbPermission();
        }
    }

    /**
     * Saves the page shown, as the board is laid out, to the app's pictures folder.
     */
    @Override
    public void clickSaveWbBtn(WhiteBoardData whiteBoard) {
        Context context = AppHolder.getInstance().getContext();
        // createBitmap rejects a zero or negative width or height, so such a board fails here,
        // before the loading dialog opens.
        if (whiteBoard.getWidth() <= 0 || whiteBoard.getHeight() <= 0) {
            view.showToast(context.getString(R.string.meetingui_save_fail));
            return;
        }
        view.showLoadingDialog();
        // Drawn at the board's own size; ARGB_8888 takes four bytes a pixel, so 1920x1080 needs
        // about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(whiteBoard.getWidth(), whiteBoard.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first, so the PNG is not transparent where no stroke was drawn.
        canvas.drawColor(Color.WHITE);
        StrokeDrawer.draw(canvas, whiteBoard);
        // App-specific external storage can be null when that storage is unavailable, and the
        // check below then counts the save as failed.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The page number is one-based and a millisecond timestamp keeps repeated saves apart: the
        // third page of "Plan" becomes Plan_3_ followed by the time and .png.
        File file = new File(dir, whiteBoard.getName() + "_" + (whiteBoard.getCurrentPage() + 1) + "_"
                + System.currentTimeMillis() + ".png");
        boolean saved = false;
        if (dir != null && (dir.exists() || dir.mkdirs())) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // compress returns false if encoding fails; PNG is lossless, so the quality of 100
                // is ignored.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Logger.error(TAG, "save whiteboard failed: " + e.getMessage());
            }
        }
        // The bitmap is freed after a success or a failure alike, and the dialog closes before the
        // result toast.
        bitmap.recycle();
        view.dismissLoadingDialog();
        view.showToast(context.getString(saved ? R.string.meetingui_save_success : R.string.meetingui_save_fail));
    }

    @Override
    public void releaseWbPermission() {
        // Also called from onChangePage when a turn fails.
        OperateRightModel.getInstance().requestOperate(OperateRightModel.Operate.FREE_RIGHTS,
                OperateRightModel.RequestType.WHITEBOARD_SHARE);
    }

    private void showSelectedBoard() {
        ShareItem item = ShareItemList.getSelectedItem();
        // Any other item type, or no selection, clears the board and its title.
        WhiteBoardData board = item instanceof WhiteBoardData ? (WhiteBoardData) item : null;
        view.changeWhiteBoard(board);
        view.updateWhiteBoardTitle(board == null ? "" : board.getName());
        view.saveButtonVisible();
    }
}

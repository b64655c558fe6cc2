/*
 * Connects the switch panel's view to the shared ShareItemList and the meeting managers. start
 * registers for share-list changes and fills the adapter, and onStop must unregister again.
 * Selection calls only mark an item in ShareItemList, or ask ScreenShareManager for a whiteboard.
 * selectActiveIndex then turns the marked item's data type into the meeting's active data area.
 * Close calls look the item up again by id or list position, do nothing when it is gone, and
 * otherwise go to the matching manager or room call.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.ISwitchWhiteBoardContract;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.VoteModel;
import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.manager.share.AppShareItem;
import com.drabefen.manager.share.ScreenShareManager;
import com.drabefen.manager.share.ShareItem;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.manager.share.StrokeDrawer;
import com.drabefen.manager.share.WhiteBoardData;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.ixrodor.meeting.MeetingModule;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Presenter of the switch panel: follows the room's share list, marks the item the user picks and
 * shows it in the data area for the room once the panel is done, and closes items: the local
 * user's own whiteboard (saved first when the room allows and the user wants), screen share, or,
 * with the right, another member's whiteboard, screen share, media or vote.
 */
public class SwitchWhiteBoardPresenter implements ISwitchWhiteBoardContract.ISwitchWhiteBoardPresenter,
        ShareItemList.OnShareItemsChangedListener {

    private static final String TAG = "SwitchWhiteBoardPresenter";

    private final ISwitchWhiteBoardContract.ISwitchWhiteBoardView view;

    public SwitchWhiteBoardPresenter(ISwitchWhiteBoardContract.ISwitchWhiteBoardView view) {
        this.view = view;
        // The view learns its presenter here, so constructing the presenter is what wires the
        // pair.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Registered before the first fill, so a change between the two still triggers another
        // refresh.
        ShareItemList.addListener(this);
        view.updateAdapterData();
    }

    @Override
    public void onStop() {
        ShareItemList.removeListener(this);
    }

    @Override
    public void onShareItemsChanged() {
        // runOnUiThread runs this at once on the main thread and posts it there otherwise, so the
        // adapter is refreshed only from the main thread.
        ThreadUtils.runOnUiThread(view::updateAdapterData);
    }

    @Override
    public void selectActiveIndex() {
        ShareItem item = ShareItemList.getSelectedItem();
        // With nothing marked, the active area keeps its current value.
        if (item == null) {
            return;
        }
        MeetingModel.getInstance().setDataActive(dataActiveOf(item.getDataType()));
    }

    @Override
    public void selectWhiteBoard(long wbId) {
        ScreenShareManager.getInstance().selectWhiteBoard(wbId);
    }

    @Override
    public void selectShareScreen() {
        // The type constant doubles as the item id, which closeAppShare's check against
        // TYPE_HOST_APPSHARE also relies on.
        ShareItemList.selectItem(AppShareItem.TYPE_REMOTE_APPSHARE);
    }

    @Override
    public void selectSendShareScreen() {
        ShareItemList.selectItem(AppShareItem.TYPE_HOST_APPSHARE);
    }

    @Override
    public void selectMediaShare() {
        List<ShareItem> media = ShareItemList.getItemsByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
        // Only the first media item can be chosen this way; with none listed, nothing is selected.
        if (!media.isEmpty()) {
            ShareItemList.selectItem(media.get(0).getId());
        }
    }

    @Override
    public void selectElectronicVote(int position) {
        // position indexes the whole list from getItems, not a list filtered by type, so it must
        // follow the adapter's order; closeMediaShare and closeVote work the same way.
        ShareItem item = itemAt(position);
        if (item != null) {
            ShareItemList.selectItem(item.getId());
        }
    }

    /**
     * A whiteboard of the local user's own asks first whether it is saved, when the room allows
     * saving whiteboards and the user may.
     */
    @Override
    public void closeWhiteBoard(long wbId) {
        ShareItem item = ShareItemList.getItemById(wbId);
        // Ids that are no longer listed, or that are not a whiteboard, are ignored.
        if (!(item instanceof WhiteBoardData)) {
            return;
        }
        if (MeetingModel.getInstance().isWhiteBoardSaved() && RolePermissionUtil.getInstance().canSaveWhiteboard()) {
            view.showSaveWbDialog(wbId);
        } else {
            closeWb(false, wbId);
        }
    }

    @Override
    public void closeWb(boolean save, long wbId) {
        // Checked again because closeWb can also be called directly; a missing or non-whiteboard
        // id does nothing.
        ShareItem item = ShareItemList.getItemById(wbId);
        if (!(item instanceof WhiteBoardData)) {
            return;
        }
        if (save) {
            // Saving happens first, on the calling thread, while the board is still listed.
            saveWhiteBoard((WhiteBoardData) item);
        }
        ScreenShareManager.getInstance().closeWhiteBoard(wbId);
    }

    /**
     * The local user's own screen share is stopped by its sender (event 111); another member's is
     * stopped in the room.
     */
    @Override
    public void closeAppShare(long id) {
        ShareItem item = ShareItemList.getItemById(id);
        if (item == null) {
            return;
        }
        if (id == AppShareItem.TYPE_HOST_APPSHARE) {
            EventBus.getDefault().post(new BaseDto(111));
        } else {
            // Sends the sharer's data id with state 0 to the room.
            MeetingModule.getInstance().getRoomConfState().userVNCState(item.getDataId(), (byte) 0);
        }
    }

    @Override
    public void closeMediaShare(int position) {
        ShareItem item = itemAt(position);
        if (item == null) {
            return;
        }
        // The item's data id names the share, and all three flags are sent as 0.
        MeetingModule.getInstance().getRoomConfState().userMediaShare(item.getDataId(), (byte) 0, (byte) 0, (byte) 0);
    }

    @Override
    public void closeVote(int position) {
        ShareItem item = itemAt(position);
        if (item == null) {
            return;
        }
        // Both ids are passed: the item's data id and its share-list id.
        VoteModel.getInstance().closeVote(item.getDataId(), item.getId());
    }

    private static ShareItem itemAt(int position) {
        List<ShareItem> items = ShareItemList.getItems();
        // Out-of-range positions, negatives included, give null, which every caller treats as
        // nothing to do.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private static MeetingModel.DataActive dataActiveOf(RoomWndState.DataType dataType) {
        // An item of DATA_TYPE_APPSHARE, for example, makes the screen share the active area; any
        // type not listed falls back to DATA_DEFAULT.
        switch (dataType) {
            case DATA_TYPE_WB:
                return MeetingModel.DataActive.DATA_WHITEBOARD;
            case DATA_TYPE_APPSHARE:
                return MeetingModel.DataActive.DATA_SHARE_SCREEN;
            case DATA_TYPE_MEDIASHARE:
                return MeetingModel.DataActive.DATA_MEDIA_SHARE;
            case DATA_TYPE_VOTE:
                return MeetingModel.DataActive.DATA_VOTE;
            default:
                return MeetingModel.DataActive.DATA_DEFAULT;
        }
    }

    /**
     * The page shown, as the board is laid out, goes to the app's pictures folder.
     */
    private static void saveWhiteBoard(WhiteBoardData whiteBoard) {
        Context context = AppHolder.getInstance().getContext();
        boolean saved = false;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Nothing is drawn when the board has no size or the pictures folder is unavailable or
        // cannot be created; saved stays false and the failure toast shows.
        if (whiteBoard.getWidth() > 0 && whiteBoard.getHeight() > 0 && dir != null && (dir.exists() || dir.mkdirs())) {
            Bitmap bitmap = Bitmap.createBitmap(whiteBoard.getWidth(), whiteBoard.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            StrokeDrawer.draw(canvas, whiteBoard);
            // Pages count from 0, hence the +1: page 0 of a board named Plan is written as
            // Plan_1_<millis>.png.
            File file = new File(dir, whiteBoard.getName() + "_" + (whiteBoard.getCurrentPage() + 1) + "_"
                    + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // saved takes compress's result, so a false return shows the failure toast just as
                // an IOException does.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Logger.error(TAG, "save whiteboard failed: " + e.getMessage());
            }
            // Recycled whether or not the write worked, since the catch does not rethrow.
            bitmap.recycle();
        }
        ToastUtils.show(saved ? R.string.meetingui_save_success : R.string.meetingui_save_fail);
    }
}

/*
 * Local sharing goes through the engine's whiteboard. Open calls get a nonzero handle, and
 * addBoard wraps it in a WhiteBoardData with the page count and current page. It lists it with the
 * handle as its id and selects it in both the engine and ShareItemList. Every engine call passes
 * through engine(), which initialises the whiteboard with this object as notify target on first
 * use. stopShare releases it, and the next call sets it up again.
 */
package com.drabefen.manager.share;

import com.drabefen.fastmeetingcloud.WbFileUtils;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.nativeapi.adaptor.WbFileListItem;
import com.drabefen.nativeapi.interfaces.MultiWhiteBroad;
import com.drabefen.nativeapi.interfaces.MultiWhiteBroadNotify;
import com.ixrodor.meeting.interfaces.IShareDocManager;
import com.ixrodor.meeting.interfaces.IShareModel;
import com.ixrodor.meeting.listeners.WbCreateListener;

import java.io.File;

/**
 * Opens and closes the data the local user shares in the room: whiteboards, documents from the
 * room's file list, and pictures, each kept by the engine's whiteboard (MultiWhiteBroad) and listed
 * in ShareItemList; and the local screen-share item. The engine's whiteboard is set up on the first
 * board and released when the meeting's sharing stops.
 */
public class ScreenShareManager implements MultiWhiteBroadNotify, IShareModel {

    private static ScreenShareManager instance;

    /**
     * Whether initWB has run since the last release; read and written under this object's lock in
     * engine() and stopShare.
     */
    private boolean whiteBoardReady;

    /**
     * Created lazily under the class lock, so every caller shares one manager and one ready flag.
     */
    public static synchronized ScreenShareManager getInstance() {
        if (instance == null) {
            instance = new ScreenShareManager();
        }
        return instance;
    }

    /**
     * True while the local user is in the room.
     */
    public boolean isInMeeting() {
        return !MeetingSessionManager.getInstance().isLocalUserDisabled();
    }

    /**
     * A new empty whiteboard, shown at once.
     *
     * @return its id, or -1 when the engine opened none
     */
    public long openWhiteBoard(String name) {
        // 0 from the engine means no board was opened.
        long handle = engine().openNew();
        if (handle == 0) {
            return -1;
        }
        // The document flag is false for a blank board.
        engine().setDefaultWBName(handle, name);
        return addBoard(handle, name, false);
    }

    /**
     * A document of the room's file list, shown at once.
     *
     * @return its id, or -1 when the engine could not open it
     */
    public long openFile(WbFileListItem item) {
        long handle = engine().openFromSvr(item);
        if (handle == 0) {
            return -1;
        }
        return addBoard(handle, item.wszFileDisplayName, true);
    }

    @Override
    public IShareDocManager getShareDocManager() {
        // A fresh one each call; it holds no state of its own.
        return new ShareDocManager();
    }

    /**
     * Opens the document as openFile does and tells the listener the board, or -1 when the engine
     * opened none (it gives no reason).
     */
    @Override
    public void openServerWb(WbFileListItem item, WbCreateListener listener) {
        long id = openFile(item);
        if (id < 0) {
            listener.onWbCreateFailed(-1);
            return;
        }
        // The cast holds because openFile listed a WhiteBoardData under this id.
        listener.onWbCreated((WhiteBoardData) ShareItemList.getItemById(id));
    }

    /**
     * A picture from this device, shown at once on a board of its own.
     *
     * @return its id, or -1 when the engine could not open it
     */
    public long openImage(String filePath, int width, int height) {
        long handle = engine().openFromLocal(filePath);
        if (handle == 0) {
            return -1;
        }
        // Named by the file's last path segment, e.g. "/sdcard/a/b.png" gives "b.png".
        long id = addBoard(handle, new File(filePath).getName(), true);
        WhiteBoardData board = (WhiteBoardData) ShareItemList.getItemById(id);
        // The size passed in is used only when the board has none yet.
        if (board.getWidth() == 0) {
            board.setSize(width, height);
        }
        return id;
    }

    /**
     * Shows a board in the data area.
     */
    public void selectWhiteBoard(long id) {
        // Ids of other item types, such as app or media shares, are ignored, so the engine is
        // asked only about its own boards.
        if (ShareItemList.getItemById(id) instanceof WhiteBoardData) {
            engine().selectWB(id);
            ShareItemList.selectItem(id);
        }
    }

    /**
     * Turns a board to a page and tells the engine.
     *
     * @return whether the page is now shown
     */
    public boolean turnPage(WhiteBoardData board, int page) {
        // A page the board rejects leaves the engine untouched.
        if (!board.setCurrentPage(page)) {
            return false;
        }
        // Id 0 is never a handle from the engine, so only the local page changes.
        if (board.getId() != 0) {
            engine().setCurrPage(board.getId(), page);
        }
        return true;
    }

    public void closeWhiteBoard(long id) {
        if (ShareItemList.getItemById(id) instanceof WhiteBoardData) {
            // Engine first, then the list; ids of other item types do nothing.
            engine().closeWB(id);
            ShareItemList.removeItemById(id);
        }
    }

    /**
     * The local screen share ended: its item goes and the local user no longer hosts.
     */
    public void reset() {
        ShareStateHolder.getInstance().setHosting(false);
        // The host app-share item's id is its type, 2.
        ShareItemList.removeItemById(AppShareItem.TYPE_HOST_APPSHARE);
    }

    /**
     * Leaving the room: the local screen share ends and every shared item goes, with the engine's
     * whiteboard.
     */
    public synchronized void stopShare() {
        // reset removes the host item, clear empties the rest, and the engine is released last
        // with the flag cleared, so the next open initialises it again.
        reset();
        ShareItemList.clear();
        if (whiteBoardReady) {
            MultiWhiteBroad.getInstance().releaseJniObj();
            whiteBoardReady = false;
        }
    }

    private long addBoard(long handle, String name, boolean document) {
        // The handle doubles as the item id; the engine's current page is applied only when
        // positive, otherwise the board keeps its own start page.
        int pages = engine().getTotalPage(handle);
        WhiteBoardData board = new WhiteBoardData(handle,
                MeetingSessionManager.getInstance().getLocalUser().getUserId(), name, pages, document);
        int page = engine().getCurrPage(handle);
        if (page > 0) {
            board.setCurrentPage(page);
        }
        ShareItemList.addItem(board);
        // Goes through selectWhiteBoard, so the engine and the list both show the new board.
        selectWhiteBoard(handle);
        return handle;
    }

    /**
     * Synchronized so two first calls cannot both run initWB.
     */
    private synchronized MultiWhiteBroad engine() {
        MultiWhiteBroad engine = MultiWhiteBroad.getInstance();
        if (!whiteBoardReady) {
            engine.initWB(this, WbFileUtils.getRootFolderGuid());
            whiteBoardReady = true;
        }
        return engine;
    }
}

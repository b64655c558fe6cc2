package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's whiteboard (MultiWhiteBroad's natives): ShareStandIn keeps the boards
 * the app opens, their pages and the strokes handed over. Drawing a board's page background
 * (drawImage, draw) is the engine's rendering and draws nothing here.
 */

import com.drabefen.nativeapi.adaptor.WbFileListItem;
import com.drabefen.nativeapi.interfaces.MultiWhiteBroad;
import com.drabefen.nativeapi.interfaces.MultiWhiteBroadNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(value = MultiWhiteBroad.class, isInAndroidSdk = false)
public class ShadowMultiWhiteBroad {

    private static final int TOUCH_DOWN = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_UP = 2;

    @Implementation
    protected int init(MultiWhiteBroadNotify whiteBroadNotify, String guid) {
        return EngineStandIn.newHandle();
    }

    @Implementation
    protected void destroy(int handle) {
        synchronized (ShareStandIn.class) {
            ShareStandIn.boards.clear();
            ShareStandIn.selectedBoard = 0;
        }
    }

    @Implementation
    protected long openNew() {
        return ShareStandIn.openBoard(null, "", 1, false);
    }

    @Implementation
    protected long openFromSvr(WbFileListItem itemInfo) {
        int pages = ShareStandIn.pagesOf(itemInfo);
        if (pages == 0) {
            return 0;
        }
        return ShareStandIn.openBoard(itemInfo.guidFile, itemInfo.wszFileDisplayName, pages, true);
    }

    @Implementation
    protected long openFromLocal(String filePath) {
        if (!new File(filePath).exists()) {
            return 0;
        }
        return ShareStandIn.openBoard(filePath, new File(filePath).getName(), 1, true);
    }

    @Implementation
    protected void setDefaultWBName(long handle, String wbName) {
        synchronized (ShareStandIn.class) {
            ShareStandIn.Board board = ShareStandIn.boards.get(handle);
            if (board != null) {
                board.name = wbName;
            }
        }
    }

    @Implementation
    protected int getTotalPage(long handle) {
        synchronized (ShareStandIn.class) {
            ShareStandIn.Board board = ShareStandIn.boards.get(handle);
            return board == null ? 0 : board.pages.size();
        }
    }

    @Implementation
    protected int getCurrPage(long handle) {
        synchronized (ShareStandIn.class) {
            ShareStandIn.Board board = ShareStandIn.boards.get(handle);
            return board == null ? 0 : board.currentPage;
        }
    }

    @Implementation
    protected void setCurrPage(long handle, int page) {
        ShareStandIn.setPage(handle, page);
    }

    @Implementation
    protected void selectWB(long handle) {
        synchronized (ShareStandIn.class) {
            if (ShareStandIn.boards.containsKey(handle)) {
                ShareStandIn.selectedBoard = handle;
            }
        }
    }

    @Implementation
    protected void closeWB(long handle) {
        synchronized (ShareStandIn.class) {
            ShareStandIn.boards.remove(handle);
            if (ShareStandIn.selectedBoard == handle) {
                ShareStandIn.selectedBoard = 0;
            }
        }
    }

    @Implementation
    protected void selectTool(long handle, int drawTool) {
        synchronized (ShareStandIn.class) {
            ShareStandIn.Board board = ShareStandIn.boards.get(handle);
            if (board != null) {
                board.tool = drawTool;
            }
        }
    }

    @Implementation
    protected void setColor(long handle, int color) {
        synchronized (ShareStandIn.class) {
            ShareStandIn.Board board = ShareStandIn.boards.get(handle);
            if (board != null) {
                board.color = color;
            }
        }
    }

    @Implementation
    protected void setLineWidth(long handle, int width) {
        synchronized (ShareStandIn.class) {
            ShareStandIn.Board board = ShareStandIn.boards.get(handle);
            if (board != null) {
                board.width = width;
            }
        }
    }

    @Implementation
    protected void touchDown(long handle, int screenX, int screenY) {
        ShareStandIn.touch(handle, TOUCH_DOWN, screenX, screenY);
    }

    @Implementation
    protected void touchMove(long handle, int screenX, int screenY) {
        ShareStandIn.touch(handle, TOUCH_MOVE, screenX, screenY);
    }

    @Implementation
    protected void touchUp(long handle, int screenX, int screenY) {
        ShareStandIn.touch(handle, TOUCH_UP, screenX, screenY);
    }
}

package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's shared data of the room (the whiteboard, file and operate-right parts
 * of the engine). It keeps:
 * - the boards the app opens (MultiWhiteBroad: new whiteboards, documents of the room's file list,
 *   local pictures): their pages, the page turned up, and the strokes the app hands over on each
 *   page (the touches drawn with the tool, colour and width selected), as the engine keeps them
 *   for the room;
 * - the room's file list: the documents the meeting server has (a test puts them there with
 *   addDocument, the converted uploads land there too), reported to the room's notifier
 *   (onAddDir/onAddFile) on the engine's looper;
 * - who holds each operate right (RolePermissionEngine's commands through
 *   MeetingRoomConfState.writeQueryOperateRight): a free right goes to the user asking, a held one
 *   is refused with the holder's id; freeing gives it up.
 */

import com.drabefen.nativeapi.adaptor.WbFileListItem;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;
import com.drabefen.nativeapi.interfaces.RolePermissionEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShareStandIn {

    private ShareStandIn() {
    }

    /** One stroke as the engine got it. */
    public static final class Stroke {
        public final int tool;
        public final int color;
        public final int width;
        public final List<int[]> points = new ArrayList<>();

        Stroke(int tool, int color, int width) {
            this.tool = tool;
            this.color = color;
            this.width = width;
        }
    }

    /** One board kept for the room. */
    public static final class Board {
        public final String source;
        public final boolean document;
        public String name;
        public final List<List<Stroke>> pages = new ArrayList<>();
        public int currentPage;
        int tool;
        int color;
        int width;
        Stroke drawing;

        Board(String source, String name, int pageCount, boolean document) {
            this.source = source;
            this.name = name;
            this.document = document;
            for (int i = 0; i < pageCount; i++) {
                pages.add(new ArrayList<>());
            }
        }
    }

    /** The first board handle; handles look like the engine's pointers, apart from small ids. */
    private static final long FIRST_BOARD = 0x1000;

    static final Map<Long, Board> boards = new LinkedHashMap<>();
    static final Map<String, WbFileListItem> files = new LinkedHashMap<>();
    static final Map<String, Integer> documentPages = new HashMap<>();
    static final Map<Byte, Long> rightHolders = new HashMap<>();
    static long nextBoard = FIRST_BOARD;
    static long selectedBoard;

    static synchronized void reset() {
        boards.clear();
        files.clear();
        documentPages.clear();
        rightHolders.clear();
        nextBoard = FIRST_BOARD;
        selectedBoard = 0;
    }

    // ---- the meeting server's side, for tests ----

    /**
     * The server has a document of some pages in a folder of the room's file list (created, with
     * the room's root folder, when first named); the room is told.
     */
    public static WbFileListItem addDocument(String folderName, String displayName, String extension, int pageCount) {
        WbFileListItem folder;
        WbFileListItem file;
        synchronized (ShareStandIn.class) {
            folder = folder(folderName);
            file = item(2, folder.guidFile, displayName, extension);
            documentPages.put(file.guidFile, pageCount);
        }
        announce(file);
        return file;
    }

    // ---- what tests read ----

    public static synchronized Board board(long handle) {
        return boards.get(handle);
    }

    public static synchronized long selectedBoard() {
        return selectedBoard;
    }

    public static synchronized int boardCount() {
        return boards.size();
    }

    public static synchronized Long rightHolder(byte requestType) {
        return rightHolders.get(requestType);
    }

    // ---- the engine's whiteboard (ShadowMultiWhiteBroad) ----

    static synchronized long openBoard(String source, String name, int pageCount, boolean document) {
        long handle = nextBoard++;
        boards.put(handle, new Board(source, name, pageCount, document));
        return handle;
    }

    static synchronized int pagesOf(WbFileListItem item) {
        Integer pages = documentPages.get(item.guidFile);
        return pages == null ? 0 : pages;
    }

    static synchronized void setPage(long handle, int page) {
        Board board = boards.get(handle);
        if (board == null) {
            return;
        }
        if (page == board.pages.size() && !board.document) {
            board.pages.add(new ArrayList<>());
        }
        if (page >= 0 && page < board.pages.size()) {
            board.currentPage = page;
        }
    }

    static synchronized void touch(long handle, int action, int x, int y) {
        Board board = boards.get(handle);
        if (board == null) {
            return;
        }
        if (action == 0) {
            board.drawing = new Stroke(board.tool, board.color, board.width);
        }
        if (board.drawing == null) {
            return;
        }
        board.drawing.points.add(new int[]{x, y});
        if (action == 2) {
            board.pages.get(board.currentPage).add(board.drawing);
            board.drawing = null;
        }
    }

    // ---- the room's file list ----

    /**
     * A converted upload lands in the room's root folder; the room is told.
     */
    static WbFileListItem addConverted(String displayName, String extension, int pageCount) {
        WbFileListItem file;
        synchronized (ShareStandIn.class) {
            file = item(2, rootFolder().guidFile, displayName, extension);
            documentPages.put(file.guidFile, pageCount);
        }
        announce(file);
        return file;
    }

    private static WbFileListItem rootFolder() {
        for (WbFileListItem item : files.values()) {
            if (item.fileType == 0 && ROOT_PARENT.equals(item.guidParent)) {
                return item;
            }
        }
        WbFileListItem root = item(0, ROOT_PARENT, "", null);
        announce(root);
        return root;
    }

    private static WbFileListItem folder(String name) {
        WbFileListItem root = rootFolder();
        if (name == null) {
            return root;
        }
        for (WbFileListItem item : files.values()) {
            if (item.fileType == 0 && name.equals(item.wszFileDisplayName)) {
                return item;
            }
        }
        WbFileListItem folder = item(0, root.guidFile, name, null);
        announce(folder);
        return folder;
    }

    private static final String ROOT_PARENT = "00000000,0000,0000,00,00,00,00,00,00,00,00";

    private static WbFileListItem item(long type, String parent, String name, String extension) {
        WbFileListItem item = new WbFileListItem();
        item.fileType = type;
        item.guidFile = String.format("%08x,0000,0000,00,00,00,00,00,00,00,%02x", files.size() + 1, type);
        item.guidParent = parent;
        item.wszFileDisplayName = name;
        item.wszFileExName = extension;
        files.put(item.guidFile, item);
        return item;
    }

    private static void announce(WbFileListItem item) {
        WbFileListItem copy = new WbFileListItem();
        copy.fileType = item.fileType;
        copy.guidFile = item.guidFile;
        copy.guidParent = item.guidParent;
        copy.wszFileDisplayName = item.wszFileDisplayName;
        copy.wszFileExName = item.wszFileExName;
        EngineStandIn.post(() -> {
            MeetingRoomConfStateNotify notify = MeetingRoomStandIn.notify;
            if (notify == null) {
                return;
            }
            if (copy.fileType == 0) {
                notify.onAddDir(copy);
            } else {
                notify.onAddFile(copy);
            }
        });
    }

    // ---- operate rights (ShadowMeetingRoomConfState.writeQueryOperateRight) ----

    static void queryOperateRight(byte operate, byte requestType, long userId, long rightIndex) {
        long holder;
        synchronized (ShareStandIn.class) {
            Long current = rightHolders.get(requestType);
            if (operate == RolePermissionEngine.FREE_RIGHTS) {
                if (current != null && current == userId) {
                    rightHolders.remove(requestType);
                }
                holder = 0;
            } else if (current == null || current == userId) {
                rightHolders.put(requestType, userId);
                holder = 0;
            } else {
                holder = current;
            }
        }
        long answerUser = holder;
        EngineStandIn.post(() -> RolePermissionEngine.getInstance().onResult(0, answerUser, operate, requestType, rightIndex));
    }
}

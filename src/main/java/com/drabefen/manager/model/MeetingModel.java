package com.drabefen.manager.model;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.interfaces.ILayoutModel;

import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room as the meeting screen shows it: its product type and its window layout (layout type,
 * split count, which data is active). Observers get a copy of the MeetingSettings on the main
 * thread whenever the layout changes, from the engine's window state or from the app's own calls.
 */
public class MeetingModel extends Observable implements ILayoutModel {

    public enum ProductType {
        PRODUCT_TYPE_NORMAL,
        PRODUCT_TYPE_AUDIO_ONLY,
    }

    public enum LayoutType {
        STANDARD_LAYOUT,
        CULTIVATE_LAYOUT,
        VIDEO_LAYOUT,
    }

    public enum FullType {
        NOT_FULL_SCREEN,
        DATA_FULL_SCREEN,
    }

    public enum DataActive {
        DATA_DEFAULT,
        DATA_WHITEBOARD,
        DATA_SHARE_SCREEN,
        DATA_MEDIA_SHARE,
        DATA_VOTE,
    }

    /**
     * Told once the engine reported the local user in the room.
     */
    public interface IInitMeetingListener {
        void initMeetingCompleted(ProductType productType);
    }

    public interface IMeetingCationCallBack {
        void updateCaption(int multiLineTrue, int location, Boolean isShowCaption, String captionContent,
                           int resource, int captionColor, int pBold);
    }

    /**
     * RoomInfo.roomMode of a room where everyone may speak without the host.
     */
    private static final byte ROOM_MODE_FREE = 1;

    private static MeetingModel instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MeetingSettings settings = new MeetingSettings();
    private IInitMeetingListener initMeetingListener;
    private IMeetingCationCallBack captionCallBack;
    private RoomWndState roomWndState;
    private boolean initCompleted;

    public static synchronized MeetingModel getInstance() {
        if (instance == null) {
            instance = new MeetingModel();
        }
        return instance;
    }

    private MeetingModel() {
        settings.productType = ProductType.PRODUCT_TYPE_NORMAL;
        settings.layoutType = LayoutType.VIDEO_LAYOUT;
        settings.fullType = FullType.NOT_FULL_SCREEN;
        settings.dataActive = DataActive.DATA_DEFAULT;
        settings.videoNumber = RoomWndState.SplitStyle.SPLIT_STYLE_4.getValue();
        RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
        if (room != null) {
            settings.id = room.dwRoomID;
            settings.name = room.strRoomName;
        }
    }

    /**
     * Setting a listener starts the meeting module: it registers with the engine and reports the
     * room UI ready, and the listener is told when the local user has entered (at once when a
     * screen before it already saw the local user enter).
     */
    public void setInitMeetingListener(IInitMeetingListener listener) {
        this.initMeetingListener = listener;
        if (listener != null) {
            // Read before the start: the engine may report the local user entering at once.
            boolean entered = initCompleted;
            MeetingModule.getInstance().start();
            if (entered) {
                mainHandler.post(() -> {
                    if (initMeetingListener == listener) {
                        listener.initMeetingCompleted(settings.productType);
                    }
                });
            }
        }
    }

    public void setCaptionCallBack(IMeetingCationCallBack callBack) {
        this.captionCallBack = callBack;
    }

    public synchronized MeetingSettings getMeetingSettings() {
        return settings;
    }

    public long getRoomId() {
        return settings.id;
    }

    public String getRoomName() {
        return settings.name;
    }

    public ProductType getProductType() {
        return settings.productType;
    }

    public LayoutType getLayoutType() {
        return settings.layoutType;
    }

    public RoomWndState getRoomWndState() {
        return roomWndState;
    }

    public boolean isFreeSpeech() {
        RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
        return room != null && room.roomMode == ROOM_MODE_FREE;
    }

    /**
     * Manager mode: the host holds the room (the local user is not the one managing it and the
     * room is not free).
     */
    public boolean isManagerMode() {
        RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
        return room != null && room.roomMode != ROOM_MODE_FREE
                && !MeetingSessionManager.getInstance().getLocalUser().isManagerOn();
    }

    public boolean isInteractionLocked() {
        RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
        return room != null && room.roomLock != 0;
    }

    /**
     * The room's chat switch (RoomInfo.isEnableChat).
     */
    public boolean isChatAllowed() {
        RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
        return room != null && room.isEnableChat == RoomInfo.STATE_DONE;
    }

    /**
     * Public chat, the chat to the whole meeting (RoomInfo.isEnablePubChat).
     */
    public boolean isMeetingChatAllowed() {
        RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
        return room != null && room.isEnablePubChat == RoomInfo.STATE_DONE;
    }

    /**
     * Private chat between members of the room (RoomInfo.isEnableP2PChat).
     */
    public boolean isRoomChatAllowed() {
        RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
        return room != null && room.isEnableP2PChat == RoomInfo.STATE_DONE;
    }

    /**
     * Reads the room again from the engine (name, id) and tells the observers.
     */
    public void requestRoomInfo() {
        RoomInfo room = ConfDataContainer.getInstance().getCurrentRoomInfo();
        if (room == null) {
            return;
        }
        synchronized (this) {
            settings.id = room.dwRoomID;
            settings.name = room.strRoomName;
        }
        notifySettings();
    }

    /**
     * The local user's choice of data: shown locally and told to the room.
     */
    public void setDataActive(DataActive dataActive) {
        synchronized (this) {
            if (settings.layoutType == LayoutType.VIDEO_LAYOUT) {
                settings.layoutType = LayoutType.STANDARD_LAYOUT;
            }
            settings.dataActive = dataActive;
        }
        sendWndState();
        notifySettings();
    }

    /**
     * The local user's choice of layout, with its video split: shown locally and told to the room.
     */
    @Override
    public void setMeetingLayoutType(LayoutType layoutType, RoomWndState.SplitStyle splitStyle) {
        synchronized (this) {
            settings.layoutType = layoutType;
            settings.videoNumber = splitStyle.getValue();
        }
        sendWndState();
        notifySettings();
    }

    /**
     * The local user's choice of a video split.
     */
    public void setSplitStyle(RoomWndState.SplitStyle splitStyle) {
        synchronized (this) {
            settings.layoutType = LayoutType.VIDEO_LAYOUT;
            settings.videoNumber = splitStyle.getValue();
        }
        sendWndState();
        notifySettings();
    }

    /**
     * Follows the room's layout again.
     */
    public void syncLayout() {
        if (roomWndState != null) {
            onWndState(roomWndState);
        } else {
            notifySettings();
        }
    }

    public void release() {
        initMeetingListener = null;
        captionCallBack = null;
        initCompleted = false;
        deleteObservers();
        MeetingModule.getInstance().stop();
        synchronized (MeetingModel.class) {
            instance = null;
        }
    }

    // ---- engine events (MeetingModule) ----

    /**
     * The local user entered: the meeting is ready (once).
     */
    public void onLocalUserEntered() {
        if (initCompleted) {
            return;
        }
        initCompleted = true;
        requestRoomInfo();
        mainHandler.post(() -> {
            IInitMeetingListener listener = initMeetingListener;
            if (listener != null) {
                listener.initMeetingCompleted(settings.productType);
            }
        });
    }

    /**
     * The room's window layout.
     */
    public void onWndState(RoomWndState wnd) {
        roomWndState = wnd;
        synchronized (this) {
            if (wnd.layoutType == RoomWndState.LAYOUT_VIDEO) {
                settings.layoutType = LayoutType.VIDEO_LAYOUT;
            } else if (wnd.layoutType == RoomWndState.LAYOUT_DATA) {
                settings.layoutType = LayoutType.CULTIVATE_LAYOUT;
            } else {
                settings.layoutType = LayoutType.STANDARD_LAYOUT;
            }
            if (wnd.splitArea != null) {
                settings.videoNumber = wnd.splitArea.style;
            }
            if (wnd.fullDataBlock != null) {
                settings.dataActive = dataActiveOf(wnd.fullDataBlock.dataType);
            }
        }
        notifySettings();
    }

    public void onCaption(int multiLine, int location, boolean show, String text, int color, int bold) {
        mainHandler.post(() -> {
            IMeetingCationCallBack callBack = captionCallBack;
            if (callBack != null) {
                callBack.updateCaption(multiLine, location, show, text, 0, color, bold);
            }
        });
    }

    private static DataActive dataActiveOf(int dataType) {
        switch (dataType) {
            case RoomWndState.DATA_TYPE_WB:
                return DataActive.DATA_WHITEBOARD;
            case RoomWndState.DATA_TYPE_SCREEN:
                return DataActive.DATA_SHARE_SCREEN;
            case RoomWndState.DATA_TYPE_MEDIA:
                return DataActive.DATA_MEDIA_SHARE;
            case RoomWndState.DATA_TYPE_VOTE:
                return DataActive.DATA_VOTE;
            default:
                return DataActive.DATA_DEFAULT;
        }
    }

    private static int dataTypeOf(DataActive dataActive) {
        switch (dataActive) {
            case DATA_WHITEBOARD:
                return RoomWndState.DATA_TYPE_WB;
            case DATA_SHARE_SCREEN:
                return RoomWndState.DATA_TYPE_SCREEN;
            case DATA_MEDIA_SHARE:
                return RoomWndState.DATA_TYPE_MEDIA;
            case DATA_VOTE:
                return RoomWndState.DATA_TYPE_VOTE;
            default:
                return 0;
        }
    }

    /**
     * Tells the room the layout, its video split, the active data and whether the data is shown
     * full screen (a full area naming a block, as an empty one names none).
     */
    private void sendWndState() {
        RoomWndState wnd = new RoomWndState();
        synchronized (this) {
            wnd.layoutType = settings.layoutType == LayoutType.VIDEO_LAYOUT ? RoomWndState.LAYOUT_VIDEO
                    : settings.layoutType == LayoutType.CULTIVATE_LAYOUT ? RoomWndState.LAYOUT_DATA
                    : RoomWndState.LAYOUT_STANDARD;
            wnd.layoutMode = wnd.layoutType;
            wnd.splitArea = new RoomWndState.AreaData();
            wnd.splitArea.style = settings.videoNumber;
            wnd.fullDataBlock = new RoomWndState.DataBlock();
            wnd.fullDataBlock.dataType = dataTypeOf(settings.dataActive);
            wnd.fullArea = new RoomWndState.FullArea();
            wnd.fullArea.idSet = settings.fullType == FullType.DATA_FULL_SCREEN
                    ? RoomWndState.ID_SET_SINGLE.clone() : RoomWndState.ID_SET_EMPTY;
        }
        MeetingModule.getInstance().getRoomConfState().wndState(wnd, false);
    }

    private void notifySettings() {
        MeetingSettings copy;
        synchronized (this) {
            copy = (MeetingSettings) settings.clone();
        }
        mainHandler.post(() -> {
            setChanged();
            notifyObservers(copy);
        });
    }

    // ---- cloud (server) recording and the manager right ----

    /**
     * Told on the main thread about the room's cloud recording and the local user's manager right.
     */
    public interface ServerRecordStatusListener {
        /**
         * Status 2 means the server records the room.
         */
        void onStatusChange(long roomId, long status, long errno);

        void onRecordError(long err);

        void onManagerStateChange(boolean isManager);

        void onManagerStateError(int errno);
    }

    private volatile ServerRecordStatusListener serverRecordStatusListener;
    private volatile long serverRecordStatus;

    public void setServerRecordStatusListener(ServerRecordStatusListener listener) {
        serverRecordStatusListener = listener;
    }

    public boolean isServerRecording() {
        return serverRecordStatus == 2;
    }

    /**
     * Asks the server to record the room (2) or to stop (0).
     */
    public void writeServerRecordStatus(int status) {
        MeetingModule.getInstance().getRoomConfState().writeServerRecordStatus(status);
    }

    /**
     * The room's record status changed (MeetingModule).
     */
    public void onServerRecordStatus(long status, long errno) {
        serverRecordStatus = status;
        long roomId = getRoomId();
        mainHandler.post(() -> {
            ServerRecordStatusListener listener = serverRecordStatusListener;
            if (listener != null) {
                listener.onStatusChange(roomId, status, errno);
            }
        });
    }

    public void onServerRecordError(long err) {
        mainHandler.post(() -> {
            ServerRecordStatusListener listener = serverRecordStatusListener;
            if (listener != null) {
                listener.onRecordError(err);
            }
        });
    }

    /**
     * The local user got or gave up the manager right (MeetingModule).
     */
    public void onManagerState(boolean isManager) {
        mainHandler.post(() -> {
            ServerRecordStatusListener listener = serverRecordStatusListener;
            if (listener != null) {
                listener.onManagerStateChange(isManager);
            }
        });
    }

    public void onManagerStateError(int errno) {
        mainHandler.post(() -> {
            ServerRecordStatusListener listener = serverRecordStatusListener;
            if (listener != null) {
                listener.onManagerStateError(errno);
            }
        });
    }

    // ---- shared data (whiteboard, upload) ----

    /**
     * Told on the main thread when the room allows or forbids saving whiteboards.
     */
    public interface SaveWhiteBoardListener {
        void onUserSaveWhiteBoard(boolean isOn);
    }

    private final List<SaveWhiteBoardListener> saveWhiteBoardListeners = new CopyOnWriteArrayList<>();
    private volatile boolean whiteBoardSaved;

    public void registerSaveWhiteBoardListener(SaveWhiteBoardListener listener) {
        if (!saveWhiteBoardListeners.contains(listener)) {
            saveWhiteBoardListeners.add(listener);
        }
    }

    public void setWhiteBoardSaved(boolean whiteBoardSaved) {
        this.whiteBoardSaved = whiteBoardSaved;
    }

    public boolean isWhiteBoardSaved() {
        return whiteBoardSaved;
    }

    /**
     * The room allows or forbids saving whiteboards (MeetingModule).
     */
    public void onRoomEnableSaveWB(boolean enable) {
        mainHandler.post(() -> {
            for (SaveWhiteBoardListener listener : saveWhiteBoardListeners) {
                listener.onUserSaveWhiteBoard(enable);
            }
        });
    }

    /**
     * Shows the data area full screen or not; with sync the room's layout follows.
     */
    public void setFullType(FullType fullType, boolean sync) {
        synchronized (this) {
            settings.fullType = fullType;
        }
        if (sync) {
            sendWndState();
        }
        notifySettings();
    }

    /**
     * The local user's choice of layout (standard, data, video; data full screen is the data
     * layout shown full screen).
     */
    public void setLayoutMode(RoomWndState.LayoutMode layoutMode) {
        synchronized (this) {
            switch (layoutMode) {
                case LAYOUT_MODE_DATA:
                    settings.layoutType = LayoutType.CULTIVATE_LAYOUT;
                    settings.fullType = FullType.NOT_FULL_SCREEN;
                    break;
                case LAYOUT_MODE_DATAFULL:
                    settings.layoutType = LayoutType.CULTIVATE_LAYOUT;
                    settings.fullType = FullType.DATA_FULL_SCREEN;
                    break;
                case LAYOUT_MODE_VIDEO:
                    settings.layoutType = LayoutType.VIDEO_LAYOUT;
                    break;
                default:
                    settings.layoutType = LayoutType.STANDARD_LAYOUT;
                    break;
            }
        }
        sendWndState();
        notifySettings();
    }

    /**
     * The layout, shown full screen or not, for the room.
     */
    public void setFullScreenLayout(RoomWndState.LayoutMode layoutMode, FullType fullType) {
        setLayoutMode(layoutMode);
        setFullType(fullType, true);
    }

    /**
     * The room's window state as the local user changed it, told to the room.
     */
    public void setRoomWndState(RoomWndState wnd) {
        roomWndState = wnd;
        MeetingModule.getInstance().getRoomConfState().wndState(wnd, false);
    }

    // ---- meeting subtitles (MeetingCharDialog) ----

    /**
     * Colour of the subtitle this client started (the engine does not report it back); white
     * until then.
     */
    private volatile int meetingCharColor = 0xffffff;
    private volatile boolean meetingChatStarted;

    /**
     * Starts (or changes) the room's subtitle: the text, its style, position (0 top, 1 centre,
     * 2 bottom), font, multi-line flag, colour (no alpha) and size code (1 small, 2 middle,
     * 3 large); users null means everyone.
     */
    public void startMeetingChat(long[] users, int textStyle, int position, long typeface, String text,
                                 int multiLine, int color, int sizeCode) {
        meetingCharColor = color;
        MeetingModule.getInstance().getRoomConfState().writeMeetingChar(users, multiLine, position, typeface,
                text, sizeCode, color, textStyle);
    }

    public void stopMeetingChat() {
        MeetingModule.getInstance().getRoomConfState().writeCloseMeetingChar();
    }

    /**
     * Whether the room shows a subtitle, as the engine last reported.
     */
    public boolean isMeetingChatStarted() {
        return meetingChatStarted;
    }

    public void onMeetingCharNotify(int multiLine, int position, String text, int fontSize) {
        meetingChatStarted = true;
        onCaption(multiLine, position, true, text, meetingCharColor, fontSize);
    }

    public void onMeetingCharClose() {
        meetingChatStarted = false;
        onCaption(0, 0, false, "", meetingCharColor, 0);
    }
}

package com.drabefen.nativeapi.adaptor;

/**
 * 房间配置信息类
 */
public class RoomConfig {
    /**
     * Values for flag fields held as bytes, 0 for off and 1 for on.
     */
    public final static byte STATE_NONE = 0;
    public final static byte STATE_DONE = 1;
    /**
     * The wndMode value for the data window mode.
     */
    public final static int WNDMODE_DATA = 2;

    /**
     * Unsigned dword-style values are held in long, so the full 32-bit range fits without going
     * negative.
     */
    public long dwVideoWidth; // 视频宽度
    public long dwVideoHeight; // 视频高度
    public long dwVideoFrameRate; // 视频帧率
    public long dwVideoBitrate; // 视频码率
    public long dwMediaBitrate; // 媒体码率

    public long dwAudioBrdCount;
    public long dwVideoBrdCount;
    public long dwVideoRcvCountChair;
    public long dwVideoRcvCountAttender;

    public byte isEnableMultiVideo; // 启用多路视频
    public byte isEnableDualDisp; // 启用双屏显示

    public byte isEnableAudio; // 启用音频
    public byte isEnableVideo; // 启用视频
    public byte isEnableMedia; // 启用媒体
    public byte isEnableWB; // 启用白板
    public byte isEnableApp; // 启用应用
    public byte isEnableFile; // 启用文件
    public byte isEnableWEB; // 启用WEB
    public byte isEnableAVMix; // 启用AVMix
    public byte isEnableChat; // 启用聊天

    public byte isEnableVote; // 启用投票
    public byte isEnableNewVote; // 启用新投票
    public byte isEnablePhoneInvite; // 启用电话邀请
    public byte isEnableMobileVNC; // 启用移动VNC

    /**
     * Compared against WNDMODE_DATA.
     */
    public byte wndMode; // 数据窗口模式

    public long dwChatRecallableDuration; // 消息可撤回的时长
}

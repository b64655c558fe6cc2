/*
 * Holds one participant's state inside a room, along with constant tables for the codes stored in
 * its fields: purchased-service bit flags, terminal types, user rights, and share and broadcast
 * states. Each instance creates its own VideoChannelManager and AudioChannel. The query methods
 * read these together with userRight, dataState and terminalType to answer questions about role,
 * devices and broadcasting. The predicates test codes for exact equality, so a value outside the
 * listed constants makes them return false.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 会议用户信息类
 */
public class RoomUserInfo {
    /**
     * Same value as VIRTUAL_HH below.
     */
    public static final int VIRTUAL_USER_MARK = 6;

    //**************购买的服务*****************/
    public static final long BUYSERVER_TELPHONEINVITE = 1L;
    /**
     * The service flags are distinct powers of two, so several combine in dwBuyServer with bitwise
     * OR and each is tested with AND: a dwBuyServer of 5 is 1 | 4, so (dwBuyServer &
     * BUYSERVER_RECODE) != 0 is true and (dwBuyServer & BUYSERVER_H323ACCESS) is 0.
     */
    public static final long BUYSERVER_H323ACCESS = 2L;
    public static final long BUYSERVER_RECODE = 4L;
    public static final long BUYSERVER_FACE = 8L;

    //**************终端类型*****************/
    public static final int TERMINAL_UNKNOWN = 0; //unknow
    /**
     * Several terminal names share a number: TERMINAL_DESKTOP and DESKTOP_CLIENT are both 1,
     * TERMINAL_MOBILE and MOBILE_CLIENT both 3, TERMINAL_TELEPHONE and TELEPHONE_CLIENT both 4,
     * and HARDWARE_CLIENT and ERMINAL_HARD both 2, so a terminalType of 3 matches either name.
     */
    public static final int TERMINAL_DESKTOP = 1; //pc端
    public static final int TERMINAL_MOBILE = 3; //移动端
    public static final int TERMINAL_TELEPHONE = 4; //电话端
    public static final int TERMINAL_WEB_CTRL_PROXY = 26; //B2D端
    /***************viewer桌面终端类型**************/
    public static final int DESKTOP_WIN = 21;
    public static final int DESKTOP_MAC = 31;
    public static final int DESKTOP_CLIENT = 1;
    /*************viewer硬件终端类型***************/
    public static final int HARDWARE_V5 = 22;
    public static final int HARDWARE_X3 = 12;
    public static final int HARDWARE_X5 = 32;
    /**
     * isH323User compares terminalType against this value alone.
     */
    public static final int HARDWARE_H323 = 14;
    public static final int HARDWARE_CLIENT = 2;
    /************viewer移动端终端*****************/
    public static final int MOBILE_IOS = 13;
    public static final int MOBILE_ANDROID = 23;
    public static final int MOBILE_ANDROID_A2 = 43;
    public static final int MOBILE_ANDROID_D1 = 53;
    public static final int MOBILE_ANDROID_TV = 33;
    public static final int MOBILE_CLIENT = 3;
    /**
     * isPhoneUser compares terminalType against this value, which equals TERMINAL_TELEPHONE.
     */
    public static final int TELEPHONE_CLIENT = 4;
    public static final int NONE_CLIENT = 5;
    public static final int ERMINAL_HARD = 2; //硬件
    public static final int VIRTUAL_HH = 6;
    public static final int VIRTUAL_SHARESCREEN = 16;

    //**************用户权限*****************/
    public static final int USERRIGHT_LISTENER = 1;
    public static final int USERRIGHT_ATTENDER = 2;
    public static final int USERRIGHT_CHAIR = 3;

    //**************在线状态*****************/
    public static final int USER_ONLINE = 0;
    public static final int USER_OFFLINE = 1;

    public static final byte MEDIA_SHARE_NONE = 0;
    public static final byte MEDIA_SHARE_PAUSE = 1;
    public static final byte MEDIA_SHARE_DONE = 2;

    public static final byte SHARE_STATE_NONE = 0;
    public static final byte SHARE_STATE_PAUSE = 1;
    public static final byte SHARE_STATE_DONE = 2;

    public static final byte ROOM_CHAT_PERMISSION_TYPE = 11;
    public static final byte USER_CHAT_PERMISSION_TYPE = 12;

    /**
     * Here STATE_DONE is 2 and STATE_WAITING is 1; isSpeaker, isVideoBroacast and isVideoWaiting
     * compare against these values, so a channel state of 1 counts as waiting, not done.
     */
    public static final byte STATE_INITIALIZE = -1;
    public static final byte STATE_NONE = 0;
    public static final byte STATE_WAITING = 1;
    public static final byte STATE_DONE = 2;

    public static final byte STATE_BOOL_FALSE = 0; // 布尔值FALSE
    public static final byte STATE_BOOL_TRUE = 1;

    public static final byte STATE_DIS_ENABLE = 0;
    public static final byte STATE_ENABLE = 1;

    public byte superManager; // 超级管理员
    public byte managerState; // 主持人状态
    public byte speakerState; // 演讲者状态，默认STATE_NONE
    public byte dataState; // 数据状态
    public byte audioOutMute; // 音频输出静音
    public byte videoShareID; // 视频共享ID
    public byte audioShareID; // 音频共享ID
    public byte dataSharer; // 数据共享方
    public byte recordState;// 是否录制 1->开始 2->结束
    public byte callRight; // 呼叫权限
    public byte vncState;//0 -> 1 :申请  2: ok
    public byte vncAudioId;//1 -> 1 :申请  0 :取消

    public byte mediaShareState;

    public byte enableWaterMark;    // 是否启用水印

    public long dwBuyServer;//购买了的服务, 按位: 1：电话邀请, 2:H323, 4:录制，8：人脸验证
    public byte hasRoomPubChatPermission = STATE_ENABLE;      // 是否有聊天权限
    public byte hasRoomPrivateChatPermission = STATE_ENABLE;      // 是否有私聊权限
    /**
     * User-level chat permissions start at STATE_INITIALIZE (-1), which differs from both
     * STATE_DIS_ENABLE and STATE_ENABLE, so code can tell a value that was never set; the
     * room-level permissions above start enabled.
     */
    public byte hasUserPubChatPermission = STATE_INITIALIZE;      // 是否有聊天权限
    public byte hasUserPrivateChatPermission = STATE_INITIALIZE;      // 是否有私聊权限

    public long dwUserID; // 用户ID
    public long dwUserCornet; // 用户号长度
    public byte userState; // 用户状态
    public byte userType; // 用户类型
    public String strNodeID; // 节点ID
    public String strUserName; // 用户名称
    public String strNickNamePinyin; // 用户昵称拼音
    public String strNickNamePinyinHead; // 用户昵称拼音首字母
    public String strNickName = "";  // 用户昵称（用于房间外）
    public String strDeptID; // 部门ID
    public byte sex; // 性别
    public String strTel; // 电话
    public String strMobile; // 手机
    public String strEMail; // 邮箱
    public String strUserIP; // 用户IP

    public byte userRight; // 用户权限 1->旁听 2->参与 3->管理者
    /**
     * Created with each instance, so the video queries below call it without a null check.
     */
    public VideoChannelManager vclmgr = new VideoChannelManager(); // 视频频道管理器
    public AudioChannel audioChannel = new AudioChannel(); // 音频频道
    public byte defVideoDevId; // 默认的视频设备ID

    public byte userLevel; // 用户级别
    public byte groupState;
    public byte wbMarkState;        //白板标注状态
    public byte privateTalkState;
    public long dwPrivateTalkDstUserID;
    public String strRole;//用户角色
    public byte isEnableChat;
    public byte enableOnlineInvitation;    // 是否支持在线邀请功能

    //终端类型
    public int terminalType; //终端类型

    //座次
    public int seatList;
    public String strLanguageCode;//语言code，大陆：Simplified。港台：Traditional。国际：International

    /**
     * 获取用户名称
     *
     * @return 用户名称
     */
    public String getUserName() {
        // Falls back to the nickname when the user name is null or empty: with strUserName "" and
        // strNickName "abc", the result is "abc". strNickName starts as "", so an unset nickname
        // gives an empty string.
        if (strUserName == null || strUserName.isEmpty()) {
            return "" + strNickName;
        } else {
            return strUserName;
        }
    }

    /**
     * 是否有音频设备
     *
     * @return 是否有音频设备
     */
    public boolean hasAudioDevice() {
        // Any nonzero hasAudio counts as having a device.
        return audioChannel.hasAudio != 0;
    }

    /**
     * 是否有视频设备
     *
     * @return 是否有视频设备
     */
    public boolean hasVideoDevice() {
        // Walks channel indexes 0 to count - 1, skipping null channels, and returns on the first
        // channel with a nonzero hasVideo; with no channels the result is false.
        int channelCount = vclmgr.getChannelCount();
        for (int i = 0; i < channelCount; i++) {
            VideoChannel channel = vclmgr.getChannel((byte) i);
            if (channel != null && channel.hasVideo != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是旁听
     *
     * @return 是否是旁听
     */
    public boolean isListener() {
        // A userRight outside 1 to 3, such as the field's default of 0, makes isListener,
        // isAttender and isChair all false.
        return userRight == USERRIGHT_LISTENER;
    }

    /**
     * 是否是授权参与
     *
     * @return 是否是授权参与
     */
    public boolean isAttender() {
        return userRight == USERRIGHT_ATTENDER;
    }

    /**
     * 是否是管理者
     *
     * @return 是否是管理者
     */
    public boolean isChair() {
        return userRight == USERRIGHT_CHAIR;
    }

    /**
     * 是否是发言人
     *
     * @return 是否是发言人
     */
    public boolean isSpeaker() {
        // Decided by dataState, not speakerState: true only when dataState equals this class's
        // STATE_DONE, which is 2.
        return(dataState == RoomUserInfo.STATE_DONE);
    }

    /**
     * 是否是H323用户
     *
     * @return 是否是H323用户
     */
    public boolean isH323User() {
        return (terminalType == HARDWARE_H323);
    }

    /**
     * 是否是电话用户
     *
     * @return 是否是电话用户
     */
    public boolean isPhoneUser() {
        return (terminalType == TELEPHONE_CLIENT);
    }

    /**
     * 是否正在广播视频
     *
     * @return 是否正在广播视频
     */
    public boolean isVideoBroacast() {
        // Same scan as hasVideoDevice, but true when any channel's state is STATE_DONE (2), so one
        // broadcasting channel is enough.
        int channelCount = vclmgr.getChannelCount();
        for (int i = 0; i < channelCount; i++) {
            VideoChannel channel = vclmgr.getChannel((byte) i);
            if (channel != null && channel.state == STATE_DONE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 等待视频广播
     *
     * @return 是否等待视频广播
     */
    public boolean isVideoWaiting() {
        // True when any channel is in STATE_WAITING (1); a user with one channel waiting and
        // another done makes both this method and isVideoBroacast return true.
        int channelCount = vclmgr.getChannelCount();
        for (int i = 0; i < channelCount; i++) {
            VideoChannel channel = vclmgr.getChannel((byte) i);
            if (channel != null && channel.state == STATE_WAITING) {
                return true;
            }
        }
        return false;
    }
}

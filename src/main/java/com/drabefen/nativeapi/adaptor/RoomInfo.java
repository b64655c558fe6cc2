/*
 * Holds one room's identity, meeting settings and feature switches, and carries them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must stay in step,
 * with each field written and read at the same position and with the same type; CREATOR calls that
 * constructor to rebuild the object. compareTo orders rooms by current user count, largest first.
 * isAudioMeeting does not read this object's fields but the room configuration held by the
 * ConfConfig singleton.
 */
package com.drabefen.nativeapi.adaptor;

import com.drabefen.nativeapi.interfaces.ConfConfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间信息类
 */
public class RoomInfo implements Parcelable, Comparable<RoomInfo> {
    /**
     * These state values are 0 and 1, whereas RoomUserInfo uses 2 for its STATE_DONE, so the two
     * sets cannot be swapped.
     */
    public final static byte STATE_NONE = 0;
    public final static byte STATE_DONE = 1;

    public long dwRoomID; // 房间号
    public long dwRealRoomID; // 真实房间号
    public long roomAppID;//线上AppId

    public long dwRoomUserID; // 用户号
    public long dwRoomUserCornet; // 用户号长度

    //会议ID
    public long dwMeetingID; // 会议号

    //最大用户数
    public long dwMaxUserCount; // 最大用户数
    public long dwCurUserCount; // 当前用户数

    public String strRoomName; // 房间名称

    //房间号校验方式
    public int verifyMode;

    public boolean isTopNode; // 是否顶级节点
    public String strRoomNodeID; // 房间节点ID
    public String strRoomSrvNodeID; // 房间服务器节点ID

    public String strToken; // sdk token值
    public String dwGuiAvId; // AvSdk用户ID

    public byte roomMode; // 房间模式
    public byte roomLock; // 房间锁定状态
    public byte isEnableRecord; // 启用录制
    public byte isEnableChat; // 启用聊天
    public byte isEnableP2PChat; // 启用P2P聊天
    public byte isEnablePubChat; // 启用公共聊天
    public byte isEnableChatCheck; // 是否开启聊天审核
    public byte isEnableSendFile; // 启用发送文件
    public byte isEnableSaveWB;     //是否允许保存白板内容 1 允许 0 不允许
    public byte isReservePresenterVideo; //1 保持当前全屏视频， 0 新的演讲者视频取代老的视频
    public byte isEnableVoiceMotivation;
    public byte isEnableScreenRecording;//是否启用屏幕录制
    public byte isWaterMarkState; //水印显示情况

    //房间音视频设置
    public byte isUserSrvAVSetting; //是否启用服务器音视频设置
    public byte isUserRight;//用户权限
    public long startTime;
    public String inviteCode;     //会议邀请码
    public String companyId;      //企业id

    //服务器录制信息
    public byte serverRecordState; //服务器端录制状态 1为开始 0为终止
    public long dwServerRecordUserID;//录制开始者userid
    public byte isEnableServerRecord; //是否启用服务器录制

    //是否展示会议邀请码：0--不展示 1--展示
    public String displayInviteCode;
    /**
     * Parceled as an int, unlike the byte flags around it, so its write and read calls must both
     * stay writeInt and readInt.
     */
    public int defaultDisableModifySelfInfo;

    //是否启用强制操作他人音视频权限
    public byte enableForceOperateUserAV;

    //enableMultiLanguage:1-多语言启用   0-停用
    public byte enableMultiLanguage;

    //当前服务器版本支持的功能描述
    public String svrSupportFeatures;

    //房间类型
    public byte roomType;

    //是否自动加入分组会议
    public byte autoJoinGroupMeeting;
    //是否允许成员自主加入分组会议 1--允许
    public byte enableJoinGroupMeeting;
    //是否允许成员自主离开分组会议 1--允许
    public byte enableLeaveGroupMeeting;

    /**
     * Not written to the parcel, and neither are displayInviteCode, enableForceOperateUserAV or
     * enableMultiLanguage, so a copy rebuilt through CREATOR has these fields null or 0.
     */
    public RoomServiceInfo[] lsService;

    /**
     * Whether the meeting is held without video: the room configuration the engine holds (the
     * client config's RoomConfig) does not enable video.
     */
    public boolean isAudioMeeting() {
        ClientConfig clientConfig = ConfConfig.getInstance().getClientConfig();
        // The null checks short-circuit, so a missing client config or a missing room config
        // yields false and the meeting is treated as one with video; only an isEnableVideo of
        // exactly 0 counts as audio-only.
        return clientConfig != null && clientConfig.config != null && clientConfig.config.isEnableVideo == 0;
    }

    /**
     * Declared explicitly because declaring the Parcel constructor removes Java's implicit
     * no-argument constructor.
     */
    public RoomInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dwRoomID);
        dest.writeLong(dwRealRoomID);
        dest.writeLong(roomAppID);
        dest.writeLong(dwRoomUserID);
        dest.writeLong(dwRoomUserCornet);
        dest.writeLong(dwMeetingID);
        dest.writeLong(dwMaxUserCount);
        dest.writeLong(dwCurUserCount);
        dest.writeString(strRoomName);
        dest.writeInt(verifyMode);
        // The boolean is stored as the byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (isTopNode ? 1 : 0));
        dest.writeString(strRoomNodeID);
        dest.writeString(strRoomSrvNodeID);
        dest.writeString(strToken);
        dest.writeString(dwGuiAvId);

        dest.writeByte(roomMode);
        dest.writeByte(roomLock);
        dest.writeByte(isEnableRecord);
        dest.writeByte(isEnableChat);
        dest.writeByte(isEnableP2PChat);
        dest.writeByte(isEnablePubChat);
        dest.writeByte(isEnableChatCheck);
        dest.writeByte(isEnableSendFile);
        dest.writeByte(isEnableSaveWB);
        dest.writeByte(isReservePresenterVideo);
        dest.writeByte(isEnableVoiceMotivation);
        dest.writeByte(isEnableScreenRecording);
        dest.writeByte(isWaterMarkState);
        dest.writeByte(isUserSrvAVSetting);
        dest.writeByte(isUserRight);
        dest.writeLong(startTime);
        dest.writeString(inviteCode);
        dest.writeString(companyId);

        dest.writeByte(serverRecordState);
        dest.writeLong(dwServerRecordUserID);
        dest.writeByte(isEnableServerRecord);

        dest.writeByte(roomType);
        dest.writeInt(defaultDisableModifySelfInfo);
        dest.writeByte(autoJoinGroupMeeting);
        dest.writeByte(enableJoinGroupMeeting);
        dest.writeByte(enableLeaveGroupMeeting);
        dest.writeString(svrSupportFeatures);
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel a RoomInfo;
     * newArray returns an array of the given size with every slot null.
     */
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            return new RoomInfo(in);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a read that is out of order
     * or of the wrong type misreads every field after it.
     */
    protected RoomInfo(Parcel in) {
        dwRoomID = in.readLong();
        dwRealRoomID = in.readLong();
        roomAppID = in.readLong();
        dwRoomUserID = in.readLong();
        dwRoomUserCornet = in.readLong();
        dwMeetingID = in.readLong();
        dwMaxUserCount = in.readLong();
        dwCurUserCount = in.readLong();
        strRoomName = in.readString();
        verifyMode = in.readInt();
        isTopNode = in.readByte() != 0;
        strRoomNodeID = in.readString();
        strRoomSrvNodeID = in.readString();
        strToken = in.readString();
        dwGuiAvId = in.readString();

        roomMode = in.readByte();
        roomLock = in.readByte();
        isEnableRecord = in.readByte();
        isEnableChat = in.readByte();
        isEnableP2PChat = in.readByte();
        isEnablePubChat = in.readByte();
        isEnableChatCheck = in.readByte();
        isEnableSendFile = in.readByte();
        isEnableSaveWB = in.readByte();
        isReservePresenterVideo = in.readByte();
        isEnableVoiceMotivation = in.readByte();
        isEnableScreenRecording = in.readByte();
        isWaterMarkState = in.readByte();
        isUserSrvAVSetting = in.readByte();
        isUserRight = in.readByte();
        startTime = in.readLong();
        inviteCode = in.readString();
        companyId = in.readString();

        serverRecordState = in.readByte();
        dwServerRecordUserID = in.readLong();
        isEnableServerRecord = in.readByte();
        roomType = in.readByte();
        defaultDisableModifySelfInfo = in.readInt();
        autoJoinGroupMeeting = in.readByte();
        enableJoinGroupMeeting = in.readByte();
        enableLeaveGroupMeeting = in.readByte();
        svrSupportFeatures = in.readString();
    }

    // 按当前用户数降序排列
    @Override
    public int compareTo(RoomInfo roomInfo) {
        // Returns -1 when this room has more users, so sorting puts it first: with counts 10 and
        // 3, the room with 10 compares as -1 and comes before the other. Equal counts give 0 even
        // for different rooms, so a sorted set would keep only one room per count.
        return (this.dwCurUserCount > roomInfo.dwCurUserCount) ? -1 : (
                (this.dwCurUserCount == roomInfo.dwCurUserCount) ? 0 : 1);
    }
}

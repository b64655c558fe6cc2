/*
 * Lists the role permission keys a user can hold in a meeting, each paired with a string label
 * that value() returns. convert() turns an integer type code back into a constant by matching it
 * against the constant's declaration position. The order of the constants is therefore part of the
 * contract: adding, removing or moving one shifts the code of every constant after it. Labels are
 * not unique, since the first and last constants both carry an empty label, and a label need not
 * match its constant's name.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * 角色权限
 */

public enum  RolePermission {
    /**
     * Declared first, so its ordinal is 0 and convert(0) returns it; its empty label is shared
     * with INIT_DEF_ROLE_PERMISSION_COUNT, so the label alone cannot tell the two apart.
     */
    UPDATE_ALL_PERMISSION(""), // 刷新整个权限列表
    AUDIO("Audio"), // 音频
    AUDIO_CAN_BE_BROADCASTED("AudioCanBeBroadcasted"), // 音频可以广播
    BROADCAST_OTHERS_AUDIO("BroadcastOthersAudio"), // 广播他人音频
    APPLY_BROADCAST_OWN_AUDIO("ApplyBroadcastOwnAudio"), // 申请广播自己的音频
    BROADCAST_OWN_AUDIO("BroadcastOwnAudio"), // 广播自己的音频.
    STOP_BROADCAST_OWN_AUDIO("StopBroadcastOwnAudio"), // 停止广播自己的音频.
    AUTO_BROADCAST_OWN_AUDIO("AutoBroadcastOwnAudio"), // 自动广播自己的音频.
    VOICE_PRIVATE_CHAT("VoicePrivateChat"), // 语音可以进行私聊.
    CONFIG_OTHERS_AUDIO("ConfigOthersAudio"), // 设置他人的音频.
    CONFIG_OTHERS_AUDIO_MUTE("ConfigOthersAudioMute"), // 设置他人音频静音.
    VIDEO("Video"), // 视频
    VIDEO_CAN_BE_BROADCASTED("VideoCanBeBroadcasted"), // 视频可以广播
    VIEW_OTHERS_VIDEO("ViewOthersVideo"), // 查看他人视频
    APPLY_BROADCAST_OWN_VIDEO("ApplyBroadcastOwnVideo"), // 申请广播自己的视频
    BROADCAST_OTHERS_VIDEO("BroadcastOthersVideo"), // 广播他人视频.
    BROADCAST_OWN_VIDEO("BroadcastOwnVideo"), // 广播自己视频.
    STOP_BROADCAST_OWN_VIDEO("StopBroadcastOwnVideo"), // 停止广播自己的视频。.
    AUTO_BROADCAST_OWN_VIDEO("AutoBroadcastOwnVideo"), // 自动广播自己的视频。.
    CONFIG_OTHERS_VIDEO("ConfigOthersVideo"), // 设置他人视频。指对其他人视频进行操作，可删除他人的广播视频等、改变他人的视频广播参数等.
    CONFIG_VIDEO_SUBTITLES("ConfigVideoSubtitles"), // 设置视频字幕.
    CONFIG_OTHERS_PTZ_CAMERA("ConfigOthersPtzCamera"), // 设置他人的云台摄像头.
    CREATE_VIDEO_SOURCE_SHARE("CreateVideoSourceShare"), // 创建视频源共享，不是视频申请共享.
    CREATE_MANUAL_ROLLCALL("CreateManualRollcall"), // 创建签到
    OPERATE_VOICE_MOTIVATION("OperateVoiceMotivation"), // 操作语音激励.
    OPERATE_MEETING_RECORD("OperateMeetingRecord"), // 操作会议录制
    SERVER_RECORD("ServerRecord"), // 服务器录制
    CREATE_LOCAL_VIDEO_POLLING("CreateLocalVideoPolling"), // 创建本地视频轮询.
    OPERATE_BROADCAST_VIDEO_POLLING("OperateBroadcastVideoPolling"), // 操作广播视频轮询.
    WHITEBOARD("Whiteboard"), // 白板
    CREATE_WHITEBOARD("CreateWhiteboard"), // 创建白板
    MARK_WHITEBOARD("MarkWhiteboard"), // 标注白板
    CONFIG_OTHERS_WHITEBOARD_MARK("ConfigOthersWhiteboardMark"), // 设置他人白板标注.
    SAVE_WHITEBOARD("SaveWhiteboard"), // 保存白板
    CONFIG_OWN_WHITEBOARD_PAGE("ConfigOwnWhiteboardPage"), // 设置自己的白板页.
    MEDIASHARE("Mediashare"), // 媒体共享
    CREATE_MEDIASHARE("CreateMediashare"), // 创建媒体共享
    APPSHARE("Appshare"), // 应用共享
    CREATE_APPSHARE("CreateAppshare"), // 创建应用共享
    APPLY_APPSHARE_CONTROL("ApplyAppshareControl"), // 申请应用共享控制
    FILE_MANAGER("FileManager"), // 文件管理
    FILE_SHARE("FileShare"), // 文件分享
    UPLOAD_FILE("UploadFile"), // 文件上传
    OPERATE_OTHERS_FILE("OperateOthersFile"), // 操作他人文件
    CHAT("Chat"), // 聊天
    OPERATE_PUBLIC_CHAT("OperatePublicChat"), // 操作公聊
    OPERATE_PRIVATE_CHAT("OperatePrivateChat"), // 操作私聊
    CONFIG_OTHERS_PUBLIC_CHAT("ConfigOthersPublicChat"), // 设置他人公聊
    CONFIG_OTHERS_PRIVATE_CHAT("ConfigOthersPrivateChat"), // 设置他人私聊.
    CONFIG_CHAT_CHECK("ConfigChatCheck"), // 设置聊天是否要审核.
    CHECK_CHAT("CheckChat"), // 审核聊天消息的权限
    VOTESHARE("Voteshare"), // 投票
    CONFIG_WATER_MARK("ConfigWaterMark"), // 设置水印.
    PHONE_INVITATION("PhoneInvitation"), // 电话邀请
    H323_INVITATION("H323Invitation"), // H323邀请
    ONLINE_INVITATION("OnlineInvitation"), // 在线邀请
    GROUP_MEETING("GroupMeeting"), // 分组会议管理权限.
    CREATE_GROUP_MEETING("CreateGroupMeeting"), // 创建分组会议.
    PULL_USER_INTO_GROUP_MEETING("PullUserIntoGroupMeeting"), // 拉人进分组会议
    CONFIG_MEETING_SUBTITLES("ConfigMeetingSubtitles"), // 设置会议字幕.
    CONFIG_QUICKLY_ROLLCALL("ConfigQuicklyRollcall"), // 快速签到.
    CONFIG_FOLLOW_LAYOUT("ConfigFollowLayout"), // 设置跟随管理者布局
    BROADCAST_OWN_LAYOUT("BroadcastOwnLayout"), // 广播自己的布局
    APPLY_ADMIN_PERMISSIONS("ApplyAdminPermissions"), // 申请管理者权限
    CONFIG_OTHERS_ADMIN_PERMISSIONS("ConfigOthersAdminPermissions"), // 设置他人管理者权限！（即是否允许他人成为管理者）.
    APPLY_PRESENTER("ApplyPresenter"), // 申请发言人权限
    CONFIG_OTHERS_PRESENTER("ConfigOthersPresenter"), // 设置他人为发言人权限.
    KICK_USER("KickUser"), // 踢人权限
    OPERATE_MEETING_USER_PERMISSIONS("OperateMeetingUserPermissions"), // 操作会议内用户权限.
    CLOSE_MEETING("CloseMeeting"), // 关闭会议
    VIEW_USER_INFO("ViewUserInfo"), // 查看用户信息
    MODIFY_USER_INFO("ModifyUserInfo"), // 修改用户信息
    LOCK_MEETING("LockMeeting"), // 锁定会议
    CREATE_MEETING_MUTE("CreateMeetingMute"), // 创建会议静音
    VIEW_PARTICIPANT("ViewParticipant"), // 查看会议参与者.
    CONFIG_CREATE_WHITEBOARD_SHARE("ConfigCreateWhiteboardShare"), // 设置创建白板共享
    CONFIG_CREATE_MEDIA_SHARE("ConfigCreateMediaShare"), // 设置创建媒体共享
    CONFIG_CREATE_APP_SHARE("ConfigCreateAppShare"), // 设置创建远程应用共享
    CLOSE_OTHERS_WHITEBOARD("CloseOthersWhiteboard"), // 关闭他人白板
    CLOSE_OTHERS_MEDIASHARE("CloseOthersMediashare"), // 关闭他人媒体共享
    CLOSE_OTHERS_APPSHARE("CloseOthersAppshare"), // 关闭他人远程应用共享.
    CONFIG_BROADCAST_LAYOUT("ConfigBroadcastLayout"), // 设置广播布局
    REGAIN_BROADCAST_LAYOUT("RegainBroadcastLayout"), // 恢复广播布局
    WHITEBOARD_TURN_PAGE("WhiteboardTurnPage"), // 设置白板翻页.
    CONFIG_OTHERS_APPLY_BROADCAST_AUDIO("ConfigOthersApplyBroadcastAudo"), // 配置申请广播音频权限
    MANUAL_BROADCAST_OWN_LAYOUT("ManualBroadcastOwnLayout"), // 将自己设置为手动广播
    TIP_CHAT_MESSAGE("TipChatMessage"), // 聊天消息角标提示
    TIP_APPLY_MESSAGE("TipApplyMessage"), // 申请列表操作消息提示
    CONFIG_MULTI_DATA_SHARER("ConfigMultiDataSharer"), // 多个平行的共享时的设置
    MENTEE_SORT("MenteeSort"), // 用于判断是否需要对被管理者排序
    PUSH_LIVE_STREAM("PushLiveStream"), // 推送流开启的权限
    /**
     * The label carries a Config prefix that the constant name lacks, so callers that need the
     * string must use value() rather than name().
     */
    ENABLE_ASSIST_USER("ConfigEnableAssistUser"), // 设置是否启用协助用户
    TRANSFER_USER("TransferUser"), // 转移用户
    DISABLE_MODIFY_SELF_USER_INFO("DisableModifySelfUserInfo"),
    CONFIG_SCREEN_SHOT("ConfigScreenShot"), // 配置屏幕截图
    /**
     * Kept last, so its ordinal equals the number of constants declared before it; convert() of
     * that number returns this constant, and any larger number returns null.
     */
    INIT_DEF_ROLE_PERMISSION_COUNT("");

    /**
     * Assigned only by the constructor and, being private, read only through value().
     */
    private String label;
    RolePermission(String label) {
        this.label = label;
    }

    /**
     * Returns the label given in the declaration, which may be empty, as it is for the first and
     * last constants.
     */
    public String value() {
        return label;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose ordinal equals
     * type, or null when none does. For example, convert(1) returns AUDIO, convert(2) returns
     * AUDIO_CAN_BE_BROADCASTED, and convert(-1) or any code past the last constant returns null,
     * so callers must check the result for null.
     */
    public static RolePermission convert(int type) {
        // values() builds a new array on every call and the loop is linear in the number of
        // constants; because ordinals run from 0 upward without gaps, the match, when there is
        // one, sits at index type.
        for(RolePermission permission : values()) {
            if (type == permission.ordinal()) {
                return permission;
            }
        }

        return null;
    }
}

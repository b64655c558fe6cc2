/*
 * Exposes role-permission checks as named boolean queries, each a thin call to the shared
 * RolePermissionEngine's hasPermissions with one or more RolePermission values. Methods without a
 * parameter pass 0 as the first argument, while methods that take a long forward the caller's
 * value instead. A few methods combine two engine calls with && or ||. The single instance comes
 * from an enum holder and keeps no state besides the engine reference, so every result reflects
 * the engine at the moment of the call.
 */
package com.drabefen.manager.permission;

import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.interfaces.RolePermissionEngine;

public class RolePermissionUtil {

    /**
     * Fetched once, when the single instance is built; every check in this class goes through this
     * reference.
     */
    private RolePermissionEngine permissionEngine = RolePermissionEngine.getInstance();

    /**
     * Private so that only the enum holder creates the instance.
     */
    private RolePermissionUtil() {
    }

    /**
     * Enum-based holder: the JVM creates INSTANCE, and with it util, once when the enum is first
     * used. This gives one shared object without explicit locking.
     */
    private static enum SingleTon{

        INSTANCE;

        private RolePermissionUtil util = new RolePermissionUtil();

        public RolePermissionUtil getInstance(){
            return util;
        }
    }

    private boolean allBytesOne(byte[] bytes) {
        boolean flag = true;
        for (byte b: bytes) {
            flag = flag && (b == 1);
        }

        return flag;
    }


    /**
     * Always returns the same object, the one held by SingleTon.INSTANCE.
     */
    public static RolePermissionUtil getInstance(){

        return SingleTon.INSTANCE.getInstance();
    }

    private RolePermission[] permissionsOf(RolePermission... permissions){
        return permissions;
    }

    /**
     * Queries the two permissions separately and returns true if either is held. Both engine calls
     * run every time, because both results are computed before the ||.
     */
    public boolean canCreateWhiteboardOrAppShare(){

        // 0 is passed as the first argument, as in every check in this class that takes no
        // parameter.
        boolean whiteboard = permissionEngine.hasPermissions(0, RolePermission.CREATE_WHITEBOARD);

        boolean appShare = permissionEngine.hasPermissions(0, RolePermission.CREATE_APPSHARE);

        return whiteboard || appShare;
    }


    // 创建白板
    public boolean canCreateWhiteboard(){
        return permissionEngine.hasPermissions(0, RolePermission.CREATE_WHITEBOARD);
    }

    // 标注 (涂鸦)
    public boolean canMarkWhiteboard(){
        return permissionEngine.hasPermissions(0, RolePermission.MARK_WHITEBOARD);
    }

    // 保存白板
    public boolean canSaveWhiteboard(){
        return permissionEngine.hasPermissions(0, RolePermission.SAVE_WHITEBOARD);
    }
    // 保存白板结束


    // 按钮prohibit starting app 禁止启动应用程序
    public boolean canConfigCreateAppShare(){
        return permissionEngine.hasPermissions(0, RolePermission.CONFIG_CREATE_APP_SHARE);
    }
    // 创建应用分享
    public boolean canCreateAppShare(){
        return permissionEngine.hasPermissions(0, RolePermission.CREATE_APPSHARE);
    }

    // 关闭其他人的电子白板
    public boolean canCloseOthersWhiteboard() {
        return permissionEngine.hasPermissions(0, RolePermission.CLOSE_OTHERS_WHITEBOARD);
    }

    // 关闭其他人的应用共享
    public boolean canCloseOthersAppShare() {
        return permissionEngine.hasPermissions(0, RolePermission.CLOSE_OTHERS_APPSHARE);
    }

    // 关闭其他人的媒体共享
    public boolean canCloseOthersMediaShare() {
        return permissionEngine.hasPermissions(0, RolePermission.CLOSE_OTHERS_MEDIASHARE);
    }


    // 电子白板使用权限(包括应用共享)
    public boolean canUseWhiteboard(){
        return permissionEngine.hasPermissions(0, RolePermission.WHITEBOARD);
    }

    // 白板翻页权限
    public boolean canTurnWhiteboardPage() {
        return permissionEngine.hasPermissions(0, RolePermission.WHITEBOARD_TURN_PAGE);
    }

    // 使用视频
    public boolean canUseVideo(long p){
        // Forwards p instead of 0, so the caller chooses the first argument the engine evaluates.
        return permissionEngine.hasPermissions(p, RolePermission.VIDEO);
    }

    // 申请允许其他人广播自己的视频(带音频)
    public boolean canApplyOwnVideoBroadcastWithAudio(long p){
        // Passes three permissions in one varargs call; how they are combined into one result is
        // decided inside hasPermissions.
        return permissionEngine.hasPermissions(p, RolePermission.AUDIO,
                                               RolePermission.VIDEO_CAN_BE_BROADCASTED,
                                               RolePermission.APPLY_BROADCAST_OWN_VIDEO
                                               );
    }

    // 广播自己的视频
    public boolean canBroadcastOwnVideo(){
        return permissionEngine.hasPermissions(0, RolePermission.BROADCAST_OWN_VIDEO);
    }

    // 允许音视频被广播
    public boolean canVideoBeBroadcasted(long p ){
        // Video counterpart of canAudioBeBroadcasted: one call with VIDEO and
        // VIDEO_CAN_BE_BROADCASTED for the caller's p.
        return permissionEngine.hasPermissions(p, RolePermission.VIDEO,
                                               RolePermission.VIDEO_CAN_BE_BROADCASTED
                                            );
    }

    // 使用视频并且可以广播其他人的视频
    public boolean canUseVideoAndBroadcastOthers(long p){
        // Pairs VIDEO with BROADCAST_OTHERS_VIDEO in one call. canBroadcastOthersVideo checks the
        // second permission alone with 0.
        return permissionEngine.hasPermissions(p, RolePermission.VIDEO,
                                               RolePermission.BROADCAST_OTHERS_VIDEO);
    }
    // 广播其他人的视频
    public boolean canBroadcastOthersVideo(){
        return permissionEngine.hasPermissions(0, RolePermission.BROADCAST_OTHERS_VIDEO);
    }
    // 停止广播自己的视频
    public boolean canStopBroadcastOwnVideo(){
        return permissionEngine.hasPermissions(0, RolePermission.STOP_BROADCAST_OWN_VIDEO);
    }

    // 操作用户声音激励
    public boolean canOperateVoiceMotivation(long p){
        return permissionEngine.hasPermissions(p, RolePermission.OPERATE_VOICE_MOTIVATION);
    }

    // 是否禁止其改昵称
    public boolean isSelfUserInfoLocked(){
        // Returns whether DISABLE_MODIFY_SELF_USER_INFO is held. A true result here means that
        // permission is present.
        return permissionEngine.hasPermissions(0, RolePermission.DISABLE_MODIFY_SELF_USER_INFO);
    }


    // 踢人
    public boolean canKickUser(){
        return permissionEngine.hasPermissions(0, RolePermission.KICK_USER);
    }

    // 指定PUID为演讲者
    public boolean canAssignPresenter(long p, long p2) {
        // The two permissions are checked against different first arguments: p for
        // CONFIG_OTHERS_PRESENTER and p2 for APPLY_PRESENTER. Both calls always run, and the
        // result is true only when both return true.
        boolean configPresenter = permissionEngine.hasPermissions(p, RolePermission.CONFIG_OTHERS_PRESENTER);
        boolean applyPresenter = permissionEngine.hasPermissions(p2, RolePermission.APPLY_PRESENTER);
        return configPresenter && applyPresenter;
    }

    // 配置会议字幕
    public boolean canConfigMeetingSubtitles(){
        return permissionEngine.hasPermissions(0, RolePermission.CONFIG_MEETING_SUBTITLES);
    }

    // 查看参会者信息
    public boolean canViewParticipant(){
        return permissionEngine.hasPermissions(0, RolePermission.VIEW_PARTICIPANT);
    }

    public boolean canModifyUserInfo(long p){
        // MODIFY_USER_INFO is queried first and kept, then combined with VIEW_USER_INFO. Both
        // engine calls always run, and both must return true.
        boolean modify = permissionEngine.hasPermissions(p, RolePermission.MODIFY_USER_INFO);
        return permissionEngine.hasPermissions(p, RolePermission.VIEW_USER_INFO) && modify;
    }

    public boolean canUseAudio(long p){
        return permissionEngine.hasPermissions(p, RolePermission.AUDIO);
    }

    // 申请允许其他人广播自己的音视频(带视频)
    public boolean canApplyOwnAudioBroadcast(long p){
        // AUDIO and APPLY_BROADCAST_OWN_AUDIO in one call; canApplyAudioBroadcastWithAudio adds
        // AUDIO_CAN_BE_BROADCASTED to this same set.
        return permissionEngine.hasPermissions(p, RolePermission.AUDIO,
                RolePermission.APPLY_BROADCAST_OWN_AUDIO);
    }

    public boolean canApplyAudioBroadcastWithAudio(long p){
        return permissionEngine.hasPermissions(p, RolePermission.AUDIO,
                RolePermission.APPLY_BROADCAST_OWN_AUDIO,
                RolePermission.AUDIO_CAN_BE_BROADCASTED);
    }

    // 广播自己的音视频
    public boolean canBroadcastOwnAudio(long p){
        // Unlike canBroadcastOwnVideo, this check forwards the caller's p rather than 0.
        return permissionEngine.hasPermissions(p ,RolePermission.BROADCAST_OWN_AUDIO);

    }

    // 允许音视频被广播
    public boolean canAudioBeBroadcasted(long p){
        return permissionEngine.hasPermissions(p , RolePermission.AUDIO,
                RolePermission.AUDIO_CAN_BE_BROADCASTED);
    }

    // 使用音视频并且可以广播其他人的音视频
    public boolean canUseAudioAndBroadcastOthers(long p){
        return permissionEngine.hasPermissions(p, RolePermission.AUDIO,
                RolePermission.BROADCAST_OTHERS_AUDIO);
    }

    // 广播其他人的音视频
    public boolean canBroadcastOthersAudio(){
        return permissionEngine.hasPermissions(0, RolePermission.BROADCAST_OTHERS_AUDIO);
    }

    // 停止广播自己的音视频
    public boolean canStopBroadcastOwnAudio(){
        // Parameterless, so the engine is asked with 0, unlike the audio checks above that take p.
        return permissionEngine.hasPermissions(0,RolePermission.STOP_BROADCAST_OWN_AUDIO);
    }

    // 普通聊天权限
    public boolean canChat(){
        return permissionEngine.hasPermissions(0, RolePermission.CHAT);
    }
    // 私聊权限
    public boolean canOperatePrivateChat(){
        return permissionEngine.hasPermissions(0, RolePermission.OPERATE_PRIVATE_CHAT);
    }

    // 公共聊天权限
    public boolean canOperatePublicChat(){
        return permissionEngine.hasPermissions(0, RolePermission.OPERATE_PUBLIC_CHAT);
    }

    // 配置他人的公聊权限
    public boolean canConfigOthersPublicChat(){
        return permissionEngine.hasPermissions(0, RolePermission.CONFIG_OTHERS_PUBLIC_CHAT);
    }

    // 在线邀请权限
    public boolean canOnlineInvite(){
        return permissionEngine.hasPermissions(0, RolePermission.ONLINE_INVITATION);
    }

    // 电话邀请权限
    public boolean canPhoneInvite(){
        return permissionEngine.hasPermissions(0, RolePermission.PHONE_INVITATION);
    }

    // 配置他人的字幕配置权限
    public boolean canConfigMeetingSubtitles(long p){
        // Overload of the parameterless canConfigMeetingSubtitles: same permission, but evaluated
        // with the caller's p instead of 0.
        return permissionEngine.hasPermissions(p, RolePermission.CONFIG_MEETING_SUBTITLES);

    }

    // 申请成为演讲人
    public boolean canApplyPresenter(){
        return permissionEngine.hasPermissions(0, RolePermission.APPLY_PRESENTER);
    }

    public boolean canLockMeeting(long self) {
        // Uses the caller's self value as the first argument rather than 0.
        return permissionEngine.hasPermissions(self, RolePermission.LOCK_MEETING);
    }

    public boolean canBroadcastOwnLayout() {
        return permissionEngine.hasPermissions(0, RolePermission.BROADCAST_OWN_LAYOUT);
    }

    public boolean canUseAppShare() {
        return permissionEngine.hasPermissions(0, RolePermission.APPSHARE);
    }


}

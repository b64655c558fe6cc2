package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;

/**
 * Process-wide singleton; all user data is read from native code.
 */
public class UserManager {

    private static UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public native RoomUserInfo getLocalUser();

    public native long getUserCount();

    /**
     * 在线人数统计，目前包含角色、旁听、录播用户
     *
     * @return
     */
    public native long getOnlineUserCount();

    /**
     * @param userId : 用户的ID
     * @param user   : instance of {@link RoomUserInfo}
     * @return : boolean
     */
    public native boolean modifyUser(long userId, RoomUserInfo user);

    /**
     * Get user
     *
     * @param userId : 根据userId获得{@link RoomUserInfo}
     * @return
     */
    public native RoomUserInfo getUser(long userId);

    public native RoomUserInfo getMainRoomUser(long userId);

    /**
     * Get user
     *
     * @param userName : 根据用户昵称获取{@link RoomUserInfo}
     * @return : RoomUserInfo
     */
    public native RoomUserInfo getUserByUserName(String userName);


    /**
     * 摄像头的状态
     * 参考 UserState
     *
     * @param userId
     * @param video
     */
    public native void writeUserVideoInfo(long userId, VideoChannel video);


    /**
     * RolePermissionEngine.sendCmd uses this in place of a userId of 0.
     */
    public native long getLocalUserID();


}

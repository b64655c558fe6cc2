package com.drabefen.sdk.online;

/**
 * Notified when another user sends a remote control command to a device.
 */
public interface DeviceCommandListener {

    /**
     * 设备遥控指令发生变化时候的回调
     * @param userId 发送指令的用户ID
     * @param deviceType 设备类型
     * @param command 命令内容
     */
    void onDeviceCommand(long userId, int deviceType, String command);
}

package com.drabefen.sdk.annotation;

/**
 * Callbacks report these steps, so reordering or renaming them changes what listeners receive.
 */
public enum FsProcessStep {
    NET_TIME_OUT,              // 网络超时
    CONFIG_CENTER,             // 告示板开始获取
    INIT_COMPONENT,            // 组件初始化阶段
    GET_ADDRESS,               // 获取服务器地址
    GET_LOCAL_CONFIG,          // 获取本地固定化配置
    GET_ROOM_INFO,             // 获取房间信息
    CHECK_UPDATE,              // 检查更新
    GET_NET_CONFIG,            // 获取告示板
    UPDATE_USER_INFO,          // 更新个人信息
    LOGIN,                     // 登录阶段
    TOKEN,                     // 令牌，支持接口
    DEVICE_UPLOAD_LOG,         // 设备管理日志上传
    GET_ROOM,                  // 创建会议室
    GET_LOCAL_USER_INFO,       // 获取本地信息用于进入房间

    /**
     * The steps below cover the Paas login path; PAAS_LOGIN wraps PRIVATE_LOGIN.
     */
    GET_PAAS_OAUTH,            // 获取Paas平台授权
    PAAS_LOGIN,                // Paas登陆, 内包含PRIVATE_LOGIN, 调用如下述步骤
    PRIVATE_LOGIN,             // 标准登陆步骤, 可能对Paas情况重新定义
    ENTER_MEETING_ROOM,   // 登陆成功，开始进入会议房间的者相关配置
}

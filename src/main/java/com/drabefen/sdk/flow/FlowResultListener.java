/*
 * Declares the success callbacks of the login and configuration flow. Each finished step hands its
 * parsed result to one method, so the implementation decides where activation, server addresses,
 * local and config-center configuration, room info, user info, login and refreshed token data are
 * stored. No method returns a value, so every side effect belongs to the listener. In the default
 * implementation in this package, the isThird flag of the address callback and the server state
 * choose between the main and the third-party platform configuration.
 */
package com.drabefen.sdk.flow;

import com.drabefen.sdk.repository.bean.ActiveDeviceModel;
import com.drabefen.sdk.repository.bean.ConfigLocalDto;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.repository.bean.LoginInfo;
import com.drabefen.sdk.repository.bean.NetCharacteristic;
import com.drabefen.sdk.repository.bean.PaasAuthInfo;
import com.drabefen.sdk.repository.bean.PreRoomInfo;
import com.drabefen.sdk.repository.bean.ServerAddress;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * MeetingProFlowResultListener implements this with shared-state updates and is meant to be
 * subclassed so single results can be handled differently.
 */
public interface FlowResultListener {

    /**
     * 激活成功
     *
     * @param activeDeviceModel 激活后返回值
     */
    void onActive(ActiveDeviceModel activeDeviceModel);

    /**
     * @param platformType 平台类型
     * @param address      地址
     */
    void onEntranceConfigRep(String platformType, String inRoomCode, String address);

    /**
     * 获取服务器地址成功
     *
     * @param list 地址和容灾地址信息
     */
    void onGetAddress(List<ServerAddress> list, String[] urlParts, String inRoomCode, boolean isThird);

    /**
     * 获取本地配置
     *
     * @param localConfigDto 本地配置
     */
    void onGetLocalConfig(ConfigLocalDto localConfigDto);

    /**
     * 获取配置中心的配置
     *
     * @param netCharacteristicList 配置中心配置
     */
    void onGetNetConfig(List<NetCharacteristic> netCharacteristicList);

    /**
     * Receives a map from a key to a list of platform names. The default implementation in this
     * package leaves this method empty, so nothing is kept unless a subclass overrides it.
     */
    void onGetPlatformName(Map<String, List<String>> platformNameList);

    /**
     * 获取会议信息(无入会码)
     *
     * @param preRoomInfo 预入会信息
     */
    void onGetRoomInfo(PreRoomInfo preRoomInfo);

    /**
     * 获取公有云用户信息
     *
     * @param currentUserInfo 公有云用户信息
     */
    void onGetUserInfo(CurrentUserInfo currentUserInfo);

    /**
     * 登录成功回调
     *
     * @param loginInfo        登录信息
     * @param strLastUserName  用户名
     * @param strUserPassword  用户密码
     */
    void onLogin(LoginInfo loginInfo, String strLastUserName, String strUserPassword, String loginServerType);

    /**
     * 业务认证成功
     *
     * @param paasAuthInfo 业务认证信息
     */
    void onPaasOauth(PaasAuthInfo paasAuthInfo);

    /**
     * 私有云登录成功
     *
     * @param companyCode 租户ID
     * @param roomCode    入会码
     */
    void onPrivateLogin(String url, String companyCode, String roomCode);

    /**
     * 第三方服务器获取房间信息成功
     *
     * @param preRoomInfo 入会信息
     */
    void onThirdGetRoomInfo(PreRoomInfo preRoomInfo);

    /**
     * 回调刷新的token
     *
     * @param loginInfo 登录返回参数
     */
    void refreshToken(@NotNull LoginInfo loginInfo);

}

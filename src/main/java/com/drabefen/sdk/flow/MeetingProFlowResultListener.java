/*
 * Default FlowResultListener that turns each step result into shared state. Server addresses go to
 * ServerManager; configuration goes to PlatformConfig, ConfigModel and ConfigChannelModel. Login
 * data goes into the LoginParam cache of ConfDataContainer. Most methods branch on
 * ServerManager.isThirdMeeting() or on isThird and write to the third-party platform config
 * instead of the main one. Every method that changes cached login data follows the same order:
 * read from cache, change fields, set back to cache, then saveLoginParamFromCache. Empty methods
 * exist so subclasses can override them.
 */
package com.drabefen.sdk.flow;

import android.content.Context;

import com.drabefen.fastmeetingcloud.FlowResultDefaults;
import androidx.annotation.NonNull;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.configcenter.ConfigChannelModel;
import com.drabefen.sdk.configcenter.ConfigModel;
import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.sdk.repository.bean.ActiveDeviceModel;
import com.drabefen.sdk.repository.bean.ConfigLocalDto;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.repository.bean.LoginInfo;
import com.drabefen.sdk.repository.bean.NetCharacteristic;
import com.drabefen.sdk.repository.bean.PaasAuthInfo;
import com.drabefen.sdk.repository.bean.PreRoomInfo;
import com.drabefen.sdk.repository.bean.ServerAddress;
import com.drabefen.sdk.server.ServerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回调默认实现;
 * 可以继承后, 覆写方法来处理不同结果;
 */
public class MeetingProFlowResultListener implements FlowResultListener {

    /**
     * Page name marking the mobile room-info H5 entry; it is also the substring swapped for
     * "share" to derive the share page URL.
     */
    private static final String ROOM_INFO_PAGE = "roomInfo";

    private Context appContext;

    public MeetingProFlowResultListener(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void onActive(ActiveDeviceModel activeDeviceModel) {
        // Delegates activation handling to FlowResultDefaults, passing this listener as the first
        // argument.
        FlowResultDefaults.onActive(this, activeDeviceModel);
    }

    @Override
    public void onEntranceConfigRep(String platformType, String inRoomCode, String address) {
        Log.debug("ConfigCenter", "onEntranceConfigRep platformType: " + platformType + ". address: " + address);
        // Only the public platform type triggers work. When the current server is not the FM
        // server, the last server address from the cached login parameters is registered as a
        // public server.
        if ("public".equals(platformType)) {
            if (!ServerManager.getInstance().isCurFMServer()) {
                LoginParam paramCache = ConfDataContainer.getInstance().getLoginInfoFromCache();
                ServerManager.getInstance().addPublicServer(paramCache.strLastServerAddr);
            }
        }
    }

    @Override
    public void onGetAddress(List<ServerAddress> addresses, String[] urlParts, String inRoomCode, boolean isThird) {
        // Builds a map from type to URL out of the whole list and hands it to ServerManager in one
        // call at the end. The FTP address store is cleared first, so afterwards it holds only
        // this response's ERR_HOMEPAGE entries.
        HashMap<String, String> serverAddress = new HashMap<>();
        ServerManager.getInstance().clearFtpAddress();
        for (ServerAddress address : addresses) {
            // Entries with a null or empty address list are skipped, so their type gets no key in
            // the map.
            if (address.getAddresses() == null || address.getAddresses().size() < 1) {
                continue;
            }
            // Multi-address URLs are joined with ";" and null URLs are skipped. For example, URLs
            // a, null, b give "a;b", and a type whose URLs are all null maps to an empty string.
            if (address.isMultiAddress()) {
                StringBuilder urls = new StringBuilder();
                for (ServerAddress.Address layer2 : address.getAddresses()) {
                    if (layer2.getUrl() == null) {
                        continue;
                    }
                    if (urls.length() > 0) {
                        urls.append(";");
                    }
                    urls.append(layer2.getUrl());
                }
                serverAddress.put(address.getType(), urls.toString());
            } else {
                // H5 page entries are split by their attrs, and only MOBILE terminals add keys,
                // each mapped from a fixed page name. A roomInfo page adds two keys: the user info
                // page, and a share page made by replacing every "roomInfo" in the URL with
                // "share". For example, .../roomInfo?id=1 becomes .../share?id=1.
                if ("MEETING_H5_PAGE".equals(address.getType())) {
                    for (ServerAddress.Address subAddress : address.getAddresses()) {
                        Map<String, Object> attrs = subAddress.getAttrs();
                        if (attrs != null && "PC".equals(attrs.get("terminal"))) {
                            attrs.get("page");
                        } else if (attrs != null && "MOBILE".equals(attrs.get("terminal"))) {
                            Object page = attrs.get("page");
                            if ("register".equals(page)) {
                                serverAddress.put("MEETING_H5_REGISTER_PAGE", subAddress.getUrl());
                            } else if ("meetingDetail".equals(page)) {
                                serverAddress.put("MEETING_H5_MEETING_DETAIL_PAGE", subAddress.getUrl());
                            } else if ("createMeeting".equals(page)) {
                                serverAddress.put("MEETING_H5_CREATE_MEETING_PAGE", subAddress.getUrl());
                            } else if ("fileShare".equals(page)) {
                                serverAddress.put("MEETING_H5_FILE_SHARE_PAGE", subAddress.getUrl());
                            } else if (ROOM_INFO_PAGE.equals(page)) {
                                // 用户信息
                                serverAddress.put("MEETING_H5_USER_INFO_PAGE", subAddress.getUrl());
                                // 分享
                                serverAddress.put("MEETING_H5_PAGE_SHARE",
                                        subAddress.getUrl().replace(ROOM_INFO_PAGE, "share"));
                            }
                        }
                    }
                } else if ("ERR_HOMEPAGE".equals(address.getType())) {
                    // ERR_HOMEPAGE addresses are stored whole as FTP addresses instead of going
                    // into the map.
                    ServerManager.getInstance().saveFtpAddress(address.getAddresses());
                } else {
                    // Any other single-address type keeps only its first URL; the list is known to
                    // be non-empty from the check above.
                    serverAddress.put(address.getType(), address.getAddresses().get(0).getUrl());
                }
            }
        }
        // isThird decides where the map goes: the third-party API address set, or the main address
        // update.
        if (isThird) {
            ServerManager.getInstance().setThirdNetApiAddress(serverAddress);
        } else {
            ServerManager.getInstance().updateAddress(serverAddress);
        }
    }

    @Override
    public void onGetLocalConfig(ConfigLocalDto localConfigDto) {

        // The DTO is stored before branching, so PlatformConfig holds it whether or not the file
        // is rewritten. If the DTO is not the latest, it is written to file and pushed to
        // framecore. If it is the latest, framecore gets the copy read back from the file instead.
        PlatformConfig.getInstance().setLocalConfig(localConfigDto);
        if (!localConfigDto.isLatest()) {
            //将拉取下来的数据设置到本地配置文件中
            ConfigModel.getInstance().setLocalConfigToFile(localConfigDto);
            //将拉取下来的配置设置到framecore中
            ConfigModel.getInstance().setToFrameCore(localConfigDto);
        } else {
            //本地配置已经是最新的了,将从本地读取的配置设置到framecore中
            ConfigModel.getInstance().setToFrameCore(ConfigModel.getInstance().getLocalConfigFromFile());
        }
    }

    @Override
    public void onGetNetConfig(List<NetCharacteristic> netCharacteristicList) {
        // A null list leaves the existing channel config untouched. A non-null list, even an empty
        // one, clears the config before loading the new map.
        if (netCharacteristicList == null) {
            return;
        }
        ConfigChannelModel.getInstance().clear();
        ConfigChannelModel.getInstance().setConfigByMap(NetCharacteristic.resultToMap(netCharacteristicList));
    }

    @Override
    public void onGetPlatformName(Map<String, List<String>> platformNameList) {
    }

    @Override
    public void onGetRoomInfo(PreRoomInfo preRoomInfo) {
        // A null result is replaced by a fresh PreRoomInfo, so the company ID and pre-room info
        // are overwritten with whatever that new object holds rather than kept.
        if (preRoomInfo == null) {
            preRoomInfo = new PreRoomInfo();
        }
        PlatformConfig.getInstance().setCompanyId(preRoomInfo.getCompanyId());
        PlatformConfig.getInstance().setPreRoomInfo(preRoomInfo);
    }

    @Override
    public void onGetUserInfo(CurrentUserInfo currentUserInfo) {
        // Third-party meetings store the user only in the third platform config. Otherwise the
        // user name also becomes the login name. The cached LoginParam's last user name is then
        // taken from PlatformConfig.getUserName(), which onLogin sets, not from the login name set
        // just above.
        if (ServerManager.getInstance().isThirdMeeting()) {
            PlatformConfig.getInstance().getThirdPlatformConfig().setCurrentUserInfo(currentUserInfo);
            PlatformConfig.getInstance().getThirdPlatformConfig().setCompanyId(currentUserInfo.getCompanyId());
        } else {
            PlatformConfig.getInstance().setCurrentUserInfo(currentUserInfo);
            PlatformConfig.getInstance().setCompanyId(currentUserInfo.getCompanyId());
            Log.info("LoginManagerActionImpl", " currentUserInfo.getUserName()  " + currentUserInfo.getUserName());
            PlatformConfig.getInstance().setLoginName(currentUserInfo.getUserName());
            LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();
            param.strLastUserName = PlatformConfig.getInstance().getUserName();
            ConfDataContainer.getInstance().setLoginInfoToCache(param);
            ConfDataContainer.getInstance().saveLoginParamFromCache();
        }
    }

    @Override
    public void onLogin(LoginInfo loginInfo, String strLastUserName, String strUserPassword, String loginServerType) {
        // The cached LoginParam is read first and saved at the end in both branches, so the token
        // always reaches the cache. For third-party meetings, the user name and password go only
        // to the third platform config.
        LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();
        if (ServerManager.getInstance().isThirdMeeting()) {
            PlatformConfig.getInstance().getThirdPlatformConfig().setLoginInfo(loginInfo);
            PlatformConfig.getInstance().getThirdPlatformConfig().setUserName(strLastUserName);
            Log.info("LoginManagerActionImpl", " userName  " + strLastUserName);
            PlatformConfig.getInstance().getThirdPlatformConfig().setPassword(strUserPassword);
            // Off the FM server, the stored password is replaced by the login token.
            if (!ServerManager.getInstance().isCurFMServer()) {
                PlatformConfig.getInstance().getThirdPlatformConfig().setPassword(loginInfo.getToken());
            }

        } else {
            param.strUserPassword = strUserPassword;
            Log.info("LoginManagerActionImpl", " userName  " + strLastUserName);
            PlatformConfig.getInstance().setLoginInfo(loginInfo);
            PlatformConfig.getInstance().setUserName(strLastUserName);
            PlatformConfig.getInstance().setPassword(strUserPassword);
            PlatformConfig.getInstance().setLoginName(strLastUserName);
            // The same rule applies to the main config and to the cached password, so the saved
            // LoginParam then holds the token instead of the plain password.
            if (!ServerManager.getInstance().isCurFMServer()) {
                param.strUserPassword = loginInfo.getToken();
                PlatformConfig.getInstance().setPassword(loginInfo.getToken());
            }
        }
        param.token = loginInfo.getToken();
        ConfDataContainer.getInstance().setLoginInfoToCache(param);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }

    @Override
    public void onPaasOauth(PaasAuthInfo paasAuthInfo) {

    }

    @Override
    public void onPrivateLogin(String url, String companyCode, String roomCode) {

    }

    @Override
    public void onThirdGetRoomInfo(PreRoomInfo preRoomInfo) {
        // Mirrors onGetRoomInfo, but writes into the third platform config.
        if (preRoomInfo == null) {
            preRoomInfo = new PreRoomInfo();
        }
        PlatformConfig.getInstance().getThirdPlatformConfig().setCompanyId(preRoomInfo.getCompanyId());
        PlatformConfig.getInstance().getThirdPlatformConfig().setPreRoomInfo(preRoomInfo);
    }

    @Override
    public void refreshToken(@NonNull LoginInfo loginInfo) {
        // Only the token changes: PlatformConfig gets the new LoginInfo and the cached LoginParam
        // gets its token, then is saved; the cached user name and password stay as they were.
        // There is no third-party branch, so the main config is updated in every case.
        LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();

        PlatformConfig.getInstance().setLoginInfo(loginInfo);
        param.token = loginInfo.getToken();

        ConfDataContainer.getInstance().setLoginInfoToCache(param);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
    }
}

/*
 * Keeps one process-wide record of which server the client uses and resolves named API addresses
 * against it. init must run first, since it stores the context and creates every cache and the
 * third-party manager that the other methods read. Lookups use the third-party map when third mode
 * is on. Otherwise they use the net API cache, then the asset network map, and a relative path is
 * prefixed with the private base address when the current server is not public. Switching servers
 * rewrites the login and network parameters held by ConfDataContainer and sets or clears the
 * manual flag in the server cache.
 */
package com.drabefen.sdk.server;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.drabefen.manager.config.ConfigService;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.configcenter.ConfigModel;
import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.sdk.repository.bean.FtpInfo;
import com.drabefen.sdk.repository.bean.ServerAddress;
import com.drabefen.sdk.utils.FileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerManager {

    /**
     * 获取不到端口时使用这个默认端口
     */
    public static final String DEFAULT_PORT = "1089";

    private static final String logTag = "ServerManager";

    /**
     * 0 until setServerState is called; getServerState maps 1 to true, 2 to false and any other
     * value, including this initial 0, to null.
     */
    private int serverState = 0;


    /**
     * Null until init, which uses a non-null value to skip repeated initialisation.
     */
    private Context context;
    /**
     * 由assets中的网络配置文件获取的地址
     */
    private Map<String, String> assetAddresses;

    /**
     * 服务器地址的缓存
     *
     * @see #addresses()
     */
    private ServerAddressCache serverAddressCache;

    /**
     * 网络接口地址的缓存
     */
    private NetApiAddressCache netApiAddressCache;
    /**
     * 第三方私有化服务
     */
    private ThirdServerManager thirdServerManager;

    /**
     * ftp信息
     */
    private FtpAddressCache ftpAddressCache;

    /**
     * Holder class: the instance is built the first time getInstance touches it, and class
     * initialisation makes that happen once even across threads.
     */
    private static class Singleton {
        private static final ServerManager instance = new ServerManager();
    }

    private ServerManager() {
    }

    /**
     * 读取assets文件夹中的网络地址。
     */
    private void loadAssetNetworkXml() {
        assetAddresses = FileUtils.readAssetNetworkXml(context);
    }

    /**
     * Raw asset-map value for the key, null when the key is absent, with no cache lookup or
     * prefixing.
     */
    public String getPrivateAddress(String key) {
        return assetAddresses.get(key);
    }

    /**
     * 默认服务器添加（公共服务）
     */
    private void addDefaultServers() {
        // The client config's default list seeds the public servers, and a null list adds nothing;
        // isCurFMServer later treats any of these as a public server.
        String[] lsDefServer = ConfConfig.getInstance().readClientConfig().lsDefServer;
        if (lsDefServer != null) {
            for (String defServer : lsDefServer) {
                serverAddressCache.addPublicServer(defServer);
            }
        }
    }

    public static ServerManager getInstance() {
        return Singleton.instance;
    }

    public void addPublicServer(String server) {
        serverAddressCache.addPublicServer(server);
    }

    /**
     * 添加或更新服务器地址
     *
     * @param host    ip或url
     * @param port    端口
     * @param caption 标题
     * @param version 版本
     * @param baseUrl rest服务地址
     */
    public void addServer(String host, String port, String caption, String version, String baseUrl) {
        // The cache decides whether this entry adds a new server or replaces an existing one.
        ServerAddressInfo serverAddressInfo = new ServerAddressInfo(host, port, caption, version, baseUrl);
        serverAddressCache.saveOrUpdateServer(serverAddressInfo);
    }

    /**
     * 服务器地址列表
     */
    public List<ServerAddressInfo> addresses() {
        return serverAddressCache.getAddresses();
    }

    public void clearFtpAddress() {
        ftpAddressCache.setFtpInfo(null);
    }

    public ServerAddressInfo currentServer() {
        return serverAddressCache.currentServer();
    }

    public String getAddress(boolean loginFirst, String getAddressKey) {
        // In third mode only the third-party map is consulted, and the net API cache and asset map
        // are skipped.
        if (thirdServerManager.isThird()) {
            return thirdServerManager.getAddress(getAddressKey);
        }
        String apiAddress = getCachedApiAddress(getAddressKey);
        // The asset value is only a fallback, used when the cached value is null or empty.
        if (TextUtils.isEmpty(apiAddress)) {
            apiAddress = assetAddresses.get(getAddressKey);
        }
        if (TextUtils.isEmpty(apiAddress)) {
            return "";
        }
        boolean platform = getInstance().isCurFMServer();
        // Only non-public servers get a prefix, and only for values without an http, ftp, tcp, kcp
        // or udp start; the check is case-sensitive, and "https" matches through "http". Example:
        // cached "/meeting/list" on a private server with loginFirst true gives
        // getPrivateAddress() plus "/meeting/list", while loginFirst false returns the bare
        // "/meeting/list".
        if (!platform && !apiAddress.startsWith("http") && !apiAddress.startsWith("ftp") &&
                !apiAddress.startsWith("tcp") && !apiAddress.startsWith("kcp") && !apiAddress.startsWith("udp")) {
            if (loginFirst) {
                return getInstance().getPrivateAddress() + apiAddress;
            }
        }
        return apiAddress;
    }

    /**
     * The absolute address of the key: as {@link #getAddress(boolean, String)} with a relative
     * path on a private server prefixed with the private base address.
     */
    public String getAddress(String getAddressKey) {
        return getAddress(true, getAddressKey);
    }

    public String getBaseUrl() {
        if (currentServer() == null) {
            return "";
        }
        return currentServer().getBaseUrl();
    }

    public int getCompanyId() {
        return isThirdMeeting() ?
                PlatformConfig.getInstance().getThirdPlatformConfig().getCompanyId() :
                PlatformConfig.getInstance().getCompanyId();
    }

    /**
     * 客户端信息收集
     */
    public String getErrAddress(String getAddressKey) {
        // Manual or private setups use only the cached net API address, with no asset fallback or
        // prefix, so an unknown key gives an empty string; public default setups ask
        // ErrorReportAddress.
        if (isManualSetup() || !isCurFMServer()) {
            return getCachedApiAddress(getAddressKey);
        }
        return ErrorReportAddress.getReportAddress(getAddressKey);
    }

    public FtpInfo getFtpInfo() {
        return ftpAddressCache.getFtpInfo();
    }

    public String getHomePageAddr() {
        // On a public server the INTERFACE_HOMEPAGE value is returned unprefixed, because the
        // prefix rule skips public servers; elsewhere the private base address itself is the home
        // page.
        boolean platform = getInstance().isCurFMServer();
        if (platform) {
            return getAddress(true, "INTERFACE_HOMEPAGE");
        } else {
            return getInstance().getPrivateAddress();
        }
    }

    public String getOauthId() {
        // Public servers use the platform's OAuth id; other servers read the asset key
        // private_outhid, and getOauthValue splits the same way.
        if (isCurFMServer()) {
            return PlatformConfig.getInstance().getOauthId();
        } else {
            return assetAddresses.get("private_outhid");
        }
    }

    public String getOauthValue() {
        if (isCurFMServer()) {
            return PlatformConfig.getInstance().getOauthValue();
        } else {
            return assetAddresses.get("private_outhvalue");
        }
    }

    public String getPrivateAddress() {
        // Without manual setup the base comes from configCenterUrl in the asset map; with manual
        // setup it is the current server's base URL, so a current server must exist then.
        if (!isManualSetup()) {
            return assetAddresses.get("configCenterUrl");
        } else {
            return currentServer().getBaseUrl();
        }
    }

    public Boolean getServerState() {
        Boolean state = null;
        switch (serverState) {
            case 1:
                state = true;
                break;
            case 2:
                state = false;
                break;
        }
        return state;
    }


    public void init(@NonNull Context context) {
        // Logged before the guard, so every call logs, including those that return early.
        android.util.Log.e("TAG", "initServer");
        if (this.context != null) {
            return;
        }
        // The context must be set before loadAssetNetworkXml reads the assets with it, and
        // serverAddressCache must exist before addDefaultServers fills it.
        this.context = context.getApplicationContext();
        serverAddressCache = new ServerAddressCache();
        netApiAddressCache = new NetApiAddressCache();
        thirdServerManager = new ThirdServerManager();
        ftpAddressCache = new FtpAddressCache();
        loadAssetNetworkXml();
        addDefaultServers();
        // A manual flag with a known current server re-applies that server's host and port, with
        // the port turned into text by + ""; a manual flag without a server, or no manual flag,
        // falls back to the default public server.
        if (isManualSetup()) {
            ServerAddressInfo server = currentServer();
            if (server == null) {
                // 设置了手动，没有server信息，则使用默认服务
                setCurDefaultFmServer();
            } else {
                setManualServer(server.getHost(), server.getPort() + "");
            }
        } else {
            // 设置默认服务器
            setCurDefaultFmServer();
        }
    }

    public boolean isCurFMServer() {
        // Public when the cached login info has no explicit server address, or when the last
        // server address is one of the public servers.
        LoginParam cacheParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        if (!cacheParam.isSetServerAddr) {
            return true;
        }
        if (serverAddressCache.getPublicServer().contains(cacheParam.strLastServerAddr)) {
            return true;
        }
        return false;
    }

    public boolean isManualSetup() {
        return serverAddressCache.isManualSetup();
    }

    public boolean isThirdMeeting() {
        return thirdServerManager.isThird();
    }

    public void removeServer(@NonNull ServerAddressInfo server) {
        serverAddressCache.remove(server);
    }

    /***
     * 重置网络连接
     */
    public void resetServer() {
        if (isManualSetup()) {
            // Manual mode reconnects to the first cached address, so the list must hold at least
            // one entry, because get(0) on an empty list throws IndexOutOfBoundsException. isSave
            // false leaves the manual flag as it is.
            List<ServerAddressInfo> addresses = serverAddressCache.getAddresses();
            ServerAddressInfo serverAddressInfo = addresses.get(0);
            setManualServer(serverAddressInfo.getHost(), serverAddressInfo.getPort(), false);
        } else {
            // 设置默认服务器
            setCurDefaultFmServer();
        }
    }

    public void saveFtpAddress(List<ServerAddress.Address> addresses) {
        ftpAddressCache.saveFtpAddress(addresses);
    }

    /**
     * 设置当前连接的服务为默认服务
     */
    public void setCurDefaultFmServer() {
        // Clears each server-address field in the cached login info, the config entity's server ip
        // and the explicit-port flag, and hands both parameter sets back before calling
        // saveLoginParamFromCache. The feature version is refreshed, and the manual flag is
        // cleared last.
        LoginParam cacheParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        cacheParam.isSetServerAddr = false;
        cacheParam.strLoginAddrLink = "";
        cacheParam.strLastServerAddr = "";
        ConfigService.getConfigEntityInstance().serverIp = "";
        cacheParam.isForceLoginPaas = false;
        ConfDataContainer.getInstance().setLoginInfoToCache(cacheParam);

        NetworkParam networkParam = ConfDataContainer.getInstance().getLoginNetworkParamFromCache();
        networkParam.isSetServerPort = false;
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(networkParam);

        ConfDataContainer.getInstance().saveLoginParamFromCache();
        ConfigModel.getInstance().freshFeatureVersion();

        serverAddressCache.setManualSetup(false);
    }

    /***
     * 设置当前服务为手动服务
     */
    public void setManualServer(String host, String port) {
        setManualServer(host, port, true);
    }

    /**
     * 设置手动连接的服务
     *
     * @param host   ip或url
     * @param port   端口
     * @param isSave 是否标记为手动设置
     */
    public void setManualServer(String host, String port, boolean isSave) {
        // A null or empty host throws before any cached state changes.
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("input host is illegal!");
        }
        int portInt;
        // A port that does not parse, null included, falls back to DEFAULT_PORT, so "abc" becomes
        // 1089. A port that parses but lies outside 0 to 65535, such as "70000", throws instead.
        try {
            portInt = Integer.parseInt(port);
        } catch (Exception e) {
            e.printStackTrace();
            portInt = Integer.parseInt(DEFAULT_PORT);
        }
        if (portInt < 0 || portInt > 0xFFFF) {
            throw new IllegalArgumentException("input port is illegal!");
        }
        LoginParam cacheParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        cacheParam.isSetServerAddr = true;
        cacheParam.strLoginAddrLink = "";
        // isCurFMServer later compares this value against the public server list.
        cacheParam.strLastServerAddr = host;
        cacheParam.isForceLoginPaas = false;
        ConfDataContainer.getInstance().setLoginInfoToCache(cacheParam);

        NetworkParam networkParam = ConfDataContainer.getInstance().getLoginNetworkParamFromCache();
        networkParam.isSetServerPort = true;
        networkParam.dwServerPort = portInt;
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(networkParam);

        ConfDataContainer.getInstance().saveLoginParamFromCache();
        ConfigService.getConfigEntityInstance().serverIp = host;

        // Only saving calls mark the setup as manual; resetServer passes false.
        if (isSave) {
            serverAddressCache.setManualSetup(true);
        }
    }

    public void setServerState(int serverState) {
        this.serverState = serverState;
    }

    public void setThird(boolean third) {
        thirdServerManager.setThird(third);
    }

    public void setThirdNetApiAddress(HashMap<String, String> thirdNetApiAddress) {
        // Supplying a third-party map always switches third mode on, so getAddress uses this map
        // from now on.
        thirdServerManager.setThird(true);
        thirdServerManager.setThirdNetApiAddress(thirdNetApiAddress);
    }

    public void setThirdUrl(String urlHead) {
        thirdServerManager.setUrlAndHost(urlHead);
    }

    public void updateAddress(Map<String, String> addressMap) {
        // Any update leaves third mode, even when the map is null or empty and the cache is left
        // unchanged.
        thirdServerManager.setThird(false);
        if (addressMap != null && !addressMap.isEmpty()) {
            Log.debug(logTag, "updateAddress size=" + addressMap.size());
            netApiAddressCache.updateAddress(addressMap);
        }
    }

    private String getCachedApiAddress(String key) {
        // Asks the cache with an empty-string default and logs the key and result of each lookup.
        String url = netApiAddressCache.getApiAddress(key, "");
        Log.debug(logTag, "getAddress key=" + key + " url=" + url);
        return url;
    }
}

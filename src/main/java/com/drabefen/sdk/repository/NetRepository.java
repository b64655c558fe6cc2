/*
 * Builds and sends the SDK's HTTP calls through NetApi, which the constructor obtains from
 * rxApiClient and every method shares. Each method resolves a URL, mostly by looking up a key with
 * getApiAddress and appending path segments. It then builds headers with createHeaders and returns
 * the Rx stream that NetApi produces, without wrapping it. The createHeaders flag is false for
 * activation, token, verification-code, mobile-check, anonymous-auth and server-address calls, and
 * true for most others. Config, feature and update calls choose their endpoint with
 * ServerManager.isCurFMServer. Device activation adds an MD5 signature over a fixed-order string.
 */
package com.drabefen.sdk.repository;

import android.text.TextUtils;

import com.bravodex.clientcommon.beans.DepartmentInfo;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.annotation.FsGrantType;
import com.drabefen.sdk.repository.bean.ActiveDeviceModel;
import com.drabefen.sdk.repository.bean.CloudRoomInfo;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;
import com.drabefen.sdk.repository.bean.ConfigLocalDto;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.repository.bean.GroupInfo;
import com.drabefen.sdk.repository.bean.InstantMeetingInfo;
import com.drabefen.sdk.repository.bean.LoginInfo;
import com.drabefen.sdk.repository.bean.NetCharacteristic;
import com.drabefen.sdk.repository.bean.PaasAuthInfo;
import com.drabefen.sdk.repository.bean.PreRoomInfo;
import com.drabefen.sdk.repository.bean.RoomInfo;
import com.drabefen.sdk.repository.bean.ScheduleMeetingInfo;
import com.drabefen.sdk.repository.bean.ServerAddress;
import com.drabefen.sdk.repository.bean.UpdateResultDto;
import com.drabefen.sdk.repository.request.ConfigLocalRequestDto;
import com.drabefen.sdk.repository.request.ConfigNetRequestDto;
import com.drabefen.sdk.repository.request.HstLogInfo;
import com.drabefen.sdk.repository.request.ServerAddressRequestDto;
import com.drabefen.sdk.repository.request.UpdateRequestDto;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.sdk.utils.DeviceUtils;
import com.drabefen.sdk.utils.JsonUtils;
import com.drabefen.sdk.utils.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class NetRepository extends BaseRepository {

    /**
     * 私有化配置服务器地址接口
     */
    private static final String CONFIG_SERVER_ADDRESS_PRIVATE = "/fmapi/servers/addresses";

    /**
     * 公有云配置服务器地址接口
     */
    private static final String CONFIG_SERVER_ADDRESS_PUBLIC = "/conf/v2/servers/addresses";

    /**
     * Set once in the constructor and used by every request method; all traffic from this class
     * goes through it.
     */
    private NetApi netApi;

    public NetRepository() {
        super();
        // rxApiClient is inherited from BaseRepository, so it must already be built when this
        // constructor runs.
        netApi = rxApiClient.serviceOf(NetApi.class);
    }

    // 激活签名: serialNumber、signType、timestamp 拼接后加 "activate" 做 MD5
    private String getSign(LinkedHashMap<String, String> map) {
        // Reads the three fields by name, so the map's insertion order does not change the result,
        // and a "sign" entry is never hashed. A missing key appends the text null. For
        // serialNumber ABC, signType MD5 and timestamp 100, the hashed text is
        // serialNumber=ABC&signType=MD5&timestamp=100activate.
        StringBuilder builder = new StringBuilder();
        builder.append("serialNumber=");
        builder.append(map.get("serialNumber"));
        builder.append("&");
        builder.append("signType=");
        builder.append(map.get("signType"));
        builder.append("&");
        builder.append("timestamp=");
        builder.append(map.get("timestamp"));
        // The suffix is appended straight after the timestamp value with no & separator, so the
        // server must build the string the same way.
        builder.append("activate");

        return MD5Utils.caclMd5(builder.toString());
    }

    public Observable<BaseResponse<ActiveDeviceModel>> activeDevice(String sn) {
        String url = getApiAddress("INTERFACE_TERMINAL_ACTIVATE");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // Whole seconds, truncated from the millisecond clock and narrowed to int.
        int timestamp = (int) (System.currentTimeMillis() / 1000);

        map.put("timestamp", String.valueOf(timestamp));
        map.put("serialNumber", sn);
        map.put("signType", "MD5");
        // The sign must be computed after the other three entries are put, because getSign reads
        // them from this map. The LinkedHashMap then sends timestamp, serialNumber, signType and
        // sign in that order.
        map.put("sign", getSign(map));

        Map<String, String> headerMap = createHeaders(false);
        return netApi.deviceActive(url, map, headerMap);
    }

    public Observable<BaseResponse<Object>> invite(int roomId, List<Long> userIds) {
        // roomId becomes a path segment; for roomId 12 the URL is the configured address followed
        // by /12/users.
        String url = getApiAddress("INTERFACE_ADD_INSTANT_MEETING_USER") + "/" + roomId + "/users";
        Map<String, String> header = createHeaders(true);
        return netApi.invite(url, header, userIds);
    }

    public Observable<BaseResponse<ArrayList<RoomInfo>>> getRoomInfo() {
        String url = getApiAddress("INTERFACE_QUERY_ALLMANAGERMEEINGROOM");
        Map<String, String> header = createHeaders(true);
        return netApi.getRoomInfo(url, header);
    }

    public Observable<BaseResponse<CurrentUserInfo>> getUserInfo() {
        String url = getApiAddress("INTERFACE_QUERY_USERINFO");
        Map<String, String> header = createHeaders(true);
        return netApi.getUserInfo(url, header);
    }

    public Observable<BaseResponse<CurrentUserInfo>> updateUserInfo(String nickName, String strAddr) {
        // strAddr is appended with no separator, so any slash the path needs must already be at
        // the start of strAddr.
        String url = getApiAddress("INTERFACE_EDIT_USERINFO") + strAddr;
        Map<String, String> header = createHeaders(true);
        return netApi.updateUserInfo(url, header, nickName);
    }

    public Observable<BaseResponse<List<GroupInfo>>> queryGroups(String keyword) {
        String url = getApiAddress("INTERFACE_GROUPS");
        Map<String, String> header = createHeaders(true);
        return netApi.queryGroups(url, header, keyword);
    }

    public Observable<BaseResponse<List<CompanyUserInfo>>> queryGroupUsers(long groupId) {
        // Same base as the other group calls. groupId 7 gives the address plus /7/users, the URL
        // that addUser and deleteUser also use.
        String url = getApiAddress("INTERFACE_GROUPS") + "/" + groupId + "/users";
        Map<String, String> header = createHeaders(true);
        return netApi.queryGroupUsers(url, header);
    }

    public Observable<BaseResponse<Integer>> addGroup(String name, String type, List<Integer> userIds) {
        // Group fields go in a JSON-style body map, and null values are put as they are;
        // updateGroup sends the same three keys to the group's own URL.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("type", type);
        map.put("userIds", userIds);
        String url = getApiAddress("INTERFACE_GROUPS");
        Map<String, String> header = createHeaders(true);
        return netApi.addGroup(url, header, map);
    }

    public Observable<BaseResponse<Object>> updateGroup(String groupId, String name, String type, List<Integer> userIds) {
        String url = getApiAddress("INTERFACE_GROUPS") + "/" + groupId;
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("type", type);
        map.put("userIds", userIds);
        Map<String, String> header = createHeaders(true);
        return netApi.updateGroup(url, header, map);
    }

    public Observable<BaseResponse<Object>> addUser(long groupId, List<Long> userIds) {
        // addUser and deleteUser build the identical URL and headers and differ only in which
        // NetApi method sends them.
        String url = getApiAddress("INTERFACE_GROUPS") + "/" + groupId + "/users";
        Map<String, String> header = createHeaders(true);
        return netApi.addUser(url, header, userIds);
    }

    public Observable<BaseResponse<Object>> deleteUser(long groupId, List<Long> userIds) {
        String url = getApiAddress("INTERFACE_GROUPS") + "/" + groupId + "/users";
        Map<String, String> header = createHeaders(true);
        return netApi.deleteUser(url, header, userIds);
    }

    public Observable<BaseResponse<Object>> deleteGroup(String groupId) {
        String url = getApiAddress("INTERFACE_GROUPS") + "/" + groupId;
        Map<String, String> header = createHeaders(true);
        return netApi.deleteGroup(url, header);
    }

    public Observable<LoginInfo> login(String grantType, String userName, String password) {
        String url = getApiAddress("OAUTH_GET_TOKEN");
        // Token requests use the same OAUTH_GET_TOKEN address as terminalLogin and refreshToken,
        // and never send the logged-in headers.
        return netApi.login(url, grantType, userName, password, createHeaders(false));
    }

    /**
     * 终端登录接口
     */
    public Observable<LoginInfo> terminalLogin(@FsGrantType String grantType, String serialNumber, String signType) {
        String url = getApiAddress("OAUTH_GET_TOKEN");
        // Reuses netApi.login, passing serialNumber and signType in the slots that login fills
        // with the user name and password.
        return netApi.login(url, grantType, serialNumber, signType, createHeaders(false));
    }

    public Call<LoginInfo> refreshToken() {
        return null;
    }

    public Observable<LoginInfo> refreshToken(@FsGrantType String grantType, String refreshToken) {
        String url = getApiAddress("OAUTH_GET_TOKEN");
        // Token renewal goes to the same token address, with the grant type supplied by the
        // caller.
        return netApi.refreshToken(url, grantType, refreshToken, createHeaders(false));
    }

    public Observable<BaseResponse<PageResult<CompanyUserInfo>>> employee(int currentPage, int pageSize) {
        // Paged list of all company users; the overload below instead fetches one department's
        // users by putting the id in the path.
        String url = getApiAddress("INTERFACE_QUERY_COMPANY_USERS");
        Map<String, String> header = createHeaders(true);
        return netApi.employee(url, header, currentPage, pageSize);
    }

    public Observable<BaseResponse<List<CompanyUserInfo>>> employee(long departmentId) {
        String url = getApiAddress("INTERFACE_QUERY_DEPARTMENTS_USERS") + "/" + departmentId + "/users";
        Map<String, String> header = createHeaders(true);
        return netApi.employee(url, header);
    }

    public Observable<BaseResponse<DepartmentInfo>> departments() {
        String url = getApiAddress("INTERFACE_QUERY_COMPANY_DEPARTMENTS");
        Map<String, String> header = createHeaders(true);
        return netApi.departments(url, header);
    }

    public Observable<BaseResponse<PageResponse<ScheduleMeetingInfo>>> meetingSchedule(String roomName, int recentDays, int currentPage, int pageSize) {
        // roomName is left out when null or empty, and recentDays when zero or negative. With
        // roomName "" and recentDays 0, the body holds only currentPage and pageSize.
        Map<String, Object> body = new HashMap<>();
        if (!TextUtils.isEmpty(roomName)) {
            body.put("roomName", roomName);
        }
        if (recentDays > 0) {
            body.put("recentDays", recentDays);
        }
        body.put("currentPage", currentPage);
        body.put("pageSize", pageSize);
        String url = getApiAddress("INTERFACE_MEETING_SCHEDULE_PAGE");
        Map<String, String> header = createHeaders(true);
        return netApi.meetingSchedule(url, body, header);
    }

    public Flowable<BaseResponse<InstantMeetingInfo>> createMeeting(String meetingName, int verifyMode, List<Long> userList, int meetingTemplate) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("meetingName", meetingName);
        body.put("verifyMode", verifyMode);
        body.put("meetingTemplate", meetingTemplate);
        body.put("userList", userList);
        // meetingType is fixed to the byte 2 here, while createInstantMeeting takes it from the
        // caller as an int. Both post to INTERFACE_INSTANT_MEETING.
        body.put("meetingType", (byte) 2);
        String url = getApiAddress("INTERFACE_INSTANT_MEETING");
        Map<String, String> header = createHeaders(true);
        return netApi.createInstantMeeting(url, header, body);
    }

    public Flowable<BaseResponse<InstantMeetingInfo>> createInstantMeeting(String meetingName, int meetingType, int verifyMode, List<Long> userList, int meetingTemplate) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("meetingName", meetingName);
        body.put("meetingType", meetingType);
        body.put("verifyMode", verifyMode);
        body.put("userList", userList);
        body.put("meetingTemplate", meetingTemplate);
        String url = getApiAddress("INTERFACE_INSTANT_MEETING");
        Map<String, String> header = createHeaders(true);
        return netApi.createInstantMeeting(url, header, body);
    }

    /**
     * 获取服务器地址接口
     */
    public Observable<BaseResponse<List<ServerAddress>>> configAddress(String address) {
        ServerManager serverManager = ServerManager.getInstance();
        String url;
        // The base address comes from the caller rather than getApiAddress; only the path suffix
        // depends on the server kind. A base X on the current FM server gives
        // X/conf/v2/servers/addresses, otherwise X/fmapi/servers/addresses.
        if (serverManager.isCurFMServer()) {
            url = address + CONFIG_SERVER_ADDRESS_PUBLIC;
        } else {
            url = address + CONFIG_SERVER_ADDRESS_PRIVATE;
        }
        // The body carries only the app version name.
        ServerAddressRequestDto dto = new ServerAddressRequestDto(DeviceUtils.getAppVersionName());
        return netApi.configAddress(url, dto, createHeaders(false));
    }

    public Observable<BaseResponse<ConfigLocalDto>> localConfig() {
        String url;
        ServerManager serverManager = ServerManager.getInstance();
        // Same public-or-private choice as configAddress, but both branches look up a key through
        // getApiAddress, and this call sends the headers used after login.
        if (serverManager.isCurFMServer()) {
            url = getApiAddress("CONFIG_QUERY_LOCALFEATURES");
        } else {
            url = getApiAddress("PRIVATE_CONFIG_LOCALFEATURES");
        }
        ConfigLocalRequestDto dto = new ConfigLocalRequestDto(DeviceUtils.getAppVersionName());
        return netApi.localConfig(url, dto, createHeaders(true));
    }

    public Observable<BaseResponse<List<NetCharacteristic>>> netConfig() {
        String url;
        ServerManager serverManager = ServerManager.getInstance();
        if (serverManager.isCurFMServer()) {
            url = getApiAddress("CONFIG_QUERY_NETFEATURES");
        } else {
            url = getApiAddress("PRIVATE_CONFIG_NETFEATURES");
        }
        // Unlike localConfig, the body also carries the company id taken from BaseRepository.
        ConfigNetRequestDto dto = new ConfigNetRequestDto(getCompanyId(), DeviceUtils.getAppVersionName());
        return netApi.netConfig(url, dto, createHeaders(true));
    }

    public Observable<BaseResponse<Object>> getVerifyCode(String userName, String purpose) {
        String url = getApiAddress("INTERFACE_QUERY_MOBILECODE");
        // Verification-code requests are sent with the headers used before login, which suits
        // calls made before a token exists.
        Map<String, String> header = createHeaders(false);
        return netApi.getVerifyCode(url, userName, purpose, header);
    }

    public Observable<BaseResponse<Object>> checkMobile(String userName, String inNumbers) {
        String url = getApiAddress("INTERFACE_MOBLIE_AVAILABLE");
        Map<String, String> header = createHeaders(false);
        return netApi.checkMobile(url, userName, inNumbers, header);
    }

    public Observable<BaseResponse<PaasAuthInfo>> paasOauth() {
        String url = getApiAddress("INTERFACE_QUERY_REGISTER_PAAS_AUTH_INFO");
        Map<String, String> header = createHeaders(true);
        return netApi.paasOauth(url, header);
    }

    public Observable<BaseResponse<PaasAuthInfo>> openPaasOauth(String displayName) {
        String url = getApiAddress("INTERFACE_QUERY_ANONYMOUS_PAAS_AUTH_INFO");
        // The anonymous variant passes displayName and sends the headers used before login, while
        // paasOauth above sends the logged-in headers.
        Map<String, String> header = createHeaders(false);
        return netApi.openPaasOauth(url, displayName, header);
    }

    public Observable<BaseResponse<List<String>>> functions() {
        String url = getApiAddress("INTERFACE_MEETING_FUNCTION");
        Map<String, String> header = createHeaders(true);
        return netApi.functions(url, header);
    }

    public Observable<BaseResponse<List<CloudRoomInfo>>> cloudMeetingRooms(int pageId, int rows, int flag) {
        String url = getApiAddress("INTERFACE_QUERY_ALLMEETINGROOM");
        Map<String, String> header = createHeaders(true);
        // NetApi takes rows, flag, pageId in this order, which differs from this method's pageId,
        // rows, flag parameters.
        return netApi.cloudMeetingRooms(url, rows, flag, pageId, header);
    }

    public Observable<BaseResponse<Object>> loadToServer(String softwardVersion, String hardwareVersion) {
        String url = getApiAddress("INTERFACE_TERMINAL_UPLOAD");
        HashMap<String, String> body = new HashMap<>();
        // softwardVersion is sent under softwareVersion and hardwareVersion under firmwareVersion.
        body.put("softwareVersion", softwardVersion);
        body.put("firmwareVersion", hardwareVersion);
        Map<String, String> header = createHeaders(true);
        return netApi.loadToServer(url, body, header);
    }

    public Observable<BaseResponse<PreRoomInfo>> roomInfo(long roomId) {
        String url = getApiAddress("INTERFACE_QUERY_MEETINGROOMINFO_NEW");
        // "/open/" 接口无需登录认证头
        boolean existOpenApi = url.contains("/open/");
        // A URL containing /open/ gets headers built with false and any other URL with true, so
        // changing the configured address can change which headers are sent.
        Map<String, String> header = createHeaders(!existOpenApi);
        return netApi.roomInfo(url, roomId, header);
    }

    public Observable<BaseResponse<List<InstantMeetingInfo>>> instantMeetings(byte flag) {
        String url = getApiAddress("INTERFACE_INSTANT_MEETING");
        Map<String, String> header = createHeaders(true);
        return netApi.instantMeetings(url, flag, header);
    }

    public Observable<ResponseBody> reportLogInfo(HstLogInfo hstLogInfo) {
        PlatformConfig platformConfig = PlatformConfig.getInstance();

        // The host always comes from ServerManager.getPrivateAddress, not getApiAddress, whatever
        // the server kind.
        String host = ServerManager.getInstance().getPrivateAddress();

        String url;
        // Login status picks both the path (security or open) and the createHeaders flag, so a log
        // sent before login goes to the open path.
        if (platformConfig.isLoginStatus()) {
            url = host + "/meeting-resource-server/security/productlog";
        } else {
            url = host + "/meeting-resource-server/open/productlog";
        }
        Map<String, String> header = createHeaders(platformConfig.isLoginStatus());
        // Fields go as a form-style map from HstLogInfo, and the raw ResponseBody is returned
        // without BaseResponse parsing.
        return netApi.reportLogInfo(url, header, hstLogInfo.getFieldMap());
    }

    /**
     * 获取最新版本信息
     *
     * @return 返回最新的版本内容
     */
    public Observable<UpdateResultDto> checkUpdate(UpdateRequestDto dto) {
        String url;
        ServerManager serverManager = ServerManager.getInstance();
        // Both branches return a bare UpdateResultDto. The FM server call hands NetApi the dto
        // already turned into a JSON string, while the private call passes the dto object through
        // checkUpdateBody.
        if (serverManager.isCurFMServer()) {
            url = getApiAddress("ANALYSIS_CHECK_UPDATE");
            return netApi.checkUpdate(url, JsonUtils.toJsonString(dto));
        } else {
            url = getApiAddress("PRIVATE_CONFIG_CHECKUPDATE");
            return netApi.checkUpdateBody(url, dto);
        }
    }
}

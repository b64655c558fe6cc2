/*
 * Static entry points that build each REST request for meeting records, contacts, groups, instant
 * meetings and file sharing. Each one picks the endpoint URL from ServerManager, adds auth headers
 * and hands off to a Retrofit service held by the singleton. NetAPI calls carry full URLs, so one
 * cached service serves every server. File-share calls use fixed paths and go through a service
 * bound to the current server base URL, which getBaseUrl rebuilds when that URL changes. Each
 * method returns an Observable from Retrofit, and no request is sent until it is subscribed.
 */
package com.drabefen.fastmeetingcloud.okhttp.retrofit;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.bravodex.clientcommon.beans.DepartmentInfo;
import io.reactivex.Observable;
import com.bravodex.clientcommon.beans.GroupDto.GroupInfo;
import com.drabefen.fastmeetingcloud.domain.InstantMeetingDto;
import com.drabefen.fastmeetingcloud.domain.JoinMeetingRecord;
import com.drabefen.fastmeetingcloud.domain.fileshare.FileRecordResponse;
import com.drabefen.fastmeetingcloud.domain.fileshare.FileShareResponse;
import com.drabefen.fastmeetingcloud.okhttp.bean.BaseDto;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;
import com.drabefen.sdk.repository.bean.ContactPageData;
import com.drabefen.sdk.repository.bean.LoginInfo;
import com.drabefen.sdk.server.ServerManager;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetApiManager {
    private final HstClient client;
    /**
     * Service for calls that pass full URLs; updateBaseUrl gets the same cached instance from
     * HstClient each time.
     */
    private NetAPI netApi;
    /**
     * Null while no server base URL is set.
     */
    private NetApiFileShare fileShareApi;
    /**
     * Server base URL the current fileShareApi was built for, or null when none is set.
     */
    private String baseUrl;

    public NetApiManager() {
        client = HstClient.getInstance();
        updateBaseUrl();
    }

    /**
     * The single instance is created on the first use of any static method, which also creates
     * both services through the constructor.
     */
    private static class Holder {
        private static final NetApiManager INSTANCE = new NetApiManager();
    }

    public static NetApiManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 清除当前登录用户的所有加入会议记录
     */
    public static Observable<BaseDto> clearJoinConfRecord() {
        Map<String, String> headers = createHeaders();
        String addressUrl;
        if (ServerManager.getInstance().isCurFMServer()) {
            addressUrl = ServerManager.getInstance().getAddress("INTERFACE_HOMEPAGE") + "/security/meeting/record";
        } else {
            String baseUrl = ServerManager.getInstance().currentServer().getBaseUrl();
            addressUrl = getInterfacePrefix(baseUrl, false) + "/security/meeting/record";
        }
        // DELETE on the record path with no id, while delJoinConfRecord appends an id to the same
        // path.
        return Holder.INSTANCE.netApi.clearJoinConfRecord(addressUrl, headers);
    }

    /**
     * If reading the token throws, the exception is printed and the map is returned as filled so
     * far. TokenInterceptor replaces Authorization when it retries after a 401 or 403.
     */
    private static Map<String, String> createHeaders() {
        Map<String, String> headers = new ArrayMap<>(4);
        try {
            String accessToken = Holder.INSTANCE.getAccessToken();
            headers.put("Authorization", accessToken);
            headers.put("Accept", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * 删除当前登录用户的指定的会议记录
     *
     * @param id 记录的ID
     */
    public static Observable<BaseDto> delJoinConfRecord(int id) {
        Map<String, String> headers = createHeaders();
        String addressUrl;
        if (ServerManager.getInstance().isCurFMServer()) {
            // The id is the last path segment, e.g. id 42 gives ".../security/meeting/record/42".
            addressUrl = ServerManager.getInstance().getAddress("INTERFACE_HOMEPAGE") + "/security/meeting/record/" + id;
        } else {
            String baseUrl = ServerManager.getInstance().currentServer().getBaseUrl();
            addressUrl = getInterfacePrefix(baseUrl, false) + "/security/meeting/record/" + id;
        }
        return Holder.INSTANCE.netApi.delJoinConfRecord(addressUrl, headers);
    }

    public static Observable<BaseDto<ContactPageData>> fetchCompanyContacts(int currentPage, int pageSize) {
        ServerManager.getInstance().isCurFMServer();
        // The address comes straight from INTERFACE_QUERY_COMPANY_USERS whatever the server type;
        // paging goes as the currentPage and pageSize query parameters.
        String addressUrl = ServerManager.getInstance().getAddress("INTERFACE_QUERY_COMPANY_USERS");
        Map<String, String> headers = createHeaders();
        return Holder.INSTANCE.netApi.fetchCompanyContacts(addressUrl, headers, currentPage, pageSize);
    }

    /**
     * 获取登录组织的通讯录数据
     */
    public static Observable<BaseDto<DepartmentInfo>> fetchDepartmentTree(Integer depth) {
        ServerManager.getInstance().isCurFMServer();
        String addressUrl = ServerManager.getInstance().getAddress("INTERFACE_QUERY_COMPANY_DEPARTMENTS");
        Map<String, String> headers = createHeaders();
        return Holder.INSTANCE.netApi.fetchDepartmentTree(addressUrl, headers, depth);
    }

    /**
     * 查询加入会议记录
     *
     * @param size 每页返回的记录数
     * @return 加入会议记录列表
     */
    public static Observable<BaseDto<List<JoinMeetingRecord>>> fetchJoinConfRecord(int size) {
        Map<String, String> headers = createHeaders();
        String addressUrl;
        // Same URL rule as clearJoinConfRecord; size is sent as the "size" query parameter.
        if (ServerManager.getInstance().isCurFMServer()) {
            addressUrl = ServerManager.getInstance().getAddress("INTERFACE_HOMEPAGE") + "/security/meeting/record";
        } else {
            String baseUrl = ServerManager.getInstance().currentServer().getBaseUrl();
            addressUrl = getInterfacePrefix(baseUrl, false) + "/security/meeting/record";
        }
        return Holder.INSTANCE.netApi.fetchJoinConfRecord(addressUrl, headers, size);
    }

    /**
     * 获取带 token 格式的 token 信息
     *
     * @return 带 token 格式的 token 信息
     */
    private String getAccessToken() {
        LoginInfo loginInfo = PlatformConfig.getInstance().getLoginInfo();
        // Without a login or a token, the bare "Bearer" scheme is returned, so requests still
        // carry an Authorization header; token "abc" gives "Bearer abc".
        if (loginInfo == null) {
            return "Bearer";
        }
        String accessToken = loginInfo.getToken();
        if (TextUtils.isEmpty(accessToken)) {
            return "Bearer";
        }
        return "Bearer " + accessToken;
    }

    /**
     * The base URL of the server set now; the file-share API is made again when the setting
     * changed since it was made.
     */
    public String getBaseUrl() {
        String serverUrl = ServerManager.getInstance().getBaseUrl();
        // Empty counts as null, so "no server" matches the stored null and does not trigger a
        // rebuild on every call; TextUtils.equals accepts nulls.
        if (!TextUtils.equals(TextUtils.isEmpty(serverUrl) ? null : serverUrl, baseUrl)) {
            updateBaseUrl();
        }
        return baseUrl;
    }

    /**
     * Syncing the base URL first makes each file-share call target the current server; the result
     * is null when no server URL is set, so these calls need one configured.
     */
    private static NetApiFileShare fileShareApi() {
        Holder.INSTANCE.getBaseUrl();
        return Holder.INSTANCE.fileShareApi;
    }

    /**
     * 获取接口的前缀
     *
     * @param baseUrl 基础的请求 URL
     * @param isFMServer 是否是 FM 服务器
     * @return 接口的前缀
     */
    public static String getInterfacePrefix(String baseUrl, boolean isFMServer) {
        String endString = "";
        if (!isFMServer) {
            endString = "/meeting-resource-server";
        }
        return baseUrl + endString;
    }

    /**
     * 获取立即会议室实例
     *
     * @param meetingType 会议类型
     * @return InstantMeetingDto
     */
    public static Observable<BaseDto<InstantMeetingDto>> getMeetingInstanceList(int meetingType) {
        Map<String, String> headers = createHeaders();
        ServerManager.getInstance().isCurFMServer();
        // The URL comes from INTERFACE_INSTANT_MEETING whatever the server type; meetingType is
        // sent as a query parameter.
        String addressUrl = ServerManager.getInstance().getAddress("INTERFACE_INSTANT_MEETING");
        return Holder.INSTANCE.netApi.getMeetingInstance(addressUrl, headers, meetingType);
    }

    public static Observable<FileRecordResponse> getRecordTaskList() {
        Map<String, String> headerMap = createHeaders();
        // The body is the JSON {"page":1}, so only the first page is ever requested.
        JSONObject taskListJson = new JSONObject();
        try {
            taskListJson.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as application/json through the file-share service for the current base URL.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), taskListJson.toString());
        return fileShareApi().getRecordTaskList(headerMap, body);
    }

    /**
     * Same body and flow as getRecordTaskList, sent to the share-task endpoint.
     */
    public static Observable<FileShareResponse> getShareTaskList() {
        Map<String, String> headerMap = createHeaders();
        JSONObject taskListJson = new JSONObject();
        try {
            taskListJson.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), taskListJson.toString());
        return fileShareApi().getShareTaskList(headerMap, body);
    }

    public static Observable<BaseDto<List<GroupInfo>>> queryGroup(String type) {
        ServerManager.getInstance().isCurFMServer();
        String baseUrl = ServerManager.getInstance().getAddress("INTERFACE_GROUPS");
        String addressUrl;
        // A null or empty type leaves out the query string; type "2" gives "<groups
        // address>?type=2", with the value appended exactly as given.
        if (TextUtils.isEmpty(type)) {
            addressUrl = baseUrl;
        } else {
            addressUrl = baseUrl + "?type=" + type;
        }
        Map<String, String> headers = createHeaders();
        return Holder.INSTANCE.netApi.queryGroup(addressUrl, headers);
    }

    public static Observable<BaseDto<List<CompanyUserInfo>>> queryGroupMembers(long groupId) {
        ServerManager.getInstance().isCurFMServer();
        // groupId 7 gives "<groups address>/7/users".
        String addressUrl = ServerManager.getInstance().getAddress("INTERFACE_GROUPS") + "/" + groupId + "/users";
        Map<String, String> headers = createHeaders();
        return Holder.INSTANCE.netApi.queryGroupMembers(addressUrl, headers);
    }

    /**
     * 上报加入会议记录
     *
     * @param jsonJoinMeetingRecord 加入的会议记录
     * @return 上报结果
     */
    public static Observable<BaseDto> reportJoinConfRecord(JoinMeetingRecord jsonJoinMeetingRecord) {
        Map<String, String> headers = createHeaders();
        String addressUrl;
        if (ServerManager.getInstance().isCurFMServer()) {
            addressUrl = ServerManager.getInstance().getAddress("INTERFACE_HOMEPAGE") + "/security/meeting/record";
        } else {
            String baseUrl = ServerManager.getInstance().currentServer().getBaseUrl();
            addressUrl = getInterfacePrefix(baseUrl, false) + "/security/meeting/record";
        }
        // Only joinValue is sent; the Gson converter writes this map as the JSON object
        // {"joinValue": ...}.
        Map<String, String> parameters = new ArrayMap<>(1);
        parameters.put("joinValue", jsonJoinMeetingRecord.joinValue);
        return Holder.INSTANCE.netApi.reportJoinConfRecord(addressUrl, headers, parameters);
    }

    /**
     * 共享文件给其他用户/部门
     *
     * @param originId 共享者的ID
     * @param fileIds 共享的文件集合
     * @param shareTos 被共享的用户/部门集合
     */
    public static Observable<ResponseBody> shareToOther(long originId, JSONArray fileIds, JSONArray shareTos) {
        Map<String, String> headers = createHeaders();
        // Body keys: fromUserId is originId, rescIds the file ids, toUserIds the targets. A
        // JSONException is only printed, and the body is sent as built so far.
        JSONObject json = new JSONObject();
        try {
            json.put("fromUserId", originId);
            json.put("rescIds", fileIds);
            json.put("toUserIds", shareTos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        return fileShareApi().shareToOther(headers, body);
    }

    /**
     * 重新创建接口实例
     */
    public void updateBaseUrl() {
        // The file-share paths are absolute, so they go to the host of the server set in the app;
        // with no server set there is no base URL and no file-share call.
        String serverUrl = ServerManager.getInstance().getBaseUrl();
        // Empty and null both become null, which matches the comparison in getBaseUrl.
        baseUrl = TextUtils.isEmpty(serverUrl) ? null : serverUrl;
        fileShareApi = baseUrl == null ? null : client.createApi(NetApiFileShare.class, baseUrl);
        // createApi(Class) returns its cached service, so netApi is the same object after every
        // call.
        netApi = client.createApi(NetAPI.class);
    }
}

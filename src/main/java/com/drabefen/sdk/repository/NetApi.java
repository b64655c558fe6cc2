package com.drabefen.sdk.repository;

import com.bravodex.clientcommon.beans.DepartmentInfo;
import com.drabefen.fastmeetingcloud.BodyParam;
import com.drabefen.fastmeetingcloud.DynamicUrl;
import com.drabefen.fastmeetingcloud.FormEncoded;
import com.drabefen.fastmeetingcloud.HeaderParams;
import com.drabefen.fastmeetingcloud.RxFlowable;
import com.drabefen.fastmeetingcloud.RxObservable;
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
import com.drabefen.sdk.repository.request.ServerAddressRequestDto;
import com.drabefen.sdk.repository.request.UpdateRequestDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface NetApi {

    /**
     * Department list; headers usually come from BaseRepository.createHeaders.
     */
    @GET
    RxObservable<BaseResponse<DepartmentInfo>> departments(@DynamicUrl String url, @HeaderParams Map<String, String> headers);

    /**
     * Sends the update check as one form field named "content".
     */
    @FormEncoded
    @POST
    RxObservable<UpdateResultDto> checkUpdate(@DynamicUrl String url, @Field("content") String content);

    /**
     * Same update check, but the request is sent as a body object instead of a form field.
     */
    @POST
    RxObservable<UpdateResultDto> checkUpdateBody(@DynamicUrl String url, @BodyParam UpdateRequestDto request);

    /**
     * 刷新登录token
     */
    @FormEncoded
    @POST
    RxObservable<LoginInfo> refreshToken(
            @DynamicUrl String url,
            @Field("grant_type") String grantType,
            @Field("refresh_token") String refreshToken,
            @HeaderParams Map<String, String> headers);

    /**
     * 刷新登录token
     */
    @FormEncoded
    @POST
    Call<LoginInfo> refreshToken(
            @DynamicUrl String url,
            @Field("grant_type") String grantType,
            @Field("refresh_token") String refreshToken);

    /**
     * 获取验证码
     */
    @FormEncoded
    @POST
    RxObservable<BaseResponse<Object>> getVerifyCode(
            @DynamicUrl String url,
            @Field("mobile") String phone,
            @Field("sendType") String type,
            @HeaderParams Map<String, String> headers);

    /**
     * 提交本地配置信息
     */
    @POST
    RxObservable<BaseResponse<ConfigLocalDto>> localConfig(
            @DynamicUrl String url,
            @BodyParam ConfigLocalRequestDto localDto,
            @HeaderParams Map<String, String> headers);

    /**
     * 云平台对应的地址信息
     */
    @POST
    RxObservable<BaseResponse<List<ServerAddress>>> configAddress(
            @DynamicUrl String url,
            @BodyParam ServerAddressRequestDto params,
            @HeaderParams Map<String, String> headers);

    /**
     * 通过房间号获取房间相关配置信息
     */
    @FormEncoded
    @POST
    RxObservable<BaseResponse<PreRoomInfo>> roomInfo(
            @DynamicUrl String url,
            @Field("roomId") long inviteCode,
            @HeaderParams Map<String, String> headers);

    /**
     * 登录
     *
     * @param url    请求路径
     * @param params 入参
     * @return LoginInfo
     */
    @POST
    RxObservable<LoginInfo> login(
            @DynamicUrl String url,
            @BodyParam HashMap<String, String> params,
            @HeaderParams Map<String, String> headers);

    /**
     * OAuth-style form login; the field names grant_type, username and password must match what
     * the server expects.
     */
    @FormEncoded
    @POST
    RxObservable<LoginInfo> login(
            @DynamicUrl String url,
            @Field("grant_type") String grantType,
            @Field("username") String userName,
            @Field("password") String password,
            @HeaderParams Map<String, String> loginHeaders);

    /**
     * 获取OpenPaas的OAuth信息
     */
    @GET
    RxObservable<BaseResponse<PaasAuthInfo>> openPaasOauth(
            @DynamicUrl String url,
            @Query("userId") String userId,
            @HeaderParams Map<String, String> headers);

    /**
     * 激活装置
     *
     * @param url    请求路径
     * @param params 入参
     * @return ActiveDeviceModel
     */
    @POST
    RxObservable<BaseResponse<ActiveDeviceModel>> deviceActive(
            @DynamicUrl String url,
            @BodyParam HashMap<String, String> params,
            @HeaderParams Map<String, String> headers);

    /**
     * 激活装置后向服务器导入配置信息
     *
     * @param url    请求路径
     * @param params 入参
     */
    @PUT
    RxObservable<BaseResponse<Object>> loadToServer(
            @DynamicUrl String url,
            @BodyParam HashMap<String, String> params,
            @HeaderParams Map<String, String> headers);

    /**
     * 登录装置后上报相关的信息
     *
     * @param url     请求路径
     * @param headers 请求的header
     * @param options 上报的参数
     */
    @FormEncoded
    @POST
    RxObservable<ResponseBody> reportLogInfo(
            @DynamicUrl String url,
            @HeaderParams Map<String, String> headers,
            @FieldMap Map<String, String> options);

    /**
     * 获取功能列表
     */
    @GET
    RxObservable<BaseResponse<List<String>>> functions(
            @DynamicUrl String url,
            @HeaderParams Map<String, String> headers);

    /**
     * 获取即时会议列表
     */
    @GET
    RxObservable<BaseResponse<List<InstantMeetingInfo>>> instantMeetings(
            @DynamicUrl String url,
            @Query("meetingType") byte meetingType,
            @HeaderParams Map<String, String> headers);

    /**
     * Overload that differs from the one above only in the type of meetingType (short instead of
     * byte); both are sent as the same query parameter.
     */
    @GET
    RxObservable<BaseResponse<List<InstantMeetingInfo>>> instantMeetings(
            @DynamicUrl String url,
            @Query("meetingType") short meetingType,
            @HeaderParams Map<String, String> headers);

    /**
     * 新建即时会议
     *
     * @param url       请求路径
     * @param headers   请求header
     * @param addParams 入参
     */
    @POST
    RxFlowable<BaseResponse<InstantMeetingInfo>> createInstantMeeting(
            @DynamicUrl String url,
            @HeaderParams Map<String, String> headers,
            @BodyParam HashMap<String, Object> addParams);

    /**
     * 获取当前用户的信息
     *
     * @param url 请求路径
     */
    @GET
    RxObservable<BaseResponse<CurrentUserInfo>> getUserInfo(
            @DynamicUrl String url,
            @HeaderParams Map<String, String> headers);

    /**
     * 修改当前用户的信息
     *
     * @param url        请求路径
     * @param headers    请求header
     * @param nickName   用户名
     */
    @FormEncoded
    @PUT
    RxObservable<BaseResponse<CurrentUserInfo>> updateUserInfo(
            @DynamicUrl String url,
            @HeaderParams Map<String, String> headers,
            @Field("nickName") String nickName);

    /**
     * 获取群组列表
     */
    @GET
    RxObservable<BaseResponse<List<GroupInfo>>> queryGroups(
            @DynamicUrl String url,
            @HeaderParams Map<String, String> headers,
            @Query("type") String type);

    /**
     * 查询群组用户列表
     */
    @GET
    RxObservable<BaseResponse<List<CompanyUserInfo>>> queryGroupUsers(
            @DynamicUrl String url,
            @HeaderParams Map<String, String> headers);

    /**
     * 新建群组
     *
     * @param url       请求路径
     * @param headers   请求header
     * @param addParams 入参
     */
    @POST
    RxObservable<BaseResponse<Integer>> addGroup(
            @DynamicUrl String url,
            @HeaderParams Map<String, String> headers,
            @BodyParam Map<String, Object> addParams);

    /**
     * 删除群组
     *
     * @param url     请求路径
     * @param headers 请求header
     */
    @DELETE
    RxObservable<BaseResponse<Object>> deleteGroup(
            @DynamicUrl String url,
            @HeaderParams Map<String, String> headers);

    /**
     * 向群组添加用户
     *
     * @param url     请求路径
     * @param headers 请求header
     * @param users   用户id列表
     */
    @POST
    RxObservable<BaseResponse<Object>> addUser(
            @DynamicUrl String url,
            @HeaderParams Map<String, String> headers,
            @BodyParam List<Long> users);

    /**
     * 从群组删除用户
     *
     * @param url     请求路径
     * @param headers 请求header
     * @param users   用户id列表
     */
    @DELETE
    RxObservable<BaseResponse<Object>> deleteUser(
            @DynamicUrl String url,
            @HeaderParams Map<String, String> headers,
            @BodyParam List<Long> users);

    /**
     * 修改分组信息
     *
     * @param url     请求路径
     * @param headers 请求header
     */
    @PUT
    RxObservable<BaseResponse<Object>> updateGroup(@DynamicUrl String url,
                                          @HeaderParams Map<String, String> headers,
                                          @BodyParam Map<String, Object> params);


    /**
     * 会议邀请
     */
    @POST
    RxObservable<BaseResponse<Object>> invite(@DynamicUrl String url,
                                     @HeaderParams Map<String, String> headers,
                                     @BodyParam List<Long> users);

    /**
     * 会议列表
     */
    @POST
    RxObservable<BaseResponse<PageResponse<ScheduleMeetingInfo>>> meetingSchedule(@DynamicUrl String url,
                                                                         @BodyParam Map<String, Object> options,
                                                                         @HeaderParams Map<String, String> headers);

    /**
     * 获取网络配置
     */
    @POST
    RxObservable<BaseResponse<List<NetCharacteristic>>> netConfig(@DynamicUrl String url,
                                                         @BodyParam ConfigNetRequestDto netDto,
                                                         @HeaderParams Map<String, String> headers);

    /**
     * 获取存量用户信息
     */
    @GET
    RxObservable<BaseResponse<List<CompanyUserInfo>>> employee(@DynamicUrl String url,
                                                      @HeaderParams Map<String, String> headers);

    /**
     * 分页获取存量用户信息
     */
    @GET
    RxObservable<BaseResponse<PageResult<CompanyUserInfo>>> employee(@DynamicUrl String url,
                                                            @HeaderParams Map<String, String> headers,
                                                            @Query("currentPage")int currentPage,
                                                            @Query("pageSize") int pageSize);

    /**
     * 获取paas的认证信息
     */
    @GET
    RxObservable<BaseResponse<PaasAuthInfo>> passAuthInfo(@HeaderParams Map<String, String> headers);

    /**
     * 获取paas的OAuth信息
     */
    @GET
    RxObservable<BaseResponse<PaasAuthInfo>> paasOauth(@DynamicUrl String url,
                                              @HeaderParams Map<String, String> headers);

    /**
     * 获取paas的信息
     */
    @GET("/open/paasAuthInfo")
    RxObservable<BaseResponse<PaasAuthInfo>> paasAuthInfo(@Query("userId") long userId,
                                                 @HeaderParams Map<String, String> headers);

    /**
     * 获取云会议室的信息
     */
    @FormEncoded
    @POST
    RxObservable<BaseResponse<List<CloudRoomInfo>>> cloudMeetingRooms(@DynamicUrl String url,
                                                             @Field("curPage") int currentPage,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("typeStatus") int type,
                                                             @HeaderParams Map<String, String> headers);

    /**
     * 获取会议室的信息
     */
    @POST
    RxObservable<BaseResponse<ArrayList<RoomInfo>>> getRoomInfo(@DynamicUrl String url,
                                                       @HeaderParams Map<String, String> headers);

    /**
     * Checks a mobile number; mobile and type go into the query string.
     */
    @GET
    RxObservable<BaseResponse<Object>> checkMobile(@DynamicUrl String url,
                                          @Query("mobile") String mobile,
                                          @Query("type") String type,
                                          @HeaderParams Map<String, String> headers);

}

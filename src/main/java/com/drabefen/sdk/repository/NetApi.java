/*
 * Declares the SDK's HTTP endpoints as a Retrofit service interface, from whose annotations
 * Retrofit builds the implementation at runtime. Every method except paasAuthInfo takes its
 * address through @Url, which Retrofit resolves against the base URL only when it is relative;
 * paasAuthInfo instead uses the fixed path /open/paasAuthInfo. Authorization and Accept-Language
 * headers come in as a @HeaderMap that the caller builds, for example with
 * BaseRepository.createHeaders. Most methods return RxJava Observables, which send the request
 * only once subscribed. createInstantMeeting returns a Flowable, and one refreshToken overload
 * returns a Call that the caller executes or enqueues itself.
 */
package com.drabefen.sdk.repository;

import com.bravodex.clientcommon.beans.DepartmentInfo;
import retrofit2.http.Body;
import retrofit2.http.Url;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import io.reactivex.Flowable;
import io.reactivex.Observable;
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
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface NetApi {

    /**
     * Sends no query or body, so anything the server needs beyond the headers must already be in
     * url. The caller passes the headers as they are, so whichever createHeaders variant it used
     * decides whether a Bearer or a Basic Authorization goes out.
     */
    @GET
    Observable<BaseResponse<DepartmentInfo>> departments(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Packs the whole update query into one form field named content, so the caller must serialize
     * it into that string first. checkUpdateBody is the alternative that sends an UpdateRequestDto
     * through the converter as the body. Neither method takes a header map, so these requests
     * carry no Authorization or Accept-Language built by BaseRepository.
     */
    @FormUrlEncoded
    @POST
    Observable<UpdateResultDto> checkUpdate(@Url String url, @Field("content") String content);

    @POST
    Observable<UpdateResultDto> checkUpdateBody(@Url String url, @Body UpdateRequestDto request);

    /**
     * 刷新登录token
     */
    @FormUrlEncoded
    @POST
    Observable<LoginInfo> refreshToken(
            @Url String url,
            @Field("grant_type") String grantType,
            @Field("refresh_token") String refreshToken,
            @HeaderMap Map<String, String> headers);

    /**
     * 刷新登录token
     */
    @FormUrlEncoded
    @POST
    Call<LoginInfo> refreshToken(
            @Url String url,
            @Field("grant_type") String grantType,
            @Field("refresh_token") String refreshToken);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> getVerifyCode(
            @Url String url,
            @Field("mobile") String phone,
            @Field("sendType") String type,
            @HeaderMap Map<String, String> headers);

    /**
     * 提交本地配置信息
     */
    @POST
    Observable<BaseResponse<ConfigLocalDto>> localConfig(
            @Url String url,
            @Body ConfigLocalRequestDto localDto,
            @HeaderMap Map<String, String> headers);

    /**
     * 云平台对应的地址信息
     */
    @POST
    Observable<BaseResponse<List<ServerAddress>>> configAddress(
            @Url String url,
            @Body ServerAddressRequestDto params,
            @HeaderMap Map<String, String> headers);

    /**
     * 通过房间号获取房间相关配置信息
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<PreRoomInfo>> roomInfo(
            @Url String url,
            @Field("roomId") long inviteCode,
            @HeaderMap Map<String, String> headers);

    /**
     * 登录
     *
     * @param url    请求路径
     * @param params 入参
     * @return LoginInfo
     */
    @POST
    Observable<LoginInfo> login(
            @Url String url,
            @Body HashMap<String, String> params,
            @HeaderMap Map<String, String> headers);

    /**
     * Form-encoded overload of login that sends grant_type, username and password as separate
     * fields, the shape of an OAuth 2.0 password grant. The other overload posts a HashMap as the
     * converter-serialized body. Java picks between them by parameter list: three Strings before
     * the header map select this one. Both overloads return LoginInfo, the type from which
     * BaseRepository.getAccessToken later reads the Bearer token through PlatformConfig.
     */
    @FormUrlEncoded
    @POST
    Observable<LoginInfo> login(
            @Url String url,
            @Field("grant_type") String grantType,
            @Field("username") String userName,
            @Field("password") String password,
            @HeaderMap Map<String, String> loginHeaders);

    /**
     * 获取OpenPaas的OAuth信息
     */
    @GET
    Observable<BaseResponse<PaasAuthInfo>> openPaasOauth(
            @Url String url,
            @Query("userId") String userId,
            @HeaderMap Map<String, String> headers);

    /**
     * 激活装置
     *
     * @param url    请求路径
     * @param params 入参
     * @return ActiveDeviceModel
     */
    @POST
    Observable<BaseResponse<ActiveDeviceModel>> deviceActive(
            @Url String url,
            @Body HashMap<String, String> params,
            @HeaderMap Map<String, String> headers);

    /**
     * 激活装置后向服务器导入配置信息
     *
     * @param url    请求路径
     * @param params 入参
     */
    @PUT
    Observable<BaseResponse<Object>> loadToServer(
            @Url String url,
            @Body HashMap<String, String> params,
            @HeaderMap Map<String, String> headers);

    /**
     * 登录装置后上报相关的信息
     *
     * @param url     请求路径
     * @param headers 请求的header
     * @param options 上报的参数
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> reportLogInfo(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @FieldMap Map<String, String> options);

    /**
     * 获取功能列表
     */
    @GET
    Observable<BaseResponse<List<String>>> functions(
            @Url String url,
            @HeaderMap Map<String, String> headers);

    /**
     * 获取即时会议列表
     */
    @GET
    Observable<BaseResponse<List<InstantMeetingInfo>>> instantMeetings(
            @Url String url,
            @Query("meetingType") byte meetingType,
            @HeaderMap Map<String, String> headers);

    /**
     * Overload of instantMeetings that differs only in taking meetingType as a short instead of a
     * byte. Java chooses by the argument's static type: a byte argument selects the byte version
     * as the more specific match, and a short selects this one. An int, such as a plain literal 1,
     * matches neither without a cast, since method calls never narrow implicitly. Either way the
     * value goes out in decimal, so 3 adds meetingType=3 to the query string.
     */
    @GET
    Observable<BaseResponse<List<InstantMeetingInfo>>> instantMeetings(
            @Url String url,
            @Query("meetingType") short meetingType,
            @HeaderMap Map<String, String> headers);

    /**
     * 新建即时会议
     *
     * @param url       请求路径
     * @param headers   请求header
     * @param addParams 入参
     */
    @POST
    Flowable<BaseResponse<InstantMeetingInfo>> createInstantMeeting(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Body HashMap<String, Object> addParams);

    /**
     * 获取当前用户的信息
     *
     * @param url 请求路径
     */
    @GET
    Observable<BaseResponse<CurrentUserInfo>> getUserInfo(
            @Url String url,
            @HeaderMap Map<String, String> headers);

    /**
     * 修改当前用户的信息
     *
     * @param url        请求路径
     * @param headers    请求header
     * @param nickName   用户名
     */
    @FormUrlEncoded
    @PUT
    Observable<BaseResponse<CurrentUserInfo>> updateUserInfo(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Field("nickName") String nickName);

    /**
     * 获取群组列表
     */
    @GET
    Observable<BaseResponse<List<GroupInfo>>> queryGroups(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Query("type") String type);

    /**
     * 查询群组用户列表
     */
    @GET
    Observable<BaseResponse<List<CompanyUserInfo>>> queryGroupUsers(
            @Url String url,
            @HeaderMap Map<String, String> headers);

    /**
     * 新建群组
     *
     * @param url       请求路径
     * @param headers   请求header
     * @param addParams 入参
     */
    @POST
    Observable<BaseResponse<Integer>> addGroup(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Body Map<String, Object> addParams);

    /**
     * 删除群组
     *
     * @param url     请求路径
     * @param headers 请求header
     */
    @DELETE
    Observable<BaseResponse<Object>> deleteGroup(
            @Url String url,
            @HeaderMap Map<String, String> headers);

    /**
     * 向群组添加用户
     *
     * @param url     请求路径
     * @param headers 请求header
     * @param users   用户id列表
     */
    @POST
    Observable<BaseResponse<Object>> addUser(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Body List<Long> users);

    /**
     * 从群组删除用户
     *
     * @param url     请求路径
     * @param headers 请求header
     * @param users   用户id列表
     */
    @HTTP(method = "DELETE", hasBody = true)
    Observable<BaseResponse<Object>> deleteUser(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Body List<Long> users);

    /**
     * 修改分组信息
     *
     * @param url     请求路径
     * @param headers 请求header
     */
    @PUT
    Observable<BaseResponse<Object>> updateGroup(@Url String url,
                                          @HeaderMap Map<String, String> headers,
                                          @Body Map<String, Object> params);


    /**
     * 会议邀请
     */
    @POST
    Observable<BaseResponse<Object>> invite(@Url String url,
                                     @HeaderMap Map<String, String> headers,
                                     @Body List<Long> users);

    /**
     * 会议列表
     */
    @POST
    Observable<BaseResponse<PageResponse<ScheduleMeetingInfo>>> meetingSchedule(@Url String url,
                                                                         @Body Map<String, Object> options,
                                                                         @HeaderMap Map<String, String> headers);

    /**
     * 获取网络配置
     */
    @POST
    Observable<BaseResponse<List<NetCharacteristic>>> netConfig(@Url String url,
                                                         @Body ConfigNetRequestDto netDto,
                                                         @HeaderMap Map<String, String> headers);

    /**
     * 获取存量用户信息
     */
    @GET
    Observable<BaseResponse<List<CompanyUserInfo>>> employee(@Url String url,
                                                      @HeaderMap Map<String, String> headers);

    /**
     * 分页获取存量用户信息
     */
    @GET
    Observable<BaseResponse<PageResult<CompanyUserInfo>>> employee(@Url String url,
                                                            @HeaderMap Map<String, String> headers,
                                                            @Query("currentPage")int currentPage,
                                                            @Query("pageSize") int pageSize);

    /**
     * 获取paas的认证信息
     */
    @GET
    Observable<BaseResponse<PaasAuthInfo>> passAuthInfo(@Url String url,
                                                 @HeaderMap Map<String, String> headers);

    /**
     * 获取paas的OAuth信息
     */
    @GET
    Observable<BaseResponse<PaasAuthInfo>> paasOauth(@Url String url,
                                              @HeaderMap Map<String, String> headers);

    /**
     * 获取paas的信息
     */
    @GET("/open/paasAuthInfo")
    Observable<BaseResponse<PaasAuthInfo>> paasAuthInfo(@Query("userId") long userId,
                                                 @HeaderMap Map<String, String> headers);

    /**
     * 获取云会议室的信息
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<List<CloudRoomInfo>>> cloudMeetingRooms(@Url String url,
                                                             @Field("curPage") int currentPage,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("typeStatus") int type,
                                                             @HeaderMap Map<String, String> headers);

    /**
     * 获取会议室的信息
     */
    @POST
    Observable<BaseResponse<ArrayList<RoomInfo>>> getRoomInfo(@Url String url,
                                                       @HeaderMap Map<String, String> headers);

    /**
     * Puts mobile and type in the query string of a GET, so the number appears in the request URL
     * instead of a body. getVerifyCode differs by form-posting mobile and sendType. The payload is
     * typed Object, so callers can rely only on the envelope's own code and message fields.
     */
    @GET
    Observable<BaseResponse<Object>> checkMobile(@Url String url,
                                          @Query("mobile") String mobile,
                                          @Query("type") String type,
                                          @HeaderMap Map<String, String> headers);

}

package com.drabefen.fastmeetingcloud.okhttp.retrofit;

import com.bravodex.clientcommon.beans.DepartmentInfo;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;
import com.bravodex.clientcommon.beans.GroupDto.GroupInfo;
import com.drabefen.fastmeetingcloud.domain.InstantMeetingDto;
import com.drabefen.fastmeetingcloud.domain.JoinMeetingRecord;
import com.drabefen.fastmeetingcloud.okhttp.bean.BaseDto;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;
import com.drabefen.sdk.repository.bean.ContactPageData;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Most calls take the full request URL as a parameter, so the Retrofit base URL is not used for
 * them.
 */
public interface NetAPI {
    /**
     * 获取公司通讯录成员信息
     *
     * @param url URL
     * @param headers header集合
     * @return 通讯录分页数据
     */
    @GET
    Observable<BaseDto<ContactPageData>> fetchCompanyContacts(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize
    );

    /**
     * 获取登录组织的通讯录数据
     */
    @GET
    Observable<BaseDto<DepartmentInfo>> fetchDepartmentTree(
            @Url String url,
            @HeaderMap Map<String, String> header,
            @Query("depth") Integer depth
    );

    /**
     * Optional type filter is already appended to url by the caller.
     */
    @GET
    Observable<BaseDto<List<GroupInfo>>> queryGroup(
            @Url String url,
            @HeaderMap Map<String, String> header
    );

    /**
     * The group id is part of url, built by the caller.
     */
    @GET
    Observable<BaseDto<List<CompanyUserInfo>>> queryGroupMembers(
            @Url String url,
            @HeaderMap Map<String, String> header
    );

    /**
     * 查询加入会议记录
     *
     * @param url URL
     * @param headers header 参数
     * @param size size 参数
     * @return 加入会议记录列表
     */
    @GET
    Observable<BaseDto<List<JoinMeetingRecord>>> fetchJoinConfRecord(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Query("size") int size
    );

    /**
     * 获取立即会议室实例
     *
     * @param url URL 参数
     * @param headers header 参数
     * @param meetingType 会议类型
     * @return InstantMeetingDto
     */
    @GET
    Observable<BaseDto<InstantMeetingDto>> getMeetingInstance(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Query("meetingType") int meetingType
    );



    /**
     * 上报加入会议记录
     *
     * @param url URL
     * @param headers header参数
     * @param parameters post参数
     * @return 上报结果
     */
    @POST
    Observable<BaseDto> reportJoinConfRecord(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @Body Map<String, String> parameters
    );
    
    /**
     * 删除指定的加入会议记录
     *
     * @param url URL
     * @param headers header 参数
     */
    @DELETE
    Observable<BaseDto> delJoinConfRecord(
            @Url String url,
            @HeaderMap Map<String, String> headers
    );

    /**
     * 删除加入会议记录
     *
     * @param url URL
     * @param headers header 参数
     */
    @DELETE
    Observable<BaseDto> clearJoinConfRecord(
            @Url String url,
            @HeaderMap Map<String, String> headers
    );
}

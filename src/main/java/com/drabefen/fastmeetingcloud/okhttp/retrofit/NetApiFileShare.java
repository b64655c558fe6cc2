package com.drabefen.fastmeetingcloud.okhttp.retrofit;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import com.drabefen.fastmeetingcloud.domain.fileshare.FileRecordResponse;
import com.drabefen.fastmeetingcloud.domain.fileshare.FileShareResponse;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.POST;

/**
 * Paths are absolute, so they resolve against the host of the Retrofit base URL given when this
 * service was created.
 */
public interface NetApiFileShare {

    /**
     * 查询录制任务
     *
     * @param headerMap header参数
     * @param parameters post参数
     * @return 查询入口
     */
    @POST("/meeting-resource-server/security/recordTaskList")
    Observable<FileRecordResponse> getRecordTaskList(
            @HeaderMap Map<String, String> headerMap,
            @Body RequestBody parameters
    );

    /**
     * 查询我的共享任务
     *
     * @param headerMap header参数
     * @param parameters post参数
     * @return 查询入口
     */
    @POST("/meeting-resource-server/security/shareTaskList")
    Observable<FileShareResponse> getShareTaskList(
            @HeaderMap Map<String, String> headerMap,
            @Body RequestBody parameters
    );

    /**
     * 共享文件给其他用户/部门
     *
     * @param headers header参数
     * @param parameters post参数
     * @return 共享资源请求入口
     */
    @POST("/meeting-resource-server/security/share")
    Observable<ResponseBody> shareToOther(
            @HeaderMap Map<String, String> headers,
            @Body RequestBody parameters
    );
}

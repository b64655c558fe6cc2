package com.drabefen.sdk.flow;

import com.drabefen.sdk.annotation.FsProcessStep;

/**
 * 流监听器
 *
 */
public interface FlowListener {

    /**
     * 某个阶段开始执行
     *
     * @param step 执行阶段类型
     */
    void onProgress(FsProcessStep step);

    /**
     * 某个阶段执行失败
     *
     * @param step 执行阶段
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    void onBlockFailed(FsProcessStep step, int errorCode, String msg);
}

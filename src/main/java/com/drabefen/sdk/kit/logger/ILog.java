package com.drabefen.sdk.kit.logger;

/**
 * 日志打印
 */
public interface ILog {

    /**
     * DEBUG level
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    void debug(String tag, String msg);

    /**
     * VERBOSE level
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    void verbose(String tag, String msg);

    /**
     * INFO level
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    void info(String tag, String msg);

    /**
     * ERROR level
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    void error(String tag, String msg);

    /**
     *  异常打印接口
     *
     * @param tag 日志标签
     * @param msg 日志消息
     * @param ex  异常
     */
    void error(String tag, String msg , Exception ex);

    /**
     * WARN level
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    void warn(String tag, String msg);

}

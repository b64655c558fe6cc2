package com.drabefen.sdk.kit.logger;

/**
 * 日志打印
 */
public class Log {

    /**
     * Null until setLogger is called; every static method checks it, so logging before setup is
     * silently dropped rather than throwing.
     */
    private static ILog logger = null;

    /**
     * DEBUG level
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void debug(String tag, String msg) {
        // Read once for the check and again for the call; a concurrent setLogger(null) between the
        // two could still fail.
        if (logger != null) {
            logger.debug(tag, msg);
        }
    }

    /**
     * VERBOSE level
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void verbose(String tag, String msg) {
        if (logger != null) {
            logger.verbose(tag, msg);
        }
    }

    /**
     * INFO level
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void info(String tag, String msg) {
        if (logger != null) {
            logger.info(tag, msg);
        }
    }

    /**
     * ERROR level
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void error(String tag, String msg) {
        if (logger != null) {
            logger.error(tag, msg);
        }
    }

    /**
     * 异常打印接口
     *
     * @param tag 日志标签
     * @param msg 日志消息
     * @param ex  异常
     */
    public static void error(String tag, String msg, Exception ex) {
        if (logger != null) {
            logger.error(tag, msg, ex);
        }
    }

    /**
     * WARN level
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void warn(String tag, String msg) {
        if (logger != null) {
            logger.warn(tag, msg);
        }
    }


    /**
     * 设置外部的 log接口
     */
    public static void setLogger(ILog logger) {
        // Replaces the sink for all callers at once; passing null turns every level off.
        Log.logger = logger;
    }

}

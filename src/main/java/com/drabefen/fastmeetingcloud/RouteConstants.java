/*
 * Route path strings for activities, providers and fragments, each starting with a group segment
 * such as /webview or /confschedule. The private constructor stops instances from being made.
 */
package com.drabefen.fastmeetingcloud;

public class RouteConstants {
    /**
     * Activity路由
     */
    public  static final String ACTIVITY_MAIN_ENTERING = "/main/entering";
    public  static final String ACTIVITY_WEBVIEW = "/webview/webviewActivity";


    /**
     * Provider路由
     */
    public static final String PROVIDER_WEBVIEW = "/webview/provider";
    public static final String PROVIDER_CONFSCHEDULE = "/confschedule/provider";
    /**
     * Fragment路由
     */
    public static final String FRAGMENT_CONF_SCHEDULE = "/confschedule/ConfScheduleFragment";
    public static final String FRAGMENT_CONF_LIST = "/confschedule/ConfListFragment";
    private RouteConstants(){}
}

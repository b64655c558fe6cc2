package com.drabefen.fastmeetingcloud;

import com.drabefen.common.BaseApp;

/**
 * The meeting app's Application base: {@link BaseApp} does MultiDex and the app-wide set-up, and
 * the shell's Application adds the SDK on top.
 */
public class MyApplication extends BaseApp {
}

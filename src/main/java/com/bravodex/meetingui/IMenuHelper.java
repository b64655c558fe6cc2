/*
 * Lets other meeting views ask the screen to show or hide its top and bottom menus.
 */
package com.bravodex.meetingui;

/**
 * 会议界面上下菜单栏的显示切换
 */
public interface IMenuHelper {

    void showOrHideTopBottomMenu();
}

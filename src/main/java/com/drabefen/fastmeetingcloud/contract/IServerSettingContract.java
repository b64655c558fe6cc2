/*
 * Contract for the server address settings screen. The presenter reacts to the switch, the history
 * spinner, deleting a saved ServerAddressInfo, back navigation, and the results of the entrance
 * config fetch and the server version check. It drives the view to show or hide the history list
 * or its empty state, fill in the address and port, lock or unlock input, and show the
 * illegal-setting or specific-app dialogs. The view reports the switch state and the current
 * address and port as strings, so the presenter can read unsaved input.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.sdk.server.ServerAddressInfo;

import java.util.List;

/**
 * 服务器地址设置界面契约类
 */
public interface IServerSettingContract {

    /**
     * The address and port are read and written as Strings, not numbers, so any parsing or range
     * check of the port belongs to the presenter. The enable and disable pair changes both
     * editability and the soft keyboard together.
     */
    interface IServerSettingView extends IBaseView<IServerSettingPresenter> {

        /**
         * 显示服务器设置不合法dialog
         */
        void showServerSettingIllegal();


        /**
         * 显示使用特定app的Dialog
         */
        void showUseSpecificAppDialog();

        /**
         * 获取开关按钮状态
         *
         * @return
         */
        boolean isChecked();

        /**
         * 设置历史地址列表
         *
         * @param list
         */
        void showServerList(List<ServerAddressInfo> list);

        /**
         * 显示没有录入信息列表
         */
        void showServerHistoryListEmpty();

        /**
         * 隐藏服务器列表
         */
        void hideServerList();

        /**
         * 设置服务器地址
         *
         * @param serverAddress
         */
        void setServerAddress(String serverAddress);

        /**
         * 设置服务器端口
         *
         * @param port 端口号
         */
        void setServerPort(String port);

        /**
         * 退出页面
         */
        void quitServerSetting();


        /**
         * 获取当前地址
         *
         * @return
         */
        String getCurAddress();

        /**
         * 获取当前端口号
         *
         * @return
         */
        String getCurPort();

        /**
         * 显示入口域名拉取失败
         */
        void showEntranceConfigFail();

        /**
         * 设置开关按钮状态
         *
         * @param checked
         */
        void setServerSwitchButtonState(boolean checked);

        /**
         * 设置服务器输入框不可编辑,输入法不可用
         */
        void setServerInputAndSoftInputDisable();

        /**
         * 设置服务器输入框可编辑,输入法可用
         */
        void setServerInputAndSoftInputEnable();
    }

    /**
     * onBack receives the switch state from its caller instead of querying the view, and onDestroy
     * is the cleanup hook for this screen. The two version callbacks and onEntraceConfigFail are
     * the presenter's inputs for an asynchronous server check.
     */
    interface IServerSettingPresenter extends IBasePresenter {

        /**
         * 开关按钮状态改变
         *
         * @param checked
         */
        void onSwitchClick(boolean checked);


        /**
         * 服务器列表删除点击事件
         *
         * @param info
         */
        void onServerListDeleteClick(ServerAddressInfo info);

        /**
         * Spinner 点击事件
         */
        void onSpinnerClick();

        /**
         * 关闭当前界面
         */
        void dismiss();

        /**
         * 入口域名拉取失败
         */
        void onEntraceConfigFail();

        /**
         * 退出服务器设置界面
         *
         * @param switchChecked
         */
        void onBack(boolean switchChecked);

        /**
         * 服务器版本支持
         */
        void onServerVersionSupport();

        /**
         * 服务器版本不支持
         */
        void onServerVersionUnsupport();

        /**
         * 回收操作；
         */
        void onDestroy();

    }

}

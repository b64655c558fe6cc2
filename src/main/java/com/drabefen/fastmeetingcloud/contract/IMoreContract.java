/*
 * Pairs the in-meeting More panel with its presenter. The presenter moves the main-speaker row
 * through its three states and reflects recording in the checkbox. It toggles and enables the
 * share row and checks the phone-invitation service and permission. The view reports visibility,
 * resume, back and the taps on each row.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;

/**
 * 会中“更多”界面契约类
 */
public interface IMoreContract {

    interface IMoreView extends IBaseView<IMorePresenter> {

        void dismissPhonePremissionDialog();

        /**
         * 呼叫弹窗是否正在显示
         */
        boolean getCallOutDialogShowState();

        void setMainSpeakerLayoutVisibility(boolean isShown);

        /**
         * 主讲人状态：未申请
         */
        void setMainSpeakerLayoutNone();

        /**
         * 主讲人状态：申请已发出
         */
        void setMainSpeakerLayoutWait();

        /**
         * 主讲人状态：已是主讲人
         */
        void setMainSpeakerLayoutDone();

        /**
         * Shows in the checkbox whether recording is on.
         */
        void setRecordCheckBox(boolean record);

        /**
         * 以系统分享发出会议号
         */
        void showShare(String conferId);

        void setShareLayoutVisibility(boolean isShow);

        /**
         * Enables or disables the share row, which setShareLayoutVisibility shows or hides
         * instead.
         */
        void setShareLayoutEnable(boolean b);

        void showMeetingInfo();

        /**
         * 存储空间不足时停止录制并提示
         */
        void showMissSpaceDialog();
    }

    interface IMorePresenter extends IBasePresenter {

        /**
         * 界面显示或隐藏
         */
        void onMoreViewVisible(boolean visible);

        void onResume();

        /**
         * 申请或放弃主讲人
         */
        void onMainSpeaker();

        void onBack();

        void onMeetingInfo();

        void onShare();

        void onRecordStart();

        /**
         * missSpace is true when recording stops for lack of storage, the case showMissSpaceDialog
         * tells the user about.
         */
        void onRecordStop(boolean missSpace);

        /**
         * 是否购买了电话邀请服务
         */
        boolean checkBuyServers();

        /**
         * 是否有电话会议的权限
         */
        boolean checkPMPermissions();
    }
}

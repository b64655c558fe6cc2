/*
 * Pairs the company contacts screen with its presenter. The presenter loads departments, users and
 * online state and pushes them to the view as a list or as an empty page with an error code. Calls
 * and hangups of the selected users go through the presenter, and the view shows or dismisses the
 * dialog of users being called. Instant-call events are subscribed with registerInstantListener
 * and ended with unRegisterInstantListener.
 */
package com.drabefen.fastmeetingcloud.contract;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;
import com.drabefen.sdk.repository.bean.DepartmentResultDto;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Contract of the company contacts tab: departments, company users, the call of selected users.
 */
public class IContactContract {

    public interface IContactView extends IBaseView<IContactPresent> {

        /**
         * 刷新通讯录列表数据（子部门与本部门用户）
         */
        void refreshContactsData(ArrayList<DepartmentResultDto.SubDepartments> subDepartments, List<CompanyUserInfo> users);

        /**
         * 显示部门详情（部门及其全部用户）
         */
        void showContactDialog(DepartmentResultDto.SubDepartments departments, List<CompanyUserInfo> users);

        void showContactsView();

        /**
         * 按错误码显示空页面
         */
        void showEmptyView(int errorCode);

        /**
         * 在线服务在别处登录时询问是否强制登录
         */
        void showForceDialog();

        void showGroupDialog();

        /**
         * 显示呼叫中的用户
         */
        void showInviteDialog(ArrayList<CompanyUserInfo> userInfoList);

        void dismissInviteDialog();

        void showMenuDialog(CompanyUserInfo companyUserInfo);

        /**
         * A weak reference, so the presenter can reach the activity without keeping it alive after
         * it is destroyed.
         */
        WeakReference<Activity> getWeakReferenceActivity();
    }

    public interface IContactPresent extends IBasePresenter {

        /**
         * 重新拉取部门、公司用户与在线状态
         */
        void requestUserOnlineData();

        /**
         * 打开子部门
         */
        void getNextSubDepartments(DepartmentResultDto.SubDepartments department);

        /**
         * 呼叫选中的用户进入即时会议
         */
        void callUsers(List<CompanyUserInfo> users);

        /**
         * 挂断正在呼叫的用户
         */
        void hangup(List<CompanyUserInfo> users);

        void forceLoginPaas();

        void registerInstantListener();

        void unRegisterInstantListener();

        void releaseAll();
    }
}

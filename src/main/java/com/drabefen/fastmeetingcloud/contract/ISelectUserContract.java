/*
 * Contract for choosing company contacts to call. The presenter loads data with initData and
 * requestUserOnlineData and walks down the department tree with getNextSubDepartments. It pushes
 * departments and users to the view through refreshContactsData, whose isSearch flag marks search
 * results. onCall decides whether a call may start, and the view offers showNoPermissDialog,
 * showContactDialog and dismissSelf as the possible outcomes.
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
 * Only a namespace holding the view and presenter interfaces; it declares no members of its own.
 */
public class ISelectUserContract {

    /**
     * showEmptyView is the search-result counterpart of refreshContactsData, covering the case
     * where a search returns nothing.
     */
    public interface ISelectUserView extends IBaseView<ISelectUserPresent> {

        /**
         * 展示选择联系人 view
         */
        void showSelectView();

        /**
         *  显示不能多选弹窗
         */
        void showNoPermissDialog();

        /**
         * 关闭当前界面
         */
        void dismissSelf();

        /**
         * 刷新通讯录列表数据
         *
         * @param departments
         * @param users
         */
        void refreshContactsData(ArrayList<DepartmentResultDto.SubDepartments> departments, List<CompanyUserInfo> users, boolean isSearch);

        /**
         * 显示 show call dialog
         */
        void showContactDialog(DepartmentResultDto.SubDepartments departments, List<CompanyUserInfo> contactUsers);

        /**
         * 提供View所在的Activity弱引用
         *
         * @return
         */
        WeakReference<Activity> getWeakReferenceActivity();

        /**
         * 显示或隐藏搜索结果空View
         *
         * @param show
         */
        void showEmptyView(boolean show);
    }

    /**
     * onSelectUserChange reports each checkbox toggle. onCall receives the full chosen list and a
     * flag that separates whiteboard calls from the other kind.
     */
    public interface ISelectUserPresent extends IBasePresenter {

        /**
         * 初始化数据
         */
        void initData();

        /**
         *  请求完整人员信息
         */
        void requestUserOnlineData();

        /**
         * 获取下级部门
         *
         * @param departments
         */
        void getNextSubDepartments(DepartmentResultDto.SubDepartments departments);

        /**
         * 判断是否 能进行 会议呼叫
         *
         * @param relativeUserList 呼叫联系人
         * @param isBoardCaller    true 白板 呼叫； 源呼叫
         */
        void onCall(ArrayList<CompanyUserInfo> relativeUserList, boolean isBoardCaller);

        /**
         * 选择联系人状态改变
         *
         * @param isChecked
         */
        void onSelectUserChange(boolean isChecked);


        /**
         * 获取用户名
         *
         * @return
         */
        String getUserName();

    }

}

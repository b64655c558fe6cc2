/*
 * Contract for the shared whiteboard screen. The presenter initialises the board model, handles
 * clicks, saves a board image and releases the whiteboard permission. The view shows loading
 * dialogs and toasts, swaps in another WhiteBoardData, updates the title, and toggles the
 * send/receive layout, the save button and a blocking overlay.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.manager.share.WhiteBoardData;

/****
 *  白板功能 契约接口
 */
public class IWhiteBoardContract {

    /**
     * setWhiteBoardLayoutVisible takes an int visibility value rather than a boolean.
     * setObstacleNeedShow controls the overlay that blocks click events on the view.
     */
    public interface IWhiteBoardView extends IBaseView<IWhiteBoardPresenter> {

        /**
         * 刷新白板
         */
        void refreshWhiteBoardView();

        /**
         * 显示加载对话框
         */
        void showLoadingDialog();


        /**
         * 显示吐司
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 隐藏加载对话框
         */
        void dismissLoadingDialog();

        /**
         * 切换白板
         */
        void changeWhiteBoard(WhiteBoardData whiteBoard);

        /**
         * 设置 切换收发 白板布局 可显示状态
         */
        void setWhiteBoardLayoutVisible(int visible);

        /**
         * 修改白板左上角标题
         */
        void updateWhiteBoardTitle(String title);

        /**
         * 保存按钮显示；
         */
        void saveButtonVisible();

        /**
         * 设置是否屏蔽View点击事件
         *
         * @param needShow
         */
        void setObstacleNeedShow(boolean needShow);

        /**
         * 当前View是否不可见
         *
         * @return
         */
        boolean isHidden();
    }

    /**
     * clickSaveWbBtn is passed the board to save explicitly, so the caller chooses which
     * WhiteBoardData is written out.
     */
    public interface IWhiteBoardPresenter extends IBasePresenter {

        /**
         * 初始化白板数据
         */
        void initWhiteBoardModel();

        /**
         * 点击事件
         */
        void onClick();

        /**
         * 点击保存白板图片
         */
        void clickSaveWbBtn(WhiteBoardData whiteBoard);

        /**
         * 释放白板权限
         */
        void releaseWbPermission();
    }

}

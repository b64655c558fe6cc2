/*
 * Contract for drawing annotations on a whiteboard. The presenter exposes the WhiteBoardData to
 * draw, and the view can refresh, pause or resume drawing through stopDraw, and report through
 * isHidden whether it is off screen.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.manager.share.WhiteBoardData;

/**
 * 白板批注功能， 契约类
 */
public class IMarkWhiteBoardContract {

    public interface IMarkWhiteBoardView extends IBaseView<IMarkWhiteBoardPresenter> {
        /**
         * 刷新白板界面
         */
        void refreshWhiteBoardView();

        /**
         * 停止/恢复 白板绘制
         *
         * @param isStop true停止绘制
         */
        void stopDraw(boolean isStop);

        /**
         * 批注界面不可见
         *
         * @return true 界面不可见。false可见
         */
        boolean isHidden();
    }

    /**
     * The returned WhiteBoardData is the shared drawing model that the view renders whenever
     * refreshWhiteBoardView is called.
     */
    public interface IMarkWhiteBoardPresenter extends IBasePresenter {

        /**
         * 获取白板Data实例
         */
        WhiteBoardData getWhiteBoard();

    }

}

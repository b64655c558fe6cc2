/*
 * Pairs the viewer of another member's shared screen with its presenter. The presenter hands the
 * view the SurfaceView to show and sets the loading, overlay and surface states and the whiteboard
 * title. The view forwards pause, resume and taps.
 */
package com.drabefen.fastmeetingcloud.contract;

import android.view.SurfaceView;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;

/**
 * Watching another member's shared screen in the data area.
 */
public class IShareScreenContract {

    public interface IShareScreenView extends IBaseView<IShareScreenPresenter> {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void setObstacleNeedShow(boolean showObstacle);

        /**
         * The surface the shared screen plays on.
         */
        void setSurfaceView(SurfaceView surfaceView);

        void setSurfaceViewVisibility(int visibility);

        void updateWhiteBoardTitle(String whiteBoardTitle);
    }

    public interface IShareScreenPresenter extends IBasePresenter {

        /**
         * Paired with onResume, forwarded from the hosting screen.
         */
        void onPause();

        void onResume();

        /**
         * A tap on the shared screen.
         */
        void onScreenClick();
    }
}

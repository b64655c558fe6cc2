/*
 * Pairs the view that plays a shared media file with its presenter. The presenter takes its
 * playback surface from the view. It sets the loading, pause, audio-only and overlay states, and
 * the view forwards taps.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.manager.share.MediaShareView;

/**
 * Playing a media file another member shares, in the data area.
 */
public class IMediaShareContract {

    public interface IMediaShareView extends IBaseView<IMediaSharePresenter> {

        void showLoadingDialog();

        void dismissLoadingDialog();

        /**
         * The presenter takes its playback surface from the view instead of making one.
         */
        MediaShareView getSurfaceView();

        void setIsAudio(boolean isAudio);

        void setObstacleNeedShow(boolean obstacleNeedShow);

        void setPauseState(boolean pause);

        void setSurfaceViewVisible(int visible);
    }

    public interface IMediaSharePresenter extends IBasePresenter {

        /**
         * A tap on the media.
         */
        void onClick();
    }
}

/*
 * Listens to ShareItemList between start and onStop. On every change it re-reads the media-share
 * entry and MediaShareModel on the UI thread and redraws the view from them. onClick flips the
 * meeting's full-screen type.
 */
package com.drabefen.fastmeetingcloud;

import android.view.View;

import com.drabefen.fastmeetingcloud.contract.IMediaShareContract;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.share.MediaShareModel;
import com.drabefen.manager.share.ShareItemList;

/**
 * Presenter of the shared media in the data area: while another member shares a media file
 * (MediaShareModel, listed in ShareItemList) its surface shows, with the audio picture for an
 * audio-only file and the pause mark while paused; when the share ends the surface goes. A tap
 * shows the data area full screen, or no longer.
 */
public class MediaSharePresenter implements IMediaShareContract.IMediaSharePresenter,
        ShareItemList.OnShareItemsChangedListener {

    private final IMediaShareContract.IMediaShareView view;

    public MediaSharePresenter(IMediaShareContract.IMediaShareView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Registered before the first refresh, so a change that arrives right after it still
        // causes another refresh.
        ShareItemList.addListener(this);
        refresh();
    }

    @Override
    public void onStop() {
        ShareItemList.removeListener(this);
    }

    @Override
    public void onShareItemsChanged() {
        // refresh changes views, so it is always run through ThreadUtils.runOnUiThread.
        ThreadUtils.runOnUiThread(this::refresh);
    }

    @Override
    public void onClick() {
        MeetingModel model = MeetingModel.getInstance();
        // DATA_FULL_SCREEN becomes NOT_FULL_SCREEN; any other type, including another full-screen
        // kind, becomes DATA_FULL_SCREEN.
        model.setFullType(model.getMeetingSettings().fullType == MeetingModel.FullType.DATA_FULL_SCREEN
                ? MeetingModel.FullType.NOT_FULL_SCREEN : MeetingModel.FullType.DATA_FULL_SCREEN, false);
    }

    private void refresh() {
        MediaShareModel model = MediaShareModel.getInstance();
        // Whether a media share exists is judged by the list entry under MEDIA_SHARE_ID, not by
        // MediaShareModel.
        if (ShareItemList.getItemById(MediaShareModel.MEDIA_SHARE_ID) == null) {
            // The pause mark is reset, so it does not carry over to the next share.
            view.setPauseState(false);
            view.setSurfaceViewVisible(View.GONE);
            return;
        }
        view.setIsAudio(model.isAudio());
        view.getSurfaceView().refreshView();
        view.setSurfaceViewVisible(View.VISIBLE);
        view.setPauseState(model.isPaused());
    }
}

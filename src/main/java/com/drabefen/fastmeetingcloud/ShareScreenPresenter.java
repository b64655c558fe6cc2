/*
 * Plays a remote screen share on a SurfaceView that start creates and hands to the view. refresh
 * alone decides what shows, and it runs on start, on resume and on every share-list change. It
 * shows the surface and title when a remote app-share item and a sharer both exist, and starts the
 * receiver once per new sharer. playingSharer records whose share is playing, or 0 for none.
 */
package com.drabefen.fastmeetingcloud;

import android.view.SurfaceView;
import android.view.View;

import com.drabefen.fastmeetingcloud.contract.IShareScreenContract;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.share.AppShareItem;
import com.drabefen.manager.share.ShareItem;
import com.drabefen.manager.share.ShareItemList;
import com.drabefen.manager.share.VncRecvModel;

/**
 * Presenter of the shared screen in the data area: while another member shares a screen
 * (VncRecvModel, listed in ShareItemList), the engine's player plays it on the fragment's surface;
 * when the share ends the surface goes. A tap shows the data area full screen, or no longer.
 */
public class ShareScreenPresenter implements IShareScreenContract.IShareScreenPresenter,
        ShareItemList.OnShareItemsChangedListener {

    private final IShareScreenContract.IShareScreenView view;
    private SurfaceView surfaceView;
    private long playingSharer;

    public ShareScreenPresenter(IShareScreenContract.IShareScreenView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        surfaceView = new SurfaceView(AppHolder.getInstance().getContext());
        view.setSurfaceView(surfaceView);
        ShareItemList.addListener(this);
        refresh();
    }

    @Override
    public void onStop() {
        ShareItemList.removeListener(this);
        // Receiving stops only if something was playing; the reset then lets a later start begin
        // afresh.
        if (playingSharer != 0) {
            VncRecvModel.getInstance().stopReceiving();
            playingSharer = 0;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        refresh();
    }

    @Override
    public void onShareItemsChanged() {
        // Posted to the UI thread because refresh changes views.
        ThreadUtils.runOnUiThread(this::refresh);
    }

    @Override
    public void onScreenClick() {
        MeetingModel model = MeetingModel.getInstance();
        // A toggle: data full screen goes back to normal, and any other state becomes data full
        // screen.
        model.setFullType(model.getMeetingSettings().fullType == MeetingModel.FullType.DATA_FULL_SCREEN
                ? MeetingModel.FullType.NOT_FULL_SCREEN : MeetingModel.FullType.DATA_FULL_SCREEN, false);
    }

    private void refresh() {
        // There is no surface before start, so list changes that come earlier are ignored.
        if (surfaceView == null) {
            return;
        }
        ShareItem item = ShareItemList.getItemById(AppShareItem.TYPE_REMOTE_APPSHARE);
        long sharer = VncRecvModel.getInstance().getSharerId();
        if (item == null || sharer == 0) {
            playingSharer = 0;
            view.setSurfaceViewVisibility(View.GONE);
            view.updateWhiteBoardTitle("");
            return;
        }
        view.updateWhiteBoardTitle(item.getName());
        view.setSurfaceViewVisibility(View.VISIBLE);
        // Starts only for a new sharer. If startReceiving fails, playingSharer is unchanged, so
        // the next refresh tries again.
        if (sharer != playingSharer && VncRecvModel.getInstance().startReceiving(surfaceView)) {
            playingSharer = sharer;
        }
    }
}

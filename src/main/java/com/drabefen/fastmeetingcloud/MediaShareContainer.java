/*
 * Renders a shared media stream as two views: a full-size FrameLayout holding a SurfaceView, and
 * an inflated state overlay with loading, pause and stop indicators. init must run first, because
 * it builds every view, registers the surface callbacks and subscribes to watermark changes. Both
 * view getters return null until a share bean has been set. Surface lifecycle callbacks hand the
 * SurfaceView to the share model looked up from MeetingModule. Watermark updates add or remove a
 * watermark overlay on the data view. release unsubscribes from watermark changes and detaches the
 * overlay.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;

import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.entities.BaseShareBean;
import com.ixrodor.meeting.entities.MediaShareBean;
import com.ixrodor.meeting.interfaces.IShareModel;
import com.ixrodor.meeting.interfaces.IWatermarkModel;
import com.ixrodor.meeting.listeners.WatermarkListener;
import com.ixrodor.meeting.utils.watermark.WatermarkView;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.widget.IDataContainer;

public class MediaShareContainer implements IDataContainer, SurfaceHolder.Callback, WatermarkListener {

    private Context context;

    private MediaShareBean shareBean;

    private View stateView;
    private ProgressBar loadingView;
    private ImageView pauseImageView;
    private ImageView stopImageView;

    private FrameLayout dataView;
    private SurfaceView surfaceView;
    private WatermarkView watermarkView;
    private boolean watermarkShown = false;


    /**
     * Looked up by string key on each call; registration here must be paired with
     * removeWatermarkListener in release, or this container stays referenced by the model.
     */
    private void addWatermarkListener() {
        IWatermarkModel watermarkModel = (IWatermarkModel) MeetingModule.getInstance().queryInterface("WATERMARK_MODEL");
        watermarkModel.addListener(this);
    }

    private void initWatermarkView() {
        watermarkView = new WatermarkView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        watermarkView.setLayoutParams(params);
    }

    /**
     * RGB_565 stores 2 bytes per pixel with no alpha, so a 1000x1000 image takes about 2 MB
     * instead of 4 MB as ARGB_8888.
     */
    public static Bitmap decodeRawBitmap(Context context, int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(id), null, opt);
        return bitmap;
    }

    private void removeWatermarkListener() {
        IWatermarkModel watermarkModel = (IWatermarkModel)MeetingModule.getInstance().queryInterface("WATERMARK_MODEL");
        watermarkModel.removeListener(this);
    }

    @Override
    public View getDataView() {
        // shareBean is set only through setShareBean or updateDataView, so callers must supply it
        // before asking for views.
        if (null == shareBean) {
            return null;
        }

        return dataView;
    }

    @Override
    public View getStateView() {
        if (null == shareBean) {
            return null;
        }

        return stateView;
    }

    @Override
    public void init(Context context) {
        this.context = context;

        dataView = new FrameLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dataView.setLayoutParams(layoutParams);

        // The watermark view is built here but only attached when onWatermarkChanged reports mode
        // true.
        initWatermarkView();

        surfaceView = new SurfaceView(context);
        surfaceView.setZOrderMediaOverlay(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
        dataView.addView(surfaceView);

        stateView = View.inflate(context, R.layout.layout_media_state, null);
        loadingView = stateView.findViewById(R.id.loading_view);
        pauseImageView = stateView.findViewById(R.id.pause_image_view);
        stopImageView = stateView.findViewById(R.id.stop_receive_bg);
        Bitmap backgroud = decodeRawBitmap(context, R.mipmap.hst_default_media);
        stopImageView.setImageBitmap(backgroud);

        // Registered after the surface view exists; from here on surfaceCreated can pass the
        // surface to the share model.
        surfaceView.getHolder().addCallback(this);
        addWatermarkListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            DebugLog.setVisibility(surfaceView, View.GONE);
        } else {
            DebugLog.setVisibility(surfaceView, View.VISIBLE);
        }
    }

    @Override
    public void onWatermarkChanged(boolean mode, String text, int color, float alpha) {
        // Guards against watermark callbacks arriving before init has built the data view.
        if (dataView == null) {
            return;
        }
        watermarkView.setText(text);
        watermarkView.setTextColor(color);
        watermarkView.setAlpha(alpha);
        watermarkShown = mode;
        if (watermarkShown) {
            // Skips re-adding when already attached, since adding a view that already has a parent
            // throws IllegalStateException.
            if (dataView.indexOfChild(watermarkView) < 0) {
                dataView.addView(watermarkView);
            }
        } else {
            dataView.removeView(watermarkView);
        }
    }

    @Override
    public void release() {
        context = null;
        removeWatermarkListener();
        // The surface view and state view stay in place, and context is now null, so a later
        // paused-state update would toast with a null context.
        dataView.removeView(watermarkView);
    }

    @Override
    public void setShareBean(BaseShareBean shareBean) {
        this.shareBean = (MediaShareBean) shareBean;
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // Passes the same SurfaceView again on any size or format change. Unlike surfaceDestroyed,
        // this and surfaceCreated do not null-check the share model.
        IShareModel shareModel = (IShareModel)MeetingModule.getInstance().queryInterface("SHARE_MODEL");
        shareModel.changeMediaSurface(surfaceView);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        IShareModel shareModel = (IShareModel)MeetingModule.getInstance().queryInterface("SHARE_MODEL");
        shareModel.setMediaSurface(surfaceView);
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        IShareModel shareModel = (IShareModel)MeetingModule.getInstance().queryInterface("SHARE_MODEL");
        if (shareModel != null) {
            // Clearing the surface tells the share model to stop drawing into a surface that no
            // longer exists.
            shareModel.setMediaSurface(null);
        }
    }

    @Override
    public void updateDataView(BaseShareBean shareBean) {
        this.shareBean = (MediaShareBean) shareBean;
    }

    @Override
    public void updateStateView(BaseShareBean shareBean) {
        if (null == stateView) {
            return;
        }

        // Codes not listed leave every view as it was. For example, moving from 15 to 13 hides the
        // stop image and makes the overlay INVISIBLE, which keeps its layout space unlike GONE.
        switch (shareBean.getState()) {
            // loading
            case 11:
            case 12:
                DebugLog.setVisibility(stopImageView, View.GONE);

                DebugLog.setVisibility(stateView, View.VISIBLE);
                DebugLog.setVisibility(loadingView, View.VISIBLE);
                DebugLog.setVisibility(pauseImageView, View.INVISIBLE);
                break;

            // playing
            case 13:
                DebugLog.setVisibility(stopImageView, View.GONE);
                DebugLog.setVisibility(stateView, View.INVISIBLE);
                break;

            // paused
            case 14:
                // The toast fires on every update carrying state 14, not only on the transition
                // into pause.
                ToastUtils.show(context, R.string.meetingui_media_share_pause);

                DebugLog.setVisibility(stopImageView, View.GONE);

                DebugLog.setVisibility(stateView, View.VISIBLE);
                DebugLog.setVisibility(loadingView, View.INVISIBLE);
                DebugLog.setVisibility(pauseImageView, View.VISIBLE);
                break;

            // stopped
            case 15:
                // Only this state shows the stop background; every other handled state sets it
                // GONE.
                DebugLog.setVisibility(stateView, View.VISIBLE);
                DebugLog.setVisibility(loadingView, View.INVISIBLE);
                DebugLog.setVisibility(pauseImageView, View.INVISIBLE);
                DebugLog.setVisibility(stopImageView, View.VISIBLE);
                break;

            default:
                break;
        }
    }
}

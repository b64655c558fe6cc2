package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.drabefen.nativeapi.interfaces.VncViewMP;

/**
 * The switch panel's preview of another member's shared screen: once its surface exists the
 * engine's VNC player draws on it.
 */
public class ShareScreenView extends SurfaceView implements SurfaceHolder.Callback {

    public ShareScreenView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        VncViewMP.getInstance().setVncView(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

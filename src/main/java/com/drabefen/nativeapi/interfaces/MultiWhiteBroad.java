/*
 * A single whiteboard front. The private constructor and eager static instance make getInstance
 * the only way in. initWB must run first: it calls native init with the notify and parent guid and
 * keeps the int result in nativeHandle, which releaseJniObj destroys once and then zeroes.
 * openFromLocal, openFromSvr and openNew return long values, the same type the drawing, touch,
 * zoom and page methods take as their handle argument.
 */
package com.drabefen.nativeapi.interfaces;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

import com.drabefen.nativeapi.adaptor.WbFileListItem;

public class MultiWhiteBroad {

    /**
     * Zero means no native object is held, and releaseJniObj relies on this to skip destroy.
     */
    private int nativeHandle = 0;

    /**
     * It is private, so initWB is the only place that sets nativeHandle.
     */
    private native int init(MultiWhiteBroadNotify whiteBroadNotify, String guid);

    private native void destroy(int handle);

    public native void setLineWidth(long handle, int width);

    public native void setColor(long handle, int color);

    public native void sizeChanged(long handle, Rect rect);

    public native long openFromLocal(String filePath);

    public native long openFromSvr(WbFileListItem itemInfo);

    public native void touchDown(long handle, int screenX, int screenY);

    public native void touchMove(long handle, int screenX, int screenY);

    public native void touchUp(long handle, int screenX, int screenY);

    public native void moveViewPos(long handle, int iDx, int iDy, int iViewWidth, int iViewHeight);

    public native void zoomViewSize(long handle, int iDw, int iDh);

    public native boolean isCanvasOnEdge(long handle, int iFlags);

    public native void draw(long handle, SurfaceView surfaceView, Rect rect);

    public native void drawImage(long handle, Canvas canvas, Rect rect);

    public native int getTotalPage(long handle);

    public native int getCurrPage(long handle);

    public native void setCurrPage(long handle, int page);

    public native void selectTool(long handle, int drawTool);

    public native void selectWB(long handle);

    public native void setParentGuid(String parentGuid);

    public native void resetZoom(long handle);

    public native void closeWB(long handle);

    public native long openNew();

    public native void setDefaultWBName(long handle, String wbName);

    private static MultiWhiteBroad instance = new MultiWhiteBroad();

    private MultiWhiteBroad() {
    }

    public static MultiWhiteBroad getInstance() {
        return instance;
    }


    /**
     * Pair each call with releaseJniObj before calling again, because the field holds just one
     * handle.
     */
    public void initWB(MultiWhiteBroadNotify rNotify, String rParentGuid) {
        nativeHandle = init(rNotify, rParentGuid);
    }


    /**
     * A second call finds zero and does nothing.
     */
    public void releaseJniObj() {
        if (nativeHandle != 0) {
            destroy(nativeHandle);
            nativeHandle = 0;
        }
    }

}

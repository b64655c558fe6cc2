/*
 * Wraps a native VNC view player behind one process-wide instance and tracks the native object
 * handle it returns in objId, where zero means no player is running. startVncMP and stopVncMP are
 * synchronized. When a player is running, each one stops it with stopVncViewMP, frees it with
 * destroy and clears the id, so only one handle is tracked at a time. setVncView forwards a new
 * surface to native code only while a handle is held.
 */
package com.drabefen.nativeapi.interfaces;

import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceView;

import com.drabefen.nativeapi.adaptor.BitmapInfoHeader;
import com.drabefen.nativeapi.adaptor.VideoParam;

import java.nio.ByteBuffer;

public class VncViewMP {

    private int objId = 0;
    /**
     * Created eagerly and never replaced; the constructor is private, so getInstance is the only
     * way in.
     */
    private static VncViewMP instance = new VncViewMP();

    private VncViewMP() {
    }

    public static VncViewMP getInstance() {
        return instance;
    }
 
    public int getObjId() {
        return objId;
    }

    /**
     * Replaces the tracked handle directly, without stopping or destroying whatever native object
     * the old value referred to.
     */
    public void setObjId(int objId) {
        this.objId = objId;
    }

    public synchronized void setVncView(SurfaceView view) {
        if(objId != 0) {
            Log.i("VncViewMP_JAVA", "setVncView " + view + ", " + Thread.currentThread().getName() + "   " + objId);
            setView(view);
        }
    }

    public synchronized  void startVncMP(long vncInstance, SurfaceView view, VncViewMPNotify notify) {
        if(objId != 0) {
            Log.i("VncViewMP_JAVA", "stopVncMP , " + Thread.currentThread().getName());
            // The old player is stopped before its object is destroyed, and the id is cleared
            // before the restart, so a replaced player is fully released first.
            stopVncViewMP();
            destroy(objId);
            objId = 0;
        }
        // If the native start returns 0, setVncView and stopVncMP treat the player as not running.
        objId = startVncViewMP(vncInstance, view, notify);
        // view must be non-null here, since its hashCode is logged after the native start.
        Log.i("VncViewMP_JAVA", "startVncMP , " + Thread.currentThread().getName() + "   " + objId  + "   " + view.hashCode());
    }

    public synchronized  void stopVncMP() {
        if(objId != 0) {
            Log.i("VncViewMP_JAVA", "stopVncMP , " + Thread.currentThread().getName() + "   " + objId);
            stopVncViewMP();
            destroy(objId);
            objId = 0;
        }
    }

    public native void destroy(int instanceId);

    public native int startVncViewMP(long vncInstance, SurfaceView view, VncViewMPNotify notify);

    public native void setData(byte[] bytes);

    public native void setView(SurfaceView view);

    public native void stopVncViewMP();

    public native void moveViewPos(int left, int top, int right, int bottom);

    public native void zoomViewSize(int left, int top, int right, int bottom);

    public native void setVncConfig(int i421080pOptimizedMode, int resourceType);

    public native void setVncConfigWithMode(int dfxSwitch, int matchScreen, int i421080pOptimizedMode);

    public native void startVncHost(int wxPort, int usbVersion);

    public native void startVncHostWithMode(int width, int height, int qualityGrade);

    public native void stopVncHost();

    public native void setViewRect(Rect rect);

    public native Rect getViewRect();

    public native void setBuff(ByteBuffer byteBuffer, int bufLen, int width, int height);

    public native BitmapInfoHeader readLastFrame(byte[] src);

    public native VideoParam getReadLastFrameState();

}

/*
 * Singleton over native video renderers. Remote renders are driven directly by render id. Local
 * ones go through setLocalRender and removeLocalDisplayRender, which keep at most one render per
 * channel in localRenderIds, so a new local render replaces the old one.
 */
package com.drabefen.nativeapi.interfaces;

import android.graphics.Bitmap;
import android.util.SparseLongArray;
import android.view.SurfaceView;

import com.drabefen.nativeapi.adaptor.BitmapInfoHeader;
import com.drabefen.nativeapi.adaptor.VideoParam;

public class VideoRenderManager {

    private static VideoRenderManager instance = new VideoRenderManager();
    /**
     * Maps channel id to local render id; SparseLongArray.get returns 0 for an absent key, so 0
     * means the channel has no local render.
     */
    private SparseLongArray localRenderIds = new SparseLongArray();

    public static VideoRenderManager getInstance() {
        return instance;
    }

    public native void show(long renderId, boolean visible);

    public native long addLocalRender(byte channelId, SurfaceView view, VideoRenderNotify notify);

    public native void removeLocalRender(byte channelId, long renderId);

    public native long addRemoteRender(long userId, byte channelId, SurfaceView view, VideoRenderNotify notify);

    public native void removeRemoteRender(long renderId);

    /**
     * 更新窗口的句柄，为了实现窗口创建
     *
     * @param renderId
     * @param window:  当前窗口
     * @param notify:  渲染回调
     */
    public native void setRemoteRenderWnd(long renderId, SurfaceView window, VideoRenderNotify notify);

    public native void setDisplayMode(long renderId, int mode);

    public native void pauseRender(long renderId, boolean isPause);

    public native VideoParam getRenderState(long renderId);

    public native BitmapInfoHeader readLastFrame(long renderId, byte[] buffer);

    public native Bitmap getRemoteRenderPicture(long renderId);

    public native void setLocalRenderDisplayMode(byte channelId, long renderId, int type);

    public native void setRemoteRenderDisplayMode(long renderId, int type);

    /**
     * Removes only when the id is the channel's current one: with 77 recorded for channel 1, a
     * call with 55 does nothing, so a stale id from a replaced render cannot drop the live one.
     */
    public void removeLocalDisplayRender(byte channelId, long renderId) {
        if (renderId !=0 && renderId == localRenderIds.get(channelId)) {
            localRenderIds.delete(channelId);
            removeLocalRender(channelId, renderId);
        }
    }

    /**
     * The old render is forgotten and removed before the new one is added, and the new id is
     * recorded even if native code returns 0, which later reads as no render.
     */
    public long setLocalRender(byte channelId, SurfaceView window, VideoRenderNotify notify) {
        long oldRenderId = localRenderIds.get(channelId);
        if (oldRenderId != 0) {
            localRenderIds.delete(channelId);
            removeLocalRender(channelId, oldRenderId);
        }
        long renderId = addLocalRender(channelId, window, notify);
        localRenderIds.put(channelId, renderId);
        return renderId;
    }

}

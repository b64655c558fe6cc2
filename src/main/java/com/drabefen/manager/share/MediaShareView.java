/*
 * Shows a shared media file. For an audio-only share, the view's background is the audio picture,
 * rounded by the CornerTransform when one is given. For video, the background is cleared so the
 * surface shows. Callers set isAudio and then call refreshView.
 */
package com.drabefen.manager.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceView;

import com.drabefen.fastmeetingcloud.CornerTransform;

/**
 * The surface a shared media file plays on. An audio-only share has no picture: the view shows
 * the audio picture over the surface instead; a video share shows the surface. In the switch
 * panel the pictures get rounded corners. (The video picture given is the surface's own, not
 * drawn here.)
 */
public class MediaShareView extends SurfaceView {

    private final int audioRes;
    private final CornerTransform cornerTransform;
    private boolean isAudio;

    public MediaShareView(Context context, int audioRes, int videoRes) {
        this(context, audioRes, videoRes, null);
    }

    public MediaShareView(Context context, Integer audioRes, Integer videoRes, CornerTransform cornerTransform) {
        super(context);
        // Must not be null: it is unboxed here.
        this.audioRes = audioRes;
        this.cornerTransform = cornerTransform;
    }

    public void setIsAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public boolean isAudio() {
        return isAudio;
    }

    /**
     * Shows the audio picture over the surface for an audio share, the surface for a video share.
     */
    public void refreshView() {
        if (!isAudio) {
            setBackground(null);
            return;
        }
        // Decoded on each refresh; decodeResource gives null for a resource that is not a bitmap,
        // which falls back to setBackgroundResource below without rounding.
        Bitmap picture = BitmapFactory.decodeResource(getResources(), audioRes);
        if (picture != null && cornerTransform != null) {
            // Passing the density lets the transform size its corners for the screen.
            picture = cornerTransform.transform(picture, getResources().getDisplayMetrics().density);
        }
        if (picture != null) {
            setBackground(new BitmapDrawable(getResources(), picture));
        } else {
            setBackgroundResource(audioRes);
        }
    }
}

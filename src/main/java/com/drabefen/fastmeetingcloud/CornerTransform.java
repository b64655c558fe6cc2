/*
 * Draws the source through a clamped BitmapShader into a new ARGB_8888 bitmap of the same size as
 * one rounded rectangle, so the area outside the corner curves stays transparent.
 */
package com.drabefen.fastmeetingcloud;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds the corners of a picture by a radius in dp (the switch panel's previews).
 */
public class CornerTransform {

    private final float radiusDp;

    public CornerTransform(float radiusDp) {
        this.radiusDp = radiusDp;
    }

    /**
     * A copy of the picture with its corners rounded at the given screen density.
     */
    public Bitmap transform(Bitmap source, float density) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is in pixels at the given density: 8 dp at density 3 gives 24 px. The source
        // bitmap is left as it is; the caller owns both bitmaps.
        float radius = radiusDp * density;
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}

/*
 * Pairs a face ID with its feature bytes, which are stored as a single-line Base64 string.
 */
package com.drabefen.nativeapi.adaptor;

import android.util.Base64;

public final class FaceFeature {
    private int faceId;
    private String feature;

    public FaceFeature() {
    }

    public FaceFeature(int faceId, byte[] feature) {
        this.faceId = faceId;
        // Base64.DEFAULT inserts line breaks, and they are stripped here.
        this.feature = Base64.encodeToString(feature, Base64.DEFAULT).replaceAll("\r|\n", "");
    }
}

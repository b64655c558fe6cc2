package com.drabefen.devices.standin;

/*
 * Stands in for the system's screen-capture consent (MediaProjectionManager) under Robolectric,
 * whose shadows have none: the consent screen is the system's, so a test plays the user's answer
 * with consent(), the result data the system hands back when the user allows capture. A projection
 * is given only for RESULT_OK with that data, and only once for it, as the system does for an app
 * that targets API 34.
 */

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(MediaProjectionManager.class)
public class ShadowMediaProjectionManager {

    private static final String EXTRA_CONSENT = "android.media.projection.extra.EXTRA_MEDIA_PROJECTION";
    private static final String EXTRA_USED = "standin.consent.used";

    /**
     * The data the consent screen returns when the user allows the capture.
     */
    public static Intent consent() {
        return new Intent().putExtra(EXTRA_CONSENT, true);
    }

    @Implementation
    protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
        if (resultCode != Activity.RESULT_OK || resultData == null || !resultData.hasExtra(EXTRA_CONSENT)) {
            return null;
        }
        if (resultData.hasExtra(EXTRA_USED)) {
            throw new SecurityException("the capture consent was used before");
        }
        resultData.putExtra(EXTRA_USED, true);
        MediaProjection projection = Shadow.newInstanceOf(MediaProjection.class);
        ShadowMediaProjection.last = Shadow.extract(projection);
        return projection;
    }
}

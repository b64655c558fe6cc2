/*
 * Answers whether a layout type shows the shared content; only VIDEO_AUTO hides it, so any new
 * type shows the share unless it is added here.
 */
package com.drabefen.fastmeetingcloud;

import com.bravodex.layout.LayoutType;

/**
 * What each video layout shows.
 */
public final class LayoutTypeUtil {

    private LayoutTypeUtil() {
    }

    /**
     * The video-only layout shows no share; the others give the share the first slot.
     */
    public static boolean isShareHidden(LayoutType layoutType) {
        return layoutType == LayoutType.VIDEO_AUTO;
    }
}

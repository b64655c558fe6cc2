/*
 * Returns a path only for file-scheme uris; content uris, any other scheme and null all give null,
 * whereas FilePathUtil copies content uris into the cache.
 */
package com.drabefen.fastmeetingcloud;

import android.net.Uri;

/**
 * The file path behind a picture's uri.
 */
public final class ImagePathUtil {

    private ImagePathUtil() {
    }

    /**
     * @return the path of a file uri, or null for any other uri
     */
    public static String getPath(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme())) {
            return null;
        }
        return uri.getPath();
    }
}

/*
 * Resolves a picked document's uri to a filesystem path. A file uri passes through unchanged; any
 * other uri is streamed through the content resolver into a cache file named after its last path
 * segment. Any read failure is logged and gives null.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.net.Uri;

import com.drabefen.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A readable file for a document the user picked: a file uri's own path, or for a content uri a
 * copy in the app's cache.
 */
public final class FilePathUtil {

    private static final String TAG = "FilePathUtil";

    private FilePathUtil() {
    }

    /**
     * @return the file's path, or null when it cannot be read
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only the name part of the last segment is used, so "docs/a.pdf" gives "a.pdf"; a later
        // pick with the same name overwrites the earlier copy.
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // A null stream returns null, and the try block still closes the output stream.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return copy.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Logger.error(TAG, e);
            return null;
        }
    }
}

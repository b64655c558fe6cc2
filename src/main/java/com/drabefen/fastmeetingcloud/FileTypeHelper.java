/*
 * Decides whether a file name is a picture by the extension after its last dot, compared
 * case-insensitively against a fixed list.
 */
package com.drabefen.fastmeetingcloud;

import java.util.Locale;

/**
 * File kinds by name.
 */
public final class FileTypeHelper {

    private static final String[] IMAGE_EXTENSIONS = {"png", "jpg", "jpeg", "bmp", "gif"};

    private FileTypeHelper() {
    }

    public static boolean isImage(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Locale.ROOT keeps lower-casing the same in every locale, so "Photo.JPG" gives "jpg" and
        // matches; a name with no dot has already returned false.
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String image : IMAGE_EXTENSIONS) {
            if (image.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}

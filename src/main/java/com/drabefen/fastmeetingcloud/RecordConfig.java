/*
 * Computes the recording folder once, when the class is first loaded, as FastMeeting under the
 * shared Movies directory; the field stays public and assignable.
 */
package com.drabefen.fastmeetingcloud;

import android.os.Environment;

import java.io.File;

/**
 * Where the local meeting recording is saved: a folder of the device's shared Movies directory.
 */
public class RecordConfig {

    public static String recordPath = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "FastMeeting").getAbsolutePath();
}

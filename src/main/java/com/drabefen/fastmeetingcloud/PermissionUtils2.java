/*
 * Static helpers that check and request runtime permissions for storage, camera and audio
 * recording. Checks go through PermissionHelper.checkPermission. Batch requests use ActivityCompat
 * with request code 1. Below API 23, the list getters return null and the batch requester does
 * nothing, so callers must handle null. Null or empty arguments throw NullPointerException, except
 * in requestPermissions.
 */
package com.drabefen.fastmeetingcloud;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.drabefen.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils2 {
    private static final String TAG = "PermissionUtils";

    /**
     * Checks read/write storage and record audio; returns true only when all three
     * are granted.
     */
    public static boolean hasStoragePermissions(Context context) {
        if (context == null) {
            throw new NullPointerException("传入参数不能为空");
        }

        // Returns at the first permission that is not granted.
        if (!hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false;
        }
        if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        }
        if (!hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            return false;
        }

        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        // An empty permission name is rejected the same way as null.
        if (context == null || TextUtils.isEmpty(permission)) {
            throw new NullPointerException("传入参数不能为空");
        }

        return PermissionHelper.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static List<String> getRequiredPermissions(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("传入参数不能为空!");
        }

        // Returns null below API 23, where there are no runtime permissions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        // Lists all four permissions regardless of whether they are already granted.
        List<String> result = new ArrayList<String>();

        try {
            result.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            result.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            result.add(Manifest.permission.CAMERA);
            result.add(Manifest.permission.RECORD_AUDIO);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return result;
    }

    public static void requestMissingPermissions(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("传入参数不能为空!");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // Exceptions inside the block are logged, not rethrown.
        try {
            List<String> needRequest = new ArrayList<>();

            if (!hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                needRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                needRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                needRequest.add(Manifest.permission.RECORD_AUDIO);
            }

            if (!hasPermission(activity, Manifest.permission.CAMERA)) {
                needRequest.add(Manifest.permission.CAMERA);
            }

            // Asks for all missing permissions in one dialog, in the order read, write, audio,
            // camera. Nothing is requested when all are granted.
            if (needRequest.size() >= 1) {
                String[] requestPermissions = new String[needRequest.size()];
                needRequest.toArray(requestPermissions);

                ActivityCompat.requestPermissions(activity, requestPermissions, 1);
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
    }

    public static List<String> getMissingStoragePermissions(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("传入参数不能为空!");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        // Returns an empty list when both permissions are held, as opposed to null below API 23.
        List<String> needRequest = new ArrayList<>();
        try {
            if (!hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                needRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                needRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }

        return needRequest;
    }

    public static List<String> getMissingCameraAndAudioPermissions(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("传入参数不能为空!");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        // Checks camera first, then audio.
        List<String> needRequest = new ArrayList<>();
        try {
            if (!hasPermission(activity, Manifest.permission.CAMERA)) {
                needRequest.add(Manifest.permission.CAMERA);
            }

            if (!hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                needRequest.add(Manifest.permission.RECORD_AUDIO);
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }

        return needRequest;
    }

    public static void requestPermissions(Activity activity, List<String> permissionList) {
        // No null checks here; an empty list requests nothing. It shares request code 1 with
        // requestMissingPermissions.
        if (permissionList.size() >= 1) {
            String[] requestPermissions = new String[permissionList.size()];
            permissionList.toArray(requestPermissions);

            ActivityCompat.requestPermissions(activity, requestPermissions, 1);
        }
    }

    public static void requestPermission(Activity activity, String permission,
                                         int requestCode) {
        if (activity == null || TextUtils.isEmpty(permission)) {
            throw new NullPointerException("传入参数不能为空!");
        }

        // Skips the request when the permission is already granted, so no result callback arrives
        // for requestCode.
        if (PermissionHelper.checkPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    requestCode);
        }
    }
}

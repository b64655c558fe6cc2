/*
 * Checks and requests runtime permissions for storage, microphone and camera, either directly
 * through ActivityCompat or, for storage, through RxPermissions. requestStoragePermission
 * subscribes to the Rx result and passes each Permission to handleRequestResult. That method
 * either forwards built grant results to the requesting fragment or activity, or, after a denial
 * with no rationale, shows a dialog through showStorageDialog. The single static storageDialog
 * field is shared by these paths, so at most one such dialog is tracked at a time. Below API 23,
 * requestAllPermissions does nothing and both getMissing methods return null.
 */
package com.drabefen.fastmeetingcloud;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabefen.sdk.kit.logger.Log;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.dialog.SimpleTipsDialog2;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限相关
 */
public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * Holds the storage-permission dialog that is showing, or null. showStorageDialog dismisses
     * any previous dialog before replacing it, and both dialog buttons clear the field again.
     */
    private static SimpleTipsDialog2 storageDialog;

    /**
     * 检查读写存储和录音权限，全部已授予时返回true
     */
    public static boolean hasStoragePermissions(Context context) {
        // The checks stop at the first missing permission, so a context without read access never
        // queries write or record-audio.
        if (context == null) {
            throw new NullPointerException("传入参数不能为空");

        }

        boolean hasSdCardPermission = hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (!hasSdCardPermission) {
            return false;
        }

        boolean hasWriteSdCardPermission = hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ;

        if (!hasWriteSdCardPermission) {
            return false;
        }

        boolean hasMicPermission = hasPermission(context, Manifest.permission.RECORD_AUDIO);

        return hasMicPermission;
    }

    /**
     * Throws NullPointerException for a null context or a null or empty permission name instead of
     * returning false.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            throw new NullPointerException("传入参数不能为空");
        }
        return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * 处理权限申请的回调
     * @param isFragmentRequest 是fragment还是activity发起的权限请求
     */
    private static void handleRequestResult(boolean isFragmentRequest,Fragment fragment, int requestCode, String[] permissions, Activity currentActivity, Permission p) throws Exception {
        // A denial for which no rationale should be shown goes to showStorageDialog, and no result
        // is forwarded to the fragment or activity.
        if (!p.granted && !p.shouldShowRequestPermissionRationale) showStorageDialog(currentActivity);
        else{
            // Both slots always hold the same value, taken only from p.granted. A granted result
            // becomes two PERMISSION_GRANTED entries, and any other forwarded result becomes two
            // PERMISSION_DENIED entries.
            int[] grantResults = new int[2];
            if (p.granted) {
                grantResults[0] = PackageManager.PERMISSION_GRANTED;
                grantResults[1] = PackageManager.PERMISSION_GRANTED;
            }else {
                grantResults[0] = PackageManager.PERMISSION_DENIED;
                grantResults[1] = PackageManager.PERMISSION_DENIED;
            }


            // Fragment requests are forwarded at any API level. Activity requests are forwarded
            // only from API 23, where Activity.onRequestPermissionsResult exists.
            if(isFragmentRequest) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                currentActivity.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
            }
        }
    }

    /**
     * 同时申请读写、录音和相机的权限
     *
     * @param currentActivity 当前正处于前台的Activity
     */
    public static void requestAllPermissions(Activity currentActivity) {
        if (currentActivity == null) {
            throw new NullPointerException("传入参数不能为空!");
        }

        // Below API 23 permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        try {
            // Collects only the permissions not yet granted among read storage, write storage,
            // record audio and camera. If all four are granted, nothing is requested. The request
            // code is always 1.
            List<String> permissions = new ArrayList<>();
            if (!hasPermission(currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!hasPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!hasPermission(currentActivity, Manifest.permission.RECORD_AUDIO)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (!hasPermission(currentActivity, Manifest.permission.CAMERA)) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() < 1) {
                return;
            }
            ActivityCompat.requestPermissions(currentActivity,
                    permissions.toArray(new String[permissions.size()]), 1);

        } catch (Exception e) {
            // Any exception while checking or requesting is logged and swallowed, so the caller
            // gets no sign of failure.
            Log.error(TAG, e.getMessage());
        }


    }

    /**
     * @return 所有缺少的读写权限
     */
    public static List<String> getMissingStoragePermissions(Activity currentActivity) {
        if (currentActivity == null) {
            throw new NullPointerException("传入参数不能为空!");
        }

        // Returns null rather than an empty list below API 23, so callers must handle both null
        // and an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        // Created before the try, so a failure partway through still returns the permissions
        // collected so far.
        List<String> permissions = new ArrayList<>();
        try {
            if (!hasPermission(currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!hasPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            Log.error(TAG, e.toString());
        }

        return permissions;
    }

    /**
     * Follows the same contract as getMissingStoragePermissions, checking camera and then record
     * audio.
     */
    public static List<String> getMissingMediaPermissions(Activity currentActivity) {
        if (currentActivity == null) {
            throw new NullPointerException("传入参数不能为空!");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        List<String> permissions = new ArrayList<>();
        try {
            if (!hasPermission(currentActivity, Manifest.permission.CAMERA)) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (!hasPermission(currentActivity, Manifest.permission.RECORD_AUDIO)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
        } catch (Exception e) {
            Log.error(TAG, e.toString());
        }

        return permissions;
    }

    public static void requestPermissions(Activity activity, List<String> permissions) {
        // An empty list does nothing, and a null list would throw. The request code is fixed at 1,
        // the same as in requestAllPermissions.
        if (permissions.size() < 1) {
            return;
        }

        ActivityCompat.requestPermissions(activity,
                permissions.toArray(new String[permissions.size()]), 1);
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        if (activity == null || TextUtils.isEmpty(permission)) {
            throw new NullPointerException("传入参数不能为空!");
        }

        // Asks only when the permission is not already granted, so the result callback for
        // requestCode arrives only when a request was actually made.
        if (PermissionChecker.checkSelfPermission(activity, permission) != PermissionChecker.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * @return 是否拉起了动态权限申请的弹框
     */
    public static boolean requestStoragePermission(Activity currentActivity,Fragment fragment, final int requestCode) {

        // Either argument may be given. When only a fragment is passed, its host activity is used
        // for the request and the result is later delivered to the fragment.
        if(currentActivity == null && fragment == null) return false;
        boolean isFragmentRequest = false;
        if(currentActivity == null && fragment != null) {
            currentActivity = fragment.getActivity();
            isFragmentRequest = true;
        }
        // A lambda can capture only effectively final locals, so these are final copies of the
        // values that may have been reassigned above.
        final boolean isFragmentRequest1 = isFragmentRequest;
        final Activity finalCurrentActivity = currentActivity;

        boolean hasSdCardPermission = PermissionChecker.checkSelfPermission(finalCurrentActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;

        boolean hasWriteSdCardPermission = PermissionChecker.checkSelfPermission(finalCurrentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;


        RxPermissions rxPermission = new RxPermissions(finalCurrentActivity);


        final String[] PERMISSIONS_STOREDGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A request starts only when both read and write are missing; if either is granted, false
        // is returned. Only the write-storage permission is actually requested.
        if (!hasSdCardPermission && !hasWriteSdCardPermission) {
            // The result arrives later through the subscription, so returning true means a request
            // was started, not that the permission was granted.
            rxPermission.requestEach(PERMISSIONS_STOREDGE).subscribe(p -> {
                handleRequestResult(isFragmentRequest1,fragment,requestCode,PERMISSIONS_STOREDGE,finalCurrentActivity,p);
            });
            return true;
        }

        return false;
    }

    private static void showStorageDialog(Activity mActivity) {
        // The dialog needs a support FragmentManager, so any other kind of activity gets no
        // dialog.
        if (!(mActivity instanceof FragmentActivity)) {
            return;
        }
        if (storageDialog != null) {
            storageDialog.dismiss();
            storageDialog = null;
        }

        // The dialog cannot be cancelled, so the user must press one of its two buttons; each
        // button dismisses it and clears storageDialog.
        storageDialog = new SimpleTipsDialog2.Builder()
                .setTitle(mActivity.getString(R.string.meetingui_no_storage_permission))
                .setCancelText(mActivity.getString(R.string.meetingui_cancel))
                .setSureText(mActivity.getString(R.string.meetingui_setting))
                .setTips(mActivity.getString(R.string.meetingui_open_storage_permission))
                .setCancelable(false)
                .setListener(new SimpleTipsDialog2.InteractionListener() {
                    @Override
                    public void onLeftBtnClick(DialogFragment dialogFragment) {
                        dialogFragment.dismiss();
                        storageDialog = null;
                    }

                    @Override
                    public void onRightBtnClick(DialogFragment dialogFragment) {
                        // Passes the same activity to MeetingExitHelper and starts it, then
                        // dismisses the dialog.
                        new MeetingExitHelper(mActivity).start();
                        dialogFragment.dismiss();
                        storageDialog = null;
                    }

                    @Override
                    public void onDisMiss() {

                    }
                })
                .build();
        storageDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "storage_permission_dialog");
    }
}

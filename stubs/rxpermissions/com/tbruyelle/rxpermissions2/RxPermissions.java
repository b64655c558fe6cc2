package com.tbruyelle.rxpermissions2;

/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served by Maven Central):
 * asks the system for runtime permissions through a headless fragment of the activity and hands on
 * each permission's answer, as the library does. Only requestEach, which the app calls. Call it on
 * the main thread.
 */

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * One Permission for each name: granted ones at once, the others after the user answered.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(name, true, false));
                } else {
                    // A permission revoked by policy is also requested here; the library answers
                    // it as denied without asking.
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) {
                emitter.onComplete();
            } else {
                requestFragment().request(missing.toArray(new String[0]), emitter);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /**
     * Headless fragment that receives the system's answer.
     */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {

        private ObservableEmitter<Permission> pending;

        void request(String[] permissions, ObservableEmitter<Permission> emitter) {
            // A second request before the answer replaces the first emitter, which then never
            // completes; the library keeps one subject per permission, so both callers get
            // answers.
            pending = emitter;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Permission> emitter = pending;
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            pending = null;
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            emitter.onComplete();
        }
    }
}

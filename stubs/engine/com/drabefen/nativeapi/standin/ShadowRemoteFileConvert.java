package com.drabefen.nativeapi.standin;

/*
 * Stands in for the engine's document upload and conversion (RemoteFileConvert's natives): convert
 * reads the local file the app names (its second argument; the others are the room's folder and
 * the conversion's options, which the stand-in does not interpret), uploads it in two halves,
 * converts it into a one-page document of the room's root folder (ShareStandIn: the room is told
 * of the new file) and reports the saved file's id, each step to the notifier given to create, on
 * the engine's looper. A file that cannot be read is refused (task 0); cancel stops a task.
 */

import com.drabefen.nativeapi.adaptor.FileConvertInfo;
import com.drabefen.nativeapi.adaptor.WbFileListItem;
import com.drabefen.nativeapi.interfaces.RemoteFileConvert;
import com.drabefen.nativeapi.interfaces.RemoteFileConvertNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Implements(value = RemoteFileConvert.class, isInAndroidSdk = false)
public class ShadowRemoteFileConvert {

    private static final Map<Integer, RemoteFileConvertNotify> notifiers = new HashMap<>();
    private static final Set<Long> cancelled = new HashSet<>();
    private static long nextTask = 1;

    private int handle;

    static synchronized void reset() {
        notifiers.clear();
        cancelled.clear();
        nextTask = 1;
    }

    @Implementation
    protected int create(RemoteFileConvertNotify notify) {
        int h = EngineStandIn.newHandle();
        synchronized (ShadowRemoteFileConvert.class) {
            notifiers.put(h, notify);
        }
        handle = h;
        return h;
    }

    @Implementation
    protected void destroy(int h) {
        synchronized (ShadowRemoteFileConvert.class) {
            notifiers.remove(h);
        }
    }

    @Implementation
    protected long convert(String filePath, String localPath, boolean isPPT, String url, int pwd) {
        File file = new File(localPath);
        RemoteFileConvertNotify notify;
        long task;
        synchronized (ShadowRemoteFileConvert.class) {
            notify = notifiers.get(handle);
            if (notify == null || !file.isFile()) {
                return 0;
            }
            task = nextTask++;
        }
        long size = file.length();
        int uploading = FileConvertInfo.UploadState.UPLOAD_STATE_UPLOADING.getValue();
        step(task, () -> notify.onFileUploadState(task, size, size / 2, uploading));
        step(task, () -> notify.onFileUploadState(task, size, size, uploading));
        step(task, () -> notify.onFileConvertState(task, "",
                FileConvertInfo.ConvertState.CONVERT_STATE_CONVERTING.getValue(), 0, 0));
        EngineStandIn.post(() -> {
            if (isCancelled(task)) {
                return;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            WbFileListItem converted = ShareStandIn.addConverted(dot > 0 ? name.substring(0, dot) : name,
                    dot > 0 ? name.substring(dot + 1) : null, 1);
            EngineStandIn.post(() -> notify.onFileSaveState(task, converted.guidFile, 0));
        });
        return task;
    }

    @Implementation
    protected void cancel(long id) {
        synchronized (ShadowRemoteFileConvert.class) {
            cancelled.add(id);
        }
    }

    private static synchronized boolean isCancelled(long task) {
        return cancelled.contains(task);
    }

    private static void step(long task, Runnable report) {
        EngineStandIn.post(() -> {
            if (!isCancelled(task)) {
                report.run();
            }
        });
    }
}

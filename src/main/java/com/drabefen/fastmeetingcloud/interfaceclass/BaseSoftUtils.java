/*
 * Filters and sorts a list on a handler and delivers the result to a listener through
 * MainThreadHelper. search and clearSearch store a lower-cased query and post one of two
 * FilterTask instances; the task that runs reads the current query, calls filter and then sort,
 * and posts the list to the listener. Subclasses supply filter and sort, and sort is told whether
 * the full data list has fewer than 200 entries. setDataList and setListener must be called before
 * a task runs, with a non-null listener.
 */
package com.drabefen.fastmeetingcloud.interfaceclass;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.HandlerHelper;
import com.drabefen.fastmeetingcloud.MainThreadHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 对列表进行过滤和排序，并在主线程回调结果
 *
 * @param <T> 列表元素类型
 */
public abstract class BaseSoftUtils<T> {
    private volatile HandlerHelper handler;
    private volatile MainThreadHelper mainThreadHelper;
    private SoftListListener<T> listener;
    private List<T> dataList;
    private boolean filtering = false;
    /**
     * Volatile because tasks read it when they run, which may be after later search calls have
     * replaced it.
     */
    private volatile String searchText;
    /**
     * Two separate instances so that pending delayed and instant tasks can be cancelled
     * independently.
     */
    private FilterTask filterRunnable = new FilterTask(false);
    private FilterTask instantFilterRunnable = new FilterTask(true);
    private Activity activity;

    BaseSoftUtils(Activity activity) {
        this.activity = activity;
        initHelpers();
    }

    public abstract List<T> filter(List<T> originalList, String text);

    public abstract List<T> sort(List<T> originalList, boolean small);

    private void initHelpers() {
        if (handler != null) {
            return;
        }
        handler = HandlerHelper.create();
        mainThreadHelper = new MainThreadHelper(new WeakReference<>(this.activity));
    }

    private List<T> filterAndSort(List<T> originalList, String text, boolean isSmallList) {
        List<T> result = filter(originalList, text);
        return sort(result, isSmallList);
    }

    private boolean isSmallList() {
        // 199 entries count as small, 200 do not.
        return dataList.size() < 200;
    }

    public void search(String query, long delayMillis, boolean instanced) {
        // query must be non-null; it is lower-cased once here so filter implementations only need
        // to lower the names they compare.
        searchText = query.toLowerCase();
        filtering = true;
        if (handler == null) {
            return;
        }
        if (instanced) {
            // An instant search cancels both pending tasks, so only it runs; a delayed search
            // cancels only the earlier delayed task, and any pending instant task still runs.
            handler.removeCallbacks(instantFilterRunnable);
            handler.removeCallbacks(filterRunnable);
            handler.postDelayed(instantFilterRunnable, delayMillis);
        } else {
            handler.removeCallbacks(filterRunnable);
            handler.postDelayed(filterRunnable, delayMillis);
        }
    }

    public void setListener(SoftListListener<T> listListener) {
        listener = listListener;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void clearSearch() {
        // The empty query makes filter keep every entry, and the refresh runs 100 ms later with
        // filtering false.
        searchText = "";
        filtering = false;
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(instantFilterRunnable);
        handler.removeCallbacks(filterRunnable);
        handler.postDelayed(instantFilterRunnable, 100);
    }

    public interface SoftListListener<T> {
        void refreshUserList(List<T> last, boolean filtering);
    }

    private class FilterTask implements Runnable {
        boolean instant;

        FilterTask(boolean instantTask) {
            instant = instantTask;
        }

        @Override
        public void run() {
            // Helper and query are read once, so a single run uses one query even if search
            // replaces it meanwhile.
            MainThreadHelper helper = mainThreadHelper;
            String text = searchText;
            if (helper == null || text == null) {
                return;
            }
            // A missing or empty data list ends the run with no callback, so the listener keeps
            // whatever list it last received.
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            boolean smallList = isSmallList();
            // filter and sort run on the handler; only the listener call is posted, and it reads
            // filtering when it executes, not when the task started.
            List<T> last = filterAndSort(dataList, text, smallList);
            helper.post(new MainThreadHelper.Task() {
                @Override
                public void execute() {
                    listener.refreshUserList(last, filtering);
                }
            });
        }
    }
}

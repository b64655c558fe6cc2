/*
 * Caches the current user's right names fetched from the server and answers whether that user
 * holds a given right. hasRight answers from the cache when it has an entry for the current user
 * id; otherwise it starts a request, and the answer arrives later through the callback on the
 * Android main thread. The cache never holds more than one user, and clear forces the next
 * hasRight to refetch.
 */
package com.drabefen.sdk.model;

import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.callback.QueryUserRightCallback;
import com.drabefen.sdk.kit.http.BaseObserver;
import com.drabefen.sdk.repository.BaseResponse;
import com.drabefen.sdk.repository.NetRepository;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UserRightModel {
    private static final String TAG = "UserRightModel";

    /**
     * User id to right names; every store clears it first, so it holds at most one entry.
     */
    private ConcurrentHashMap<String, List<String>> rightsCache = new ConcurrentHashMap<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private static UserRightModel instance = new UserRightModel();

    public static UserRightModel getInstance() {
        return instance;
    }

    public void clear() {
        rightsCache.clear();
        Log.d(TAG, "用户权限缓存已清除");
    }

    /**
     * 在第一次获取某权限时自动获取权限
     */
    public boolean hasRight(String rightName, QueryUserRightCallback queryCallback) {
        // Disposing cancels any earlier request still in flight, whose callback then never runs;
        // two quick calls yield only the latest answer.
        if (compositeDisposable.size() > 0) {
            compositeDisposable.clear();
        }
        CurrentUserInfo currentUser = PlatformConfig.getInstance().getCurrentUserInfo();
        // The return value says whether the answer was given now (true) or will come later
        // (false); with no user, false is delivered at once.
        if (currentUser == null) {
            if (queryCallback != null) {
                queryCallback.onQueryUserRight(false);
            }
            return true;
        }
        String userId = currentUser.getUserId();
        // A null user id skips the cache and reaches loadUserRight, which returns at once, so the
        // callback is not invoked and false is returned.
        List<String> list = userId == null ? null : rightsCache.get(userId);
        if (list == null) { // 暂无缓存
            loadUserRight(rightName, queryCallback);
            return false;
        } else {
            if (queryCallback != null) {
                queryCallback.onQueryUserRight(list.contains(rightName));
            }
            return true;
        }
    }

    /**
     * 获取当前会前用户权限
     */
    public void getFrontMeetingRightFromServer() {
        // With no callback, only the cache is filled, so later hasRight calls answer without a
        // request.
        loadUserRight("", null);
    }

    private void loadUserRight(String rightName, QueryUserRightCallback queryCallback) {
        CurrentUserInfo currentUser = PlatformConfig.getInstance().getCurrentUserInfo();
        if (currentUser == null || currentUser.getUserId() == null) {
            return;
        }
        String userId = currentUser.getUserId();
        requestUserRight(userId, rightName, queryCallback);
    }

    private void requestUserRight(String userId, String rightName, QueryUserRightCallback queryCallback) {
        new NetRepository().functions().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<List<String>> listBaseResponse) {
                        CurrentUserInfo currentUserInfo = PlatformConfig.getInstance().getCurrentUserInfo();
                        if (listBaseResponse == null) {
                            if (queryCallback != null) {
                                queryCallback.onQueryUserRight(false);
                            }
                            return;
                        }
                        /** 确保当前已登录，获取权限成功 */
                        if (currentUserInfo != null && userId.equals(currentUserInfo.getUserId())) {
                            // Result code 1 is success; a null list is stored as empty, so the
                            // user is cached as having no rights.
                            if (listBaseResponse.getResCode() == 1) {
                                List<String> result = listBaseResponse.getResult();
                                if (result == null) {
                                    result = new ArrayList<>();
                                }

                                // Clearing before put drops other users: cache {A:[x]} plus user
                                // B's result [y] leaves {B:[y]}.
                                rightsCache.clear();
                                rightsCache.put(currentUserInfo.getUserId(), result);
                                if (queryCallback != null) {
                                    queryCallback.onQueryUserRight(result.contains(rightName));
                                }
                                Log.d(TAG, "成功获取用户权限");
                            } else {
                                if (queryCallback != null) {
                                    queryCallback.onQueryUserRight(false);
                                }

                                // Code 20822 also caches an empty list, so later queries answer
                                // false without a request; other codes leave the cache unchanged,
                                // and the next query asks again.
                                if (listBaseResponse.getResCode() == 20822) {
                                    // 缓存为空权限列表
                                    rightsCache.clear();
                                    rightsCache.put(currentUserInfo.getUserId(), new ArrayList<>());
                                }
                            }
                        } else {
                            // The user logged out or changed while the request ran; the result is
                            // dropped, not cached.
                            if (queryCallback != null) {
                                queryCallback.onQueryUserRight(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, int code) {
                        // Failures leave the cache as it was, so a later call retries.
                        Log.e(TAG, "获取会前权限失败：" + code + " " + throwable.getMessage());
                        if (queryCallback != null) {
                            queryCallback.onQueryUserRight(false);
                        }
                    }
                });
    }
}

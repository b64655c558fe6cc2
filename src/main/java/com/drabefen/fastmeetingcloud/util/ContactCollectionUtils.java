/*
 * Toggles whether a company user is in the account's favourites group on the server and mirrors
 * the change in InstantMeetingOperation's local data. collect picks one of three requests: remove
 * the user when they are already collected, create the group holding the user when no such group
 * exists, or add the user to the existing group. Each request runs on the io scheduler and reports
 * on the main thread, where the local list is updated and the listener hears success or fail, then
 * complete. reloadGroups refreshes the cached group data after a group is created.
 */
package com.drabefen.fastmeetingcloud.util;

import android.app.Activity;

import com.bravodex.clientcommon.beans.GroupDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.okhttp.retrofit.NetApiManager;
import com.drabefen.log.Logger;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.repository.NetRepository;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Adds a company user to, or removes one from, the favourites: the user's group of type
 * "Collection" on the server (made on the first favourite).
 */
public class ContactCollectionUtils {

    private static final String TAG = "ContactCollectionUtils";

    /**
     * Optional: with no listener set, results still reach the local data, but nobody is notified.
     */
    private OnCollection listener;

    public void setCollectionListener(OnCollection listener) {
        this.listener = listener;
    }

    /**
     * Toggles the user's favourite state; the listener hears success or failure, then complete.
     *
     * @param group the favourites group, or null to use the one InstantMeetingOperation holds
     */
    public void collect(GroupDto.GroupInfo group, CompanyUserInfo user, Activity activity) {
        InstantMeetingOperation operation = InstantMeetingOperation.getInstance();
        if (group == null) {
            // Takes the first cached group of the collection type; when there is none, the group
            // stays null, which selects the create branch below.
            List<GroupDto.GroupInfo> collections = operation.queryGroupByType(InstantMeetingOperation.TYPE_COLLECTION);
            group = collections.isEmpty() ? null : collections.get(0);
        }
        NetRepository repository = new NetRepository();
        List<Long> ids = Collections.singletonList(user.getUserId());
        // Fetched before the request is sent, so the callbacks edit this same list once the
        // response arrives.
        List<CompanyUserInfo> favourites = operation.getCollectionUserData(false);
        // The collected state is read from the local cache, not from the server, so the toggle
        // follows what InstantMeetingOperation last held.
        if (operation.isCollected(user.getUserId())) {
            repository.deleteUser(group.getId(), ids)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dto -> {
                        favourites.remove(user);
                        done(true);
                    }, this::failed);
        } else if (group == null) {
            List<Integer> userIds = new ArrayList<>();
            userIds.add((int) user.getUserId());
            repository.addGroup(activity.getString(R.string.my_collection), InstantMeetingOperation.TYPE_COLLECTION, userIds)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dto -> {
                        favourites.add(user);
                        // The group list is loaded again so the new group is in the cache for
                        // later calls; the favourite itself already succeeded, so a failed reload
                        // is only logged and still reports success.
                        reloadGroups(() -> done(true), e -> {
                            Logger.error(TAG, e);
                            done(true);
                        });
                    }, this::failed);
        } else {
            repository.addUser(group.getId(), ids)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dto -> {
                        favourites.add(user);
                        done(true);
                    }, this::failed);
        }
    }

    /**
     * Reads the user's groups again from the server into InstantMeetingOperation, then runs then
     * (on the main thread).
     */
    public static void reloadGroups(Runnable then) {
        // Errors are only logged, and then does not run on failure.
        reloadGroups(then, e -> Logger.error(TAG, e));
    }

    private static void reloadGroups(Runnable then, Consumer<Throwable> onError) {
        NetApiManager.queryGroup(null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> {
                    // A null result is stored as an empty list, so later queries find no groups
                    // instead of null.
                    InstantMeetingOperation.getInstance().setGroupData(dto.getResult() == null
                            ? new ArrayList<>() : dto.getResult());
                    then.run();
                }, onError);
    }

    private void failed(Throwable e) {
        Logger.error(TAG, e);
        // Every failed request shows the same network toast before the listener hears of it.
        ToastUtils.show(R.string.net_unable);
        done(false);
    }

    private void done(boolean success) {
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onCollectionSuccess();
        } else {
            listener.onCollectionFail();
        }
        // Complete always follows success or fail, so callers can end a busy state in one place.
        listener.onCollectionComplete();
    }

    public interface OnCollection {
        void onCollectionComplete();

        void onCollectionFail();

        void onCollectionSuccess();
    }
}

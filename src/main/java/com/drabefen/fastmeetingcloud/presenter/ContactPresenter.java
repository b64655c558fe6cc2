/*
 * Loads the contacts as a chain in which each step starts from the answer to the one before. The
 * chain runs from the department tree to the company users page by page, then the groups and the
 * first favourites group's members. Finally the view is shown and online states are requested. All
 * calls run on I/O threads and answer on the main thread through call(), and releaseAll() clears
 * their subscriptions together. Each step carries a load number and stops once a newer load has
 * begun. The data is kept in the InstantMeetingOperation singleton. callUsers creates an instant
 * meeting on the server, then invites the users through PaasOnlineManager and keeps one invitation
 * ID.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.content.Context;

import com.bravodex.clientcommon.beans.DepartmentInfo;
import com.bravodex.clientcommon.beans.GroupDto;
import com.drabefen.fastmeetingcloud.contract.IContactContract;
import com.drabefen.fastmeetingcloud.okhttp.bean.BaseDto;
import com.drabefen.fastmeetingcloud.okhttp.retrofit.NetApiManager;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.InviteData;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.online.GlobalPaasCode;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.online.InviteStateListener;
import com.drabefen.sdk.online.OnlineStateListener;
import com.drabefen.sdk.online.PaasOnlineManager;
import com.drabefen.sdk.repository.NetRepository;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;
import com.drabefen.sdk.repository.bean.ContactPageData;
import com.drabefen.sdk.repository.bean.DepartmentResultDto;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the company contacts (the contacts tab, and the in-meeting contact dialog): loads
 * the department tree, the company users page by page, the groups and favourites and the users'
 * online states, and calls selected users into an instant meeting over the online service.
 */
public class ContactPresenter implements IContactContract.IContactPresent, OnlineStateListener, InviteStateListener {

    private static final String TAG = "ContactPresenter";
    /**
     * Number of users per page, also used in the last-page test of requestUsers.
     */
    private static final int PAGE_SIZE = 100;

    private final Context context;
    private final IContactContract.IContactView view;
    /**
     * Holds every subscription made by call(), and releaseAll() clears them so that no pending
     * answer reaches the view after release.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The invitation of the running call, 0 when none.
     */
    private long inviteId;

    public ContactPresenter(Context context, IContactContract.IContactView view) {
        this.context = context;
        this.view = view;
        // The view gets the presenter inside the constructor, before start() has run.
        view.setPresenter(this);
    }

    /**
     * An error in any step, whether from the network, parsing or a null mapped value, is logged
     * and shown as the empty view with code -1, and the chain of that load stops there.
     */
    private <T> void call(Observable<T> request, Consumer<T> onResult) {
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, e -> {
                    Logger.error(TAG, e);
                    view.showEmptyView(-1);
                }));
    }

    @Override
    public void start() {
        // Listeners are registered before loading, so they are already in place when showRoot asks
        // for the users' states.
        registerInstantListener();
        requestUserOnlineData();
    }

    /**
     * The latest load of the contacts (on the main thread); every answer to an older one is dropped.
     */
    private int usersLoad;

    @Override
    public void requestUserOnlineData() {
        // Incremented before use and only touched on the main thread, so it needs no lock; for
        // example, if load 1 is waiting for page 3 when a refresh starts load 2, page 3's answer
        // sees 1 != 2 and ends.
        int load = ++usersLoad;
        call(NetApiManager.fetchDepartmentTree(null), dto -> {
            if (load != usersLoad) {
                // a newer load has started
                return;
            }
            // A failed code or a null result shows the empty view with the server's code and ends
            // this load.
            if (dto.getResCode() != BaseDto.SUCCESS || dto.getResult() == null) {
                view.showEmptyView(dto.getResCode());
                return;
            }
            InstantMeetingOperation operation = InstantMeetingOperation.getInstance();
            // The singleton is released once per accepted tree answer, before the new tree is set
            // and before any page of this load is added.
            operation.release();
            operation.setDepartmentData(toSubDepartments(dto.getResult()));
            // Pages are numbered from 1.
            requestUsers(1, load);
        });
    }

    /**
     * Loads one page of company users; the last page refreshes the department counts and goes on
     * to the groups.
     */
    private void requestUsers(int page, int load) {
        call(NetApiManager.fetchCompanyContacts(page, PAGE_SIZE), (BaseDto<ContactPageData> dto) -> {
            if (load != usersLoad) {
                // a newer load has emptied the list and fills it again
                return;
            }
            ContactPageData data = dto.getResult();
            if (dto.getResCode() != BaseDto.SUCCESS || data == null) {
                view.showEmptyView(dto.getResCode());
                return;
            }
            List<CompanyUserInfo> items = data.getItems() == null ? new ArrayList<>() : data.getItems();
            // Example: with 250 users and PAGE_SIZE 100, page 1 (100 < 250) and page 2 (200 < 250)
            // go on, and page 3 (300 >= 250) is the last; an empty page also ends the loop, so an
            // oversized total cannot keep it going.
            boolean last = page * PAGE_SIZE >= data.getTotalRowsAmount() || items.isEmpty();
            // The current user's ID goes with every page, and the flag is true only for the page
            // that ends the list.
            InstantMeetingOperation.getInstance().addCompanyUserData(items,
                    PlatformConfig.getInstance().getCurrentUserInfo().getUserId(), last);
            if (last) {
                requestGroups(load);
            } else {
                requestUsers(page + 1, load);
            }
        });
    }

    private void requestGroups(int load) {
        call(NetApiManager.queryGroup(null), dto -> {
            if (load != usersLoad) {
                return;
            }
            InstantMeetingOperation operation = InstantMeetingOperation.getInstance();
            // A null result counts as no groups, and the code of the group answer is not checked.
            List<GroupDto.GroupInfo> groups = dto.getResult() == null ? new ArrayList<>() : dto.getResult();
            operation.setGroupData(groups);
            List<GroupDto.GroupInfo> collections = operation.queryGroupByType(InstantMeetingOperation.TYPE_COLLECTION);
            // Only the first favourites group is read; when there is none, favourites are set
            // empty and the view is shown at once without a further request.
            if (collections.isEmpty()) {
                operation.setCollectionUserData(new ArrayList<>());
                showRoot();
            } else {
                call(NetApiManager.queryGroupMembers(collections.get(0).getId()), members -> {
                    if (load != usersLoad) {
                        return;
                    }
                    // A null member list is stored as empty, and the load check above keeps an
                    // older load from overwriting a newer one's favourites.
                    operation.setCollectionUserData(members.getResult() == null ? new ArrayList<>() : members.getResult());
                    showRoot();
                });
            }
        });
    }

    /**
     * Shows the top department and asks the online service for everybody's state.
     */
    private void showRoot() {
        InstantMeetingOperation operation = InstantMeetingOperation.getInstance();
        DepartmentResultDto.SubDepartments root = operation.getDepartmentData();
        // A null child list becomes an empty one, so the view never receives null.
        ArrayList<DepartmentResultDto.SubDepartments> subs = root.getSubDepartments() == null
                ? new ArrayList<>() : root.getSubDepartments();
        // The view gets the top department's direct children and the users of that department.
        view.refreshContactsData(subs, operation.queryUserByDepartmentID(root.getDepId()));
        List<CompanyUserInfo> users = operation.getCompanyUserData();
        long[] ids = new long[users.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = users.get(i).getUserId();
        }
        // The states of all loaded users are asked for in one call, and nothing here waits for the
        // answers.
        PaasOnlineManager.getInstance().queryUserState(ids);
    }

    /**
     * Copies the DepartmentInfo tree depth-first into the SDK's SubDepartments shape, turning a
     * null child list into an empty one; the department ID is narrowed to int by the cast.
     */
    private static DepartmentResultDto.SubDepartments toSubDepartments(DepartmentInfo info) {
        DepartmentResultDto.SubDepartments department = new DepartmentResultDto.SubDepartments();
        department.setDepId((int) info.getDepId());
        department.setDepName(info.getDepName());
        department.setParentDepId(info.getParentDepId());
        ArrayList<DepartmentResultDto.SubDepartments> subs = new ArrayList<>();
        if (info.getSubDepartments() != null) {
            for (DepartmentInfo sub : info.getSubDepartments()) {
                subs.add(toSubDepartments(sub));
            }
        }
        department.setSubDepartments(subs);
        return department;
    }

    @Override
    public void getNextSubDepartments(DepartmentResultDto.SubDepartments department) {
        // Works from data the singleton already holds and makes no network call.
        ArrayList<CompanyUserInfo> users = InstantMeetingOperation.getInstance()
                .queryAllChildByParentId(new ArrayList<>(), department);
        view.showContactDialog(department, users);
    }

    /**
     * Opens an instant meeting on the server and calls the users into it over the online service.
     */
    @Override
    public void callUsers(List<CompanyUserInfo> users) {
        List<Long> ids = new ArrayList<>();
        for (CompanyUserInfo user : users) {
            ids.add(user.getUserId());
        }
        String name = PlatformConfig.getInstance().getCurrentUserInfo().getUserName();
        // The arguments 2, 0 and 0 are passed as they stand, and the Single becomes an Observable
        // so that call() handles it like the other requests.
        call(new NetRepository().createInstantMeeting(name, 2, 0, ids, 0).toObservable(), dto -> {
            // A missing result closes the invite dialog and invites nobody.
            if (dto.getResult() == null) {
                view.dismissInviteDialog();
                return;
            }
            InviteData inviteData = new InviteData();
            // The new room's ID is sent as the invite code, with video as the invite type.
            inviteData.setInviteCode(dto.getResult().getRoomId());
            inviteData.setInviteType(InviteData.INVITE_VIDEO);
            long[] userIds = new long[ids.size()];
            for (int i = 0; i < userIds.length; i++) {
                userIds[i] = ids.get(i);
            }
            // The returned ID replaces any earlier one, so only this call's acceptance closes the
            // dialog, and the dialog gets a copy of the list so later changes to the caller's list
            // do not reach it.
            inviteId = PaasOnlineManager.getInstance().inviteUsers(userIds, inviteData);
            view.showInviteDialog(new ArrayList<>(users));
        });
    }

    @Override
    public void hangup(List<CompanyUserInfo> users) {
        List<Long> ids = new ArrayList<>();
        for (CompanyUserInfo user : users) {
            ids.add(user.getUserId());
        }
        // Abandons the stored invitation for these users and resets it to 0, so a late acceptance
        // of it no longer matches in onInviteAccepted.
        PaasOnlineManager.getInstance().abandonInvite(inviteId, ids);
        inviteId = 0;
        view.dismissInviteDialog();
    }

    @Override
    public void forceLoginPaas() {
        PaasOnlineManager.getInstance().reLogin(true);
    }

    @Override
    public void registerInstantListener() {
        // Each add here is paired with a remove in unRegisterInstantListener, which releaseAll
        // also calls.
        PaasOnlineManager.getInstance().addOnlineUserStateNotify(this);
        PaasOnlineManager.getInstance().addInviteStateCallback(this);
    }

    @Override
    public void unRegisterInstantListener() {
        PaasOnlineManager.getInstance().removeOnlineUserStateNotify(this);
        PaasOnlineManager.getInstance().removeInviteStateCallback(this);
    }

    @Override
    public void releaseAll() {
        unRegisterInstantListener();
        // clear() disposes pending requests but keeps the container usable, so start() can load
        // again after release.
        disposables.clear();
    }

    @Override
    public void onOffline(int offlineReason) {
        // Only EC_LOGIN_CONFLICT is acted on, and the dialog is scheduled on the main thread
        // because the view is touched from there.
        if (offlineReason == GlobalPaasCode.EC_LOGIN_CONFLICT) {
            AndroidSchedulers.mainThread().scheduleDirect(view::showForceDialog);
        }
    }

    /**
     * Connection changes of the online service leave this presenter's view as it is.
     */
    @Override
    public void onOnline() {
    }

    @Override
    public void onReadyReconnect() {
    }

    @Override
    public void onReconnectFail(int eCode) {
    }

    @Override
    public void onReconnectStart() {
    }

    @Override
    public void onReconnectSuccess() {
    }

    @Override
    public void onStopReconnect() {
    }

    /**
     * A called user took the call: the call is over once nobody else is ringing.
     */
    @Override
    public void onInviteAccepted(long clientId, long callId) {
        // Any acceptance of the current invitation closes the dialog at once, without checking
        // which user accepted, and acceptances of other or abandoned invitations are ignored.
        if (callId == inviteId) {
            AndroidSchedulers.mainThread().scheduleDirect(view::dismissInviteDialog);
        }
    }

    /**
     * Cancelled, incoming and rejected invitations leave the view as it is, so a rejection does
     * not close the invite dialog.
     */
    @Override
    public void onInviteCanceled(long clientId, long callId, int type) {
    }

    @Override
    public void onInviteIncome(long clientId, long callId, InviteData invityData) {
    }

    @Override
    public void onInviteRejected(long clientId, long callId, int type) {
    }
}

/*
 * Loads a list of meeting rooms through PrivateRoomListLoad, sorts it with RoomComparator and
 * shows it in a RecyclerView under a pull-to-refresh layout, with an empty-state container when no
 * rooms are listed. The first resume starts a refresh that requests the list directly. Later
 * resumes, and showing the fragment again, instead release the loader, cancel the login, log in
 * again from the last cache and only then request the list. Exiting follows the same
 * release-then-cancel chain but finishes the hosting activity. Results arrive in RoomListCallback,
 * which stores them in RoomListManager before the adapter reads them back.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drabefen.fastmeetingcloud.ActivityChecker;
import com.drabefen.fastmeetingcloud.AppInitializer;
import com.drabefen.fastmeetingcloud.DensityUtil;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.adapter.CloudMeetingRoomAdapter;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.domain.RoomListManager;
import com.drabefen.fastmeetingcloud.model.RoomComparator;
import com.drabefen.fastmeetingcloud.model.login.AccountLoginManager;
import com.drabefen.fastmeetingcloud.model.roomlistload.PrivateRoomListLoad;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.VerticalLineItemDecoration;
import com.drabefen.log.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements RoomListActivity.ExitRoomListListener, whose exit() method is the way in for leaving
 * the room list.
 */
public class PrivateRoomListFragment extends BaseRoomListFragment implements RoomListActivity.ExitRoomListListener {

    private static final String TAG = "PrivateRoomListFragment";

    private Unbinder unbinder;

    private CloudMeetingRoomAdapter roomAdapter;

    private PrivateRoomListLoad roomListLoad;

    private PrivateRoomListFragment.RoomListCallback roomListCallback;

    /**
     * Stays true until the end of the first onResume, and decides whether a resume or re-show
     * fetches the list directly or goes through the cancel-and-relogin chain.
     */
    private boolean firstResume = true;

    @BindView(R.id.no_meeting_container)
    LinearLayout noMeetingContainer;

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;

    @BindView(R.id.classics_footer)
    ClassicsFooter classicsFooter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.frag_room_list_private_layout, null);
        // Binding must come before setupViews, which uses the bound fields; the Unbinder is kept
        // so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, mainView);
        setupViews();
        // The callback must exist before any request is made; the first request comes later, from
        // autoRefresh in onResume.
        initLoadAndCallback();
        initExtras();
        return mainView;

    }

    private void initLoadAndCallback(){
        roomListLoad = new PrivateRoomListLoad();
        roomListCallback = new PrivateRoomListFragment.RoomListCallback();
    }

    private void initExtras(){

    }

    private void setupViews() {
        initViews();
    }

    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Only pull-to-refresh is enabled, so the footer never starts a load, although the
        // callbacks still call finishLoadMore.
        swipeRefreshLayout.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        roomAdapter = new CloudMeetingRoomAdapter(getActivity());
        roomAdapter.setInteractionListener(new CloudMeetingRoomAdapter.InteractionListener() {
            @Override
            public void onDetailsClick(int position, MeetingRoomInfo item) {
                ToastUtils.show("详情：" + item.getRoomName());
            }

            @Override
            public void onRecyclerItemClick(int position, MeetingRoomInfo item) {
                enterRoom(item.getRoomId(), item.getRoomNodeId());
            }
        });
        recyclerView.setAdapter(roomAdapter);

        // The 5 dp spacing is converted to pixels for the device density, and setDrawTop also
        // turns on drawing on the top side.
        VerticalLineItemDecoration itemDecoration = new VerticalLineItemDecoration.Builder(getActivity())
                .setDrawTop(true)
                .setDividerHeight(DensityUtil.dp2px(5.0F))
                .build();
        recyclerView.addItemDecoration(itemDecoration);

        AppInitializer.setRefreshStyle(classicsHeader, classicsFooter);
    }

    /**
     * The refresh layout calls this both on pull-down and on autoRefresh; the layout argument is
     * unused because RoomListCallback ends the refresh.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        requestRoomList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isGcCheckNeeded(){
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG,"destrory the private roomlistfragment");
    }

    @Override
    public void onDestroyView() {
        Logger.info(TAG,"privateRoomListFragment onDestroyView");
        super.onDestroyView();
        // unbind sets every bound view field to null, which is why the load callbacks check
        // swipeRefreshLayout for null before using it.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a reload; hiding does nothing here.
        if (!hidden) {
            reloadRoomListWhenShown();
        }
    }

    private void reloadRoomListWhenShown(){
        reloadRoomList();
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume()");
        super.onResume();

        Activity activity = getActivity();
        // A missing or finishing activity skips the work, but firstResume is still cleared below.
        if (activity != null && !activity.isFinishing()) {
            if (! firstResume) {
                // Later resumes also refresh the login: release the loader, cancel the login, log
                // in again from the cache, then request the list.
                releaseLoad(new CancelLoginCallback(CancelLoginCallback.ACTION_RELOGIN));
            } else {
                // autoRefresh fires onRefresh, so the first list request goes out without touching
                // the login.
                swipeRefreshLayout.autoRefresh();
            }
        }

        firstResume = false;
    }

    /**
     * 会议室列表加载回调
     */
    private class RoomListCallback  implements PrivateRoomListLoad.OnRoomListCallback {
        @Override
        public void onRoomList(List<MeetingRoomInfo> roomList) {
            // These views are null once onDestroyView has unbound them, so a late result only
            // skips stopping the animations.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();
            }
            // Sorting changes the received list in place; RoomComparator decides the display
            // order.
            Collections.sort(roomList, new RoomComparator());
            updateRoomList(roomList);
        }

        @Override
        public void onRoomListFail(int error) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadMore();
            }
            // 此错误码按空列表处理
            if (error == -10002) {
                updateRoomList(new ArrayList<>());
            } else {
                // Any other error code leaves the current list and empty view as they were, and at
                // most shows a toast.
                showLoadError();
            }
        }
    }


    /**
     * 取消登录回调
     */
    private class CancelLoginCallback implements AccountLoginManager.OnLoginCanceledCallback {
        /**
         * 取消登录后退出会议室列表
         */
        static final int ACTION_EXIT = 1;

        /**
         * 取消登录后重新登录
         */
        static final int ACTION_RELOGIN = 2;

        /**
         * ACTION_EXIT or ACTION_RELOGIN, fixed at construction.
         */
        private int action;

        /**
         * @param action 取消登录后的动作
         */
        CancelLoginCallback(int action) {
            this.action = action;
        }

        @Override
        public void onLoginCanceled() {
            // Any value other than ACTION_EXIT leads to a relogin, not only ACTION_RELOGIN.
            if (action == ACTION_EXIT) {
                exitRoomList();
            } else {
                reloginByLastCache();
            }
        }
    }

    /**
     * 退出会议室列表，取消登录并释放列表数据
     */
    @Override
    public void exit() {
        Logger.info(TAG,"roomList out ,cancelLogin login and roomlist data");
        // Unlike onResume, the callback passed here finishes the activity after cancellation
        // instead of logging in again.
        releaseLoad(new CancelLoginCallback(CancelLoginCallback.ACTION_EXIT));
    }

    private static void cancelLogin(AccountLoginManager.OnLoginCanceledCallback callback) {
        Logger.info(TAG, "room list canceled success");
        // The callback runs when AccountLoginManager reports the cancellation, so the follow-up
        // action waits for it.
        AccountLoginManager.getInstance().cancelLogin(callback);
    }

    private void exitRoomList() {
        // The cast throws ClassCastException if the host is another activity type; a host the
        // checker rejects makes this method do nothing.
        RoomListActivity activity = (RoomListActivity) getActivity();
        if(!ActivityChecker.isActivityValid(activity)){
            return;
        }
        activity.finishActivity();
    }

    private void reloginByLastCache() {
        // On success the list is requested again; on failure the error code is ignored and only
        // the toast path runs.
        AccountLoginManager.getInstance().loginByLastCache(new AccountLoginManager.OnLoginCallback() {
            @Override
            public void onLoginSuccess() {
                requestRoomList();
            }

            @Override
            public void onLoginFailed(int error) {
                showLoadError();
            }
        });
    }

    private void updateRoomList(List<MeetingRoomInfo> allRooms) {
        // A result that arrives after the activity became invalid is dropped, so RoomListManager
        // is not updated either.
        if(!ActivityChecker.isActivityValid(getActivity())){
            return;
        }
        RoomListManager.addAll(allRooms);
        // The adapter is given RoomListManager's list, not the argument, so what is shown depends
        // on how addAll merges into the stored list.
        roomAdapter.setRoomList(RoomListManager.getRoomList());
        roomAdapter.notifyDataSetChanged();
        // This must run after the adapter update, because it reads getItemCount.
        updateEmptyView();
    }

    /**
     * 释放列表加载，完成后取消登录。
     *
     * @param callback 取消登录后的回调
     */
    private void releaseLoad(AccountLoginManager.OnLoginCanceledCallback callback) {
        // Cancellation starts only once the loader reports it has released; with no loader,
        // neither the cancellation nor the callback happens.
        if (roomListLoad != null) {
            roomListLoad.release(() -> cancelLogin(callback));
        }
    }

    private void requestRoomList() {
        // The loader is recreated if none exists; the same callback instance is reused for every
        // request.
        if(roomListLoad == null){
            roomListLoad = new PrivateRoomListLoad();
        }
        roomListLoad.requestRoomList(roomListCallback);
    }

    private void reloadRoomList(){
        // Before the first resume the list is requested directly, matching the first-resume path
        // in onResume.
        if(!this.firstResume){
            releaseLoad(new CancelLoginCallback(CancelLoginCallback.ACTION_RELOGIN));
        }else {
            requestRoomList();
        }
    }

    private void updateEmptyView() {
        if (roomAdapter.getItemCount() == 0) {
            noMeetingContainer.setVisibility(View.VISIBLE);
        } else {
            // Unlike GONE, INVISIBLE keeps the container's layout space.
            noMeetingContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void showLoadError() {
        if(ActivityChecker.isActivityValid(getActivity())){
            // The error toast is shown only while the fragment is visible and resumed; otherwise
            // the failure is silent.
            if(isVisible() && isResumed()){
                ToastUtils.show(R.string.str_load_room_list_error);
            }
        }
    }
}

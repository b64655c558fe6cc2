/*
 * The home screen of the room list. It has three entry points (join a room, start an instant
 * meeting, schedule a meeting) and a meeting schedule widget. The two create actions first ask
 * FrontMeetingUserRightModel for the right. The callback either posts a no-right toast or
 * continues: scheduling opens the H5 create page, and an instant meeting shows a loading dialog
 * and calls presenter.createMeeting. The presenter is built in onCreate and stored through
 * setPresenter. Its results arrive through the IMeetingScheduleView callbacks, which stop the
 * widget's refresh and load-more indicators and fill the list or show an empty state. onResume and
 * showing the fragment both trigger onRefresh.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.WebCreateMeeting;
import com.drabefen.fastmeetingcloud.WebMeetingDetail;
import com.drabefen.fastmeetingcloud.activity.JoinRoomActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.ActivityStack;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IMeetingScheduleContract;
import com.drabefen.fastmeetingcloud.dialog.LoadingDialogCompact;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.OAuthVerifier;
import com.drabefen.fastmeetingcloud.model.FrontMeetingUserRightModel;
import com.drabefen.fastmeetingcloud.okhttp.bean.InstantMeetingInfo;
import com.drabefen.sdk.repository.bean.ScheduleMeetingInfo;
import com.drabefen.fastmeetingcloud.MeetingSchedulePresenter;
import com.drabefen.fastmeetingcloud.SingleClickListener;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.MeetingEntity;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.MeetingScheduleAdapter;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.MeetingScheduleWidget;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.webview.WebViewActivity;

import java.util.List;

public class HomeFragment extends BaseRoomListFragment
        implements
        MeetingScheduleWidget.InteractionListener,
        MeetingScheduleAdapter.InteractionListener, IMeetingScheduleContract.IMeetingScheduleView {
    public static final String TAG = "HomeFragment";


    @BindView(R.id.linear_join_meeting)
    LinearLayout linearJoinMeeting;
    @BindView(R.id.linear_create_meeting)
    LinearLayout linearCreateMeeting;
    @BindView(R.id.linear_conference_reservation)
    LinearLayout linearConferenceReservation;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.meeting_schedule_widget)
    MeetingScheduleWidget meetingScheduleWidget;

    /**
     * Set only when the host context implements InteractionListener; cleared in onDetach.
     */
    private InteractionListener interactionListener;

    /**
     * Assigned only through setPresenter. onDestroy, onRefresh and onLoadMore call it without a
     * null check, so it must be set before those run.
     */
    private IMeetingScheduleContract.IMeetingSchedulePresenter presenter;
    /**
     * Created lazily on first use and reused after that.
     */
    private LoadingDialogCompact loadingDialog;

    public HomeFragment() {
    }

    /**
     * 展示无会议预定权限的提示
     */
    private static void showScheduleNoRight() {
        ToastUtils.show(R.string.no_meeting_right);
    }


    private void onScheduleRightChecked(boolean hasRight) {
        if(!hasRight) {
            // View.post queues the toast on the UI thread, whichever thread the right callback
            // runs on.
            meetingScheduleWidget.post(HomeFragment::showScheduleNoRight);
            return;
        }

        Bundle bundle = new Bundle();
        String scheduleMeetingUrl = ServerManager.getInstance().getAddress("MEETING_H5_CREATE_MEETING_PAGE");
        bundle.putString("url", scheduleMeetingUrl);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // The page is registered after startActivity; the launch is asynchronous, so the page is
        // set before the web view starts.
        ActivityStack.getInstance().setPage(WebCreateMeeting.class);
}

    /**
     * 展示无快速会议的提示
     */
    private static void showMeetingNoRight() {
        ToastUtils.show(R.string.no_meeting_right);
    }

    private void onMeetingRightChecked(boolean hasRight) {
        if(!hasRight) {
            meetingScheduleWidget.post(HomeFragment::showMeetingNoRight);
            return;
        }

        // The dialog stays open until onCreateMeetingResult dismisses it.
        showLoadingDialog();
        presenter.createMeeting();
    }

    private void joinRoom(MeetingRoomInfo roomInfo) {
        // Delegates to the base class's enterRoom with both the room id and its node id.
        // onItemClick passes null for the node.
        enterRoom(roomInfo.getRoomId(), roomInfo.getRoomNodeId());
    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        // The arguments bundle is empty.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    private void checkScheduleRight() {
        // The right keys "schedule_meeting" and "meeting_now" are checked asynchronously through a
        // callback, not a return value.
        FrontMeetingUserRightModel.getInstance().hasRight("schedule_meeting", this::onScheduleRightChecked);
    }

    private void checkMeetingRight() {
        FrontMeetingUserRightModel.getInstance().hasRight("meeting_now", this::onMeetingRightChecked);
    }

    private void openJoinRoom() {
        Activity activity = getActivity();
        // Does nothing when the fragment is detached.
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, JoinRoomActivity.class);
        startActivity(intent);
        // Replaces the default transition with the join-room animations.
        activity.overridePendingTransition(R.anim.join_room_enter, R.anim.join_room_exit);
    }

    private void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }

        loadingDialog.dismiss();
    }

    private void showLoadingDialog() {
        Context context = getContext();
        // Skips the dialog when there is no context, such as after detach.
        if (context == null) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogCompact(context);
        }

        loadingDialog.show();
    }

    // ==============================================================
    // ====================== Lifecycle =============================
    // ==============================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must run before the fields below are used.
        ButterKnife.bind(this, contentView);

        tvTitle.setText(R.string.home_title);
        meetingScheduleWidget.setInteractionListener(this);
        meetingScheduleWidget.setAdapterInteractionListener(this);
        // Both refresh and load-more start enabled. onNoMoeScheduleMeeting turns load-more off,
        // and onRefresh turns it back on.
        meetingScheduleWidget.setRefreshEnabled(true);
        meetingScheduleWidget.setLoadMoreEnabled(true);

        linearJoinMeeting.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                openJoinRoom();
            }
        });

        linearCreateMeeting.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                checkMeetingRight();
            }
        });

        linearConferenceReservation.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                checkScheduleRight();
            }
        });

        return contentView;
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped before the superclass teardown.
        presenter.onStop();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        interactionListener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.info(TAG, "onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
        if(hidden) {
            return;
        }
        // Reloads each time the fragment becomes visible again.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected boolean isGcCheckNeeded() {
        return false;
    }

    @Override
    public void onCreateMeetingResult(boolean result, int errCode) {
        dismissLoadingDialog();
        if (result) {
           ((RoomListActivity) getContext()).onMeetingCreated(errCode);
        }
    }

    @Override
    public void onInstantMeetingsFailed(int errCode, String errMsg) {
        // Both indicators are stopped so that neither keeps spinning after the failure.
        meetingScheduleWidget.completeRefreshAsync();
        meetingScheduleWidget.completeLoadMoreAsync();
        meetingScheduleWidget.showEmptyStateAsync(R.drawable.empty_schedule, getString(R.string.request_failed));
    }

    @Override
    public void onInstantMeetingsResult(List<InstantMeetingInfo> meetingList) {
    }

    @Override
    public void onItemClick(int position, MeetingEntity meetingEntity) {
        enterRoom(meetingEntity.getRoomId(), null);
    }

    @Override
    public void onItemDetailsClick(int position, MeetingEntity meetingEntity) {
        // Opens the H5 detail page. Right after the launch it stores the page class and the
        // parameters it reads: token, room id, audio/camera config as ints, home page domain,
        // OAuth value and user id.
        Bundle bundle = new Bundle();
        String scheduleMeetingUrl = ServerManager.getInstance().getAddress("MEETING_H5_MEETING_DETAIL_PAGE");
        bundle.putString("url", scheduleMeetingUrl);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

        ActivityStack.getInstance().setPage(WebMeetingDetail.class);
        ActivityStack.getInstance().putParam("token", PlatformConfig.getInstance().getToken());
        ActivityStack.getInstance().putParam("roomId", meetingEntity.getRoomId());
        ActivityStack.getInstance().putParam("openAudio", (int) ConfConfig.getInstance().readClientConfig().config.isEnableAudio);
        ActivityStack.getInstance().putParam("openCamera", (int) ConfConfig.getInstance().readClientConfig().config.isEnableVideo);
        ActivityStack.getInstance().putParam("interfaceDomain", ServerManager.getInstance().getHomePageAddr());
        ActivityStack.getInstance().putParam("oauthVerify", OAuthVerifier.generate(getActivity()));
        ActivityStack.getInstance().putParam("userId", PlatformConfig.getInstance().getCurrentUserInfo().getUserId());
    }

    @Override
    public void onLoadMore() {
        // scheduleMeeting returns false when it starts no request, and the footer is then closed
        // at once, since no callback will arrive to close it.
        if(!presenter.scheduleMeeting(7)) {
            meetingScheduleWidget.completeLoadMoreAsync();
        }
    }

    @Override
    public void onMoreItemClick(int position) {
        // Ignored when the host does not implement InteractionListener.
        if(interactionListener != null) {
            interactionListener.onItemMoreClick();
        }
    }

    @Override
    public void onNoMoeScheduleMeeting() {
       meetingScheduleWidget.setLoadMoreEnabled(false);
    }

    @Override
    public void onQueryRoomInfoFailed(int errCode, String errMsg) {
        ToastUtils.show(R.string.request_failed);
    }

    @Override
    public void onQueryRoomInfoResult(MeetingRoomInfo roomInfo) {
        // Posted so that entering the room runs on the UI thread.
        meetingScheduleWidget.post(() -> joinRoom(roomInfo));
    }

    // ================ MeetingScheduleWidget.InteractionListener ========================

    /**
     * 下拉刷新的回调
     */
    @Override
    public void onRefresh() {
        // Re-enables load-more in case an earlier onNoMoeScheduleMeeting turned it off.
        meetingScheduleWidget.setLoadMoreEnabled(true);
        presenter.refresh();

        // Same rule as onLoadMore: with no request in flight, the refresh header is completed
        // directly.
        if(!presenter.scheduleMeeting(7)) {
            meetingScheduleWidget.completeRefreshAsync();
        }
    }

    /**
     * 预定会议按钮的回调
     */
    @Override
    public void onScheduleMeetingClick() {
        checkScheduleRight();
    }

    @Override
    public void onScheduleMeetingFailed(int errCode, String errMsg) {
        meetingScheduleWidget.completeRefreshAsync();
        meetingScheduleWidget.completeLoadMoreAsync();

        // With an empty list, the error replaces the list as an empty state. Otherwise the shown
        // meetings stay and a toast appears. For example, an empty errMsg with meetings on screen
        // shows the refresh_failed text.
        if(meetingScheduleWidget.getAdapter().getMeetings().isEmpty()) {
            meetingScheduleWidget.showEmptyStateAsync(R.drawable.empty_schedule, TextUtils.isEmpty(errMsg) ? getString(R.string.request_failed) : errMsg);
        } else {
            errMsg = TextUtils.isEmpty(errMsg) ? getString(R.string.refresh_failed) : errMsg;
            final String msg= errMsg;

            meetingScheduleWidget.post(() -> showToast(msg));
        }
    }

    @Override
    public void onScheduleMeetingResult(List<ScheduleMeetingInfo> result, int flag) {
        meetingScheduleWidget.completeRefreshAsync();
        meetingScheduleWidget.completeLoadMoreAsync();
        // flag == 1 is passed as the boolean argument to both setMoreItems and setMeetings.
        meetingScheduleWidget.setMoreItems(presenter.getSubTitle(getActivity(), presenter.getScheduleMeetings()), flag == 1);
        meetingScheduleWidget.setMeetings(presenter.transform(result), flag == 1);
        meetingScheduleWidget.completeRefreshAsync();
    }


    // ==========================================================================
    // =========================== Lifecycle ====================================
    // ==========================================================================
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is optional; any other host leaves it null.
        if (context instanceof InteractionListener) {
            interactionListener = (InteractionListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not stored here; the field is filled only through setPresenter.
        new MeetingSchedulePresenter(this);
    }

    public interface InteractionListener {
        /**
         * 显示会议列表页的回调
         */
        void onItemMoreClick();
    }

    @Override
    public void setPresenter(IMeetingScheduleContract.IMeetingSchedulePresenter presenter) {
        this.presenter = presenter;
    }
}

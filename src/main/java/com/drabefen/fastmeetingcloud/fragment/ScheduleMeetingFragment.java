/*
 * Shows the user's scheduled meetings in a MeetingScheduleWidget and passes its taps, refreshes
 * and page loads to a presenter, which reports back through the IMeetingScheduleView callbacks.
 * Both onResume and becoming visible call onRefresh, which resets pageIndex to 0 before
 * requesting. onScheduleMeetingResult stores the page number it receives, so a later failure can
 * tell a first load from a later one. Item taps enter a room, while detail taps and the schedule
 * button open web pages in WebViewActivity and hand values over through ActivityStack.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.ActivityStack;
import com.drabefen.fastmeetingcloud.MeetingScheduleCallbacks;
import com.drabefen.fastmeetingcloud.MeetingSchedulePresenter;
import com.drabefen.fastmeetingcloud.OAuthVerifier;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.WebCreateMeeting;
import com.drabefen.fastmeetingcloud.WebMeetingDetail;
import com.drabefen.fastmeetingcloud.contract.IMeetingScheduleContract;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.model.FrontMeetingUserRightModel;
import com.drabefen.fastmeetingcloud.okhttp.bean.InstantMeetingInfo;
import com.drabefen.sdk.repository.bean.ScheduleMeetingInfo;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.MeetingEntity;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.MeetingScheduleAdapter;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.MeetingScheduleWidget;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.webview.WebViewActivity;

import java.util.List;

/**
 * description : 日程会议列表
 */
public class ScheduleMeetingFragment extends BaseRoomListFragment implements
        MeetingScheduleWidget.InteractionListener, MeetingScheduleAdapter.InteractionListener,
        IMeetingScheduleContract.IMeetingScheduleView {

    public static final String TAG = ScheduleMeetingFragment.class.getSimpleName();

    /**
     * Assigned only by setPresenter; the lifecycle and list callbacks below dereference it, so it
     * must be set before onResume.
     */
    private IMeetingScheduleContract.IMeetingSchedulePresenter presenter;

    /**
     * Page number last reported by onScheduleMeetingResult, or 0 after onRefresh;
     * onScheduleMeetingFailed reads 0 as "no page has arrived since the last refresh".
     */
    private int pageIndex = 0;

    @BindView(R.id.linear_schedule_meeting_tips)
    LinearLayout linearScheduleMeetingTips;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_schedule_meeting)
    Button btnScheduleMeeting;
    @BindView(R.id.meeting_schedule_widget)
    MeetingScheduleWidget meetingScheduleWidget;

    @Override
    protected boolean isGcCheckNeeded() {
        return false;
    }

    @Override
    public void setPresenter(IMeetingScheduleContract.IMeetingSchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate it
        final View fragmentView = inflater.inflate(R.layout.fragment_schedule_meeting, container, false);

        // inject the views
        ButterKnife.bind(this, fragmentView);

        // setup the views
        meetingScheduleWidget.setInteractionListener(this);
        meetingScheduleWidget.setAdapterInteractionListener(this);
        meetingScheduleWidget.setShowMoreItem(false);
        // This image and text are the default empty state; the failure callbacks pass their own
        // image and message to showEmptyStateAsync instead.
        meetingScheduleWidget.setEmptyMessage(R.drawable.ic_schedule_meeting_empty,
                getString(R.string.schedule_meeting_empty));
        meetingScheduleWidget.getAdapter().setAddButtonVisible(true);
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not kept here; the presenter field is only assigned by
        // setPresenter, which has to have run before onResume or onDestroy use it.
        new MeetingSchedulePresenter(this);
    }

    @Override
    public void onDestroy() {
        // Stops the presenter before the base class tears the fragment down.
        presenter.onStop();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.info(TAG, "onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
        // Only the change to visible reloads; hiding leaves the list as it is.
        if (!hidden) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Enters the tapped meeting's room with a null node id, whereas a room-info query result also
     * passes the node id it carries.
     */
    @Override
    public void onItemClick(int adapterPosition, MeetingEntity meetingEntity) {
        // 进入会议房间;
        enterRoom(meetingEntity.getRoomId(), null);
    }

    @Override
    public void onItemDetailsClick(int adapterPosition, MeetingEntity meetingEntity) {
        Bundle bundle = new Bundle();
        // Only the page URL, looked up in ServerManager under the detail-page key, travels in the
        // Intent; everything else the page needs goes into ActivityStack below.
        bundle.putString("url", ServerManager.getInstance().getAddress("MEETING_H5_MEETING_DETAIL_PAGE"));
        final Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // startActivity only queues the launch, so these values, stored in the same UI-thread
        // pass, are in ActivityStack before the web activity is created.
        final ActivityStack activityStack = ActivityStack.getInstance();
        activityStack.setPage(WebMeetingDetail.class);
        activityStack.putParam("token", PlatformConfig.getInstance().getToken());
        activityStack.putParam("roomId", meetingEntity.getRoomId());
        // The audio and video switches are read from the client configuration and passed as ints.
        activityStack.putParam("openAudio", (int) ConfConfig.getInstance().readClientConfig().config.isEnableAudio);
        activityStack.putParam("openCamera", (int) ConfConfig.getInstance().readClientConfig().config.isEnableVideo);
        activityStack.putParam("interfaceDomain", ServerManager.getInstance().getHomePageAddr());
        activityStack.putParam("oauthVerify", OAuthVerifier.generate(getActivity()));
        activityStack.putParam("userId", PlatformConfig.getInstance().getCurrentUserInfo().getUserId());
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page with -1, as onRefresh does; a false return ends the load-more
        // indicator at once instead of leaving it to a result callback.
        if (!presenter.scheduleMeeting(-1)) {
            meetingScheduleWidget.completeLoadMoreAsync();
        }
    }

    @Override
    public void onMoreItemClick(int position) {
        // do nothing;
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    private void enterRoomInfo(MeetingRoomInfo entryInfo) {
        enterRoom(entryInfo.getRoomId(), entryInfo.getRoomNodeId());
    }

    @Override
    public void onRefresh() {
        // Returns early while the widget is not bound, leaving pageIndex and the presenter
        // untouched.
        if (meetingScheduleWidget == null) {
            return;
        }

        // Restores first-page state: load more on, pageIndex 0, then presenter.refresh, and only
        // after that the request.
        meetingScheduleWidget.setLoadMoreEnabled(true);
        pageIndex = 0;
        presenter.refresh();
        // As in onLoadMore, a false return ends the refresh indicator directly.
        if (!presenter.scheduleMeeting(-1)) {
            meetingScheduleWidget.completeRefreshAsync();
        }
    }

    @Override
    public void onCreateMeetingResult(boolean success, int meetingId) {
        MeetingScheduleCallbacks.handleCreateMeetingResult(this, success, meetingId);
    }

    @Override
    public void onScheduleMeetingClick() {
        // The right check answers through openCreateMeetingPage, which either opens the create
        // page or shows a no-right toast.
        FrontMeetingUserRightModel.getInstance()
                .hasRight("schedule_meeting", this::openCreateMeetingPage);
    }

    @Override
    public void onInstantMeetingsFailed(int statusCode, String description) {
        // Ends both the refresh and the load-more indicator, since either may be running, then
        // shows the failure image and text.
        meetingScheduleWidget.completeRefreshAsync();
        meetingScheduleWidget.completeLoadMoreAsync();
        meetingScheduleWidget.showEmptyStateAsync(R.drawable.ic_instant_meeting_failed,
                getString(R.string.request_failed));
    }

    @Override
    public void onInstantMeetingsResult(List<InstantMeetingInfo> instantMeetingInfos) {}

    /**
     * The next onRefresh or a page-1 result turns load more back on.
     */
    @Override
    public void onNoMoeScheduleMeeting() {
        meetingScheduleWidget.setLoadMoreEnabled(false);
    }

    @Override
    public void onScheduleMeetingFailed(int statusCode, String description) {
        // pageIndex 0 means no page arrived since the last refresh, so a failed first load also
        // switches load more off; a failure after, say, page 3 keeps it enabled.
        if (pageIndex == 0) {
            meetingScheduleWidget.setLoadMoreEnabled(false);
        }
        meetingScheduleWidget.completeRefreshAsync();
        meetingScheduleWidget.completeLoadMoreAsync();

        // With no meetings listed the failure fills the empty state; with meetings already listed
        // they stay and a toast reports it. An empty description falls back to the
        // schedule_meeting_failed text in both cases.
        if (meetingScheduleWidget.getAdapter().getMeetings().isEmpty()) {
            meetingScheduleWidget.showEmptyStateAsync(R.drawable.ic_schedule_meeting_failed,
                    TextUtils.isEmpty(description) ? getString(R.string.schedule_meeting_failed) : description);
        } else {
            String toastMessage = TextUtils.isEmpty(description) ?
                    getString(R.string.schedule_meeting_failed) : description;
            // Posted on the widget so the toast is shown from the UI thread.
            meetingScheduleWidget.post(() -> showToast(toastMessage));
        }
    }

    @Override
    public void onScheduleMeetingResult(List<ScheduleMeetingInfo> meetingInfoList, int pageIndex) {
        // Records the page this result belongs to, which onScheduleMeetingFailed checks.
        this.pageIndex = pageIndex;

        meetingScheduleWidget.completeRefreshAsync();
        meetingScheduleWidget.completeLoadMoreAsync();

        // Page 1 starts a fresh list, so load more is enabled again even after an earlier
        // onNoMoeScheduleMeeting.
        if (pageIndex == 1) {
            meetingScheduleWidget.setLoadMoreEnabled(true);
        }

        // Both setters get true only for page 1: a page-1 result passes true, a page-2 result
        // false. The sub-titles come from the presenter's whole schedule list, the meetings from
        // this page's list after presenter.transform.
        meetingScheduleWidget.setMoreItems(presenter.getSubTitle(getActivity(), presenter.getScheduleMeetings()),
                pageIndex == 1);

        meetingScheduleWidget.setMeetings(presenter.transform(meetingInfoList),
                pageIndex == 1);
    }

    /**
     * 显示创建会议页面或提示没有权限;
     *
     * @param hasRight 是否有预定会议的权限;
     */
    private void openCreateMeetingPage(boolean hasRight) {
        if (!hasRight) {
            // The static toast is posted through the widget, so it runs on the UI thread whichever
            // thread delivered hasRight.
            meetingScheduleWidget.post(ScheduleMeetingFragment::showNoScheduleRight);
            return;
        }

        Bundle bundle = new Bundle();
        // Same hand-over as the details page: the URL goes in the Intent extras and the target
        // page is set in ActivityStack.
        bundle.putString("url", ServerManager.getInstance().getAddress("MEETING_H5_CREATE_MEETING_PAGE"));
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        ActivityStack.getInstance().setPage(WebCreateMeeting.class);
    }

    /**
     * 显示没有预定会议权限的提示;
     */
    private static void showNoScheduleRight() {
        ToastUtils.show(R.string.no_schedule_meeting_right);
    }

    public static ScheduleMeetingFragment newInstance() {
        ScheduleMeetingFragment fragment = new ScheduleMeetingFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onQueryRoomInfoResult(MeetingRoomInfo roomInfo) {
        // Posted so that enterRoom runs on the UI thread, with both the room id and the room node
        // id from the query result.
        meetingScheduleWidget.post(() -> enterRoomInfo(roomInfo));
    }

    @Override
    public void onQueryRoomInfoFailed(int code, String message) {
        // The code and message from the failure are not shown; the user sees the generic
        // request_failed text.
        ToastUtils.show(R.string.request_failed);
    }

}

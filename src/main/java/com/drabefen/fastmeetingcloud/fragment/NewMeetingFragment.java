/*
 * Shows the meeting home screen: three pages (room list, scheduled meetings, instant meetings) in
 * a ViewPager kept in step with a RadioGroup, plus rows to join a room, create an instant meeting,
 * book a meeting, search and reach customer service. Creating and booking first ask
 * FrontMeetingUserRightModel for a named right. Booking then opens a web page. Creating shows
 * loginDialog, calls the presenter and, in onCreateMeetingResult, joins the new room through that
 * dialog. onAttach must run before these actions because it creates loginDialog, and
 * currentPageIndex is shared by the tab and page listeners so that neither drives the other in
 * circles. The remaining presenter callbacks are handed to MeetingScheduleCallbacks.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.ActivityStack;
import com.drabefen.fastmeetingcloud.MeetingScheduleCallbacks;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.RoomIdValidator;
import com.drabefen.fastmeetingcloud.CrashLoginState;
import com.drabefen.fastmeetingcloud.MeetingSchedulePresenter;
import com.drabefen.fastmeetingcloud.SingleClickListener;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.WebCreateMeeting;
import com.drabefen.fastmeetingcloud.activity.JoinRoomActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.activity.SearchActivity;
import com.drabefen.fastmeetingcloud.adapter.FragmentTabAdapter;
import com.drabefen.fastmeetingcloud.contract.IMeetingScheduleContract;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.JoinRoomParam;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.loginManager.dialog.LoginManagerDialog;
import com.drabefen.fastmeetingcloud.model.FrontMeetingUserRightModel;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.webview.WebViewActivity;

import java.util.List;

public class NewMeetingFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
IMeetingScheduleContract.IMeetingScheduleView, ViewPager.OnPageChangeListener{

    public static final String TAG = "NewMeetingFragment";

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_meeting_room)
    RadioButton rbMeetingRoom;
    @BindView(R.id.rb_meeting_schedule)
    RadioButton rbMeetingSchedule;
    @BindView(R.id.rb_meeting_instant)
    RadioButton rbMeetingInstant;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_customer_service)
    ImageView ivCustomerService;
    @BindView(R.id.linear_join_meeting)
    LinearLayout linearJoinMeeting;
    @BindView(R.id.linear_create_meeting)
    LinearLayout linearCreateMeeting;
    @BindView(R.id.linear_conference_reservation)
    LinearLayout linearConferenceReservation;
    //搜索会议框
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Index of the page last reported by onPageSelected. It starts at 0, matching the room-list
     * tab checked in onCreateView, and lets onCheckedChanged skip page changes that are already in
     * place.
     */
    private int currentPageIndex;

    private AppCompatActivity activity;
    /**
     * Created in onAttach for the host activity. startCreateMeeting shows it, a failed creation
     * dismisses it and joinCreatedRoom hands it the join intent, so it must exist before any of
     * those run.
     */
    private LoginManagerDialog loginDialog;
    /**
     * Created lazily on the first permitted instant-meeting request and reused afterwards;
     * onDestroy stops it only if it was ever made.
     */
    private IMeetingScheduleContract.IMeetingSchedulePresenter presenter;

    private static void showScheduleDeniedTip(){
        ToastUtils.show(R.string.no_permission);
    }

    /**
     * Callback for the schedule_meeting right check. Without the right, only a toast appears,
     * posted through ThreadUtils.runOnUiThread. With it, the page address that ServerManager holds
     * under MEETING_H5_CREATE_MEETING_PAGE is passed to WebViewActivity as the url extra.
     */
    private void openScheduleMeetingPage(final boolean hasRight){
        if(!hasRight){
            ThreadUtils.runOnUiThread(NewMeetingFragment::showScheduleDeniedTip);
            return;
        }

        final Bundle bundle = new Bundle();
        final String createMeetingURL = ServerManager.getInstance().getAddress("MEETING_H5_CREATE_MEETING_PAGE");
        bundle.putString("url", createMeetingURL);
        final Intent webActivity = new Intent(getContext(), WebViewActivity.class);
        webActivity.putExtras(bundle);
        startActivity(webActivity);

        // Runs after the new page has been started and closes any WebCreateMeeting activity still
        // on ActivityStack.
        ActivityStack.getInstance().finishActivity(WebCreateMeeting.class);
    }

    private static void showMeetingDeniedTip(){
        ToastUtils.show(R.string.no_permission);
    }

    /**
     * Callback for the meeting_now right check. When permitted, loginDialog is shown before the
     * request and stays up until onCreateMeetingResult either joins the room or dismisses it on
     * failure.
     */
    private void startCreateMeeting(final boolean hasRight) {
        if(!hasRight){
            ThreadUtils.runOnUiThread(NewMeetingFragment::showMeetingDeniedTip);
            return;
        }

        if (loginDialog != null) {
            loginDialog.show();
        }

        if (presenter == null) {
            presenter = new MeetingSchedulePresenter(this);
        }
        presenter.createMeeting();
    }

    private void openSearch(View view) {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    public static NewMeetingFragment newInstance() {
        NewMeetingFragment newMeetingFragment = new NewMeetingFragment();
        Bundle bundle = new Bundle();
        newMeetingFragment.setArguments(bundle);
        return newMeetingFragment;
    }

    private void checkScheduleMeetingRight(){
        // The answer arrives through a callback, so the page opens only when the right check
        // reports back, not when this call returns.
        FrontMeetingUserRightModel.getInstance().hasRight("schedule_meeting", hasRight -> NewMeetingFragment.this.openScheduleMeetingPage(hasRight));
    }

    private void checkInstantMeetingRight(){
        FrontMeetingUserRightModel.getInstance().hasRight("meeting_now", this::startCreateMeeting);
    }

    private void openJoinRoom() {
        final Activity activity = getActivity();
        if (null == activity) {
            return;
        }

        Intent newSearchRoomIntent = new Intent(activity, JoinRoomActivity.class);
        startActivity(newSearchRoomIntent);
        activity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
    }

    /**
     * servicePersonName must be non-null because isEmpty is called on it directly. An empty name
     * is replaced by the signed-in user's display name, or by unknown when there is no current
     * user; if that display name is itself empty, the method returns without joining.
     */
    private void joinCustomerServiceRoom(String servicePersonName, Context context) {
        if (servicePersonName.isEmpty()) {
            CurrentUserInfo userInfo = PlatformConfig.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                servicePersonName = userInfo.getDisplayName();
            } else {
                servicePersonName = "unknown";
            }
        }

        String roomId = "20088";

        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(servicePersonName)) {
            return;
        }

        // 判断是否能加入房间
        if (!RoomIdValidator.isValid(roomId)) {
            ToastUtils.show(R.string.invalid_room_id);
            return;
        }

        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(R.string.network_unavailable);
            return;
        }

        Intent it = new Intent();
        it.putExtra("roomId", Long.parseLong(roomId));
        it.putExtra("nickname", servicePersonName);
        it.putExtra("meetingPassword", "");

        // Join options passed along with the intent: join type 2, save flag on, and audio and
        // video both disabled on entry.
        JoinRoomParam param = new JoinRoomParam();
        param.setJoinType(2);
        param.setSaveFlag(true);
        param.setAudioEnable(false);
        param.setVideoEnable(false);
        it.putExtra("join_param", param);
        it.setAction("INTENT_ACTION_JOIN_MEETING");
        // A new LoginManagerDialog is built for the caller's context, so this path does not depend
        // on the loginDialog field created in onAttach.
        LoginManagerDialog loginManagerDialog = new LoginManagerDialog(context);
        loginManagerDialog.joinMeeting(it);
    }

    /**
     * Bolds each tab whose flag is true and resets the others to normal. onPageSelected passes
     * exactly one true flag: for example, index 1 gives room NORMAL, schedule BOLD and instant
     * NORMAL.
     */
    private void updateTabTypeface(boolean isSelectRoom, boolean isSelectSchedule, boolean isSelectInstant) {
        rbMeetingRoom.setTypeface(Typeface.defaultFromStyle(isSelectRoom ? Typeface.BOLD : Typeface.NORMAL));
        rbMeetingSchedule.setTypeface(Typeface.defaultFromStyle(isSelectSchedule ? Typeface.BOLD : Typeface.NORMAL));
        rbMeetingInstant.setTypeface(Typeface.defaultFromStyle(isSelectInstant ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_new_meeting, container, false);
        // Fills the @BindView fields through NewMeetingFragment_ViewBinding; every view access
        // below depends on this call.
        ButterKnife.bind(this, view);

        tvTitle.setText(R.string.default_title);
        // Both branches hide the customer-service icon, as does the unconditional call that
        // follows, and the title set at the start is replaced by meeting_title below.
        if (ServerManager.getInstance().isCurFMServer()) {
            ivCustomerService.setVisibility(View.GONE);
        } else {
            ivCustomerService.setVisibility(View.GONE);
        }

        tvTitle.setText(R.string.meeting_title);
        ivCustomerService.setVisibility(View.GONE);

        // 加入会议
        linearJoinMeeting.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                openJoinRoom();
            }
        });

        // 快速创建会议
        linearCreateMeeting.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
               checkInstantMeetingRight();
            }
        });

        linearConferenceReservation.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                checkScheduleMeetingRight();
            }
        });

        // 点击客服
        ivCustomerService.setOnClickListener(view1 -> startCustomerService("", ivCustomerService.getContext()));

        // Array positions are the page indexes that onCheckedChanged and onPageSelected rely on: 0
        // room list, 1 scheduled, 2 instant. Reordering the pages means changing both of those
        // methods.
        Fragment[] fragments = new Fragment[3];

        fragments[0] = new RoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 0);
        fragments[0].setArguments(bundle);
        fragments[1] = ScheduleMeetingFragment.newInstance();
        fragments[2] = new InstantConfFragment();

        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        // With currentPageIndex still at 0, this check causes no page change, since the pager
        // starts on page 0 after setAdapter.
        rbMeetingRoom.setChecked(true);

        //搜索会议
        tvSearch.setOnClickListener(view1 -> openSearch(view1));
        return view;
    }


    @Override
    public void onDestroy() {
        // presenter is null unless an instant meeting was requested, so stopping it is
        // conditional.
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroy();
    }

    /**
     * Nickname precedence: the local user's name from InstantMeetingOperation, then the platform's
     * current user display name, then PlatformConfig's plain name. loginDialog is used without a
     * null check, so this relies on onAttach having run.
     */
    public void joinCreatedRoom(long roomId) {
        Intent it = new Intent();
        it.putExtra("roomId", roomId);
        if (InstantMeetingOperation.getInstance().getLocalUser() != null) {
            it.putExtra("nickname", InstantMeetingOperation.getInstance().getLocalUser().getName());
        } else {
            CurrentUserInfo userInfo = PlatformConfig.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                it.putExtra("nickname", userInfo.getDisplayName());
            } else {
                it.putExtra("nickname", PlatformConfig.getInstance().getName());
            }
        }
        it.setAction("INTENT_ACTION_JOIN_MEETING");
        loginDialog.joinMeeting(it);
    }

    // 客服入口
    public void startCustomerService(String servicePersonName, Context context) {
        // CrashLoginState is marked started before the join attempt, and GlobalData's normal-start
        // flag is cleared afterwards, even when the join returns early on a validation or network
        // check.
        CrashLoginState.setLoginStarted(true);
        joinCustomerServiceRoom(servicePersonName, context);
        GlobalData.setNormalStartEnd(false);
    }

    @Override
    public void onDestroyView() {
        // Detaches the page listener before the view is torn down, so onPageSelected cannot run
        // against the old tab buttons.
        viewPager.removeOnPageChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.info(TAG, "onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Tapping a tab moves the pager only if it is not already on that page. Example: on page
        // 0, checking rb_meeting_schedule calls setCurrentItem(1). Its onPageSelected then sets
        // currentPageIndex to 1 and re-checks the same button, and the guard stops any further
        // round trip.
        if (checkedId == R.id.rb_meeting_room && currentPageIndex != 0) {
            viewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rb_meeting_schedule && currentPageIndex != 1) {
            viewPager.setCurrentItem(1);
        } else if (checkedId == R.id.rb_meeting_instant && currentPageIndex != 2) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other context fails this cast.
        activity = (AppCompatActivity) context;
        loginDialog = new LoginManagerDialog(activity);
    }

    @Override
    public void onCreateMeetingResult(boolean isSuccess, int roomId) {
        if (isSuccess) {
            // A successful creation joins the room only when the hosting context is
            // RoomListActivity; otherwise nothing here reacts and loginDialog is left as it was.
            if (getContext() instanceof RoomListActivity) {
                joinCreatedRoom(roomId);
            }
        } else {
            if (null != loginDialog) {
                loginDialog.dismiss();
            }
        }
    }

    @Override
    public void onInstantMeetingsFailed(int resultCode, String err) {
        // The remaining view callbacks are forwarded to MeetingScheduleCallbacks together with
        // this fragment.
        MeetingScheduleCallbacks.onInstantMeetingsFailed(this, resultCode, err);
    }

    @Override
    public void onInstantMeetingsResult(List rooms) {
        MeetingScheduleCallbacks.onInstantMeetingsResult(this, rooms);
    }

    @Override
    public void onNoMoeScheduleMeeting() {
        MeetingScheduleCallbacks.onNoMoeScheduleMeeting(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentPageIndex is updated before the button is checked. So when a swipe to page 2
        // fires onCheckedChanged, the index is already 2 and setCurrentItem is not called again.
        currentPageIndex = position;
        switch (position) {
            case 0:
                rbMeetingRoom.setChecked(true);
                break;
            case 1:
                rbMeetingSchedule.setChecked(true);
                break;
            case 2:
                rbMeetingInstant.setChecked(true);
                break;
        }
        updateTabTypeface(currentPageIndex == 0, currentPageIndex == 1, currentPageIndex == 2);
    }
    
    @Override
    public void onQueryRoomInfoFailed(int resultCode, String err) {
        MeetingScheduleCallbacks.onQueryRoomInfoFailed(this, resultCode, err);
    }

    @Override
    public void onQueryRoomInfoResult(MeetingRoomInfo meetingRoomInfo) {
        MeetingScheduleCallbacks.onQueryRoomInfoResult(this, meetingRoomInfo);
    }

    @Override
    public void onScheduleMeetingFailed(int resultCode, String err) {
        MeetingScheduleCallbacks.onScheduleMeetingFailed(this, resultCode, err);
    }

    @Override
    public void onScheduleMeetingResult(List rooms, int totalPages) {
        MeetingScheduleCallbacks.onScheduleMeetingResult(this, rooms, totalPages);
    }

    @Override
    public void setPresenter(IMeetingScheduleContract.IMeetingSchedulePresenter presenter) {
        // The presenter passed in goes to MeetingScheduleCallbacks; the presenter field in this
        // class is assigned only in startCreateMeeting.
        MeetingScheduleCallbacks.setPresenter(this, presenter);
    }
}

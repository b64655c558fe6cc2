/*
 * Hosts two child tabs in one container, the schedule-meeting list and the room list, switched by
 * a radio group, plus an icon that opens the meeting-scheduling web page after a rights check.
 * onCreateView reuses children restored by tag, picks RoomListFragment or PrivateRoomListFragment
 * by the current server, and adds whichever children are missing in a single transaction. When
 * configuration hides scheduling, the schedule tab and icon are removed and only the room list is
 * added. onCheckedChanged swaps the visible child, and onHiddenChanged forwards to both children.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabefen.fastmeetingcloud.ActivityStack;
import com.drabefen.fastmeetingcloud.AppConfig;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.SingleClickListener;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.WebCreateMeeting;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.model.FrontMeetingUserRightModel;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.webview.WebViewActivity;

/**
 * @Description 会议Fragment
 */
public class MeetingsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.iv_schedule_meeting)
    ImageView imgScheduleMeeting;
    @BindView(R.id.rg_meeting_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_meeting_schedule)
    RadioButton rbMeetingSchedule;
    @BindView(R.id.rb_cloudroom)
    RadioButton rbCloudMeetingRoom;

    private BaseRoomListFragment roomListFragment;
    private ScheduleMeetingFragment scheduleFragment;

    /**
     * Tags let findFragmentByTag recover children that the child fragment manager restored, so
     * they are not added twice.
     */
    private final String scheduleFragmentTag = "tagScheduleFragment";
    private final String roomListFragmentTag = "tagRoomListFragment";

    /**
     * 点击【预定会议】时
     * 先请求可对外发起会议的授权维度，若无对外发起视频会议权限，则Toast提示，若有该权限，则进入会议预定界面。
     */
    private void onScheduleMeetingClick() {
        // The rights lookup answers asynchronously through handleScheduleRight with the result for
        // the "schedule_meeting" right.
        FrontMeetingUserRightModel.getInstance().hasRight("schedule_meeting", this::handleScheduleRight);
    }

    private static void showNoRightToast() {
        ToastUtils.show(R.string.ippc_schedule_meeting_no_right);
    }

    private void handleScheduleRight(boolean hasRight) {
        if (!hasRight) {
            // View.post queues the toast on the UI thread instead of running it inside the rights
            // callback.
            radioGroup.post(MeetingsFragment::showNoRightToast);
        } else {
            Bundle bundle = new Bundle();
            // The page URL is resolved by key from ServerManager. After launching the web view,
            // any open WebCreateMeeting activity is finished.
            bundle.putString("url", ServerManager.getInstance().getAddress("MEETING_H5_CREATE_MEETING_PAGE"));
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            ActivityStack.getInstance().finishActivity(WebCreateMeeting.class);
        }
    }

    public MeetingsFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with empty arguments.
     *  @return A new instance of fragment MeetingsFragment.
     */
    public static MeetingsFragment newInstance() {
        MeetingsFragment fragment = new MeetingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meetings, container, false);
        ButterKnife.bind(this, view);
        radioGroup.setOnCheckedChangeListener(this);
        // The child restored by tag takes precedence, so a fresh schedule fragment is only built
        // when none exists.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(scheduleFragmentTag);
        if (fragment == null) {
            scheduleFragment = ScheduleMeetingFragment.newInstance();
        } else {
            scheduleFragment = (ScheduleMeetingFragment) fragment;
        }
        fragment = getChildFragmentManager().findFragmentByTag(roomListFragmentTag);
        if (fragment == null) {
            if (ServerManager.getInstance().isCurFMServer()) {
                roomListFragment = new RoomListFragment();
            } else {
                roomListFragment = new PrivateRoomListFragment();
            }
        } else {
            // The cast follows the restored child's actual type, regardless of which server is
            // current now.
            if (fragment instanceof RoomListFragment) {
                roomListFragment = (RoomListFragment) fragment;
            } else {
                roomListFragment = (PrivateRoomListFragment) fragment;
            }
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The room list is added only if the manager does not already hold it.
        if (getChildFragmentManager().findFragmentByTag(roomListFragmentTag) == null) {
            transaction.add(R.id.fl_container, roomListFragment, roomListFragmentTag);
        }
        if (AppConfig.getInstance().isScheduleMeetingHidden()) {
            rbMeetingSchedule.setVisibility(View.GONE);
            // The checked-change listener is already set, so this call runs onCheckedChanged for
            // the cloud-room tab.
            rbCloudMeetingRoom.setChecked(true);
            imgScheduleMeeting.setVisibility(View.GONE);
        }
        // Both children share fl_container. Which one is visible afterwards depends on the hide
        // and show calls in onCheckedChanged.
        if (!AppConfig.getInstance().isScheduleMeetingHidden() && getChildFragmentManager().findFragmentByTag(scheduleFragmentTag) == null) {
            transaction.add(R.id.fl_container, scheduleFragment, scheduleFragmentTag);
            transaction.show(scheduleFragment);
        }
        transaction.commit();
        // The schedule icon goes through onScheduleMeetingClick and its rights check rather than
        // opening the page directly.
        imgScheduleMeeting.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                MeetingsFragment.this.onScheduleMeetingClick();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The room list is registered as the activity's exit listener only on the current FM
        // server inside RoomListActivity. The cast requires that child to implement
        // ExitRoomListListener.
        if (ServerManager.getInstance().isCurFMServer() && getActivity() instanceof RoomListActivity) {
            ((RoomListActivity) getActivity()).setExitListener((RoomListActivity.ExitRoomListListener) roomListFragment);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (roomListFragment != null) {
            roomListFragment.onHiddenChanged(hidden);
        }
        if (scheduleFragment != null) {
            scheduleFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (R.id.rb_meeting_schedule == checkedId) {
            // setTextSize takes sp. The selected tab gets 16 and the other gets 14.
            rbMeetingSchedule.setTextSize(16);
            rbCloudMeetingRoom.setTextSize(14);
            // Both children must exist before a hide and show transaction is committed.
            if (scheduleFragment != null && roomListFragment != null) {
                getChildFragmentManager().beginTransaction().hide(roomListFragment).show(scheduleFragment).commit();
            }
        } else if (R.id.rb_cloudroom == checkedId) {
            rbMeetingSchedule.setTextSize(14);
            rbCloudMeetingRoom.setTextSize(16);
            if (scheduleFragment != null && roomListFragment != null) {
                getChildFragmentManager().beginTransaction().hide(scheduleFragment).show(roomListFragment).commit();
            }
        }
    }

    @OnClick(R.id.iv_search)
    public void onSearchClick(View view) {
    }
}

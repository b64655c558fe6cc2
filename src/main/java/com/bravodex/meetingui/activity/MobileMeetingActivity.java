package com.bravodex.meetingui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.container.MeetingRoomController;
import com.bravodex.meetingui.meeting.MeetingLifecycle;
import com.bravodex.meetingui.meeting.widget.ViewPagerAdapter;
import com.bravodex.meetingui.widget.MeetingBottomMenuView;
import com.bravodex.meetingui.widget.MeetingTopTitleView;
import com.drabefen.fastmeetingcloud.BluetoothAudioManager;
import com.drabefen.fastmeetingcloud.MeetingModel2;
import com.drabefen.fastmeetingcloud.MeetingRoom;
import com.drabefen.fastmeetingcloud.MeetingView;
import com.drabefen.manager.model.MeetingModel;
import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.interfaces.IWaitingRoomModel;

/**
 * The second meeting UI's screen (MeetingManager.startMeeting opens it): the room's pages of
 * MeetingLayouts with their indicator row, the room's name on top and the bottom menu, or the
 * waiting room in their place while the local user waits there. It listens to the meeting from
 * its start to its end; its parts that follow the screen's lifecycle are the modules of its
 * MeetingModel2 (the meeting's audio routed to a Bluetooth headset: BluetoothAudioManager).
 */
public class MobileMeetingActivity extends AppCompatActivity implements MeetingModel.IInitMeetingListener {

    public MeetingBottomMenuView bottomMenuView;
    public MeetingTopTitleView topTitleView;

    private MeetingRoomController roomController;
    private MeetingView meetingView;
    private final MeetingModel2 meetingModel = new MeetingModel2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meetingui_activity_mobile_meeting);
        bottomMenuView = findViewById(R.id.v_buttom);
        topTitleView = findViewById(R.id.meetingTopTitleView);

        ViewPager2 viewPager = findViewById(R.id.viewPager);
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        roomController = new MeetingRoomController(viewPager, pagerAdapter, findViewById(R.id.meetingTabLayout));
        // MeetingView reads the two views and the controller above, so it is built after them.
        meetingView = new MeetingView(this);
        meetingView.quitWaitingText.setOnClickListener(v -> finish());

        IWaitingRoomModel waitingRoomModel = (IWaitingRoomModel) MeetingModule.getInstance()
                .queryInterface(MeetingModule.WAITING_ROOM_MODEL);
        meetingView.showWaitingRoom(waitingRoomModel != null && waitingRoomModel.isWaitingRoom());

        // The modules register themselves in meetingModel and follow the screen's lifecycle.
        new BluetoothAudioManager(new MeetingRoom(this), meetingView, meetingModel);
        getLifecycle().addObserver(new MeetingLifecycle(meetingModel));
        // Starts listening to the room; initMeetingCompleted follows once the local user entered.
        MeetingModel.getInstance().setInitMeetingListener(this);
    }

    /**
     * The local user is in the room: the title and the bottom menu show the meeting.
     */
    @Override
    public void initMeetingCompleted(MeetingModel.ProductType productType) {
        topTitleView.setText(MeetingModel.getInstance().getRoomName());
        bottomMenuView.initMenuState();
    }

    @Override
    protected void onDestroy() {
        MeetingModel.getInstance().setInitMeetingListener(null);
        bottomMenuView.recycle();
        super.onDestroy();
    }

    public MeetingRoomController getRoomController() {
        return roomController;
    }
}

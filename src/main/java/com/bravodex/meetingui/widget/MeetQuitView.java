/*
 * Builds popup content that inflates a layout of four clickable rows and a close icon. Callers
 * pick which rows show by calling showQuitOnly, showLeaveState or showMainRoomState before
 * displaying it. showLeaveState also reads the user and group-room models to decide whether the
 * return row appears. Each row click dismisses the popup and then reports to the
 * QuitMeetingPopupWindListener, which must be set before any row is clicked because onClick calls
 * it directly.
 */
package com.bravodex.meetingui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.interfaces.IUserModel;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.meeting.model.GroupRoomModel;
import com.drabefen.fastmeetingcloud.ModelProvider;

/**
 * 退出会议view
 */
public class MeetQuitView extends BasePopupWindowContentView implements View.OnClickListener{

    private Context context;
    private View bgView;
    private RelativeLayout quitMainRoomLayout, closeMainRoomLayout, leaveMainRoomLayout, returnMainRoomLayout;
    private ImageView closeImage;//关闭图标
    private QuitMeetingPopupWindListener quitListener;

    /**
     * Each callback receives the clicked row, so a receiver can tell the quit row from the leave
     * row by the view's id, since both use onClickQuitMeetingListener.
     */
    public interface QuitMeetingPopupWindListener {
        void onClickQuitMeetingListener(View v);

        void onClickCloseMeetingListener(View v);

        void onClickReturnMainMeetingListener(View v);

    }

    public void setQuitMeetingPopupWindListener(QuitMeetingPopupWindListener listener) {
        quitListener = listener;
    }

    public MeetQuitView(Context context) {
        super(context);
        this.context = context;
        // Must run in the constructor so that every row field is non-null before any show method
        // or click can reach it.
        initView();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        // With attachToRoot true the inflated views become children of this view, and the returned
        // view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.meeting_quit_popup, this, true);

        bgView = view.findViewById(R.id.bg_view);
        quitMainRoomLayout = (RelativeLayout)view.findViewById(R.id.relativeQuitMainRoom);
        closeMainRoomLayout = (RelativeLayout)view.findViewById(R.id.relativeCloseMainRoom);
        leaveMainRoomLayout = (RelativeLayout)view.findViewById(R.id.relativeLeaveMainRoom);
        returnMainRoomLayout = (RelativeLayout)view.findViewById(R.id.relativeReturnMainRoom);
        closeImage = (ImageView)view.findViewById(R.id.imgClose);
        quitMainRoomLayout.setOnClickListener(this);
        closeMainRoomLayout.setOnClickListener(this);
        leaveMainRoomLayout.setOnClickListener(this);
        returnMainRoomLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        bgView.setOnClickListener(this);
    }

    @Override
    public void onPortrait() {

    }

    /**
     * Each show method sets all four rows, so calling one fully replaces whatever state an earlier
     * call left.
     */
    public void showQuitOnly(){
        quitMainRoomLayout.setVisibility(View.VISIBLE);
        closeMainRoomLayout.setVisibility(View.VISIBLE);
        leaveMainRoomLayout.setVisibility(View.GONE);
        returnMainRoomLayout.setVisibility(View.GONE);
    }

    public void showLeaveState(){
        quitMainRoomLayout.setVisibility(View.GONE);
        closeMainRoomLayout.setVisibility(View.GONE);
        leaveMainRoomLayout.setVisibility(View.VISIBLE);

        // The user model is fetched by string key and cast. The return row shows if either check
        // holds: a user who is not a meeting manager but is a group manager still sees it.
        IUserModel iUserModel = (IUserModel) MeetingModule.getInstance().queryInterface("USER_MODEL");
        GroupRoomModel groupRoomModel = ModelProvider.getInstance().getModels().getGroupRoomModel();
        boolean isManager = iUserModel.getLocalUser().isManager() || groupRoomModel.isGroupManager();

        // 只有管理者才能返回主会场
        returnMainRoomLayout.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    public void showMainRoomState(){
        quitMainRoomLayout.setVisibility(View.VISIBLE);
        closeMainRoomLayout.setVisibility(View.GONE);
        leaveMainRoomLayout.setVisibility(View.GONE);
        returnMainRoomLayout.setVisibility(View.GONE);
    }

    /**
     * Every row branch dismisses before calling the listener, so the popup is already closing when
     * the callback runs, even if that callback opens another popup.
     */
    @Override
    public void onClick(View v) {
        if (R.id.relativeQuitMainRoom == v.getId()){
            dismiss();
            quitListener.onClickQuitMeetingListener(v);
        }else if(R.id.relativeCloseMainRoom == v.getId()){
            dismiss();
            quitListener.onClickCloseMeetingListener(v);
        }else if(R.id.relativeLeaveMainRoom == v.getId()){
            dismiss();
            quitListener.onClickQuitMeetingListener(v);
        }else if (R.id.relativeReturnMainRoom == v.getId()){
            dismiss();
            quitListener.onClickReturnMainMeetingListener(v);
        }else if (v.getId() == R.id.imgClose){
            // The close icon only dismisses and sends no callback.
            dismiss();
        }

    }

    /**
     * Passes orientation changes to onLandscape or onPortrait. Both are empty here, so a subclass
     * or later body decides the effect.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onLandscape();
        } else {
            onPortrait();
        }
    }

    @Override
    public void onLandscape() {

    }
}

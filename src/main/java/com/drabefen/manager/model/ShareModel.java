/*
 * Turns local-file events from the EventBus into a shared whiteboard. prepare registers the
 * instance, and onEventMessage opens the file's image through ScreenShareManager, selects the
 * resulting whiteboard and switches the meeting's active data to it. release unregisters the
 * instance. The prepared flag pairs the two calls, so repeated prepare or release never registers
 * or unregisters twice.
 */
package com.drabefen.manager.model;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.LocalFileDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.manager.share.ScreenShareManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * Shares what the meeting screen hands on: a picture taken or picked on this device (event 103)
 * is opened on a whiteboard of its own and shown as the room's data. It listens from prepare()
 * (the meeting is ready) until release().
 */
public class ShareModel {

    private final WeakReference<Activity> activityRef;
    private boolean prepared;

    public ShareModel(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public void prepare() {
        if (!prepared) {
            prepared = true;
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(BaseDto event) {
        // Other event types, other payload classes and an activity that is gone all end the
        // handler with nothing shown.
        if (event.getType() != 103 || !(event instanceof LocalFileDto) || activityRef.get() == null) {
            return;
        }
        LocalFileDto file = (LocalFileDto) event;
        long id = ScreenShareManager.getInstance().openImage(file.getPath(), file.getWidth(), file.getHeight());
        // An ID of -1 from openImage means the image was not opened; a toast reports it and the
        // active data stays unchanged.
        if (id == -1) {
            ToastUtils.show(R.string.app_context_error_hint);
            return;
        }
        ScreenShareManager.getInstance().selectWhiteBoard(id);
        MeetingModel.getInstance().setDataActive(MeetingModel.DataActive.DATA_WHITEBOARD);
    }

    public void release() {
        if (prepared) {
            prepared = false;
            EventBus.getDefault().unregister(this);
        }
    }
}

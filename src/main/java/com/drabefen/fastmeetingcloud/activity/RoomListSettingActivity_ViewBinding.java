/*
 * Binds the back button, exit button and RoomListSettingLayout of a RoomListSettingActivity to its
 * fields by id, and unbind sets them back to null. A second unbind throws IllegalStateException
 * because the first one clears the target reference.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.RoomListSettingLayout;

public class RoomListSettingActivity_ViewBinding implements Unbinder {
    private RoomListSettingActivity target;

    @UiThread
    public RoomListSettingActivity_ViewBinding(RoomListSettingActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomListSettingActivity_ViewBinding(RoomListSettingActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes this throw, naming the field in the
        // message.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
        target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
        target.settingLayout = Utils.findRequiredViewAsType(source, R.id.RoomListSettingLayout, "field 'settingLayout'", RoomListSettingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomListSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.btnExit = null;
        target.settingLayout = null;
    }
}

/*
 * Binds the views of a RoomListActivity layout to the activity's fields, and later clears them
 * again. The second constructor looks up each view by resource id under a root view and assigns it
 * to the matching field of the target. unbind nulls those same fields and drops the target
 * reference. The layout must already be inflated when the binding is built, because every lookup
 * is required, and unbind can run only once.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class RoomListActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
     * is detected.
     */
    private RoomListActivity target;

    @UiThread
    public RoomListActivity_ViewBinding(RoomListActivity target) {
        // Searches from the window's decor view so the whole content layout is covered. The
        // content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomListActivity_ViewBinding(RoomListActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is not found under source or the view
        // is not of the given class. The quoted field name is used only in that error message.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
        target.btnCreateMeeting = Utils.findRequiredViewAsType(source, R.id.btn_create_meeting, "field 'btnCreateMeeting'", Button.class);
        target.rlButtonGroup = Utils.findRequiredViewAsType(source, R.id.rl_button_group, "field 'rlButtonGroup'", RelativeLayout.class);
        target.ivCreateGroup = Utils.findRequiredViewAsType(source, R.id.iv_create_group, "field 'ivCreateGroup'", ImageView.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
        target.contactsButton = Utils.findRequiredViewAsType(source, R.id.bt_contacts, "field 'contactsButton'", RadioButton.class);
        target.homePageButton = Utils.findRequiredViewAsType(source, R.id.bt_home_page, "field 'homePageButton'", RadioButton.class);
        target.fileShareButton = Utils.findRequiredViewAsType(source, R.id.bt_file_share, "field 'fileShareButton'", RadioButton.class);
        // These four indicators are fetched as plain View with no type check, so a view of any
        // class with that id is accepted.
        target.meetingView = Utils.findRequiredView(source, R.id.tv_room_indicator, "field 'meetingView'");
        target.homeView = Utils.findRequiredView(source, R.id.tv_home_indicator, "field 'homeView'");
        target.contactsView = Utils.findRequiredView(source, R.id.tv_contacts_2_indicator, "field 'contactsView'");
        target.fileShareView = Utils.findRequiredView(source, R.id.tv_file_share_indicator, "field 'fileShareView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomListActivity target = this.target;
        // A second call finds target already null and throws, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to these views after unbinding.
        target.btnBack = null;
        target.tvTitle = null;
        target.btnJoin = null;
        target.btnCreateMeeting = null;
        target.rlButtonGroup = null;
        target.ivCreateGroup = null;
        target.rlToolbar = null;
        target.radioGroup = null;
        target.contactsButton = null;
        target.homePageButton = null;
        target.fileShareButton = null;
        target.meetingView = null;
        target.homeView = null;
        target.contactsView = null;
        target.fileShareView = null;
    }
}

/*
 * Connects a MeetingCharDialog to its views. The constructor looks up each required view by id,
 * stores it in the dialog's fields and attaches debouncing click listeners that call the dialog's
 * handler methods. The one-argument constructor searches from the dialog window's decor view.
 * Every view that got a listener is kept in clickViews so unbind can detach those listeners and
 * then clear the dialog's view fields. unbind may run only once; a second call throws.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import butterknife.internal.DebouncingOnClickListener;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.view.FontResizeView;

/**
 * Binds the subtitle dialog's fields and routes its clicks (back, finish, the three positions,
 * style, colour, send to) to its @OnClick methods.
 */
public class MeetingCharDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private MeetingCharDialog target;

    /**
     * Views that received a click listener, kept so unbind removes exactly those listeners.
     */
    private View[] clickViews;

    @UiThread
    public MeetingCharDialog_ViewBinding(MeetingCharDialog target) {
        // The decor view is the root of the dialog's whole window, so the lookups below reach
        // every view the dialog has inflated. Its content must already be set, or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeetingCharDialog_ViewBinding(final MeetingCharDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // description string names the field and handler in that error message.
        target.meetingCharFinish = Utils.findRequiredViewAsType(source, R.id.chat_finish, "field 'meetingCharFinish' and method 'onButtonFinish'", TextView.class);
        target.meetingCharColorShow = Utils.findRequiredViewAsType(source, R.id.color_bar_background, "field 'meetingCharColorShow'", ImageView.class);
        target.meetingCharEdit = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'meetingCharEdit'", EditText.class);
        target.meetingCharTextColor = Utils.findRequiredViewAsType(source, R.id.meeting_char_text_color, "field 'meetingCharTextColor' and method 'onColorSelectPopWindow'", RelativeLayout.class);
        target.meetingCharShowStyle = Utils.findRequiredViewAsType(source, R.id.meeting_char_show_style, "field 'meetingCharShowStyle' and method 'onShowStylePopWindow'", RelativeLayout.class);
        target.meetingCharSendTo = Utils.findRequiredViewAsType(source, R.id.meeting_char_send_to, "field 'meetingCharSendTo' and method 'onSendToUserClick'", RelativeLayout.class);
        target.radioButtonTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'radioButtonTop' and method 'onRadioButtonClick'", RadioButton.class);
        target.radioButtonMiddle = Utils.findRequiredViewAsType(source, R.id.center, "field 'radioButtonMiddle' and method 'onRadioButtonClick'", RadioButton.class);
        target.radioButtonBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'radioButtonBottom' and method 'onRadioButtonClick'", RadioButton.class);
        target.textViewStyleShow = Utils.findRequiredViewAsType(source, R.id.text_style_show, "field 'textViewStyleShow'", TextView.class);
        target.textSizeView = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'textSizeView'", TextView.class);
        target.sizeSlider = Utils.findRequiredViewAsType(source, R.id.sb_text_size, "field 'sizeSlider'", FontResizeView.class);

        // The back button has no field on the dialog, so the local variable and clickViews are the
        // only references to it.
        View back = Utils.findRequiredView(source, R.id.btn_back, "method 'backButtonClick'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run once
        // after the first, so a fast double tap calls the handler once.
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backButtonClick();
            }
        });
        target.meetingCharFinish.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonFinish();
            }
        });
        // One listener is shared by the three position buttons. It passes the tapped view on, so
        // the handler receives which of the three was clicked.
        DebouncingOnClickListener position = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRadioButtonClick(v);
            }
        };
        target.radioButtonTop.setOnClickListener(position);
        target.radioButtonMiddle.setOnClickListener(position);
        target.radioButtonBottom.setOnClickListener(position);
        target.meetingCharShowStyle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowStylePopWindow();
            }
        });
        target.meetingCharTextColor.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onColorSelectPopWindow();
            }
        });
        target.meetingCharSendTo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendToUserClick();
            }
        });
        // Holds the eight views given listeners above. The colour bar, edit text, style text, size
        // text and slider are left out because no click handler was attached to them.
        clickViews = new View[]{back, target.meetingCharFinish, target.radioButtonTop, target.radioButtonMiddle,
                target.radioButtonBottom, target.meetingCharShowStyle, target.meetingCharTextColor,
                target.meetingCharSendTo};
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingCharDialog target = this.target;
        // Clearing target first means a second unbind throws here instead of touching the dialog
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners stops later clicks from calling into the dialog once its fields
        // are cleared.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;

        // Nulling these drops the dialog's references to the views, so any dialog code that reads
        // them afterwards sees null.
        target.meetingCharFinish = null;
        target.meetingCharColorShow = null;
        target.meetingCharEdit = null;
        target.meetingCharTextColor = null;
        target.meetingCharShowStyle = null;
        target.meetingCharSendTo = null;
        target.radioButtonTop = null;
        target.radioButtonMiddle = null;
        target.radioButtonBottom = null;
        target.textViewStyleShow = null;
        target.textSizeView = null;
        target.sizeSlider = null;
    }
}

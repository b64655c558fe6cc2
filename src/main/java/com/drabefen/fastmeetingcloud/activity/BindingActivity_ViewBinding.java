/*
 * Fills BindingActivity's back, bind and forget buttons and its username and password fields from
 * the layout by id, and nulls them on unbind. It attaches no listeners; BindingActivity.initViews
 * sets those itself.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import com.drabefen.fastmeetingcloud.R;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;

public class BindingActivity_ViewBinding implements Unbinder {

    private BindingActivity target;

    @UiThread
    public BindingActivity_ViewBinding(BindingActivity target) {
        // Uses the decor view as the root, so the activity's content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindingActivity_ViewBinding(BindingActivity target, View source) {
        this.target = target;

        // A missing id or wrong view class throws here, with the field named in the message.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
        target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_txt_username, "field 'edtUsername'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_txt_password, "field 'edtPassword'", EditText.class);
        target.btnBinding = Utils.findRequiredViewAsType(source, R.id.btn_binding, "field 'btnBinding'", Button.class);
        target.btnForget = Utils.findRequiredViewAsType(source, R.id.btn_forget, "field 'btnForget'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws, and target is cleared before the fields.
        BindingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnBack = null;
        target.edtUsername = null;
        target.edtPassword = null;
        target.btnBinding = null;
        target.btnForget = null;
    }
}

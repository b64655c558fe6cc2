/*
 * Binds the file-share fragment's five view fields from the inflated layout. It also wires the
 * received-shares button and the back button to the fragment's click handlers through
 * DebouncingOnClickListener. Each field uses a required lookup, so a layout missing one of these
 * ids fails during binding. unbind clears the fields and the listeners. It can run only once: a
 * second call throws IllegalStateException.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;
import butterknife.internal.DebouncingOnClickListener;
import androidx.annotation.UiThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FileShareFragment_ViewBinding implements Unbinder {
    private FileShareFragment target;

    /**
     * Both views are kept so that unbind can remove their click listeners after the fragment
     * fields are nulled.
     */
    private View shareReceivedView;
    private View backView;

    @UiThread
    public FileShareFragment_ViewBinding(final FileShareFragment target, View source) {
        this.target = target;

        View view;
        target.fileSharedRecycler = Utils.findRequiredViewAsType(source, R.id.file_shared_recycler, "field 'fileSharedRecycler'", RecyclerView.class);
        // One lookup serves both the field and the click binding, and the description names both
        // for error messages.
        view = Utils.findRequiredView(source, R.id.share_received_button, "field 'shareReceivedButton' and method 'onShareReceivedClicked'");
        target.shareReceivedButton = Utils.castView(view, R.id.share_received_button, "field 'shareReceivedButton'", RelativeLayout.class);
        shareReceivedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareReceivedClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackClicked'");
        target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        target.fileShareTitle = Utils.findRequiredViewAsType(source, R.id.file_share_title, "field 'fileShareTitle'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileShareFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fileSharedRecycler = null;
        target.shareReceivedButton = null;
        target.backButton = null;
        target.fileShareTitle = null;
        target.refreshLayout = null;

        shareReceivedView.setOnClickListener(null);
        shareReceivedView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

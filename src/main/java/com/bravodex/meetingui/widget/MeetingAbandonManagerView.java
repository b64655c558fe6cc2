/*
 * Builds a cancel/confirm popup whose panel width comes from ConstraintLayout percent-width params
 * chosen by orientation. On phones the landscape sizing is applied at construction. On tablets the
 * layout's own params stay until the first configuration change, and after that both device kinds
 * follow the reported orientation. Both buttons dismiss the popup and then notify an optional
 * IMeetingAbandonManagerListener.
 */
package com.bravodex.meetingui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.container.interfaces.IMeetingAbandonManagerListener;
import com.drabefen.fastmeetingcloud.DebugLog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MeetingAbandonManagerView extends BasePopupWindowContentView implements View.OnClickListener {

    private ConstraintLayout parentContentView;

    /**
     * May stay null, because onClick checks it first; without a listener the buttons only dismiss.
     */
    private IMeetingAbandonManagerListener listener;

    public MeetingAbandonManagerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MeetingAbandonManagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.meeting_abandon_manager_layout, this, true);

        ConstraintLayout rootView = findViewById(R.id.root_view);
        rootView.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        parentContentView = findViewById(R.id.parent_content_view);

        // Phones start with the landscape sizing whatever the current orientation is, and tablets
        // skip this step.
        boolean isPad = DebugLog.isTablet(context);
        if (!isPad) {
            updateLayoutParams(Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    private void updateLayoutParams(int orientation) {
        // Zero width acts as a match-constraint size, so the panel's width comes from its
        // constraints and the W fraction; its height wraps its words.
        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(0, 0);
        layoutParams.width = 0;
        layoutParams.height = Constraints.LayoutParams.WRAP_CONTENT;
        // 0 is ConstraintLayout's parent id, so the panel is pinned to the parent's right and
        // bottom edges.
        layoutParams.rightToRight = 0;
        layoutParams.bottomToBottom = 0;
        // Percent width is taken of the parent's width. In a 2000 px wide parent, landscape gives
        // 0.45 × 2000 = 900 px with the left edge tied to the guideline, and portrait gives 0.23 ×
        // 2000 = 460 px tied to the parent's left.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.matchConstraintPercentWidth = 0.45f;
            layoutParams.leftToLeft = R.id.guideline_vertical_left;
        } else {
            layoutParams.matchConstraintPercentWidth = 0.23f;
            layoutParams.leftToLeft = 0;
        }

        // Replaces the panel's params wholesale, so any constraint or margin not set above is
        // dropped.
        parentContentView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Dismissal comes before notifying, so the popup is already closing when the listener
        // reacts.
        if (id == R.id.tv_cancel) {
            dismiss();
            if (listener != null) {
                listener.onClickCancelListener();
            }
        } else if (id == R.id.tv_confirm) {
            dismiss();
            if (listener != null) {
                listener.onClickConfirmListener();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including undefined, gets the portrait sizing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            updateLayoutParams(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            updateLayoutParams(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    public void setMeetingAbandonManagerListener(IMeetingAbandonManagerListener listener) {
        this.listener = listener;
    }
}

package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The floating tools over shared data: switch what is shown (event 202), annotate it (205) and
 * open the room's files (203). Annotating is offered only on data that can be marked: not on a
 * shared screen, media or a vote. It keeps itself at the right edge of its parent, centred.
 */
public class WhiteBoardToolBall extends LinearLayout {

    private final TextView markView;
    private boolean shareScreenIsMark = true;
    private boolean mediaShareIsMark = true;
    private boolean voteIsMark = true;

    public WhiteBoardToolBall(Context context) {
        this(context, null);
    }

    public WhiteBoardToolBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0x99000000);
        addItem(R.string.meeting_tool_ball_switch, 202);
        markView = addItem(R.string.meeting_tool_ball_mark, 205);
        addItem(R.string.meeting_tool_ball_files, 203);
    }

    private TextView addItem(int text, int event) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(8);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(v -> EventBus.getDefault().post(new BaseDto(event)));
        addView(item);
        return item;
    }

    public void setShareScreenIsMark(boolean isMark) {
        shareScreenIsMark = isMark;
        refreshMark();
    }

    public void setMediaShareIsMark(boolean isMark) {
        mediaShareIsMark = isMark;
        refreshMark();
    }

    public void setVoteIsMark(boolean isMark) {
        voteIsMark = isMark;
        refreshMark();
    }

    private void refreshMark() {
        markView.setVisibility(shareScreenIsMark && mediaShareIsMark && voteIsMark ? VISIBLE : GONE);
    }

    /**
     * Each layout (the tools shown again, Mark shown or hidden, a rotation) places them anew, now
     * that their size and the parent's are known.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshPosition();
    }

    /**
     * Moves the tools back to the right edge of the parent, centred vertically (after a rotation
     * or when they are shown again).
     */
    public void refreshPosition() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        setTranslationX(parent.getWidth() - getWidth());
        setTranslationY((parent.getHeight() - getHeight()) / 2f);
    }
}

/*
 * Builds the emotion picker panel: a grid of emotion cells plus a delete key, with every tap
 * forwarded to one outer ChatEmotionViewClick. Each constructor runs initView, which inflates the
 * layout into this view, finds the grid and the delete key, and wires the grid through
 * setupEmotionList. The view is itself the adapter's listener, so grid taps reach
 * onClickEmotionItemListener and are passed on unchanged. Nothing is forwarded until
 * setChatEmotionViewClick has been called.
 */
package com.bravodex.meetingui.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravodex.meetingui.R;
import androidx.annotation.Nullable;

public class MeetingChatEmotionView extends LinearLayout implements MeetingChatEmotionAdapter.EmotionOnClickListener {

    private RecyclerView emotionList;

    private ImageView deleteButton;

    private Context context;

    public MeetingChatEmotionView(Context context) {
        super(context);
        initView(context);
    }

    public MeetingChatEmotionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MeetingChatEmotionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MeetingChatEmotionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Inflating with this view as the root adds the layout's views as its children, so the
        // findViewById calls below search them.
        View.inflate(context, R.layout.view_emotion_layout, this);

        emotionList = findViewById(R.id.rl_chat_expression);
        deleteButton = findViewById(R.id.im_delete);

        setupEmotionList();

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete key reuses the emotion callback with the fixed name "/:(delete)" and
                // the backspace icon; the chat (MeetingChatView) tells it apart by that name and
                // deletes what is before the cursor.
                if (clickListener != null) {
                    clickListener.onClickEmotionItemListener(
                            deleteButton, "/:(delete)", R.mipmap.emoji_backspace
                    );
                }
            }
        });
    }

    public void setupEmotionList() {
        // With 7 columns, 30 emotions fill 5 rows: four full rows of 7, then 2 cells in the last
        // row.
        emotionList.setLayoutManager(new GridLayoutManager(context,
                MeetingChatEmotionAdapter.columnCount));

        // A fresh adapter is created on each call, and it reads EmotionMap in its constructor.
        MeetingChatEmotionAdapter emotionAdapter = new MeetingChatEmotionAdapter();
        // Grid taps come back to this view first and are then relayed by
        // onClickEmotionItemListener below.
        emotionAdapter.setClickListener(this);
        emotionList.setAdapter(emotionAdapter);
    }

    @Override
    public void onClickEmotionItemListener(View view, String emotionName, int resourceId) {
        // Without an outer listener, taps on emotions are dropped here.
        if (clickListener != null) {
            clickListener.onClickEmotionItemListener(view, emotionName, resourceId);
        }
    }

    /**
     * Starts out null, so grid and delete taps do nothing until setChatEmotionViewClick supplies a
     * listener.
     */
    private ChatEmotionViewClick clickListener;

    public void setChatEmotionViewClick(ChatEmotionViewClick chatEmotionViewClick) {
        clickListener = chatEmotionViewClick;
    }

    public interface ChatEmotionViewClick {
        void onClickEmotionItemListener(View view, String emotionName, int resourceId);
    }
}

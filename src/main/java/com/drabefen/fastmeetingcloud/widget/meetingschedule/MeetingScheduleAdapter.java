/*
 * Feeds a RecyclerView with meeting rows plus two synthetic rows: a "more" button row and an
 * empty-state row. Meetings live in one list, and when more is enabled the more row sits at
 * moreItemPosition, just after the leading meetings of type 1 or lower, so every adapter position
 * past it maps to list index position - 1. View types carry this mapping: 3 is the more row, 4 the
 * empty row, and any other value is the meeting's own type, which becomes a meeting row. Clicks
 * from all three holders go out through one InteractionListener.
 */
package com.drabefen.fastmeetingcloud.widget.meetingschedule;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.SingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class MeetingScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private InteractionListener listener;
    private List<MeetingEntity> meetings;
    /**
     * Adapter position of the more row; only a non-empty list consults it.
     */
    private int moreItemPosition;
    private boolean moreEnabled;
    private int emptyImageResId;
    private String emptyText;
    private boolean addButtonVisible;

    public MeetingScheduleAdapter() {
        this(true);
    }

    /**
     * moreItemPosition stays -1 until meetings are added or more is turned on, so no row matches
     * it before then.
     */
    public MeetingScheduleAdapter(boolean moreEnabled) {
        meetings = new ArrayList<>();
        moreItemPosition = -1;
        emptyImageResId = 0;
        this.moreEnabled = moreEnabled;
    }

    /**
     * Appends a batch and, with more on, recomputes moreItemPosition by counting only this batch's
     * leading items of type 1 or lower. E.g. a batch with types [0, 1, 2] gives 2, so the more row
     * is third; a batch with no type above 1 puts it after the whole batch. Nothing is notified,
     * so callers must refresh the RecyclerView themselves.
     */
    public void addMeetings(List<MeetingEntity> addMeetings) {
        // A null batch counts as empty, which with more on sets moreItemPosition to 0.
        if (addMeetings == null) {
            addMeetings = new ArrayList<>();
        }
        meetings.addAll(addMeetings);

        if (!moreEnabled) {
            return;
        }
        moreItemPosition = 0;
        for (MeetingEntity meetingEntity : addMeetings) {//The more item follows the leading items of type 1 or lower
            if (meetingEntity.getType() > 1) {
                return;
            }
            moreItemPosition++;
        }
    }

    /**
     * Leaves moreItemPosition as it was; while the list is empty, getItemViewType does not read
     * it.
     */
    public void clear() {
        meetings.clear();
    }

    /**
     * With more on, one extra row is counted for the button; an empty list then shows two rows
     * (more, then empty), and without more a single empty row.
     */
    @Override
    public int getItemCount() {
        if (moreEnabled) {
            if (meetings.isEmpty()) {
                return 2;
            }
            return meetings.size() + 1;
        } else {
            if (meetings.isEmpty()) {
                return 1;
            }
            return meetings.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Empty list: with more on, position 0 is the more row and position 1 the empty view;
        // otherwise the only row is the empty view.
        if (meetings.isEmpty()) {
            if (moreEnabled) {
                if (position == 1) {//带more按钮时，第二项为空视图
                    return 4;
                }
                return 3;
            } else {
                return 4;
            }
        }
        if (position == moreItemPosition) {
            return 3;
        }
        // Rows after the more row step back one to reach their list index. E.g. types [1, 1, 2, 2]
        // give moreItemPosition 2: position 2 is the more row, position 3 reads index 2 and
        // position 4 reads index 3.
        if (moreEnabled) {
            int tempPos = position;
            if (position > moreItemPosition) {
                tempPos--;
            }
            return meetings.get(tempPos).getType();
        }
        return meetings.get(position).getType();
    }

    /**
     * Returns the live list, so edits made through it change what the adapter shows.
     */
    public List<MeetingEntity> getMeetings() {
        return meetings;
    }

    public void setEmptyImageResId(@DrawableRes int resId) {
        emptyImageResId = resId;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Only a switch from off to on recomputes moreItemPosition, over the whole list with the same
     * rule as addMeetings; switching off leaves the value as it was.
     */
    public void setMoreEnabled(boolean enabled) {
        if (enabled && !moreEnabled) {
            moreItemPosition = 0;
            for (MeetingEntity meetingEntity : meetings) {
                if (meetingEntity.getType() > 1) {
                    break;
                }
                moreItemPosition++;
            }
        }
        moreEnabled = enabled;
    }

    public void setAddButtonVisible(boolean addButtonVisible) {
        this.addButtonVisible = addButtonVisible;
    }

    /**
     * Meeting holders are bound with the list index, not the adapter position, so their callbacks
     * report indexes into getMeetings(); the more holder gets its adapter position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MeetingScheduleViewHolder) {
            if (moreEnabled) {
                if (position > moreItemPosition) {
                    position--;
                }
                // Skips binding instead of throwing IndexOutOfBoundsException when a position maps
                // past the end of the list.
                if (position >= meetings.size()) {
                    return;
                }
                ((MeetingScheduleViewHolder) holder).bind(position, meetings.get(position));
            } else {
                if (position >= meetings.size()) {
                    return;
                }
                ((MeetingScheduleViewHolder) holder).bind(position, meetings.get(position));
            }
        } else if (holder instanceof MoreScheduleViewHolder) {
            ((MoreScheduleViewHolder) holder).bind(position);
        }
    }

    /**
     * View types and entity types share one number space, so an entity whose type is 3 or 4 would
     * get the more or empty layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_schedule_empty, parent, false);
            return new EmptyMeetingScheduleViewHolder(view, parent);
        } else if (viewType == 3) {//查看更多按钮
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_schedule_more, parent, false);
            return new MoreScheduleViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_schedule, parent, false);
        return new MeetingScheduleViewHolder(view);
    }

    /**
     * Both click listeners are set again on every bind, so a recycled view reports the entity it
     * currently shows.
     */
    public class MeetingScheduleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView subtitleView;
        private TextView detailView;
        private View divider;

        public MeetingScheduleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.meetingTitle);
            subtitleView = itemView.findViewById(R.id.meetingSubtitle);
            detailView = itemView.findViewById(R.id.meetingDetail);
            // The view stored as divider is meetingDetailsButton, the target of the details click.
            divider = itemView.findViewById(R.id.meetingDetailsButton);
        }

        public void bind(final int position, final MeetingEntity entity) {
            titleView.setText(entity.getTitle());
            subtitleView.setText(entity.getSubtitle());

            // Concatenating with an empty string hands setText a String, so the CharSequence
            // overload is used whatever getDetail returns.
            detailView.setText(entity.getDetail() + "");

            divider.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // listener is read at click time, so one set after binding still receives the
                    // click.
                    if (listener != null) {
                        listener.onItemClick(position, entity);
                    }
                }
            });
            divider.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemDetailsClick(position, entity);
                }
            });
        }
    }

    /**
     * All setup reads the adapter's empty-state settings once, at creation, and onBindViewHolder
     * never touches this holder, so later setter calls reach only holders created afterwards.
     */
    public class EmptyMeetingScheduleViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView actionButton;
        private ImageView imageView;
        private TextView messageView;

        public EmptyMeetingScheduleViewHolder(View itemView, ViewGroup parent) {
            super(itemView);
            container = itemView.findViewById(R.id.emptyContainer);
            imageView = itemView.findViewById(R.id.emptyImage);
            actionButton = itemView.findViewById(R.id.scheduleMeetingButton);
            actionButton.setVisibility(addButtonVisible ? View.VISIBLE : View.GONE);
            actionButton.setOnClickListener(v -> {
                onActionClick(v);
            });
            // 0 means no custom image was set, so the default drawable is used.
            if (emptyImageResId == 0) {
                imageView.setImageResource(R.drawable.empty_schedule);
            } else {
                imageView.setImageResource(emptyImageResId);
            }
            messageView = itemView.findViewById(R.id.emptyMessage);
            if (TextUtils.isEmpty(emptyText)) {
                messageView.setText(R.string.emptyScheduleMessage);
            } else {
                messageView.setText(emptyText);
            }
            container.setVisibility(View.VISIBLE);

            // measure(0, 0) asks for the row's unspecified natural size; a parent shorter than
            // that makes the container wrap its content, otherwise it fills the parent. E.g. a 600
            // px parent and an 800 px row give WRAP_CONTENT. Width copies the parent's current
            // width, which is 0 before the parent is laid out.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            itemView.measure(0, 0);
            if (parent.getHeight() < itemView.getMeasuredHeight()) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            layoutParams.width = parent.getWidth();
            container.setLayoutParams(layoutParams);
        }

        private void onActionClick(View view) {
            if (listener != null) {
                listener.onScheduleMeetingClick();
            }

        }
    }

    /**
     * Bound with its adapter position, which is passed on to onMoreItemClick.
     */
    public class MoreScheduleViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;

        public MoreScheduleViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.moreContainer);
        }

        private void onMoreClick(int position, View view) {
            if (listener != null) {
                listener.onMoreItemClick(position);
            }
        }

        public void bind(final int position) {
            container.setOnClickListener(v -> {
                onMoreClick(position, v);
            });
        }
    }

    /**
     * onItemClick and onItemDetailsClick receive the meeting's list index.
     */
    public interface InteractionListener {
        void onItemClick(int position, MeetingEntity entity);

        void onItemDetailsClick(int position, MeetingEntity entity);

        void onMoreItemClick(int position);

        void onScheduleMeetingClick();
    }
}

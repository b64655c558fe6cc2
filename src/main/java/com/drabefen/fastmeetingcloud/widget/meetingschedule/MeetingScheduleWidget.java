package com.drabefen.fastmeetingcloud.widget.meetingschedule;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.DrawableRes;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting schedule list with pull-to-refresh and load-more. The "...Async" methods may be
 * called from any thread; they run on the view's thread.
 */
public class MeetingScheduleWidget extends SmartRefreshLayout {

    private final RecyclerView recyclerView;
    private final MeetingScheduleAdapter adapter = new MeetingScheduleAdapter();
    private final List<String> subTitles = new ArrayList<>();

    public MeetingScheduleWidget(Context context) {
        this(context, null);
        // made in code, not inflated: no onFinishInflate adds the list
        addView(recyclerView);
    }

    public MeetingScheduleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onFinishInflate() {
        // The list is the content the refresh layout arranges.
        addView(recyclerView);
        super.onFinishInflate();
    }

    public void setInteractionListener(InteractionListener listener) {
        setOnRefreshListener(layout -> listener.onRefresh());
        setOnLoadMoreListener(layout -> listener.onLoadMore());
    }

    public void setAdapterInteractionListener(MeetingScheduleAdapter.InteractionListener listener) {
        adapter.setInteractionListener(listener);
    }

    public MeetingScheduleAdapter getAdapter() {
        return adapter;
    }

    /**
     * Whether the "more" row that leads to the full list is shown.
     */
    public void setShowMoreItem(boolean show) {
        adapter.setMoreEnabled(show);
        adapter.notifyDataSetChanged();
    }

    public void setEmptyMessage(@DrawableRes int imageResId, String message) {
        adapter.setEmptyImageResId(imageResId);
        adapter.setEmptyText(message);
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    public void completeRefreshAsync() {
        post(this::finishRefresh);
    }

    public void completeLoadMoreAsync() {
        post(this::finishLoadMore);
    }

    /**
     * Empties the list and shows the given image and message in its place.
     */
    public void showEmptyStateAsync(@DrawableRes int imageResId, String message) {
        post(() -> {
            adapter.clear();
            subTitles.clear();
            setEmptyMessage(imageResId, message);
            // The empty row reads its image and message when it is made, so the rows are made anew.
            recyclerView.setAdapter(adapter);
        });
    }

    /**
     * The lines under the meetings' names, in the order of the meetings {@link #setMeetings} gets.
     *
     * @param replace true when they start the list, false when they follow the ones held
     */
    public void setMoreItems(List<String> subTitles, boolean replace) {
        if (replace) {
            this.subTitles.clear();
        }
        this.subTitles.addAll(subTitles);
    }

    /**
     * @param replace true when these meetings start the list, false when they follow it
     */
    public void setMeetings(List<MeetingEntity> meetings, boolean replace) {
        if (replace) {
            adapter.clear();
        }
        int index = adapter.getMeetings().size();
        for (MeetingEntity meeting : meetings) {
            if (index < subTitles.size()) {
                meeting.setSubtitle(subTitles.get(index));
            }
            index++;
        }
        adapter.addMeetings(meetings);
        adapter.notifyDataSetChanged();
    }

    public interface InteractionListener {

        void onRefresh();

        void onLoadMore();
    }
}

/*
 * Binds private meeting rooms in an instant-meeting list. Each row shows the meeting name and room
 * id, and the action image gets a click handler. The inflater and bindItemClick come from
 * BaseRecyclerAdapter.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabefen.common.base.BaseRecyclerAdapter;
import com.drabefen.common.base.RecyclerViewHolder;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.okhttp.bean.InstantMeetingInfo;

/**
 * @Description: 即时会议中 查看私有会议室的Adapter
 */
public class InstantMeetingAdapter extends BaseRecyclerAdapter<InstantMeetingInfo> {
    public InstantMeetingAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected <H extends RecyclerViewHolder> void bindData(H holder, int position, InstantMeetingInfo instantMeetingInfo) {
        TextView tvMeetingTitle = (TextView) holder.findView(R.id.tv_meeting_name);
        tvMeetingTitle.setText(instantMeetingInfo.getMeetingName());

        TextView tvMeetingNum = (TextView) holder.findView(R.id.tv_room_id);
        // Concatenating with an empty string makes a String, so setText shows the number as text
        // rather than possibly selecting the resource-id overload.
        tvMeetingNum.setText(instantMeetingInfo.getRoomId() + "");

        ImageView ivWechat = (ImageView) holder.findView(R.id.iv_action);
        ivWechat.setOnClickListener(v -> handleImageClick(v));
    }

    // 点击暂不做处理
    private static void handleImageClick(View v) {
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerViewHolder holder = RecyclerViewHolder.create(inflater, R.layout.item_instant_meeting, viewGroup);
        // Item click wiring is attached once per created holder, not on each bind.
        bindItemClick(holder);
        return holder;
    }
}

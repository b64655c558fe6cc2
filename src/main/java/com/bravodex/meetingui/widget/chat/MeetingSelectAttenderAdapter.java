/*
 * Lists meeting attendees as rows with a nickname and an identity tag, and reports a tap on any
 * row other than the local user's to a listener. Rows come from setUsers, which replaces the whole
 * list, or from addUser, which appends one. Binding compares each user's id with the local user
 * given to setLocalUser, so that user must be set before any row is bound. The tag then shows me,
 * main speaker or administrator, checked in that order, or is hidden.
 */
package com.bravodex.meetingui.widget.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrodor.meeting.entities.BaseUser;
import com.bravodex.meetingui.R;
import com.drabefen.fastmeetingcloud.DebugLog;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MeetingSelectAttenderAdapter extends RecyclerView.Adapter<MeetingSelectAttenderAdapter.MeetingSelectAttenderViewHolder> {

    private Context context;

    /**
     * The context is used to inflate rows and to read the tag strings and colors.
     */
    public MeetingSelectAttenderAdapter(Context context) {
        this.context = context;
    }

    private List<BaseUser> users = new ArrayList<>();

    public void addUser(BaseUser user) {
        users.add(user);

        // After the add, the new user sits at the last index, which is size minus one.
        int position = users.size() - 1;
        // The new last index is signalled with notifyItemInserted, so RecyclerView is told a row
        // was added.
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingSelectAttenderViewHolder holder, int position) {
        final BaseUser user = users.get(position);

        boolean mainSpeaker = user.isMainSpeakerDone();
        String name = user.getNickName();
        boolean manager = user.isManager();

        // Logs the local user on every bind.
        DebugLog.log("localUser:" + localUser);

        // Dereferences localUser, so binding before setLocalUser throws. A row counts as the local
        // user's when the ids match.
        final boolean me = user.getUserId() == localUser.getUserId();

        holder.nickNameView.setText(name);
        // The first match wins, so a local user who is also main speaker or manager is tagged only
        // as me.
        if (me) {
            holder.identityView.setVisibility(View.VISIBLE);
            holder.identityView.setText(context.getResources().getString(R.string.meetingui_me));
            holder.identityView.setTextColor(context.getResources().getColor(R.color.color_777C8D));
        } else if (mainSpeaker) {
            holder.identityView.setVisibility(View.VISIBLE);
            holder.identityView.setText(context.getResources().getString(R.string.meetingui_main_speaker));
            holder.identityView.setTextColor(context.getResources().getColor(R.color.color_F0834D));
        } else if (manager) {
            holder.identityView.setVisibility(View.VISIBLE);
            holder.identityView.setText(context.getResources().getString(R.string.meetingui_administrator));
            holder.identityView.setTextColor(context.getResources().getColor(R.color.color_F0834D));
        } else {
            // Hiding the tag when no role applies also clears a tag that a recycled row showed for
            // an earlier user.
            holder.identityView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the local user's own row, or with no listener set, are ignored.
                if (clickListener != null && !me) {
                    clickListener.onClickItemListener(user);
                }
            }
        });
    }

    @NonNull
    @Override
    public MeetingSelectAttenderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing the parent with attach false gives the row the parent's layout params and leaves
        // attaching to RecyclerView.
        View view = inflater.inflate(R.layout.item_chat_attender_layout, parent, false);
        return new MeetingSelectAttenderViewHolder(view);
    }

    private BaseUser localUser;

    /**
     * Clears the adapter's own list, copies the given users into it and redraws every row.
     */
    public void setUsers(List<BaseUser> user) {
        this.users.clear();
        users.addAll(user);
        notifyDataSetChanged();
    }

    public void setLocalUser(BaseUser user) {
        this.localUser = user;
    }

    public interface OnClickItemListener {
        void onClickItemListener(BaseUser user);
    }

    private OnClickItemListener clickListener;

    public void setClickListener(OnClickItemListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class MeetingSelectAttenderViewHolder extends RecyclerView.ViewHolder {

        public TextView nickNameView;
        public TextView identityView;

        public MeetingSelectAttenderViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view) {
            nickNameView = view.findViewById(R.id.tv_nickname);
            identityView = view.findViewById(R.id.tv_identity);
        }
    }
}

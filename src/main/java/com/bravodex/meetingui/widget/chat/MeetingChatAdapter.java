/*
 * Shows chat messages from the adapter's own list, which callers fill with setData, grow with
 * addData, or change in place through getData followed by refresh. Binding turns each ChatMsgInfo
 * into three text fields. For messages that are not recalled, it also sets a long press that opens
 * RetreatMsgView with the local user's host status and the relocate listener passed in.
 */
package com.bravodex.meetingui.widget.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravodex.meetingui.R;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.view.emoji.EmojiParser;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The meeting chat's messages: sender (and the member of a private message), time and text with
 * its emoji; a recalled message shows as recalled. A long press offers copy and, to a host,
 * recall (RetreatMsgView).
 */
public class MeetingChatAdapter extends RecyclerView.Adapter<MeetingChatAdapter.ChatMessageViewHolder> {

    private final Context context;
    private final RetreatMsgView.OnRelocateListener relocateListener;
    /**
     * The adapter's own list; setData copies into it, so later changes to the caller's list do not
     * show.
     */
    private final ArrayList<ChatMsgInfo> data = new ArrayList<>();

    public MeetingChatAdapter(Context context, RetreatMsgView.OnRelocateListener relocateListener) {
        this.context = context;
        this.relocateListener = relocateListener;
    }

    /**
     * The shown list itself: changes to it show after a notify call.
     */
    public ArrayList<ChatMsgInfo> getData() {
        return data;
    }

    public void setData(List<ChatMsgInfo> messages) {
        data.clear();
        // A null list simply leaves the data empty.
        if (messages != null) {
            data.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void addData(ChatMsgInfo message) {
        data.add(message);
        // Notifies only the new last row, so no other change to the list may be waiting to be
        // notified.
        notifyItemInserted(data.size() - 1);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChatMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meetingui_item_chat_message, parent, false);
        return new ChatMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageViewHolder holder, int position) {
        ChatMsgInfo message = data.get(position);
        // A missing sender shows as an empty name instead of causing a failure.
        String sender = message.srcRealUser == null ? "" : message.srcRealUser.displayName;
        if (message.dstUserId != 0) {
            String target = message.dstRealUser == null ? "" : message.dstRealUser.displayName;
            // A private message's header fills the format string's two slots with the sender first
            // and the target second, for example sender A and target B.
            sender = context.getString(R.string.meetingui_chat_private_to, sender, target);
        }
        holder.senderView.setText(sender);
        holder.timeView.setText(message.time);
        if (message.recalled()) {
            holder.contentView.setText(R.string.meetingui_chat_recalled);
            // Recycled rows keep their old listeners, so the long press is cleared here; otherwise
            // a recalled message could still be copied or recalled.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        // Decoded as UTF-8, matching how ChatManager encodes the text it sends.
        String content = message.msg == null ? "" : new String(message.msg, StandardCharsets.UTF_8);
        holder.contentView.setText(EmojiParser.parse(context, content));
        holder.itemView.setOnLongClickListener(view -> {
            // A new RetreatMsgView is made for each long press; returning true consumes the press,
            // so no click follows it.
            new RetreatMsgView(context).show(context, view, isLocalHost(), message, relocateListener);
            return true;
        });
    }

    /**
     * A host (a manager or the chair) may recall messages.
     */
    private boolean isLocalHost() {
        RoomUserState local = MeetingSessionManager.getInstance().getLocalUser();
        // Host status is decided from the local user's roles at the moment of the press, not at
        // bind time.
        return local.isManager() || local.isChair();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ChatMessageViewHolder extends RecyclerView.ViewHolder {

        final TextView senderView;
        final TextView timeView;
        final TextView contentView;

        ChatMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            senderView = itemView.findViewById(R.id.tv_chat_sender);
            timeView = itemView.findViewById(R.id.tv_chat_time);
            contentView = itemView.findViewById(R.id.tv_chat_content);
        }
    }
}

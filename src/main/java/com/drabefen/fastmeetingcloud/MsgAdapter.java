/*
 * Adapts chat messages to a list with two row layouts. The constructor passes a copy of the given
 * list to the base adapter, so appends here never touch the caller's list. getItemViewType picks
 * the layout for each message.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.fastmeetingcloud.model.DetailMsg;
import com.drabefen.manager.adapter.CustomAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list's adapter: its own copy of the messages (the presenter keeps the history), sent
 * messages as view type 0 and received ones as type 1.
 */
public class MsgAdapter extends CustomAdapter<DetailMsg> {

    public MsgAdapter(List<DetailMsg> msgs) {
        super(new ArrayList<>(msgs));
    }

    public void addMsg(DetailMsg msg) {
        getDataList().add(msg);
    }

    public void addMsgs(List<DetailMsg> msgs) {
        getDataList().addAll(msgs);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than TYPE_SEND, whether received or unknown, uses layout 1.
        return getItem(position).type == DetailMsg.TYPE_SEND ? 0 : 1;
    }
}

/*
 * Builds its list in onCreate from the meeting session's users at that moment, so the list does
 * not change while the dialog is open. users and names are filled in the same loop, which keeps
 * each adapter position pointing at the same member in users. A tap hands that member to the
 * presenter, if one was given, and dismisses.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.contract.IChatFragmentContract;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.manager.model.RoomUserState;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one member of the room (the local user is left out when asked) and hands it to the chat
 * presenter as the member to talk to privately.
 */
public class SelectUserDialog extends Dialog {

    private final boolean excludeLocalUser;
    private final IChatFragmentContract.IChatPresenter presenter;
    /**
     * Parallel to the adapter's names, with one entry per shown row.
     */
    private final List<RoomUserState> users = new ArrayList<>();

    public SelectUserDialog(Activity activity, boolean excludeLocalUser, IChatFragmentContract.IChatPresenter presenter) {
        super(activity);
        this.excludeLocalUser = excludeLocalUser;
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (RoomUserState user : MeetingSessionManager.getInstance().getUsers()) {
            // Skipping here keeps both lists aligned, since neither gets an entry for the local
            // user.
            if (excludeLocalUser && user.isLocalUser()) {
                continue;
            }
            users.add(user);
            names.add(user.getDisplayName());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (presenter != null) {
                // The position indexes users directly, which holds only because users and names
                // were filled together.
                presenter.saveUserId(users.get(position));
            }
            dismiss();
        });
        setContentView(listView);
    }
}

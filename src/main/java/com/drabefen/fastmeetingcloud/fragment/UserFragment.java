/*
 * The view half of a presenter pair: the presenter is injected through setPresenter, started once
 * the views are ready and stopped when the view is destroyed. Search and clear from the SearchView
 * both go to presenter.search, with clear sending an empty key. The presenter pushes results back
 * through showUsers, which refills a single adapter and the count in the title.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.UserPresenter;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.view.UserItemViewHolder;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.manager.model.RoomUserState;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The participant list, a side panel of the meeting: one row per member (UserItemViewHolder), a
 * search by name, and a close button that hides the panel (event 215).
 */
public class UserFragment extends BaseFragment implements IBaseView<UserPresenter>, SearchCallBack, ClearCallBack {

    @BindView(R.id.lv_user_list)
    ListView userListView;
    @BindView(R.id.iv_close)
    ImageView backImageView;
    @BindView(R.id.sv_search)
    SearchView searchView;
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.dialog_user_toolbar)
    Toolbar userToolbar;

    /**
     * Must be set before onCreateView runs, because initData calls start on it without a null
     * check.
     */
    private UserPresenter presenter;
    /**
     * One adapter lives as long as the fragment; it copies each list it is given, so the rows
     * change only when showUsers runs again.
     */
    private final UserAdapter adapter = new UserAdapter();

    @Override
    public void setPresenter(UserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the base class inflates the layout before the adapter and listeners are
        // attached, and the presenter starts last so its first showUsers finds the adapter in
        // place.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        initView(contentView);
        initListeners();
        initData();
        return contentView;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_meeting_user, container, false);
    }

    @Override
    protected void initView(View layout) {
        userListView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Posts event 215 to the default EventBus; a subscriber outside this fragment decides how
        // to hide the panel.
        backImageView.setOnClickListener(v -> EventBus.getDefault().post(new BaseDto(215)));
        searchView.setOnClickSearch(this);
        searchView.setOnClearSearch(this);
    }

    @Override
    protected void initData() {
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before super, so it stops pushing rows into views that are
        // about to be released.
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    public void searchAciton(String key) {
        // The typed key is forwarded unchanged; clearAciton sends the empty key through the same
        // call.
        presenter.search(key);
    }

    @Override
    public void clearAciton() {
        presenter.search("");
    }

    /**
     * Shows the members and, in the title, how many are in the room.
     */
    public void showUsers(List<RoomUserState> users, int roomCount) {
        // A null title means the views are not bound, so results that arrive late are dropped
        // rather than touching a missing view.
        if (titleTextView == null) {
            return;
        }
        // roomCount is shown as given, e.g. label(12); it comes separately from the list and is
        // not derived from its size.
        titleTextView.setText(getString(R.string.menu_attender) + "(" + roomCount + ")");
        adapter.setUsers(users);
    }

    /**
     * Inner class, so it can be created as a field initialiser; it owns its own copy of the rows.
     */
    private class UserAdapter extends BaseAdapter {

        private final List<RoomUserState> users = new ArrayList<>();

        /**
         * Copies the given list rather than keeping it; the list must not be null, or addAll
         * throws.
         */
        void setUsers(List<RoomUserState> list) {
            users.clear();
            users.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public RoomUserState getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The user id serves as the row id, so row ids stay stable across refreshes as long as
            // the user ids do.
            return users.get(position).getUserId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoomUserState user = users.get(position);
            UserItemViewHolder holder;
            // A new row builds its holder already bound to this user, while a recycled row takes
            // the holder from its tag and rebinds it, so construction and bind must produce the
            // same row state.
            if (convertView == null) {
                holder = new UserItemViewHolder(parent.getContext(), user, parent, false);
                convertView = holder.getItemView();
                convertView.setTag(holder);
            } else {
                holder = (UserItemViewHolder) convertView.getTag();
                holder.bind(user);
            }
            return convertView;
        }
    }
}

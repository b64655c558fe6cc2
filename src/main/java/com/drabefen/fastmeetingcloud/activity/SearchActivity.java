/*
 * Lets the user search the meeting-room list by typing, and join a room from the results. Each
 * text change reaches searchAciton, which passes the text to SearchFilter. The filter reads
 * RoomListManager's current list on a worker thread, keeps rooms whose name or id contains the
 * text, and publishes the result to the adapter on the UI thread. An adapter observer then shows
 * the no-results view only when the list is empty and a query is active. Tapping a result calls
 * joinRoom, which checks network and online state before handing an Intent to loginManagerDialog.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.AppConfig;
import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.RoomNodeCache;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.StatusBarHelper;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.adapter.CloudMeetingRoomAdapter;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.domain.RoomListManager;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.VerticalLineItemDecoration;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends LinkEnterFinishActivity implements View.OnClickListener, ClearCallBack, SearchCallBack {
    private static final String TAG = "SearchActivity";
    /**
     * Created in onCreate. The filter and the observer both dereference it, so neither can run
     * before onCreate.
     */
    private CloudMeetingRoomAdapter adapter;
    
    /**
     * Holds the latest query, which the observer reads through hasQuery.
     */
    private SearchFilter filter = new SearchFilter();
    
    @BindView(R.id.et_search)
    SearchView searchView;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.rv_meeting_room)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_search)
    LinearLayout noSearchView;

    /**
     * Runs after each notifyDataSetChanged from publishResults. Example: query "xyz" matches
     * nothing, so the count is 0 and hasQuery is true, and the no-results view shows. Clearing the
     * query reloads all rooms, and even if that list is empty the view stays hidden.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            boolean isEmptyList = adapter.getItemCount() == 0;

            if (isEmptyList) {
                if (filter.hasQuery()) {
                    noSearchView.setVisibility(View.VISIBLE);
                } else {
                    noSearchView.setVisibility(View.INVISIBLE);
                }
            } else {
                noSearchView.setVisibility(View.INVISIBLE);
            }
        }
    };

    // Opens the soft keyboard for the search field.
    private void registerInviteCallback() {
        // Guards the delayed call from onResume against a search view that is not bound when the
        // post fires.
        if (searchView == null)
            return;
        KeyboardUtils.showSoftInput(this, searchView.getEditView());
    }

    @Override
    public void clearAciton() {
        searchView.clearFocus();
        // Filtering with an empty string reloads the full room list, so clearing the field shows
        // every room rather than an empty list.
        filter.filter("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
            overridePendingTransition(R.anim.msc_porpover_in, R.anim.msc_porpover_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setContentLayout(this, R.layout.msc_activity_search);

        StatusBarHelper.setStatusBarColor(this, R.color.status_bar_color);
        searchView.setOnClearSearch(this);
        searchView.setOnClickSearch(this);
        tvCancel.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        // The getColor overload that takes a theme exists only from API 23, so older devices use
        // the single-argument form.
        int dividerColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? getResources().getColor(R.color.status_bar_color, null)
                : getResources().getColor(R.color.status_bar_color);
        VerticalLineItemDecoration decoration = new VerticalLineItemDecoration.Builder(this)
                .setIncludeEdge(false)
                .setDividerHeight(DensityUtil.dp2px(5f))
                .setColor(dividerColor)
                .build();
        recyclerView.addItemDecoration(decoration);

        adapter = new CloudMeetingRoomAdapter(this);
        adapter.setSearchMode(true);
        adapter.setInteractionListener(new CloudMeetingRoomAdapter.InteractionListener() {
            @Override
            public void onDetailsClick(int position, MeetingRoomInfo item) {
                ToastUtils.show("详情：" + item.getRoomName());
            }

            @Override
            public void onRecyclerItemClick(int position, MeetingRoomInfo item) {
                // Passes both the room id and its node id, so joinRoom can cache the pair.
                joinRoom(item.getRoomId(), item.getRoomNodeId());
            }
        });
        // Registered here and unregistered in onDestroy, so the observer does not outlive the
        // activity.
        adapter.registerAdapterDataObserver(adapterObserver);
        recyclerView.setAdapter(adapter);

        // Created once here and reused for every join started from this screen.
        if (loginManagerDialog == null) {
            loginManagerDialog = createLoginManagerDialog();
        }
    }

    @Override
    protected void onDestroy() {
        adapter.unregisterAdapterDataObserver(adapterObserver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of key code 4 is handled here. Repeated presses and all other keys
        // go to the default handling.
        if (keyCode != 4 || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        overridePendingTransition(R.anim.msc_porpover_in, R.anim.msc_porpover_out);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the keyboard after 400 ms, and only when the field lacks focus. Returning to a
        // screen whose field is already focused does not request it again.
        if (!searchView.getEditView().isFocused()) {
            ThreadUtils.postDelayed(() -> {
                        registerInviteCallback();
                    },
                    400);
        }
    }

    @Override
    public void searchAciton(String text) {
        // The clear icon state follows the text, with one value for empty text and another
        // otherwise, passed straight to setIvClearVisiable.
        if (text.isEmpty()) {
            searchView.setIvClearVisiable(4);
        } else {
            searchView.setIvClearVisiable(0);
        }
        filter.filter(text);
    }

    protected void joinRoom(long roomNumber, String roomNodeId) {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(getString(R.string.msc_net_error));
            return;
        }

        // In online mode the join is refused while the platform reports offline status. Outside
        // online mode this check is skipped.
        if (AppConfig.getInstance().isOnlineMode() && !PlatformConfig.getInstance().isOnlineStatus()) {
            ToastUtils.show(R.string.msc_warning_offline_subscribe);
            return;
        }

        CurrentUserInfo currentUserInfo = PlatformConfig.getInstance().getCurrentUserInfo();
        // Falls back to "unknown" when there is no current user info, so the intent always carries
        // a nickname.
        String displayName = currentUserInfo != null ? currentUserInfo.getDisplayName() : "unknown";

        Intent data = new Intent();
        data.putExtra("nickname", displayName);
        data.putExtra("roomId", roomNumber);
        data.setAction("INTENT_ACTION_SEARCH_ROOM");
        // A null node id leaves out the extra and does not touch the cache. Otherwise the id is
        // also stored in RoomNodeCache under the room number.
        if (roomNodeId != null) {
            Logger.info(TAG, "roomNodeId = " + roomNodeId);
            data.putExtra("roomNodeId", roomNodeId);
            RoomNodeCache.put(roomNumber, roomNodeId);
        }

        loginManagerDialog.joinMeeting(data);
    }

    private class SearchFilter extends Filter {
        private CharSequence query;
        private ArrayList<MeetingRoomInfo> allRooms = new ArrayList<>();

        private SearchFilter() {
        }

        /**
         * Case-insensitive substring match on the room name or on the room id's decimal text.
         * Example: query "10" keeps room id 1024 even when its name is "Lobby", and a room with an
         * empty name can still match by id. Returns null only when the source list is null.
         */
        private List<MeetingRoomInfo> filterRooms(List<MeetingRoomInfo> rooms, CharSequence query2) {
            if (rooms == null) {
                return null;
            }
            String query3 = query2.toString().toLowerCase(Locale.getDefault());
            ArrayList<MeetingRoomInfo> filterRoomList = new ArrayList<>();
            for (MeetingRoomInfo roomInfo : rooms) {
                String roomName = roomInfo.getRoomName();
                boolean isRoomNameMatch = false;
                if (!TextUtils.isEmpty(roomName)) {
                    isRoomNameMatch = roomName.toLowerCase().contains(query3);
                }
                boolean isRoomIdMatch = String.valueOf(roomInfo.getRoomId()).toLowerCase().contains(query3);
                if (isRoomNameMatch || isRoomIdMatch) {
                    filterRoomList.add(roomInfo);
                }
            }
            return filterRoomList;
        }

        public boolean hasQuery() {
            return !TextUtils.isEmpty(this.query);
        }

        @Override
        protected FilterResults performFiltering(CharSequence query) {
            FilterResults results = new FilterResults();
            List<MeetingRoomInfo> filterRoomList = null;
            // Stored before filtering, so hasQuery reflects the latest request by the time the
            // observer runs after publishing.
            this.query = query;
            // An empty query returns all rooms of the room list as they are now.
            if (TextUtils.isEmpty(query)) {
                // Copies the manager's list so the snapshot kept in allRooms and handed to the
                // adapter is a separate list.
                this.allRooms = new ArrayList<>(RoomListManager.getRoomList());
                filterRoomList = this.allRooms;
            } else {
                List<MeetingRoomInfo> allRooms2 = RoomListManager.getRoomList();
                filterRoomList = filterRooms(allRooms2, query);
            }
            // When the list is null, results.values stays null, so publishResults leaves the
            // adapter and its current rows unchanged.
            if (filterRoomList != null) {
                results.values = filterRoomList;
                results.count = filterRoomList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence query, FilterResults results) {
            if (results != null && results.values != null) {
                // The cast holds because performFiltering only ever stores a List of
                // MeetingRoomInfo in values.
                adapter.setRoomList((List<MeetingRoomInfo>) results.values);
                adapter.notifyDataSetChanged();
            }
        }
    }
}

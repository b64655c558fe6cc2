/*
 * Shows a pull-to-refresh list of instant meetings and lets the user join one by tapping it. Data
 * flows through a presenter: refresh and load-more gestures, and each resume while visible, call
 * fetchInstantMeetingList, and the presenter answers through onFetchInstantMeetingList and
 * finishRefreshOrLoadMore. An adapter observer keeps the empty view in step with the item count.
 * Views are bound in onViewCreated and released in onDestroyView, which also detaches the
 * presenter. Joining checks connectivity, builds a join intent and hands it to the login dialog.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drabefen.fastmeetingcloud.AppConfig;
import com.drabefen.fastmeetingcloud.AppInitializer;
import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.InstantConfPresenter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.RoomNodeCache;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.adapter.InstantMeetingAdapter;
import com.drabefen.fastmeetingcloud.contract.InstantConfContract;
import com.drabefen.fastmeetingcloud.loginManager.dialog.LoginManagerDialog;
import com.drabefen.fastmeetingcloud.okhttp.bean.InstantMeetingInfo;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.VerticalLineItemDecoration;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

public class InstantConfFragment extends Fragment implements InstantConfContract.IView {

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.head_view)
    ClassicsHeader headView;
    @BindView(R.id.foot_view)
    ClassicsFooter footerView;
    @BindView(R.id.empty_view)
    View emptyView;

    private Unbinder unbinder;

    private InstantConfContract.IPresenter presenter;

    private AppCompatActivity activity;

    private InstantMeetingAdapter adapter;
    private LoginManagerDialog loginDialog;

    /**
     * Keeps the empty view in step with the list: a full change shows it exactly when the adapter
     * holds zero items, and an insert of one or more items hides it. INVISIBLE keeps the view's
     * layout space.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            int count = adapter.getItemCount();
            boolean isEmpty = count == 0;
            if (isEmpty) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            if (itemCount > 0) {
                emptyView.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so the layout params of the layout root are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_instant_conf, null);
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host must be an AppCompatActivity, or the cast throws. The activity is kept for the
        // dialog, layout manager, divider and adapter, all of which are created later.
        this.activity = (AppCompatActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginDialog = new LoginManagerDialog(activity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // A fresh presenter is made for each view and attached before any fetch, so its callbacks
        // have a view to reach.
        presenter = new InstantConfPresenter();
        presenter.attachView(this);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        swipeRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // prepare list data related.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);

        VerticalLineItemDecoration decoration = new VerticalLineItemDecoration
                .Builder(activity)
                .setDrawTop(true)
                .setColor(Color.WHITE)
                .setDividerHeight(DensityUtil.dip2px(5.0F))
                .build();
        recyclerView.addItemDecoration(decoration);

        // setup head view and foot view
        AppInitializer.setRefreshStyle(headView, footerView);

        adapter = new InstantMeetingAdapter(activity);
        adapter.setOnItemClickListener(this::joinByInviteCode);
        adapter.registerAdapterDataObserver(adapterDataObserver);
        recyclerView.setAdapter(adapter);
        // The adapter calls the observer only on later changes, so it is run once by hand to set
        // the empty view for the current count; for example, it shows the empty view when the new
        // adapter has zero items.
        adapterDataObserver.onChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when the fragment is not hidden, so a hidden fragment does not reload on
        // every resume; its view need not be attached yet. A false argument means the list is
        // replaced, not appended to.
        if (!isHidden()) {
            presenter.fetchInstantMeetingList(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters first so that later adapter notifications no longer reach the observer,
        // which touches emptyView.
        adapter.unregisterAdapterDataObserver(adapterDataObserver);
        if (presenter != null) {
            // Detaching and dropping the presenter means onViewCreated builds and attaches a new
            // one if the view is recreated.
            presenter.detachView();
            presenter = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void finishRefreshOrLoadMore(boolean loadMore) {
        // The flag mirrors the fetch request, so only the indicator that was started is stopped:
        // the footer for load-more, the header for refresh.
        if (loadMore) {
            swipeRefreshLayout.finishLoadMore();
        } else {
            swipeRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onFetchInstantMeetingList(boolean loadMore, List<InstantMeetingInfo> list) {
        // A refresh (loadMore false) replaces the list by clearing before adding, while load-more
        // appends. A null or empty result after a refresh therefore leaves the list empty.
        if (!loadMore) {
            adapter.clearItems(true);
        }
        if (list != null && !list.isEmpty()) {
            adapter.addItems(list);
        }
    }

    private void onRefresh(RefreshLayout layout) {
        presenter.fetchInstantMeetingList(false);
    }

    private void onLoadMore(RefreshLayout layout) {
        presenter.fetchInstantMeetingList(true);
    }

    private void joinByInviteCode(int position, InstantMeetingInfo info) {
        // The invite code string is parsed as the room id; for example, "123456" gives 123456L. No
        // room node id is passed.
        joinMeeting(Long.parseLong(info.getInviteCode()), null);
    }

    protected void joinMeeting(long roomId, String roomNodeId) {
        // Each failed check shows a toast and returns before any intent is built.
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(getString(R.string.network_not_available));
            return;
        }

        // In online mode the platform must also report an online status; outside online mode only
        // the network check applies.
        if (AppConfig.getInstance().isOnlineMode()) {
            if (!PlatformConfig.getInstance().isOnlineStatus()) {
                ToastUtils.show(R.string.check_network);
                return;
            }
        }

        Intent intent = new Intent();
        intent.setAction("INTENT_ACTION_JOIN_MEETING");
        intent.putExtra("roomId", roomId);
        // The node id is added and cached under the room id only when one is given. Joins from the
        // list pass null, so they carry only roomId and nickname.
        if (roomNodeId != null) {
            intent.putExtra("roomNodeId", roomNodeId);
            RoomNodeCache.put(roomId, roomNodeId);
        }
        String display;
        // The nickname comes from the meeting operation's local user when there is one, and
        // otherwise from the platform's current user.
        if (InstantMeetingOperation.getInstance().getLocalUser() != null) {
            display = InstantMeetingOperation.getInstance().getLocalUser().getDisplayName();
        } else {
            display = PlatformConfig.getInstance().getCurrentUserInfo().getDisplayName();
        }
        intent.putExtra("nickname", display);
        loginDialog.joinMeeting(intent);
    }
}

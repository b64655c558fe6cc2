/*
 * Shows the cloud meeting room list in a pull-to-refresh RecyclerView. Rooms load from the server
 * in pages that grow by 50, and when mode is 1 the list can be searched. Each HTTP callback parses
 * its JSON and, for list, user and product results, posts a message to RoomListHandler. The
 * handler applies the data to the static RoomListManager list, the adapter and the refresh layout
 * on its looper. onResume starts both the list load and a user info request; the stored user then
 * triggers a product expiry check, whose result is kept in GlobalData and shown in a dialog.
 * Search, refresh and load-more share the pageSize, searchActive and loadingMore fields.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.bravodex.meetingui.MeetingManager;
import com.drabefen.fastmeetingcloud.AppInitializer;
import com.drabefen.fastmeetingcloud.CallModeUtil;
import com.drabefen.fastmeetingcloud.CallbackDefaults;
import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import com.drabefen.fastmeetingcloud.ProductRemindDialog;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.activity.CreateMeetingActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.adapter.CloudMeetingRoomAdapter;
import com.drabefen.fastmeetingcloud.adapter.RoomListCreateItemAdapter;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.OnMenuStateChangeListener;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.GsonCommon;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.domain.MyRoomListManager;
import com.drabefen.fastmeetingcloud.domain.ProductInfo;
import com.drabefen.fastmeetingcloud.domain.RoomListJson;
import com.drabefen.fastmeetingcloud.domain.RoomListManager;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.VerticalLineItemDecoration;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.repository.bean.CurrentUserInfoDto;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the SearchView search and clear callbacks, so searchAciton and clearAciton drive the
 * list request and the load-more switch directly.
 */
public class RoomListFragment2 extends BaseRoomListFragment implements SearchCallBack, ClearCallBack,
        RoomListCreateItemAdapter.OnRoomItemClickListener, OnMenuStateChangeListener {
    private static final String TAG = "RoomListFragment";

    /**
     * Request code checked in onActivityResult; only results returned under this code cause the
     * logout or the failure toast.
     */
    public static final int REQUEST_CODE_ROOM_LIST = 0x01;

    // 消息类型
    private static final int MSG_ROOM_LIST_LOADED = 1;
    private static final int MSG_USER_INFO_LOADED = 2;
    private static final int MSG_MY_ROOM_LIST_LOADED = 3;
    private static final int MSG_PRODUCT_INFO_LOADED = 4;
    /**
     * MSG_LOAD_FAILED finishes refresh and load-more and shows the failure toast, while 2002,
     * posted by the user info and product callbacks, only shows the toast.
     */
    private static final int MSG_LOAD_FAILED = 5;

    private Unbinder bindings;
    /**
     * Step by which pageSize grows. The list request is sent with pageSize as its size and no
     * offset, so each further page widens the one request (50, 100, 150 and so on).
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbind in onDestroyView, so it
     * is only usable between those two calls.
     */
    @BindView(R.id.roomSearchView)
    SearchView roomSearchView;

    /**
     * Shown by updateEmptyView when the room list is empty and made invisible otherwise.
     */
    private LinearLayout roomListContainer;
    /**
     * Load-more footer: it is hidden by a negative top padding equal to its height and revealed by
     * zero padding, and footerText is its label.
     */
    private View footerView;
    /**
     * Text view taken from its own inflation of the load-more layout; it is hidden on create and
     * again after each list load.
     */
    private View loadingView;
    private TextView footerText;


    /**
     * Created with the fragment, so the handler uses the looper of the thread that constructs the
     * fragment; callbacks post results here so view updates happen on that looper.
     */
    private RoomListHandler messageHandler = new RoomListHandler(this);

    /**
     * Backed by the static RoomListManager list, which the handler merges into and resets on the
     * adapter after each load.
     */
    private CloudMeetingRoomAdapter roomAdapter;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Read from the "mode" argument, default 0; only 1 shows the search box.
     */
    private int mode;
    /**
     * Number of rooms asked for by loadRoomList. It starts at PAGE_SIZE and is only increased, by
     * onLoadMore and the scroll listener.
     */
    private int pageSize = PAGE_SIZE;
    // 是否正在加载更多数据
    private boolean loadingMore = false;
    // 是否处于搜索状态
    private boolean searchActive = false;
    /**
     * Shared request object for the paged list, created lazily by loadRoomList; search and the
     * other requests each build a new HttpRequest instead.
     */
    private HttpRequest httpRequest;

    /**
     * Created in initSearchView, so showProductRemind depends on onCreateView having run.
     */
    private ProductRemindDialog remindDialog;


    /**
     * Order matters here. initHeaderFooter builds footerView and, through initRecyclerView,
     * refreshLayout, and the next calls use both. initSearchView needs mode read first to pick the
     * search box visibility. autoRefreshAnimationOnly plays the header animation without firing
     * onRefresh, so the actual load comes from onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fragment_room_list2, null);
        bindings = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            mode = getArguments().getInt("mode", 0);
        }

        initHeaderFooter(view);
        disableFooterClick();
        initSearchView();

        refreshLayout.autoRefreshAnimationOnly();
        return view;
    }

    /**
     * Unbinding nulls roomSearchView, so the search view calls in resetSearchState and clearAciton
     * must not run after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bindings != null) {
            bindings.unbind();
        }
    }

    /**
     * Android passes true here when the fragment becomes hidden, so despite the parameter name the
     * list is reloaded only when the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        if (!visible) {
            loadRoomList();
        }
    }

    /**
     * 显示创建会议按钮
     */
    private void showTabBar() {
        ((RoomListActivity)getActivity()).getCreateMeetingButton().setVisibility(View.VISIBLE);
    }



    /**
     * Clears the search text, focus, keyboard and the searchActive flag. It does not turn
     * load-more back on; loadRoomList does that.
     */
    private void resetSearchState() {
        searchActive = false;
        roomSearchView.clearSearchText();
        roomSearchView.clearFocus();
        KeyboardUtils.hideSoftInput(getActivity(), roomSearchView);
    }


    /**
     * 产品到期提醒，根据UserLevel判断是否需要请求提醒信息
     */
    private void checkProductExpiryByLevel() {
        // Reads the user that userInfoCallback stores just before posting MSG_USER_INFO_LOADED,
        // the message that calls this method.
        CurrentUserInfo info = PlatformConfig.getInstance().getCurrentUserInfo();
        if (info == null) {
            return;
        }

        String userLevel = info.getUserLevel();

        if (TextUtils.isEmpty(userLevel)) {
            return;
        }

        // Only levels "1" and "2" request the reminder; a null user, an empty level or any other
        // level leaves the dialog unshown.
        if (userLevel.equals("2") || userLevel.equals("1")) {
            requestProductExpiryRemind();
        }
    }

    /**
     * Builds a plain-text invite made of the invite string followed by the attend URL, and opens a
     * share chooser. A room without a registered-user URL shares nothing, even when verify mode 3
     * would use the non-registered URL.
     */
    private void shareRoomInvite(MeetingRoomInfo roomInfo) {
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getRegUserAttendURL())) {
            String attendUrl;
            // Example: verifyMode 3 takes getNonRegUserAttendURL, while 1 or any other value takes
            // getRegUserAttendURL.
            if (roomInfo.getVerifyMode() == 3) {
                attendUrl = roomInfo.getNonRegUserAttendURL();
            } else {
                attendUrl = roomInfo.getRegUserAttendURL();
            }

            String msg = getString(R.string.c_share_room_invite_text) + attendUrl;

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, msg);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, getString(R.string.c_share_chooser_title)));
        }
    }

    /**
     * Uses a new HttpRequest; the answer goes to productInfoCallback, which stores it in
     * GlobalData and posts MSG_PRODUCT_INFO_LOADED.
     */
    private void requestProductExpiryRemind() {
        HttpRequest httpRequest = new HttpRequest(getActivity());
        httpRequest.requestExpiredProductRemind(productInfoCallback);
    }

    /**
     * Also creates remindDialog, so the dialog exists once onCreateView has run; both search
     * callbacks point at this fragment.
     */
    private void initSearchView() {
        remindDialog = new ProductRemindDialog(getActivity());
        roomSearchView.setOnClickSearch(this);
        roomSearchView.setOnClearSearch(this);

        // 仅 mode 1 显示搜索框
        if (mode == 1) {
            roomSearchView.setVisibility(View.VISIBLE);
        } else {
            roomSearchView.setVisibility(View.GONE);
        }
    }

    /**
     * With no listener, tapping the footer starts nothing; loading is started by pull-up or by the
     * scroll listener.
     */
    private void disableFooterClick() {
        footerView.setOnClickListener(null);
    }

    /**
     * Wires pull-down to onRefresh and pull-up to onLoadMore. The adapter starts on the current
     * static RoomListManager list, so rooms already held there appear before the first response.
     */
    private void initRecyclerView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.trl_refresh);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        recyclerView = rootView.findViewById(R.id.rv_cloud_conference_room);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        roomAdapter = new CloudMeetingRoomAdapter(getActivity());
        roomAdapter.setDetailsEnabled(true);
        roomAdapter.setInteractionListener(new CloudMeetingRoomAdapter.InteractionListener() {
            @Override
            public void onDetailsClick(int position, MeetingRoomInfo roomInfo) {
                // A details tap only shows a toast with the room name.
                ToastUtils.show("详情：" + roomInfo.getRoomName());
            }

            @Override
            public void onRecyclerItemClick(int position, MeetingRoomInfo roomInfo) {
                // A row tap enters the room by its id and node id through the inherited enterRoom.
                enterRoom(roomInfo.getRoomId(), roomInfo.getRoomNodeId());
            }
        });
        roomAdapter.setRoomList(RoomListManager.getRoomList());
        recyclerView.setAdapter(roomAdapter);
        // White 5dp divider, also drawn above the first item.
        VerticalLineItemDecoration verticalDecoration = new VerticalLineItemDecoration.Builder(getActivity())
                .setDrawTop(true)
                .setDividerHeight(DensityUtil.dp2px(5.0F))
                .setColor(Color.WHITE)
                .build();
        recyclerView.addItemDecoration(verticalDecoration);

        // 配置刷新头部和加载更多底部
        AppInitializer.setRefreshStyle((ClassicsHeader) rootView.findViewById(R.id.c_layout_header), (ClassicsFooter) rootView.findViewById(R.id.c_layout_footer));
    }

    /**
     * Each inflate creates a separate copy of the load-more layout: loadingView is the text inside
     * one copy and footerView is the root of the other. It ends by setting up the RecyclerView,
     * which is also where refreshLayout is assigned.
     */
    private void initHeaderFooter(View rootView) {
        roomListContainer = rootView.findViewById(R.id.room_list_content_all);
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.c_loadmore_header, null).findViewById(R.id.loadmore_text);
        loadingView.setVisibility(View.GONE);

        // footerView 中包含一个加载提示的 TextView
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.c_loadmore_header, null);
        footerText = footerView.findViewById(R.id.loadmore_text);

        initRecyclerView(rootView);
    }


    /**
     * Pull-down clears any search before reloading, so a refresh returns to the unfiltered list at
     * the current pageSize.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        resetSearchState();
        loadRoomList();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // A result shorter than the requested size means there is nothing more to load. Example:
        // pageSize 50 with 37 items stops here, while exactly 50 items makes pageSize 100 and
        // requests the list again.
        if (pageSize > roomAdapter.getItemCount()) {
            this.refreshLayout.finishLoadMore();
            return;
        }
        pageSize = pageSize + PAGE_SIZE;
        loadRoomList();
    }

    /**
     * Picks the static list that matches the container: this fragment's own container reads
     * RoomListManager, and any other reads MyRoomListManager. The container is shown only when
     * that list is empty.
     */
    private void updateEmptyView(LinearLayout roomListContainer) {
        List<MeetingRoomInfo> roomInfos = (roomListContainer == this.roomListContainer ?
                RoomListManager.getRoomList()
                : MyRoomListManager.getRoomList());

        if (roomInfos.size() > 0) {
            roomListContainer.setVisibility(View.INVISIBLE);
        } else {
            roomListContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The result goes to userInfoCallback, which stores the user and starts the product expiry
     * chain.
     */
    private void requestCurrentUserInfo() {
        HttpRequest httpRequest = new HttpRequest(getActivity());
        httpRequest.getCurrentUserInfoRequest(userInfoCallback);
    }


    private void emptyHook() {
    }

    @Override
    public void onDeleteClick(int position) {

    }

    @Override
    public void onEditeClick(int position) {
    }

    @Override
    public void onShareClick(int position) {
    }

    /**
     * The result goes to roomInfoCallback, which opens the share chooser for the returned room.
     */
    private void requestRoomInfo(long roomId) {
        HttpRequest httpRequest = new HttpRequest(getActivity());
        httpRequest.roomInfoRequest(roomId, roomInfoCallback);
    }


    @Override
    public void onStateChange(boolean isOper) {

    }


    /**
     * Turns load-more back on after searchAciton switched it off. It then sends the paged request
     * on the shared HttpRequest only when that object's isDisposed() reports true.
     */
    private void loadRoomList() {
        refreshLayout.setEnableLoadMore(true);
        if (httpRequest == null) {
            httpRequest = new HttpRequest(getActivity());
        }
        if (httpRequest.isDisposed()) {
            this.httpRequest.getRoomListRequest(this.roomListCallback, null, pageSize);
        }
    }


    /**
     * Runs on every return to the fragment: it clears search, reloads the list and re-reads the
     * user, which in turn may show the product reminder. The login check is skipped while the
     * activity is finishing, while the fragment is hidden, or when MeetingManager reports it is
     * enabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume()");
        resetSearchState();
        loadRoomList();
        requestCurrentUserInfo();
        if (getActivity() != null && !getActivity().isFinishing() && !isHidden()) {
            if (!MeetingManager.getInstance().isEnabled()) {
                checkGcAndCrashLogin();
            }

        }
    }


    /**
     * Only results under REQUEST_CODE_ROOM_LIST take effect. Result code 8449 logs out to the
     * login screen through the host RoomListActivity, 2002 shows the failure toast, and any other
     * code is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, "onActivityResult() requestCode=" + requestCode + " resultCode=" + resultCode);

        if (requestCode == REQUEST_CODE_ROOM_LIST &&
                resultCode == 8449) {
            ((RoomListActivity) getActivity()).logoutAndGoToLogin(false);
        } else if (requestCode == REQUEST_CODE_ROOM_LIST &&
                resultCode == 2002) {
            ToastUtils.show(getActivity().getString(R.string.c_toast_request_failed));
        }
    }

    /**
     * Ends search mode without sending a request; the adapter keeps its current list until the
     * next refresh or load.
     */
    @Override
    public void clearAciton() {
        this.refreshLayout.setEnableLoadMore(true);// 搜索结束后，允许加载更多数据
        this.roomSearchView.clearFocus();
        KeyboardUtils.hideSoftInput(getActivity(), this.roomSearchView);
        searchActive = false;
    }


    @Override
    public void searchAciton(String searchText) {
        if (searchText.isEmpty()) {
            this.roomSearchView.setIvClearVisiable(View.INVISIBLE);
        }else {
            this.roomSearchView.setIvClearVisiable(View.VISIBLE);
            searchActive = true;
        }
        HttpRequest httpRequest = new HttpRequest(getActivity());
        httpRequest.getRoomListRequest(this.roomListCallback, searchText, 100);
        this.refreshLayout.setEnableLoadMore(false);// 搜索时不允许加载更多数据
    }

    /**
     * Static, holding only a weak reference, so pending messages do not keep a destroyed fragment
     * alive. A message is dropped when the fragment is gone or no longer attached to an activity.
     */
    private static class RoomListHandler extends Handler {
        private WeakReference<RoomListFragment2> fragmentRef;

        public RoomListHandler(RoomListFragment2 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RoomListFragment2 fragment = fragmentRef.get();

            if (null == fragment || null == fragment.getActivity()) {
                return;
            }

            switch (msg.what) {
                case MSG_ROOM_LIST_LOADED:
                    // 将加载好的对象进行合并
                    RoomListJson roomListJson = (RoomListJson) msg.obj;
                    // A null parse result skips the merge but still updates the views and stops
                    // the indicators.
                    if (roomListJson != null) {
                        RoomListManager.addAll(roomListJson.getRoomList());
                    }

                    // Resets the adapter to the static list after the merge, then finishes both
                    // refresh and load-more, since either one may have started this load.
                    fragment.roomAdapter.setRoomList(RoomListManager.getRoomList());
                    fragment.roomAdapter.notifyDataSetChanged();
                    fragment.updateEmptyView(fragment.roomListContainer);
                    fragment.refreshLayout.finishRefresh();
                    fragment.refreshLayout.finishLoadMore();
                    fragment.loadingView.setVisibility(View.GONE);
                    // 隐藏底部加载视图
                    if (fragment.footerView.getHeight() > 0) {
                        fragment.footerView.setPadding(0, -fragment.footerView.getHeight(), 0, 0);
                    }
                    // Clearing the flag lets the scroll listener start the next page.
                    fragment.loadingMore = false;
                    break;
                case MSG_USER_INFO_LOADED:
                    fragment.checkProductExpiryByLevel();
                    break;
                // My-rooms results arrive here but are not applied.
                case MSG_MY_ROOM_LIST_LOADED:
                    break;
                case MSG_PRODUCT_INFO_LOADED:
                    //产品到期提醒
                    fragment.showProductRemind();
                    break;
                case MSG_LOAD_FAILED:
                    fragment.refreshLayout.finishRefresh();
                    fragment.refreshLayout.finishLoadMore();
                    fragment.loadingMore = false;
                    ToastUtils.show(fragment.getActivity().getString(R.string.c_toast_request_failed));
                    break;
                // Failure code from the user info and product callbacks. The remove and room info
                // callbacks post their HTTP status code, and codes without a case here are
                // ignored.
                case 2002:
                    ToastUtils.show(fragment.getActivity().getString(R.string.c_toast_request_failed));
                    break;
            }
        }
    }

    /**
     * Does nothing without stored product info or with empty remind text; otherwise it fills in
     * and shows the dialog created in initSearchView.
     */
    private void showProductRemind() {
        ProductInfo pInfo = GlobalData.getProductInfo();

        if (pInfo == null) {
            return;
        }

        String remindInfo = pInfo.getRemindInfo();
        if (TextUtils.isEmpty(remindInfo)) {
            return;
        }

        remindDialog.setRemindInfo(remindInfo);
        remindDialog.show();
    }

    /**
     * Shared by paging and search. The body is parsed into RoomListJson and handed to the handler,
     * while any read or parse exception, or a failed call, posts MSG_LOAD_FAILED so the indicators
     * still stop.
     */
    private HttpCallback roomListCallback = new HttpCallback() {

        @Override
        public boolean fail(Call call, Response response) {
            // In each callback here, the Response-level fail delegates to CallbackDefaults and
            // returns its result.
            return CallbackDefaults.defaultFail(this, call, response);
        }

        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                Logger.info(TAG, "roomListCallback result=" + result);
                Gson gson = new Gson();
                RoomListJson roomListJson = gson.fromJson(result, RoomListJson.class);

                Message message = messageHandler.obtainMessage();
                message.what = MSG_ROOM_LIST_LOADED;
                message.obj = roomListJson;
                messageHandler.sendMessage(message);
            } catch (Exception e) {
                Logger.error(TAG,e);
                messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        }

        @Override
        public void fail(Call call, int statusCode) {
            messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    };

    /**
     * Stores the user in PlatformConfig before posting MSG_USER_INFO_LOADED, because the handler's
     * expiry check reads it back from there.
     */
    private HttpCallback userInfoCallback = new HttpCallback() {
        @Override
        public boolean fail(Call call, Response response) {
            return CallbackDefaults.defaultFail(this, call, response);
        }

        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                Logger.info(TAG,result);
                Gson gson = new Gson();
                CurrentUserInfoDto userInfoDto = gson.fromJson(result, CurrentUserInfoDto.class);
                CurrentUserInfo currentUserInfo = userInfoDto.getUserInfo();
                PlatformConfig.getInstance().setCurrentUserInfo(currentUserInfo);
                com.drabefen.sdk.kit.logger.Log.info("LoginManagerActionImpl", " currentUserInfo.getUserName()1  " + currentUserInfo.getUserName());
                PlatformConfig.getInstance().setLoginName(currentUserInfo.getUserName());
                // Copies the user name into the cached login parameters and persists them.
                LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
                loginParam.strLastUserName = PlatformConfig.getInstance().getUserName();
                ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
                ConfDataContainer.getInstance().saveLoginParamFromCache();
                messageHandler.sendEmptyMessage(MSG_USER_INFO_LOADED);
                // These CallModeUtil saves run after the message is posted; an exception here
                // still posts 2002 through the catch.
                CallModeUtil.saveUserName(getActivity(), currentUserInfo.getUserName());
                CallModeUtil.saveUserId(getActivity(), currentUserInfo.getUserId());
                CallModeUtil.saveUserLevel(getActivity(), currentUserInfo.getUserLevel());
            } catch (Exception e) {
                Logger.error(TAG,e);
                messageHandler.sendEmptyMessage(2002);
            }
        }

        @Override
        public void fail(Call call, int statusCode) {
            messageHandler.sendEmptyMessage(2002);
        }
    };

    /**
     * An empty body ends quietly with no message. A null parse result, an IOException while
     * reading the body, or a failed call posts 2002.
     */
    private HttpCallback productInfoCallback = new HttpCallback() {

        @Override
        public boolean fail(Call call, Response response) {
            return CallbackDefaults.defaultFail(this, call, response);
        }


        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();

                if (TextUtils.isEmpty(result)) {
                    return;
                }

                Gson gson = new Gson();
                ProductInfo productInfo = gson.fromJson(result, ProductInfo.class);
                if (productInfo == null) {
                    messageHandler.sendEmptyMessage(2002);
                    return;
                }

                // Stored globally before posting so that showProductRemind can read it from
                // GlobalData.
                GlobalData.setProductInfo(productInfo);
                messageHandler.sendEmptyMessage(MSG_PRODUCT_INFO_LOADED);
            } catch (IOException e) {
                Logger.error(TAG,e);
                messageHandler.sendEmptyMessage(2002);
            }
        }

        @Override
        public void fail(Call call, int statusCode) {
            messageHandler.sendEmptyMessage(2002);
        }
    };

    /**
     * Same shape as roomListCallback but posts MSG_MY_ROOM_LIST_LOADED, which the handler does not
     * act on.
     */
    private HttpCallback myRoomListCallback = new HttpCallback() {
        @Override
        public boolean fail(Call call, Response response) {
            return CallbackDefaults.defaultFail(this, call, response);
        }

        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                Gson gson = new Gson();
                RoomListJson roomListJson = gson.fromJson(result, RoomListJson.class);
                Message message = messageHandler.obtainMessage();
                message.what = MSG_MY_ROOM_LIST_LOADED;
                message.obj = roomListJson;
                messageHandler.sendMessage(message);
            } catch (Exception e) {
                Logger.error(TAG,e);
                messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        }

        @Override
        public void fail(Call call, int statusCode) {
            messageHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    };

    /**
     * Shows toasts directly for a null or empty response, and for a parsed result posts showResult
     * to the UI thread through ThreadUtils.
     */
    private HttpCallback removeRoomCallback = new HttpCallback() {
        @Override
        public boolean fail(Call call, Response response) {
            return CallbackDefaults.defaultFail(this, call, response);
        }

        @Override
        public void success(Call call, Response response) {
            if (null == response) {
                ToastUtils.show(getActivity().getString(R.string.c_toast_manage_operate_failed));
                return;
            }
            final GsonCommon commResult;
            try {
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.show(getActivity().getString(R.string.c_toast_manage_operate_failed));
                    return;
                }
                commResult = new Gson().fromJson(result, GsonCommon.class);
                ThreadUtils.runOnUiThread(() -> showResult(commResult));
            } catch (Exception e) {
                Logger.error(TAG, "catch exception");
                ToastUtils.show(getActivity().getString(R.string.c_toast_manage_operate_failed));
            }
        }

        // Code 1 removes the entry from MyRoomListManager only when the message is exactly
        // "success", and shows nothing otherwise. Code -1 shows the server's message, and any
        // other code shows the generic failure.
        private void showResult(GsonCommon commResult) {
            switch (commResult.getResCode()) {
                case 1: // 移除成功
                    String success = "success";
                    if (commResult.getResMessage().equals(success)) {
                        MyRoomListManager.removeInfo();
                        ToastUtils.show(getActivity().getString(R.string.c_toast_manage_operate_remove));
                    }
                    break;

                case -1:
                    ToastUtils.show(commResult.getResMessage());
                    break;

                default:
                    ToastUtils.show(getActivity().getString(R.string.c_toast_manage_operate_failed));
                    break;
            }
        }

        @Override
        public void fail(Call call, int statusCode) {
            // Posts the raw status code as the message type, so the handler acts only on codes it
            // has cases for.
            messageHandler.sendEmptyMessage(statusCode);
        }
    };


    /**
     * Parses the room from a GsonCommon body and shares its invite. A missing room does nothing,
     * while a null response, an empty body or an exception shows the failure toast.
     */
    private HttpCallback roomInfoCallback = new HttpCallback() {
        @Override
        public boolean fail(Call call, Response response) {
            return CallbackDefaults.defaultFail(this, call, response);
        }

        @Override
        public void success(Call call, Response response) {
            if (null == response) {
                ToastUtils.show(getActivity().getString(R.string.c_toast_manage_operate_failed));
                return;
            }
            try {
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.show(getActivity().getString(R.string.c_toast_manage_operate_failed));
                    return;
                }

                Logger.info(TAG, result);

                GsonCommon room = new Gson().fromJson(result, GsonCommon.class);
                MeetingRoomInfo meetingRoomInfo= room.getRoomInfo() ;

                if (meetingRoomInfo != null) {
                    shareRoomInvite(meetingRoomInfo);
                }
            } catch (Exception e) {
                Logger.error(TAG, "catch exception");
                ToastUtils.show(getActivity().getString(R.string.c_toast_manage_operate_failed));
            }
        }

        @Override
        public void fail(Call call, int statusCode) {
            messageHandler.sendEmptyMessage(statusCode);
        }
    };

    /**
     * Opens CreateMeetingActivity in edit mode for the given room id, with a slide-in from the
     * right.
     */
    private void openEditRoom(Long roomId) {
        Intent intent2Edit = new Intent(getActivity(), CreateMeetingActivity.class);
        intent2Edit.putExtra("roomId", roomId);
        intent2Edit.setAction("INTENT_EDIT_ROOM");
        startActivity(intent2Edit);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Ties the inherited GC check to whether the user is currently logged in.
     */
    @Override
    protected boolean isGcCheckNeeded() {
        return PlatformConfig.getInstance().isLoginStatus();
    }



    /**
     * Pull-up loading for an AbsListView: onScroll records whether the last item is visible, and a
     * stop at the end then loads the next page once. loadingMore guards against repeats, and the
     * load is skipped during search.
     */
    private AbsListView.OnScrollListener loadMoreScrollListener = new AbsListView.OnScrollListener() {
        // 标识是否在列表的末端
        private boolean visibleAtEnd = false;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: first 40, 10 visible and 50 in total gives 40 + 10 = 50, so the end is
            // visible.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                visibleAtEnd = true;
            } else {
                visibleAtEnd = false;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The idle-at-end case loads the next page. A finger drag shows the footer with the
            // release hint, and any other idle state hides the footer by shifting it up by its own
            // height.
            if (!searchActive && scrollState == SCROLL_STATE_IDLE && visibleAtEnd && !loadingMore) {
                loadingMore = true;
                footerView.setPadding(0, 0, 0, 0);
                footerText.setText(getActivity().getString(R.string.SAT_LOADING_MORE));
                pageSize = pageSize + PAGE_SIZE;
                loadRoomList();
            } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                footerView.setPadding(0, 0, 0, 0);
                footerText.setText(getActivity().getString(R.string.SAT_RELEASE_LOAD_MORE));
            }else if (scrollState == SCROLL_STATE_IDLE){
                footerView.setPadding(0, -footerView.getHeight(), 0, 0);
            }

            // 当主动滚动的时候手动关闭输入法
            KeyboardUtils.hideSoftInput(getActivity(), roomSearchView);
        }
    };

    /**
     * Tracks the same end-of-list flag as loadMoreScrollListener but takes no action when the
     * scroll state changes.
     */
    private AbsListView.OnScrollListener edgeScrollListener = new AbsListView.OnScrollListener() {
        private boolean visibleAtEnd = false;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                visibleAtEnd = true;
            } else {
                visibleAtEnd = false;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    };


}

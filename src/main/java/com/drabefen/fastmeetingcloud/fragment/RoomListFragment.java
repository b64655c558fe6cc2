/*
 * Shows meeting rooms on two tabbed pages: every room in a RecyclerView inside a
 * SmartRefreshLayout, and the user's own rooms in a ListView inside a SwipeRefreshLayout. The
 * own-rooms page is added as a second tab only when the user level is "1" or "2". Each request
 * goes out through HttpRequest with one of the HttpCallback fields. Those callbacks parse the body
 * with Gson and post a Message to RoomListHandler, which updates the views on the thread whose
 * Looper it was created on. onResume drives the flow: it resets the search, requests the room list
 * and requests the current user. The user reply then triggers the level check, the product-expiry
 * request and the own-room request. Load-more never asks for the next page; it enlarges the page
 * size by PAGE_SIZE and requests the whole list again.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.CreateMeetingActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.adapter.CloudMeetingRoomAdapter;
import com.drabefen.fastmeetingcloud.adapter.RoomListCreateItemAdapter;
import com.drabefen.fastmeetingcloud.adapter.RoomListViewPagerAdapter;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.OnMenuStateChangeListener;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.GsonCommon;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.domain.MyRoomListManager;
import com.drabefen.fastmeetingcloud.domain.ProductInfo;
import com.drabefen.fastmeetingcloud.domain.RoomListJson;
import com.drabefen.fastmeetingcloud.domain.RoomListManager;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.AppInitializer;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.ProductRemindDialog;
import com.drabefen.fastmeetingcloud.EmojiTextChecker;
import com.drabefen.fastmeetingcloud.view.CustomViewPager;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.fastmeetingcloud.widget.meetingschedule.VerticalLineItemDecoration;
import com.drabefen.fastmeetingcloud.CallModeUtil;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.sdk.repository.bean.CurrentUserInfo;
import com.drabefen.sdk.repository.bean.CurrentUserInfoDto;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 会议室列表
 */
public class RoomListFragment extends BaseRoomListFragment implements SearchCallBack,
        ClearCallBack, RoomListCreateItemAdapter.OnRoomItemClickListener, OnMenuStateChangeListener {

    private static final String TAG = "RoomListFragment";

    /**
     * Message codes that the callbacks post to RoomListHandler. REQUEST_CODE_ROOM is matched
     * against the request code in onActivityResult.
     */
    private static final int MSG_ROOM_LIST = 1;
    public static final int REQUEST_CODE_ROOM = 1;

    private static final int MSG_USER_INFO = 2;

    private static final int MSG_MY_ROOM_LIST = 3;
    private static final int MSG_PRODUCT_INFO = 4;

    private static final int MSG_LOAD_FAILED = 5;
    /**
     * Step for both page sizes: each load-more re-requests from the start with a larger size, so
     * 50 becomes 100, then 150.
     */
    private static final int PAGE_SIZE = 50;

    private View myRoomPage;
    private ListView roomListView;

    private TextView headerTextView;
    private TextView footerTextView;

    private LinearLayout roomEmptyLayout;

    private LinearLayout myRoomEmptyLayout;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list shared with viewPagerAdapter. It starts with only the all-rooms page, and
     * addSecondPage appends myRoomPage. onDestroyView clears it.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    /**
     * Both tab titles are added up front, even while pageViews holds a single page.
     */
    private ArrayList<String> pageTitles = new ArrayList<>();

    private List<MeetingRoomInfo> roomInfoList = new ArrayList<>();

    private View headerLoadingView;
    private View footerLoadingView;

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep it alive.
     */
    private RoomListHandler handler = new RoomListHandler(this);

    /**
     * Number of own rooms requested. myRoomScrollListener increases it by PAGE_SIZE at the end of
     * the list.
     */
    private int myRoomPageSize = PAGE_SIZE;

    /**
     * Number of rooms requested for the all-rooms list. It grows in onLoadMore and in the scroll
     * listener.
     */
    private int roomPageSize = PAGE_SIZE;

    private View footerView;

    private RoomListViewPagerAdapter viewPagerAdapter;

    private Unbinder unbinder;

    /**
     * Read from the "mode" argument, defaulting to 0. initSearchView shows the search view only
     * when it is 1.
     */
    private int mode;

    @BindView(R.id.vp_room_list)
    CustomViewPager vpRoomList;

    @BindView(R.id.tl_room_title)
    TabLayout tlRoomTitle;

    @BindView(R.id.roomSearchView)
    SearchView roomSearchView;

    /**
     * Set when a scroll at the list end starts a load; the handler clears it when the matching
     * list reply arrives. This stops a second idle-at-end event from requesting again while a load
     * is in flight.
     */
    private boolean myRoomLoading = false;
    private boolean roomLoading = false;
    /**
     * Set by searchAciton for a non-empty word and cleared by resetSearch and clearAciton. While
     * it is true, reaching the list end does not enlarge the page.
     */
    private boolean searching = false;

    /**
     * Reads and logs the body, parses it into RoomListJson and posts MSG_ROOM_LIST with the
     * result. Any exception, including a parse error, posts MSG_LOAD_FAILED instead, as does fail.
     */
    private HttpCallback roomListCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                Logger.info(TAG, "roomListCallback result=" + result);

                // Gson returns null for an empty body; the handler copes with a null obj by
                // skipping addAll.
                RoomListJson roomListJson = new Gson().fromJson(result, RoomListJson.class);
                Message message = handler.obtainMessage();
                message.what = MSG_ROOM_LIST;
                message.obj = roomListJson;
                handler.sendMessage(message);

            } catch (Exception e) {
                Logger.error(TAG, e);
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    };

    /**
     * Stores the fetched user in PlatformConfig, records the login name, writes the user name into
     * the cached LoginParam and persists it, then posts MSG_USER_INFO. Any exception, and fail,
     * posts 2002, which the handler turns into a load-failed toast.
     */
    private HttpCallback userInfoCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                Logger.info(TAG, result);

                CurrentUserInfoDto currentUserInfoDto = new Gson().fromJson(result, CurrentUserInfoDto.class);
                CurrentUserInfo currentUserInfo = currentUserInfoDto.getUserInfo();

                // 存最新的用户信息
                PlatformConfig.getInstance().setCurrentUserInfo(currentUserInfo);
                Log.info("LoginManagerActionImpl", " currentUserInfo.getUserName()2  "+ currentUserInfo.getUserName());

                PlatformConfig.getInstance().setLoginName(currentUserInfo.getUserName());

                // 存缓存
                LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
                // The cached login parameters are read, changed and written back, and only then
                // saved, in that order.
                loginParam.strLastUserName = PlatformConfig.getInstance().getUserName();
                ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
                ConfDataContainer.getInstance().saveLoginParamFromCache();

                // checkUserLevel reads the user from PlatformConfig, which is already set above,
                // so it does not depend on the CallModeUtil writes that follow.
                handler.sendEmptyMessage(MSG_USER_INFO);

                CallModeUtil.saveUserName(getActivity(), currentUserInfo.getUserName());
                CallModeUtil.saveUserId(getActivity(), currentUserInfo.getUserId());
                CallModeUtil.saveUserLevel(getActivity(), currentUserInfo.getUserLevel());

            } catch (Exception e) {
                Logger.error(TAG, e);
                handler.sendEmptyMessage(2002);
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            handler.sendEmptyMessage(2002);
        }
    };


    /**
     * An empty body returns quietly without posting anything. A null parse posts 2002. Otherwise
     * the product info is stored in GlobalData, and MSG_PRODUCT_INFO makes the handler show the
     * remind dialog.
     */
    private HttpCallback productInfoCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                String resultJson = response.body().string();

                if (TextUtils.isEmpty(resultJson)) {
                    return;
                }

                ProductInfo productInfo = new Gson().fromJson(resultJson, ProductInfo.class);
                if (productInfo == null) {
                    handler.sendEmptyMessage(2002);
                    return;
                }

                GlobalData.setProductInfo(productInfo);

                handler.sendEmptyMessage(MSG_PRODUCT_INFO);

            } catch (IOException e) {
                Logger.error(TAG, e);
                handler.sendEmptyMessage(2002);
            }

        }

        @Override
        public void fail(Call call, int errorCode) {
            handler.sendEmptyMessage(2002);
        }
    };

    /**
     * Same flow as roomListCallback but for the own-room list: it posts MSG_MY_ROOM_LIST, or
     * MSG_LOAD_FAILED on an exception or fail.
     */
    private HttpCallback myRoomListCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();

                RoomListJson roomListJson = new Gson().fromJson(result, RoomListJson.class);
                Message message = handler.obtainMessage();
                message.what = MSG_MY_ROOM_LIST;
                message.obj = roomListJson;
                handler.sendMessage(message);

            } catch (Exception e) {
                Logger.error(TAG, e);
                handler.sendEmptyMessage(MSG_LOAD_FAILED);
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
    };

    /**
     * Unlike the list callbacks, success does not go through the handler. It runs handleCommon via
     * ThreadUtils.runOnUiThread, and its error paths call ToastUtils directly.
     */
    private HttpCallback deleteRoomCallback = new HttpCallback() {

        // With result code 1 and message "success", it calls MyRoomListManager.removeInfo, which
        // pairs with the setDeleteTempInfo call made in onDeleteClick before the request. It then
        // rebinds the adapter to the manager's list. Code 1 with any other message shows nothing;
        // -1 shows the server message; any other code shows a generic failure.
        private void handleCommon(GsonCommon gsonCommon) {
            switch (gsonCommon.getResCode()) {
                case 1:     // 正常返回
                    if (gsonCommon.getResMessage().equals("success")) {
                        MyRoomListManager.removeInfo();
                        createItemAdapter.setRoomList(MyRoomListManager.getRoomList());
                        createItemAdapter.notifyDataSetChanged();
                        ToastUtils.show(getActivity().getString(R.string.delete_room_success));
                    }
                    break;

                case -1:
                    ToastUtils.show(gsonCommon.getResMessage());
                    break;

                default:
                    ToastUtils.show(getActivity().getString(R.string.request_failed));
                    break;
            }
        }

        @Override
        public void success(Call call, Response response) {
            if (response == null) {
                ToastUtils.show(getActivity().getString(R.string.request_failed));
                return;
            }

            try {
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.show(getActivity().getString(R.string.request_failed));
                    return;
                }

                GsonCommon gsonCommon = new Gson().fromJson(result, GsonCommon.class);

                ThreadUtils.runOnUiThread(() -> handleCommon(gsonCommon));

            } catch (Exception e) {
                Logger.error(TAG, "catch exception");
                ToastUtils.show(getActivity().getString(R.string.request_failed));
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            // The HTTP error code becomes the message's what, so the handler reacts only when it
            // equals one of its case values.
            handler.sendEmptyMessage(errorCode);
        }
    };

    /**
     * Fetches full details for one room. When the parsed GsonCommon carries room info, it is
     * handed to shareRoom, which builds the share intent.
     */
    private HttpCallback roomInfoCallback = new HttpCallback() {
        @Override
        public void success(Call call, Response response) {
            if (response == null) {
                ToastUtils.show(getActivity().getString(R.string.request_failed));
                return;
            }

            try {
                String result = response.body().string();
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.show(getActivity().getString(R.string.request_failed));
                    return;
                }

                Logger.info(TAG, result);
                GsonCommon gsonCommon = new Gson().fromJson(result, GsonCommon.class);

                MeetingRoomInfo roomInfo = gsonCommon.getRoomInfo();
                if (roomInfo != null) {
                    shareRoom(roomInfo);
                }

            } catch (Exception e) {
                Logger.error(TAG, "catch exception");
                ToastUtils.show(getActivity().getString(R.string.request_failed));
            }
        }

        @Override
        public void fail(Call call, int errorCode) {
            handler.sendEmptyMessage(errorCode);
        }
    };

    private AbsListView.OnScrollListener roomListScrollListener = new AbsListView.OnScrollListener() {

        private boolean atEnd = false;

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            if (first + visible == total) {
                atEnd = true;
            } else {
                atEnd = false;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (!searching && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atEnd
                    && !roomLoading) {

                roomLoading = true;

                headerView.setPadding(0, 0, 0, 0);
                headerTextView.setText(getActivity().getString(R.string.loading_more));
                roomPageSize += PAGE_SIZE;
                updateRoomListView();
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                headerView.setPadding(0, 0, 0, 0);
                headerTextView.setText(getActivity().getString(R.string.pull_up_load_more));
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                headerView.setPadding(0, -headerView.getHeight(), 0, 0);
            }

            KeyboardUtils.hideSoftInput(getActivity(), roomSearchView);
        }
    };

    /**
     * Attached to roomListView in setListeners. onScroll tracks whether the last row is visible.
     * An idle stop at the end, with no search or load running, shows the footer, enlarges
     * myRoomPageSize and requests again. Touch scrolling shows the pull-up prompt, and any other
     * idle stop hides the footer again.
     */
    private AbsListView.OnScrollListener myRoomScrollListener = new AbsListView.OnScrollListener() {

        private boolean atEnd = false;

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            // For example, first 40, visible 10 and total 50 gives 50 == 50, so atEnd becomes
            // true; first 30 leaves it false.
            if (first + visible == total) {
                atEnd = true;
            } else {
                atEnd = false;
            }

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (!searching && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && atEnd
                    && !myRoomLoading) {

                myRoomLoading = true;

                footerView.setPadding(0, 0, 0, 0);
                footerTextView.setText(getActivity().getString(R.string.loading_more));
                // For example, 50 becomes 100, and the request asks for the whole 100 rather than
                // rows 51 to 100.
                myRoomPageSize += PAGE_SIZE;
                updateMyRoomListView();
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

                footerView.setPadding(0, 0, 0, 0);
                footerTextView.setText(getActivity().getString(R.string.pull_up_load_more));
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // A negative top padding equal to the footer's height hides it while keeping it in
                // the list.
                footerView.setPadding(0, -footerView.getHeight(), 0, 0);
            }

            // Runs on every scroll-state change, so any scroll dismisses the keyboard.
            KeyboardUtils.hideSoftInput(getActivity(), roomSearchView);
        }
    };

    private View headerView;

    private RecyclerView recyclerView;

    private CloudMeetingRoomAdapter cloudMeetingAdapter;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Uses an identity check so the repeated user-info replies that come with every onResume do
     * not append myRoomPage twice. When the page is added, it also switches the indicator from the
     * white colour set in initViews.
     */
    private void addSecondPage() {
        // 检查会议室第二页是否已经添加
        boolean havePage = false;
        for (View view : pageViews) {
            if (view == myRoomPage) {
                havePage = true;
                break;
            }
        }

        if (havePage) return;

        tlRoomTitle.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.tab_indicator_selected));

        pageViews.add(myRoomPage);
        viewPagerAdapter.notifyDataSetChanged();
    }

    private void showTitleBar() {
        ((RoomListActivity) getActivity()).getTitleBar().setVisibility(View.VISIBLE);
    }

    /**
     * Returns the search to its idle state: it clears the flag, the text and the focus, and hides
     * the keyboard.
     */
    private void resetSearch() {
        searching = false;
        roomSearchView.clearSearchText();
        roomSearchView.clearFocus();
        KeyboardUtils.hideSoftInput(getActivity(), roomSearchView);
    }

    /*
     * 根据用户等级决定是否检查产品有效期
     * */
    private void checkUserLevel() {
        // With no user info or an empty level, nothing changes and the tab bar keeps its current
        // state.
        CurrentUserInfo currentUserInfo = PlatformConfig.getInstance().getCurrentUserInfo();
        if (currentUserInfo == null) {
            return;
        }

        String userLevel = currentUserInfo.getUserLevel();
        if (TextUtils.isEmpty(userLevel)) {
            return;
        }

        // Levels "1" and "2" get the expiry check, the second tab and an own-room request. Every
        // other level hides the tab bar.
        if (userLevel.equals("2") || userLevel.equals("1")) {
            // 检查有效期
            checkProductExpire();
            addSecondPage();
            updateMyRoomListView();

        } else {
            tlRoomTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The reply goes to deleteRoomCallback, which updates the own-room list on success.
     */
    private void deleteRoom(long roomId) {
        HttpRequest request = new HttpRequest(getActivity());
        request.deleteRoom(roomId, deleteRoomCallback);
    }

    private void shareRoom(MeetingRoomInfo roomInfo) {
        // Returns early when the registered-user URL is empty, even in verify mode 3, where the
        // other URL would be shared.
        if (roomInfo == null || TextUtils.isEmpty(roomInfo.getRegUserAttendURL())) {
            return;
        }

        String url;
        if (roomInfo.getVerifyMode() == 3) {  //非注册用户入会地址
            url = roomInfo.getNonRegUserAttendURL();
        } else {
            url = roomInfo.getRegUserAttendURL();
        }

        // The shared text is the prefix string followed directly by the URL, sent as text/plain
        // through a system chooser.
        String text = getString(R.string.share_room_prefix) + url;
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.putExtra(Intent.EXTRA_TEXT, text);
        textIntent.setType("text/plain");
        startActivity(Intent.createChooser(textIntent, getString(R.string.share_to)));
    }

    private void checkProductExpire() {
        HttpRequest request = new HttpRequest(getActivity());
        request.requestExpiredProductRemind(productInfoCallback);
    }

    private RoomListCreateItemAdapter createItemAdapter;
    private ProductRemindDialog productRemindDialog;

    /**
     * Also creates productRemindDialog, which must exist before showProductRemind runs on an
     * MSG_PRODUCT_INFO reply.
     */
    private void initSearchView() {
        productRemindDialog = new ProductRemindDialog(getActivity());
        roomSearchView.setOnClickSearch(this);
        roomSearchView.setOnClearSearch(this);

        if (mode == 1) {
            roomSearchView.setVisibility(View.VISIBLE);
        } else {
            roomSearchView.setVisibility(View.GONE);
        }
    }

    /**
     * 注册事件监听
     */
    private void setListeners() {
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(() -> refreshAll());
        // Pulling down on the own-room page calls refreshAll, and scrolling uses
        // myRoomScrollListener for paging.
        roomListView.setOnScrollListener(myRoomScrollListener);

        // 点击会议室列表
        roomListView.setOnItemClickListener(new RoomItemClickListener());
        headerView.setOnClickListener(null);
        footerView.setOnClickListener(null);
        // The adapter forwards row delete, edit and share taps and row-menu open/close changes to
        // this fragment.
        createItemAdapter.setOnRoomItemClickListener(this);
        createItemAdapter.setOnMenuStateChangeListener(this);
    }

    private void initRecyclerView(View view) {
        // Refresh
       smartRefreshLayout = view.findViewById(R.id.srl_cloud_room_list);
       // Pull-down goes to onRefresh, and pull-up to onLoadMore.
       smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
       smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));


        recyclerView = view.findViewById(R.id.rv_cloud_room_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        cloudMeetingAdapter = new CloudMeetingRoomAdapter(getActivity());
        cloudMeetingAdapter.setInteractionListener(new CloudMeetingRoomAdapter.InteractionListener() {
            @Override
            public void onRecyclerItemClick(int index, MeetingRoomInfo roomInfo) {
                // A row tap enters the room with its room id and node id. Detail taps are ignored.
                enterRoom(roomInfo.getRoomId(), roomInfo.getRoomNodeId());
            }

            @Override
            public void onDetailsClick(int index, MeetingRoomInfo roomInfo) {

            }
        });

        recyclerView.setAdapter(cloudMeetingAdapter);

        // 添加分割线
        VerticalLineItemDecoration itemDecoration = new VerticalLineItemDecoration
                .Builder(getActivity())
                .showLastDivider(true).setDividerHeight(DensityUtil.dp2px(5.0F)).build();
        // Separates rows with a 5dp divider, converted to pixels, including after the last row.
        recyclerView.addItemDecoration(itemDecoration);

        ClassicsHeader header = view.findViewById(R.id.ch_cloud_header);
        ClassicsFooter footer = view.findViewById(R.id.cf_cloud_footer);
        // Applies the app's common styling to the refresh header and footer.
        AppInitializer.setRefreshStyle(header, footer);
    }

    private void initViews(LayoutInflater inflater) {
        // Only listPage goes into pageViews now; myRoomPage is inflated but held back until
        // addSecondPage appends it.
        View listPage = inflater.inflate(R.layout.page_room_list, null);
        myRoomPage = inflater.inflate(R.layout.page_my_room_list, null);
        pageViews.add(listPage);
        pageTitles.add(getActivity().getString(R.string.tab_room_list));
        pageTitles.add(getActivity().getString(R.string.tab_my_rooms));

        viewPagerAdapter = new RoomListViewPagerAdapter(pageViews, pageTitles);
        vpRoomList.setAdapter(viewPagerAdapter);
        tlRoomTitle.setTabGravity(TabLayout.GRAVITY_FILL);
        tlRoomTitle.setTabMode(TabLayout.MODE_FIXED);
        tlRoomTitle.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.white));
        // setupWithViewPager builds the tabs from the adapter's pages and titles, so the tab bar
        // tracks pageViews.
        tlRoomTitle.setupWithViewPager(vpRoomList);

        roomListView = myRoomPage.findViewById(R.id.lv_my_room_list);
        swipeRefreshLayout = myRoomPage.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_progress));
        roomEmptyLayout = listPage.findViewById(R.id.ll_empty);
        myRoomEmptyLayout = myRoomPage.findViewById(R.id.ll_empty);

        // 加载的布局
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_loading, null);
        headerLoadingView = v.findViewById(R.id.tv_loading);
        headerLoadingView.setVisibility(View.GONE);

        // headerView gets its padding set by the handler to hide it after replies.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_loading, null);
        headerTextView = headerView.findViewById(R.id.tv_loading);
        View v1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_loading, null);
        footerLoadingView = v1.findViewById(R.id.tv_loading);

        footerLoadingView.setVisibility(View.GONE);

        // v1 is added as a non-selectable header, so it takes no item clicks.
        roomListView.addHeaderView(v1, null, false);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_loading, null);
        footerTextView = footerView.findViewById(R.id.tv_loading);
        // The footer is non-selectable. Its top padding is what shows or hides it during paging.
        roomListView.addFooterView(footerView, null, false);

        // The adapter starts with MyRoomListManager's current list and is rebound on each own-room
        // reply.
        createItemAdapter = new RoomListCreateItemAdapter(getActivity(), MyRoomListManager.getRoomList());
        roomListView.setAdapter(createItemAdapter);
        createItemAdapter.notifyDataSetChanged();

        initRecyclerView(listPage);
    }

    /**
     * Clears any search first, so the refreshed own-room list is shown unfiltered.
     */
    private void refreshAll() {
        resetSearch();
        updateMyRoomListView();

        // touch事件下拉结束后footer会显示loading, 关闭恢复标题
        footerView.setPadding(0, -footerView.getHeight(), 0, 0);
    }

    /*
     * RecyclerView刷新数据回调
     * */
    private void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down on the all-rooms page clears the search and re-requests at the current
        // roomPageSize.
        resetSearch();
        updateRoomListView();
    }

    /*
     * RecyclerView加载更多数据回调
     * */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // Having fewer items than the page size means the last reply filled less than a page, so
        // loading stops. For example, size 100 with 73 items finishes, while size 50 with 50 items
        // grows to 100 and requests again.
        if (roomPageSize > cloudMeetingAdapter.getItemCount()) {
            smartRefreshLayout.finishLoadMore();

            return;
        } else {
            roomPageSize += PAGE_SIZE;
        }

        updateRoomListView();
    }


    private void updateEmptyView(LinearLayout emptyView) {
        // The view passed in is compared by identity to choose which manager's list decides
        // emptiness.
        List<MeetingRoomInfo> roomList = (emptyView == roomEmptyLayout)
                ? RoomListManager.getRoomList() : MyRoomListManager.getRoomList();

        if (roomList.size() > 0) {
            // INVISIBLE keeps the empty layout's space, while VISIBLE shows the empty hint.
            emptyView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void requestUserInfo() {

        HttpRequest request = new HttpRequest(getActivity());
        request.getCurrentUserInfoRequest(userInfoCallback);
    }

    /*
     * 自建会议室列表刷新（空实现）
     * */
    private void updateMyRoomListView() {
        // Requests the user's own rooms at the current myRoomPageSize. The reply arrives as
        // MSG_MY_ROOM_LIST.
        new HttpRequest(getActivity()).myRoomListRequest(myRoomListCallback, myRoomPageSize);
    }

    /*
     * 请求所有会议室列表
     * */
    private void updateRoomListView() {
        // Load-more is enabled again because searchAciton turns it off. The null keyword asks for
        // an unfiltered list.
        smartRefreshLayout.setEnableLoadMore(true);
        HttpRequest request = new HttpRequest(getActivity());
        request.getRoomListRequest(roomListCallback, null, roomPageSize);
    }

    /*
     * 展示升级提醒
     * */
    private void showProductRemind() {
        // Shows nothing when no product info is stored or its reminder text is empty.
        ProductInfo productInfo = GlobalData.getProductInfo();
        if (productInfo == null) {
            return;
        }

        String remindInfo = productInfo.getRemindInfo();
        if (TextUtils.isEmpty(remindInfo)) {
            return;
        }

        productRemindDialog.setRemindInfo(remindInfo);
        productRemindDialog.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_list, null);

        // The bound views must exist before initViews, which uses vpRoomList and tlRoomTitle.
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            mode = getArguments().getInt("mode", 0);
        }

        // initViews creates swipeRefreshLayout, the header and footer views and createItemAdapter,
        // which setListeners needs, so the order matters.
        initViews(inflater);
        setListeners();
        initSearchView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the page lists lets a later onCreateView rebuild the pages from scratch without
        // stale views.
        pageTitles.clear();
        pageViews.clear();

        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When shown again, it reloads every room. If the second tab exists (more than one page),
        // it also shows the loading view and reloads own rooms.
        if (!hidden) {
            updateRoomListView();
            if (viewPagerAdapter != null && viewPagerAdapter.getCount() > 1) {
                footerLoadingView.setVisibility(View.VISIBLE);
                updateMyRoomListView();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.info(TAG, "onResume()");

        // Runs on every resume, so the user-info reply, and through it the level check, repeats
        // each time.
        resetSearch();
        updateRoomListView();
        requestUserInfo();

        // The crash-login check runs only while the activity is alive and this fragment is not
        // hidden.
        if (getActivity() != null && !getActivity().isFinishing() && !isHidden()) {
            checkGcAndCrashLogin();
        }
    }

    @Override
    public void clearAciton() {
        // Re-requests whichever list is on the selected tab with an empty keyword, then leaves
        // search mode. Load-more is enabled before the request because a search disabled it.
        smartRefreshLayout.setEnableLoadMore(true);
        // Which list is reloaded depends on which tab is selected at that moment.
        if (tlRoomTitle.getSelectedTabPosition() == 1) {
            new HttpRequest(getActivity()).myRoomListRequest(myRoomListCallback, myRoomPageSize);

        } else {
            new HttpRequest(getActivity()).getRoomListRequest(roomListCallback, "", roomPageSize);
        }

        roomSearchView.clearFocus();
        KeyboardUtils.hideSoftInput(getActivity(), roomSearchView);
        searching = false;
    }

    @Override
    public void onDeleteClick(int position) {
        // The confirmation text inserts the name of the room at the tapped position.
        DoubleButtonDialog deleteDialog = DoubleButtonDialog.create(getActivity()).setTitleText(getString(R.string.delete_room_title))
                .setContentText(String.format(getString(R.string.delete_room_confirm), createItemAdapter.getItem(position).getRoomName()))
                .setLeftText(getString(R.string.cancel))
                .setLeftTextColor(getActivity().getResources().getColor(R.color.dialog_cancel_text))
                .setRightText(getString(R.string.delete))
                .setRightTextColor(getActivity().getResources().getColor(R.color.dialog_delete_text))
                .setClickListener(new DoubleButtonDialog.IOnClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog) {
                        // The position is checked again on confirm, because the adapter's list can
                        // change while the dialog is open.
                        if (createItemAdapter.getCount() > position && createItemAdapter.getItem(position) != null) {
                            MyRoomListManager.setDeleteTempInfo(createItemAdapter.getItem(position));
                            deleteRoom(createItemAdapter.getItem(position).getRoomId());
                        } else {
                            ToastUtils.show(R.string.delete_room_failed);
                        }
                        dialog.dismiss();
                    }
                });
        // The dialog can't be dismissed by back or outside taps, so only its two buttons close it.
        deleteDialog.setCancelable(false);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
    }

    @Override
    public void onEditeClick(int position) {
        // Opens the create screen in edit mode for the tapped room.
        editRoom(createItemAdapter.getItem(position).getRoomId());
    }

    @Override
    public void onShareClick(int position) {
        // Sharing needs the room's attend URLs, so room info is fetched first, and shareRoom runs
        // from roomInfoCallback.
        requestRoomInfo(createItemAdapter.getItem(position).getRoomId());
    }

    @Override
    public void onStateChange(boolean isOpen) {
        // setScanScroll gets false while a row menu is open and true once it closes. The null
        // check covers calls after ButterKnife has unbound the view.
        if (vpRoomList != null) {
            if (isOpen) {
                vpRoomList.setScanScroll(false);
            } else {
                vpRoomList.setScanScroll(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, "onActivityResult() requestCode=" + requestCode + " resultCode=" + resultCode);
        // Only REQUEST_CODE_ROOM is handled: result 8449 logs out and goes to login, result 2002
        // shows a load-failed toast, and other results are ignored.
        if (requestCode == REQUEST_CODE_ROOM && resultCode == 8449) {
            ((RoomListActivity)getActivity()).logoutAndGoToLogin(false);
        } else if (requestCode == REQUEST_CODE_ROOM && resultCode == 2002) {
            ToastUtils.show(getActivity().getString(R.string.load_failed));
        }
    }

    private void requestRoomInfo(long roomId) {
        HttpRequest request = new HttpRequest(getActivity());
        request.roomInfoRequest(roomId, roomInfoCallback);
    }

    /**
     * 编辑房间，跳转创建页面
     */
    private void editRoom(Long roomId) {
        // The "INTENT_EDIT_ROOM" action and the "roomId" extra are what the receiving screen gets
        // for an edit.
        Intent intent = new Intent(getActivity(), CreateMeetingActivity.class);
        intent.putExtra("roomId", roomId);
        intent.setAction("INTENT_EDIT_ROOM");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
    }

    @Override
    public void searchAciton(String word) {
        // An empty word only hides the clear icon. It leaves the searching flag as it was and
        // still runs the search below.
        if (word.isEmpty()) {
            roomSearchView.setIvClearVisiable(View.INVISIBLE);
        } else {
            roomSearchView.setIvClearVisiable(View.VISIBLE);
            searching = true;
        }

        // 搜索第二页（自建会议室）需要本地做筛选
        if (tlRoomTitle.getChildCount() > 0) {
            // 0表示第一页  1标志第二页
            if (tlRoomTitle.getSelectedTabPosition() == 1) {
                // The key and room names are lowercased with the default locale before comparing.
                String key = word.toLowerCase(Locale.getDefault());
                // The filter reads the full list held by MyRoomListManager, not the adapter, so it
                // always starts from the unfiltered list.
                List<MeetingRoomInfo> roomList = MyRoomListManager.getRoomList();
                int size = roomList.size();

                List<MeetingRoomInfo> searchList = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    MeetingRoomInfo info = roomList.get(i);
                    String roomName = info.getRoomName();

                    if (TextUtils.isEmpty(roomName)) {
                        roomName = info.getRoomName();
                    }

                    // A room matches if either its emoji-filtered name or its raw name contains
                    // the key, ignoring case. For example, the key "abc" matches "ABC Room".
                    String emojiFilter = EmojiTextChecker.filter(roomName);

                    if (emojiFilter.toLowerCase(Locale.getDefault()).contains(key)
                            || roomName.toLowerCase(Locale.getDefault()).contains(key)) {
                        searchList.add(info);
                    }
                }

                // Only the adapter gets the filtered list. MyRoomListManager keeps every room, so
                // the next own-room reply restores the full list.
                createItemAdapter.setRoomList(searchList);
                createItemAdapter.notifyDataSetChanged();
            } else {

                HttpRequest request = new HttpRequest(getActivity());
                // The all-rooms search goes to the server with the keyword and a fixed size of
                // 100, ignoring roomPageSize.
                request.getRoomListRequest(roomListCallback, word, 100);
            }
        } else {

            HttpRequest request = new HttpRequest(getActivity());
            request.getRoomListRequest(roomListCallback, word, 100);
        }

        // Load-more is turned off after any search, so paging can't mix with a filtered result. A
        // refresh or clearAciton turns it back on.
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected boolean isGcCheckNeeded() {
        // The check is needed only while the platform reports a logged-in state.
        return PlatformConfig.getInstance().isLoginStatus();
    }

    /**
     * A static class holding a WeakReference, so messages still queued after the fragment is gone
     * do not keep it reachable.
     */
    private static class RoomListHandler extends Handler {

        private WeakReference<RoomListFragment> fragmentRef;

        public RoomListHandler(RoomListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RoomListFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment has been collected, or while getActivity() returns
            // null, are dropped, so no view below is touched without a live fragment.
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }

            switch (msg.what) {
                case MSG_ROOM_LIST: {
                    // obj is null when Gson parsed an empty body. The adapter is still rebound to
                    // the manager's list, so the refresh indicators finish either way.
                    RoomListJson roomListJson = (RoomListJson) msg.obj;

                    if (roomListJson != null) {
                        RoomListManager.addAll(roomListJson.getRoomList());
                    }
                    fragment.cloudMeetingAdapter.setRoomList(RoomListManager.getRoomList());
                    fragment.cloudMeetingAdapter.notifyDataSetChanged();

                    // 会议室为空的提示
                    fragment.updateEmptyView(fragment.roomEmptyLayout);
                    fragment.smartRefreshLayout.finishRefresh();
                    fragment.smartRefreshLayout.finishLoadMore();
                    fragment.headerLoadingView.setVisibility(View.GONE);

                    // The header is hidden only once it has been measured.
                    if (fragment.headerView.getHeight() > 0) {
                        fragment.headerView.setPadding(0, -fragment.headerView.getHeight(), 0, 0);
                    }

                    // Clearing the flag allows the next scroll-triggered load.
                    fragment.roomLoading = false;
                    break;
                }

                case MSG_USER_INFO:
                    // Runs only after the user info has been stored, because the level check reads
                    // it from PlatformConfig.
                    fragment.checkUserLevel();
                    break;

                case MSG_MY_ROOM_LIST: {
                    RoomListJson roomListJson = (RoomListJson) msg.obj;
                    if (roomListJson != null) {
                        MyRoomListManager.addAll(roomListJson.getRoomList());
                    }

                    // Rebinding to the manager's list also replaces any search-filtered list the
                    // adapter was showing.
                    fragment.createItemAdapter.setRoomList(MyRoomListManager.getRoomList());
                    fragment.createItemAdapter.notifyDataSetChanged();


                    fragment.updateEmptyView(fragment.myRoomEmptyLayout);

                    fragment.swipeRefreshLayout.setRefreshing(false);
                    fragment.footerLoadingView.setVisibility(View.GONE);

                    if (fragment.footerView.getHeight() > 0) {
                        fragment.footerView.setPadding(0, -fragment.footerView.getHeight(), 0, 0);
                    }

                    // Clearing the flag lets myRoomScrollListener start another load.
                    fragment.myRoomLoading = false;
                    break;
                }
                case MSG_PRODUCT_INFO: {
                    fragment.showProductRemind();
                    break;
                }
                // Both list callbacks share this code, so it resets the indicators of both pages,
                // not just the one whose request failed.
                case MSG_LOAD_FAILED: {
                    // 关闭下拉刷新提示
                    fragment.smartRefreshLayout.finishRefresh();
                    fragment.smartRefreshLayout.finishLoadMore();

                    fragment.swipeRefreshLayout.setRefreshing(false);
                    fragment.headerLoadingView.setVisibility(View.GONE);
                    fragment.footerLoadingView.setVisibility(View.GONE);

                    // 关闭上拉刷新提示
                    if (fragment.headerView.getHeight() > 0) {
                        fragment.headerView.setPadding(0, -fragment.headerView.getHeight(), 0, 0);
                    }

                    if (fragment.footerView.getHeight() > 0) {
                        fragment.footerView.setPadding(0, -fragment.footerView.getHeight(), 0, 0);
                    }

                    // 拉取会议室列表失败
                    ToastUtils.show(fragment.getActivity().getString(R.string.load_failed));
                    break;
                }

                // The user-info and product-info callbacks post this code on failure, and here it
                // only shows a toast.
                case 2002: {
                    ToastUtils.show(fragment.getActivity().getString(R.string.load_failed));
                    break;
                }
            }
        }
    }
}

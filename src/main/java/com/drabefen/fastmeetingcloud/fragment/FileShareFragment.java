/*
 * Shows two lists of shared files, the user's own shares and shares received from others, and lets
 * the user open or share the selected file. loadTaskLists fetches both lists in parallel, and each
 * successful response replaces its cached list. refreshList then filters the list for the current
 * mode into fileList and hands it to the adapter. Tapping an item stores the selected id and title
 * and shows a popup. The popup's callbacks use that selection either to build a tokenized file URL
 * and open it, or to launch the H5 share page with the selection passed through ActivityStack.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drabefen.fastmeetingcloud.WebFileShare;
import com.drabefen.fastmeetingcloud.adapter.FileShareRecyclerAdapter;
import com.drabefen.fastmeetingcloud.ActivityStack;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.domain.fileshare.FileRecordResponse;
import com.drabefen.fastmeetingcloud.domain.fileshare.FileShareResponse;
import com.drabefen.fastmeetingcloud.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.drabefen.fastmeetingcloud.okhttp.retrofit.NetApiManager;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.view.FileShareMenuPopWindow;
import com.drabefen.log.Logger;
import com.drabefen.sdk.PlatformConfig;
import com.drabefen.sdk.repository.bean.LoginInfo;
import com.drabefen.sdk.server.ServerManager;
import com.drabefen.webview.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FileShareFragment extends BaseFragment
        implements FileShareRecyclerAdapter.OnItemClickListener, FileShareMenuPopWindow.OnButtonClickListener {

    private static final String TAG = "FileShareFragment";

    @BindView(R.id.file_shared_recycler)
    RecyclerView fileSharedRecycler;
    @BindView(R.id.share_received_button)
    RelativeLayout shareReceivedButton;
    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.file_share_title)
    TextView fileShareTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    /**
     * The same instance is passed to the adapter in initView. fillShareList clears and refills it,
     * and refreshList passes it to setItems again after each refill.
     */
    ArrayList<FileShareRecyclerAdapter.FileItem> fileList;
    private FileShareRecyclerAdapter adapter;
    FileShareMenuPopWindow menuPopWindow;
    // 当前list显示, 0: 我的共享, 1: 收到的共享
    private boolean isShareMode = false;

    /**
     * Null until the first response that has resCode 1 and at least one row. Any other response
     * keeps the previous list.
     */
    private List<FileRecordResponse.ResultBean.RescListBean> recordList;
    private List<FileShareResponse.ResultBean.RescListBean> shareList;

    /**
     * Set by onItemClick. The popup callbacks read these values, and buildFileUrl matches an entry
     * only when both the id and the title are equal.
     */
    private int selectedResId = 0;
    private String selectedTitle = "";

    /**
     * Returns an empty string when there is no login info, so callers always get a non-null token.
     */
    private String getLoginToken() {
        LoginInfo loginInfo = PlatformConfig.getInstance().getLoginInfo();
        String token = "";
        if (loginInfo != null) {
            token = loginInfo.getToken();
        }
        return token;
    }

    // 下拉刷新
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        loadTaskLists();
        // finishRefresh(2000) closes the header after a 2000 ms delay, whether or not the two
        // requests have returned by then.
        refreshLayout.finishRefresh(2000);
    }

    /**
     * Only resCode 1 with a non-null result and more than zero rows replaces recordList. The
     * re-render goes through the current mode, so a record response also redraws the list while
     * received shares are shown.
     */
    private void onRecordListResponse(FileRecordResponse response) throws Exception {
        int resCode = response.getResCode();
        if (resCode == 1) {
            FileRecordResponse.ResultBean result = response.getResult();
            if (result != null && result.getRowCount() > 0) {
                recordList = result.getRescList();
                ThreadUtils.runOnUiThread(() -> {
                    refreshRecordList();
                });
            }
        }
    }

    private void refreshRecordList() {
        refreshList(isShareMode);
    }

    /**
     * Mirrors onRecordListResponse for the received-shares list. An empty or failed response keeps
     * the cached shareList.
     */
    private void onShareListResponse(FileShareResponse response) throws Exception {
        int resCode = response.getResCode();
        if (resCode == 1) {
            FileShareResponse.ResultBean result = response.getResult();
            if (result != null && result.getRowCount() > 0) {
                shareList = result.getRescList();
                ThreadUtils.runOnUiThread(() -> {
                    refreshShareList();
                });
            }
        }
    }

    private void refreshShareList() {
        refreshList(isShareMode);
    }

    /**
     * Searches the list of the current mode for the stored id and title, lower-cases the path, and
     * appends the token and id. For example, path "/Docs/A.PDF", token "abc" and id 12 give
     * "/docs/a.pdf?fsToken=abc-12". When no login info exists, the token part is empty, which
     * gives "?fsToken=-12".
     */
    private String buildFileUrl() {
        String filePath = null;
        if (isShareMode) {
            for (FileShareResponse.ResultBean.RescListBean item : shareList) {
                if (item.getRescId() == selectedResId &&
                        selectedTitle.equals(item.getRescTitle())) {
                    filePath = item.getRescPath();
                    break;
                }
            }
        } else {
            for (FileRecordResponse.ResultBean.RescListBean item : recordList) {
                if (item.getRescId() == selectedResId &&
                        selectedTitle.equals(item.getRescTitle())) {
                    filePath = item.getRescPath();
                    break;
                }
            }

        }
        String token = getLoginToken();
        if (filePath != null) {
            filePath = filePath.toLowerCase();
        }

        filePath = filePath + "?fsToken=" + token + "-" + selectedResId;
        return filePath;
    }

    /**
     * Clears fileList first, so a null source list leaves the adapter with nothing to show.
     */
    private void fillShareList(boolean isShareMode) {
        fileList.clear();
        if (isShareMode) {
            if (shareList == null) {
                return;
            }
            for (int i = 0; i < shareList.size(); i++) {
                FileShareResponse.ResultBean.RescListBean b = shareList.get(i);
                // Only entries whose taskState equals 7 are listed. The second FileItem argument
                // is always 0.
                if (b.getTaskState() == 7) {
                    fileList.add(new FileShareRecyclerAdapter.FileItem(b.getRescId(), 0, b.getRescTitle(), b.getStartTime()));
                }
            }
        } else {
            if (recordList == null) {
                return;
            }
            for (int i = 0; i < recordList.size(); i++) {
                FileRecordResponse.ResultBean.RescListBean b = recordList.get(i);
                if (b.getTaskState() == 7) {
                    fileList.add(new FileShareRecyclerAdapter.FileItem(b.getRescId(), 0, b.getRescTitle(), b.getStartTime()));
                }
            }

        }
    }

    /**
     * Returns without requesting anything until NetApiManager has a base URL; onHiddenChanged
     * refreshes that URL before it calls here.
     */
    private void loadTaskLists() {
        if (NetApiManager.getInstance().getBaseUrl() == null) {
            return;
        }
        // Both requests run on the io scheduler and deliver on the main thread. Each subscription
        // goes to addDisposable, and errors are only printed.
        addDisposable(NetApiManager.getRecordTaskList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordListResponse,
                        Throwable::printStackTrace));
        addDisposable(NetApiManager.getShareTaskList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareListResponse,
                        Throwable::printStackTrace));
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. When no app can handle it, the error is logged and
     * a failure toast appears instead.
     */
    private void openFile(String filePathName) {
        try {
            Uri uri = Uri.parse(filePathName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Logger.error(TAG, ex);
            ToastUtils.show(R.string.open_file_failed);
        }
    }

    /**
     * The back button appears only in received mode, and the received-shares button only in
     * own-shares mode. It renders the cached list for the given mode right away and also fetches
     * fresh lists.
     */
    private void switchMode(boolean isShareMode) {
        backButton.setVisibility(isShareMode ? View.VISIBLE : View.GONE);
        shareReceivedButton.setVisibility(isShareMode ? View.GONE : View.VISIBLE);
        fileShareTitle.setText(getString(isShareMode ? R.string.received_share_title : R.string.my_share_title));
        loadTaskLists();
        refreshList(isShareMode);
    }

    private void refreshList(boolean isShareMode) {
        fillShareList(isShareMode);
        adapter.setItems(fileList);
    }

    // ===========================================
    // ========== Lifecycle ======================
    // ===========================================

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without a parent; attaching the view is left to the caller.
        return inflater.inflate(R.layout.fragment_file_share, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        // These run after super.onCreateView, because they use the bound view fields and the
        // adapter.
        initView(contentView);
        initListeners();
        initData();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the popup makes onItemClick create a new one for the next view.
        menuPopWindow = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        // Runs only when the fragment becomes visible. It updates the base URL first so that the
        // requests go to the current server.
        NetApiManager.getInstance().updateBaseUrl();
        loadTaskLists();
    }

    @Override
    protected void initView(View contentView) {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        fileSharedRecycler.setLayoutManager(layoutManager);
        fileList = new ArrayList<>();
        adapter = new FileShareRecyclerAdapter(fileList, this);
        fileSharedRecycler.setAdapter(adapter);

        // 创建分享按钮popup window
        if (menuPopWindow == null) {
            menuPopWindow = new FileShareMenuPopWindow(getActivity(), this);
        }
        // Starts in own-shares mode, which also issues the first pair of list requests.
        switchMode(false);
    }

    @Override
    protected void initListeners() {
        loadTaskLists();
    }

    @Override
    protected void initData() {
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);

    }

    @OnClick(R.id.back_button)
    void onBackClicked() {
        // Sets the field after switchMode, which has already rendered using its argument.
        switchMode(false);
        isShareMode = false;
    }

    @OnClick(R.id.share_received_button)
    void onShareReceivedClicked() {
        switchMode(true);
        isShareMode = true;
    }

    @Override
    public void onItemClick(int resId, String title) {
        if (menuPopWindow == null) {
            menuPopWindow = new FileShareMenuPopWindow(getActivity(), this);
        }
        // The share action is offered only for the user's own shares.
        menuPopWindow.setShareVisible(!isShareMode);
        menuPopWindow.show();
        // The selection is stored before the user can tap a popup button, so the popup callbacks
        // see this item.
        selectedResId = resId;
        selectedTitle = title;
    }

    @Override
    public void onViewClicked() {

        // The URL may not contain a path: buildFileUrl leaves it as null when no cached entry
        // matches the selection.
        openFile(buildFileUrl());
    }

    @Override
    public void onShareClicked() {
        // Opens the H5 share page in WebViewActivity. The page and parameters are set right after
        // startActivity; the launch is asynchronous, so they are in place when the new activity
        // starts.
        String address = ServerManager.getInstance().getAddress("MEETING_H5_FILE_SHARE_PAGE");
        Bundle bundle = new Bundle();
        bundle.putString("url", address);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

        ActivityStack.getInstance().setPage(WebFileShare.class);
        ActivityStack.getInstance().putParam("resId", selectedResId);
        ActivityStack.getInstance().putParam("fileName", selectedTitle);
        Log.d(TAG, "onShareClicked: " + address);
    }
}

/*
 * Shows the device's local contacts in a swipe-refresh list with a search box, and hands a tapped
 * contact to an attached AddContactsDialog. The constructor runs initView, initData and
 * initListeners in that order, since the listeners need the adapter and loader that initData
 * creates. refreshTask reads contacts on a background executor and passes them to the loader,
 * while refreshUserList fills the lists. allContacts caches the full set and displayedContacts,
 * shared with the adapter, holds what is shown. show registers with EventBus and dismiss
 * unregisters, so the two calls should alternate.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.BaseDialog;
import com.drabefen.fastmeetingcloud.ContactsLoader;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import com.drabefen.fastmeetingcloud.BackgroundExecutor;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ScreenUtils;
import com.drabefen.fastmeetingcloud.adapter.LocalMemberAdapter;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.interfaceclass.BaseSoftUtils;
import com.drabefen.fastmeetingcloud.interfaceclass.CallUserSoftUtils;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地联系人列表
 */
public class LocalContactsDialog extends BaseDialog implements BaseSoftUtils.SoftListListener<CallUserInfo>, SearchCallBack, ClearCallBack, View.OnClickListener {

    @BindView(R.id.back_btn)
    Button backButton;
    @BindView(R.id.search_user_key_edit)
    SearchView searchView;

    /**
     * 联系人列表
     */
    @BindView(R.id.local_member_list)
    RecyclerView localMemberView;
    @BindView(R.id.contacts_list_refresh_layout)
    SwipeRefreshLayout contactsListRefreshLayout;

    /**
     * Full contact set, used to restore the list when a search is cleared; refreshUserList
     * replaces it only when isFresh is false.
     */
    private List<CallUserInfo> allContacts;
    /**
     * Same instance the adapter was built with, so it is always changed in place with clear and
     * addAll, never reassigned.
     */
    private List<CallUserInfo> displayedContacts;

    //加载本地联系人工具类
    private BaseSoftUtils<CallUserInfo> contactsLoader;

    private LocalMemberAdapter memberAdapter;
    private AddContactsDialog addContactsDialog;
    boolean refreshing = false;

    /**
     * Executed on the background executor, so the contacts are read off the main thread; the log
     * line in loadContacts records which thread ran it.
     */
    private Runnable refreshTask = () -> loadContacts();

    public LocalContactsDialog(Context context) {
        super(context, ScreenUtils.getDialogTheme(context));
        setContentView(R.layout.dialog_call_user);
        this.context = context;
        initView();
        initData();
        initListeners();
    }

    /**
     * Does nothing unless setAddContactsDialog was called; position indexes displayedContacts, the
     * list the adapter draws.
     */
    private void onMemberClick(View view, int position) {
        if (addContactsDialog != null) {
            addContactsDialog.addContact(displayedContacts.get(position));
            dismiss();
        }
    }

    private void loadContacts() {
        Logger.info("Dialog", "isMainThread:" + (Looper.getMainLooper() == Looper.myLooper()));
        contactsLoader.setDataList(ContactsLoader.readContacts(context));
        contactsLoader.clearSearch();
    }

    //刷新联系人
    private void refreshContacts() {
        refreshing = true;
        // The spinner shows at once and is hidden again in refreshUserList.
        contactsListRefreshLayout.setRefreshing(true);
        BackgroundExecutor.getInstance().execute(refreshTask);
    }

    @Override
    protected void initListeners() {
        memberAdapter.setOnItemClickListener((view, position) -> onMemberClick(view, position));
        backButton.setOnClickListener(this);
        contactsLoader.setListener(this);
        searchView.setOnClearSearch(this);
        searchView.setOnClickSearch(this);
    }

    @Override
    protected void initData() {
        displayedContacts = new ArrayList<>();
        allContacts = new ArrayList<>();

        memberAdapter = new LocalMemberAdapter(context, displayedContacts);
        // The context is cast to Activity, so a non-Activity context makes construction throw
        // ClassCastException.
        contactsLoader = new CallUserSoftUtils((Activity) context);
        localMemberView.setAdapter(memberAdapter);
    }

    @Override
    protected void initView() {
        localMemberView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(context, RecyclerView.VERTICAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.line_divider));
        localMemberView.addItemDecoration(decoration);
        localMemberView.setNestedScrollingEnabled(false);
        localMemberView.setFocusable(false);
        contactsListRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.primary_color));
    }

    @Override
    public void clearAciton() {
        // Restores the cached list without reloading: with 40 contacts cached and a search showing
        // 3, clearing shows all 40 again.
        displayedContacts.clear();
        displayedContacts.addAll(allContacts);
        memberAdapter.notifyDataSetChanged();
        KeyboardUtils.hideSoftInput(context, searchView);
        searchView.clearFocus();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        searchView.clearSearchText();
        EventBus.getDefault().unregister(this);
    }

    //刷新联系人
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(BaseDto baseDto) {
        // Only events of type 116 are handled; they re-apply the shown list with isFresh false, so
        // the cache is overwritten with what is on screen.
        if (baseDto.getType() == 116) {
            refreshUserList(displayedContacts, false);
        }
    }

    public void setAddContactsDialog(AddContactsDialog addContactsDialog) {
        this.addContactsDialog = addContactsDialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            dismiss();
        }
    }

    /**
     * 刷新列表
     *
     * @param dataSource 数据
     * @param isFresh    为 true 时不更新全部联系人缓存
     */
    @Override
    public void refreshUserList(List<CallUserInfo> dataSource, boolean isFresh) {
        // With isFresh true only the shown list changes and the cache keeps the last full set.
        if (!isFresh) {
            allContacts.clear();
            allContacts.addAll(dataSource);
        }
        refreshing = false;
        contactsListRefreshLayout.setRefreshing(false);
        // Copied first because the caller may pass displayedContacts itself, as onEventMessage
        // does; without the copy the clear below would empty the source and the list would end up
        // empty.
        List<CallUserInfo> source = new ArrayList<>(dataSource);
        displayedContacts.clear();
        displayedContacts.addAll(source);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchAciton(String key) {
        // An empty key hides the clear icon; any other key shows it.
        if (key.isEmpty()) {
            searchView.setIvClearVisiable(View.INVISIBLE);
        } else {
            searchView.setIvClearVisiable(View.VISIBLE);
        }
        contactsLoader.search(key, 0L, true);
    }

    //展示Dialog
    @Override
    public void show() {
        super.show();
        EventBus.getDefault().register(this);
        // allContacts is set in initData, so this is a non-empty check: a filled cache is just
        // redrawn and only an empty one starts a background load. Reopening after a load does not
        // read the contacts again.
        if (allContacts == null || allContacts.size() > 0) {
            memberAdapter.notifyDataSetChanged();
        } else {
            refreshContacts();
        }
    }
}

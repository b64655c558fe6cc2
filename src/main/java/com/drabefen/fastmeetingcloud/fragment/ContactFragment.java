/*
 * Shows the company contact list as a header row plus departments and users in a RecyclerView
 * inside a pull-to-refresh layout, with an empty view for error codes. On view creation it binds
 * views with ButterKnife, builds the adapter, registers listeners and then starts the presenter. A
 * pull, or the first reveal before any data has arrived, asks the presenter for online data, and
 * the presenter answers through refreshContactsData, showEmptyView and the dialog methods. The
 * shared InstantMeetingOperation instance pushes single-user updates through an Observer and
 * supplies department names and counts. Each dialog opened here, except the force-login one,
 * resets the adapter's select mode or redraws the list when it closes.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.AppInitializer;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.adapter.ContactAdapter;
import com.drabefen.fastmeetingcloud.contract.IContactContract;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.dialog.CallMenuDialog;
import com.drabefen.fastmeetingcloud.dialog.CallOutDialog;
import com.drabefen.fastmeetingcloud.dialog.ContactDialog;
import com.drabefen.fastmeetingcloud.dialog.DialogUtils;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.MyCollectionDialog;
import com.drabefen.fastmeetingcloud.dialog.MyGroupDialog;
import com.drabefen.fastmeetingcloud.dialog.SearchDialog;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.util.ContactCollectionUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;
import com.drabefen.sdk.repository.bean.DepartmentResultDto;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the contact view contract, so the presenter given through setPresenter calls back
 * into these methods; the fragment is also the adapter's item listener, the search view's click
 * listener and the refresh listener.
 */
public class ContactFragment extends Fragment implements IContactContract.IContactView, ContactAdapter.OnItemClickListener,
        View.OnClickListener, OnRefreshListener {

    private static final String TAG = "ContactFragment";
    private Unbinder unbinder;

    @BindView(R.id.contactsView)
    RecyclerView recyclerView;
    @BindView(R.id.listRefreshLayout)
    SmartRefreshLayout contactsListRefreshLayout;
    @BindView(R.id.linear_layout_empty_view)
    LinearLayout emptyView;
    @BindView(R.id.iv_empty_view)
    ImageView emptyImageView;
    @BindView(R.id.tv_empty_view)
    TextView emptyTextView;
    @BindView(R.id.search_view)
    TextView searchView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.classicsHeader)
    ClassicsHeader classicsHeader;
    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    /**
     * These backing lists are created fresh on each view creation in initValues and handed to the
     * adapter.
     */
    private List<CompanyUserInfo> contactUsers;
    private List<DepartmentResultDto.SubDepartments> departments;

    private ContactAdapter contactAdapter;

    /**
     * Injected through setPresenter; onCreateView starts it only if it has been set by then.
     */
    private IContactContract.IContactPresent presenter;
    /**
     * Assigned in onAttach and used as the context for the adapter and for every dialog except the
     * contact dialog, which takes getActivity().
     */
    private Activity activity;
    /**
     * Kept so dismissInviteDialog can close the latest invite dialog; each showInviteDialog call
     * replaces it.
     */
    private CallOutDialog inviteDialog;

    /**
     * Becomes true once the presenter has delivered contacts and is never reset here; until then,
     * revealing the fragment triggers an automatic refresh.
     */
    private boolean dataLoaded;

    /**
     * Registered with the shared InstantMeetingOperation from initListeners until onDestroyView.
     * Updates are posted to the UI thread before the adapter is changed, and any argument that
     * isn't a CompanyUserInfo is ignored.
     */
    private Observer contactObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (arg instanceof CompanyUserInfo) {
                ThreadUtils.runOnUiThread(() -> updateContact(arg));
            }
        }

        private void updateContact(Object arg) {
            contactAdapter.updateUser((CompanyUserInfo) arg);
        }
    };

    /**
     * 通讯录详情列表被dismiss
     */
    private void onContactDialogDismissed(DialogInterface dialog) {
        // Closing the contact dialog takes the list out of select mode, as closing the group,
        // invite and call-menu dialogs does.
        contactAdapter.setSelectMode(false);
    }

    private void onGroupDialogDismissed(DialogInterface dialog) {
        contactAdapter.setSelectMode(false);
    }

    private void onInviteDialogDismissed(DialogInterface dialog) {
        contactAdapter.setSelectMode(false);
    }

    /**
     * 呼叫菜单弹出框dismiss
     */
    private void onCallMenuDismissed(DialogInterface dialog) {
        contactAdapter.setSelectMode(false);
    }

    /**
     * 搜索弹出dismiss
     */
    private void onSearchDialogDismissed(DialogInterface dialog) {
        // The search and collection dialogs don't touch select mode; closing them only makes every
        // visible row rebind from the adapter's current data.
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * 我的收藏弹出dismiss
     */
    private void onCollectionDialogDismissed(DialogInterface dialog) {
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * 弹出搜索对话框
     */
    private void showSearchDialog() {
        SearchDialog searchDialog = new SearchDialog(activity,false);
        searchDialog.setOnDismissListener(dialog -> onSearchDialogDismissed(dialog));
        searchDialog.show();
    }

    /**
     * 显示我的收藏列表
     */
    private void showCollectionDialog() {
        // The collection list is read once, when the dialog opens, and passed to it.
        List<CompanyUserInfo> collectionContacts = InstantMeetingOperation.getInstance().getCollectionUserData(true);
        MyCollectionDialog collectionDialog = new MyCollectionDialog(activity, collectionContacts,false);
        collectionDialog.setOnDismissListener(dialog -> onCollectionDialogDismissed(dialog));
        collectionDialog.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflateContentView(inflater);

        Logger.info(TAG, "onCreateView");
        // Binding has to come before the init calls because they use the bound views, and
        // initValues has to precede initListeners, which registers this fragment on the adapter
        // that initValues creates.
        unbinder = ButterKnife.bind(this, contentView);

        initViews();
        initValues();
        initListeners();

        // The presenter starts only after the adapter exists, so data it delivers can be put into
        // the list.
        if (null != presenter) {
            presenter.start();
        }

        return contentView;
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        super.onDestroy();
    }

    protected void initListeners() {
        Logger.info(TAG, "initListeners");
        contactAdapter.setOnItemClickListener(this);
        contactsListRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; the footer never loads more.
        contactsListRefreshLayout.setEnableLoadMore(false);
        searchView.setOnClickListener(this);

        // Paired with deleteObserver in onDestroyView, so user updates arrive only while the view
        // exists.
        InstantMeetingOperation.getInstance().addObserver(contactObserver);
    }

    @Override
    public void onDestroyView() {
        Logger.info(TAG, "onDestroyView");
        super.onDestroyView();

        // Teardown reverses setup: stop observer updates, release the presenter, then clear the
        // bound views. After unbind the view fields are null, which refreshContactsData checks
        // before touching them.
        InstantMeetingOperation.getInstance().deleteObserver(contactObserver);

        if (null != presenter) {
            presenter.releaseAll();
        }
        unbinder.unbind();
    }

    protected void initValues() {
        Logger.info(TAG, "initValues");
        contactUsers = new ArrayList<>();
        departments = new ArrayList<>();
        // The departments list was just created as an ArrayList, so this cast always succeeds.
        contactAdapter = new ContactAdapter(activity,
                contactUsers, (ArrayList<DepartmentResultDto.SubDepartments>) departments);

        contactAdapter.addHeadView("HEAD_VIEW_MAIN");

        // Head clicks reported by the adapter open the collection or group dialog.
        contactAdapter.setOnItemHeadListener(new ContactAdapter.OnItemHeadListener() {
            @Override
            public void onHeadCollectionClick() {
                showCollectionDialog();
            }

            @Override
            public void onHeadGroupClick() {
                showGroupDialog();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(contactAdapter);

        AppInitializer.setRefreshStyle(classicsHeader, classicsFooter);

    }

    protected void initViews() {
        Logger.info(TAG, "initViews");
        // 设置标题
        tvTitle.setText(R.string.contacts);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.info(TAG, "onHiddenChanged" + hidden);
        // While hidden the presenter stops its instant listener. On reveal it listens again, and
        // if no contacts have arrived yet the list is shown and autoRefresh runs, which reaches
        // onRefresh and so the online request.
        if (hidden) {
            presenter.unRegisterInstantListener();
        } else {
            presenter.registerInstantListener();
            if (!dataLoaded) {
                contactsListRefreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                contactsListRefreshLayout.autoRefresh();
            }
        }
    }

    protected View inflateContentView(LayoutInflater inflater) {
        Logger.info(TAG, "loadLayout");

        View contentView = inflater.inflate(R.layout.fragment_contact, null);
        return  contentView;
    }

    @Override
    public void setPresenter(IContactContract.IContactPresent iContactPresent) {
        Logger.info(TAG, "setPresenter");
        presenter = iContactPresent;
    }

    @Override
    public void dismissInviteDialog() {
        if (null != inviteDialog && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
    }

    @Override
    public WeakReference<Activity> getWeakReferenceActivity() {
        // Builds a new weak reference on each call; getActivity() returns null once the fragment
        // is detached, so the reference can be empty.
        return new WeakReference<>(getActivity());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_view) {
            showSearchDialog();
        }

    }

    @Override
    public void onCollectionClick(Object object, int position) {
        ContactCollectionUtils collectionUtils = new ContactCollectionUtils();
        collectionUtils.setCollectionListener(new ContactCollectionUtils.OnCollection() {
            @Override
            public void onCollectionComplete() {
                contactAdapter.setSelectMode(contactAdapter.isSelectMode());
            }

            @Override
            public void onCollectionFail() {
            }

            @Override
            public void onCollectionSuccess() {
            }
        });
        collectionUtils.collect(null, (CompanyUserInfo) object, activity);
    }

    @Override
    public void onItemClick(Object object, int viewType) {
        // Only view type 48 is handled as a user row, opening the call menu, and nothing happens
        // while the shared select state is on. Every other type is treated as a department and
        // passed to the presenter to load its subdepartments.
        if (viewType == 48) {
            if (InstantMeetingOperation.getInstance().getSelectState()) {
                return;
            }
            showMenuDialog((CompanyUserInfo) object);
        } else {
            presenter.getNextSubDepartments((DepartmentResultDto.SubDepartments) object);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Without a network no request is sent, so the spinner is stopped here; otherwise the
        // presenter's reply ends it through refreshContactsData or showEmptyView.
        if (NetUtils.isNetworkConnected()) {
            presenter.requestUserOnlineData();
        } else {
            ToastUtils.show(R.string.net_unable);
            contactsListRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void refreshContactsData(ArrayList<DepartmentResultDto.SubDepartments> subDepartments,
                                    List<CompanyUserInfo> users) {

        // The flag is set before the null check, so a reply that arrives after the view is gone
        // still stops the next reveal from auto-refreshing.
        dataLoaded = true;
        if (contactsListRefreshLayout == null) {
            return;
        }
        contactsListRefreshLayout.finishRefresh();
        showContactsView();

        // The third argument is the total company user count from the shared store, not the size
        // of users.
        contactAdapter.updateData(subDepartments, users,
                InstantMeetingOperation.getInstance().getCompanyUserData().size());

        recyclerView.requestLayout();
    }

    @Override
    public void showContactDialog(DepartmentResultDto.SubDepartments departments,
                                  List<CompanyUserInfo> users) {
        // The parameter shadows the departments field; before the dialog opens, the department's
        // current member count is looked up by its id in the shared store and stored on it.
        departments.setCurrentDepartmentNumber(InstantMeetingOperation.getInstance().getDepUserNumberByID(departments.getDepId()));
        ContactDialog contactDialog = new ContactDialog(getActivity(), users, departments,false);
        contactDialog.setOnDismissListener(dialog -> onContactDialogDismissed(dialog));
        contactDialog.show();
    }

    @Override
    public void showContactsView() {
        emptyView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        contactsListRefreshLayout.setVisibility(View.VISIBLE);
        // Re-enables refresh and re-registers this fragment as its listener, so pulling works each
        // time the list is shown.
        contactsListRefreshLayout.setEnabled(true);
        contactsListRefreshLayout.setOnRefreshListener(this);
        // The title shows the shared department's name when one is loaded, otherwise the generic
        // contacts label.
        if (InstantMeetingOperation.getInstance().getDepartmentData() != null) {
            tvTitle.setText(InstantMeetingOperation.getInstance().getDepartmentData().getDepName());
        } else {
            tvTitle.setText(getResources().getString(R.string.contacts));
        }
        // Showing data always leaves select mode.
        contactAdapter.setSelectMode(false);
    }

    /**
     * 根据错误码显示错误信息UI
     *
     * @param errorCode errorCode
     */
    @Override
    public void showEmptyView(int errorCode) {
        // Any error code switches to the empty view, but only 20822 and 20901 set an image and
        // message; other codes keep whatever the empty view last showed.
        emptyView.setVisibility(View.VISIBLE);
        contactsListRefreshLayout.finishRefresh();
        contactsListRefreshLayout.setVisibility(View.GONE);
        switch (errorCode) {
            case 20822:
                emptyImageView.setImageDrawable(getResources().getDrawable(R.drawable.default_empty));
                emptyTextView.setText(getString(R.string.no_tenant));
                break;
            case 20901:
                emptyImageView.setImageDrawable(getResources().getDrawable(R.drawable.default_empty));
                emptyTextView.setText(getString(R.string.no_users));
                break;
            default:
                break;
        }
    }

    @Override
    public void showForceDialog() {
        // The left button dismisses, tells the user this device is logged out and posts
        // BaseDto(225) on the default EventBus for other subscribers; the right button asks the
        // presenter to force the login and then dismisses.
        DialogUtils.showForceLoginDialog(activity, new DoubleButtonDialog.IOnClickListener() {

            @Override
            public void leftButtonClick(Dialog dialog) {
                dialog.dismiss();
                ToastUtils.show(R.string.logged_out_this_device);
                EventBus.getDefault().post(new BaseDto(225));
            }

            @Override
            public void rightButtonClick(Dialog dialog) {
                presenter.forceLoginPaas();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showGroupDialog() {
        MyGroupDialog myGroupDialog = new MyGroupDialog(activity);
        myGroupDialog.setOnDismissListener(dialog -> onGroupDialogDismissed(dialog));
        myGroupDialog.show();
    }

    @Override
    public void showInviteDialog(ArrayList<CompanyUserInfo> userInfoList) {
        // The dialog gets the presenter so it can act on the invite list itself.
        inviteDialog = new CallOutDialog(activity, presenter);
        inviteDialog.setInviteList(userInfoList);
        inviteDialog.setOnDismissListener(dialog -> onInviteDialogDismissed(dialog));
        inviteDialog.show();
    }

    @Override
    public void showMenuDialog(CompanyUserInfo companyUserInfo) {
        // activity is set only once onAttach has run, and before that no menu is shown. The
        // dismiss listener is attached after show and still catches the later dismissal.
        if (null != activity) {
            CallMenuDialog callMenuDialog = new CallMenuDialog(activity, companyUserInfo);
            callMenuDialog.show();
            callMenuDialog.setOnDismissListener(dialog -> onCallMenuDismissed(dialog));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so attaching to any other kind of context throws
        // ClassCastException.
        activity = (Activity) context;
        Logger.info(TAG, "onAttach");
    }
}

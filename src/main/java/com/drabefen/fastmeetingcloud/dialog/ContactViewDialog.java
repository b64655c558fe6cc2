/*
 * Acts as the IContactContract contacts view inside a full-screen dialog. The presenter, given
 * through setPresenter, loads data and answers through refreshContactsData, showEmptyView,
 * showContactDialog and the invite methods. The adapter is built in the constructor over lists
 * shared with this dialog, and its head row opens the favourites and group dialogs. Each onStart
 * subscribes to InstantMeetingOperation and the presenter's instant listener, onStop undoes both,
 * and child dialogs reset select mode or redraw the list when they close.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabefen.fastmeetingcloud.AppInitializer;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.adapter.ContactAdapter;
import com.drabefen.fastmeetingcloud.contract.IContactContract;
import com.drabefen.fastmeetingcloud.util.ContactCollectionUtils;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;
import com.drabefen.sdk.repository.bean.DepartmentResultDto;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * The company contacts as a dialog over the meeting (quick call from the More menu): departments
 * and users, search, collection and group lists, and calling users into the meeting. It works
 * like the contacts tab; its presenter is started the first time the dialog shows.
 */
public class ContactViewDialog extends Dialog implements IContactContract.IContactView, ContactAdapter.OnItemClickListener {

    TextView searchView;
    RecyclerView recyclerView;
    LinearLayout emptyView;
    ImageView emptyImageView;
    TextView emptyTextView;
    ImageView backImageview;
    ImageView closeImageview;
    TextView titleTextview;
    LinearLayout llUserData;
    TextView tvTag;
    TextView tvLimit;
    SmartRefreshLayout refreshLayout;

    private final Activity activity;
    private final boolean inMeeting;
    /**
     * Handed to the adapter in the constructor; this class never changes these lists, and fresh
     * data goes in through updateData.
     */
    private final List<CompanyUserInfo> contactUsers = new ArrayList<>();
    private final ArrayList<DepartmentResultDto.SubDepartments> departments = new ArrayList<>();
    private final ContactAdapter contactAdapter;
    /**
     * Must be set before the dialog shows, since onStart, onStop and the refresh handler use it
     * without a null check.
     */
    private IContactContract.IContactPresent presenter;
    /**
     * Holds the latest call-out dialog so dismissInviteDialog can close it; each showInviteDialog
     * replaces it.
     */
    private CallOutDialog inviteDialog;
    /**
     * Tells the first onStart, which starts the presenter, apart from later ones, which only
     * re-register the listener that onStop removed.
     */
    private boolean started;

    /**
     * InstantMeetingOperation may tell of a changed user off the UI thread.
     */
    private final Observer contactObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (arg instanceof CompanyUserInfo) {
                // Redraws only that user's row; any other kind of argument is ignored.
                ThreadUtils.runOnUiThread(() -> contactAdapter.updateUser((CompanyUserInfo) arg));
            }
        }
    };

    public ContactViewDialog(Activity activity, boolean inMeeting) {
        super(activity);
        this.activity = activity;
        this.inMeeting = inMeeting;
        // Must come before setContentView, as Android requires window features to be requested
        // before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the contacts tab layout, inflated without a parent so setContentView gives it its
        // size.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_contact, null);
        setContentView(contentView);

        searchView = contentView.findViewById(R.id.search_view);
        recyclerView = contentView.findViewById(R.id.contactsView);
        emptyView = contentView.findViewById(R.id.linear_layout_empty_view);
        emptyImageView = contentView.findViewById(R.id.iv_empty_view);
        emptyTextView = contentView.findViewById(R.id.tv_empty_view);
        backImageview = contentView.findViewById(R.id.btn_back);
        titleTextview = contentView.findViewById(R.id.tv_title);
        refreshLayout = contentView.findViewById(R.id.listRefreshLayout);
        // Gives the header and footer the app's shared refresh style.
        AppInitializer.setRefreshStyle((ClassicsHeader) contentView.findViewById(R.id.classicsHeader),
                (ClassicsFooter) contentView.findViewById(R.id.classicsFooter));

        titleTextview.setText(R.string.contacts);
        contactAdapter = new ContactAdapter(activity, contactUsers, departments);
        // Adds the main head row; its favourites and group taps are handled below.
        contactAdapter.addHeadView("HEAD_VIEW_MAIN");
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
        contactAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(contactAdapter);

        // Only pull-to-refresh is used; the list has no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            // Offline, the spinner stops at once. Online, it keeps running until
            // refreshContactsData or showEmptyView calls finishRefresh.
            if (NetUtils.isNetworkConnected()) {
                presenter.requestUserOnlineData();
            } else {
                ToastUtils.show(R.string.net_unable);
                refreshLayout.finishRefresh();
            }
        });
        searchView.setOnClickListener(v -> showSearchDialog());
        // Back closes the whole dialog; it does not go up one department level.
        backImageview.setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Stretches the window to full screen on every start, since a plain Dialog window
            // wraps its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Added on each start and removed in onStop, so row updates arrive only while the dialog
        // is shown.
        InstantMeetingOperation.getInstance().addObserver(contactObserver);
        if (!started) {
            started = true;
            presenter.start();
        } else {
            presenter.registerInstantListener();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        InstantMeetingOperation.getInstance().deleteObserver(contactObserver);
        presenter.unRegisterInstantListener();
    }

    @Override
    public void setPresenter(IContactContract.IContactPresent presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshContactsData(ArrayList<DepartmentResultDto.SubDepartments> subDepartments, List<CompanyUserInfo> users) {
        refreshLayout.finishRefresh();
        showContactsView();
        // The count passed is the whole company's user total, not the size of this level's list.
        contactAdapter.updateData(subDepartments, users,
                InstantMeetingOperation.getInstance().getCompanyUserData().size());
        recyclerView.requestLayout();
    }

    @Override
    public void showContactDialog(DepartmentResultDto.SubDepartments department, List<CompanyUserInfo> users) {
        // Fills in the head count before ContactDialog reads it for its title.
        department.setCurrentDepartmentNumber(InstantMeetingOperation.getInstance().getDepUserNumberByID(department.getDepId()));
        ContactDialog contactDialog = new ContactDialog(activity, users, department, inMeeting);
        // When the child dialog closes, select mode is switched off so the main list goes back to
        // normal taps.
        contactDialog.setOnDismissListener(dialog -> contactAdapter.setSelectMode(false));
        contactDialog.show();
    }

    @Override
    public void showContactsView() {
        emptyView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        // Uses the loaded department's name as the title when there is one, otherwise the plain
        // contacts text.
        if (InstantMeetingOperation.getInstance().getDepartmentData() != null) {
            titleTextview.setText(InstantMeetingOperation.getInstance().getDepartmentData().getDepName());
        } else {
            titleTextview.setText(R.string.contacts);
        }
        // Switches select mode off whenever the list is shown again.
        contactAdapter.setSelectMode(false);
    }

    /**
     * 20822: the account has no company; 20901: the company has no users.
     */
    @Override
    public void showEmptyView(int errorCode) {
        emptyView.setVisibility(View.VISIBLE);
        // Stops any pull-to-refresh that led here.
        refreshLayout.finishRefresh();
        refreshLayout.setVisibility(View.GONE);
        switch (errorCode) {
            case 20822:
                emptyImageView.setImageResource(R.drawable.default_empty);
                emptyTextView.setText(R.string.no_tenant);
                break;
            case 20901:
                emptyImageView.setImageResource(R.drawable.default_empty);
                emptyTextView.setText(R.string.no_users);
                break;
            // Any other code keeps the image and text the empty view last had.
            default:
                break;
        }
    }

    @Override
    public void showForceDialog() {
        DialogUtils.showForceLoginDialog(activity, new DoubleButtonDialog.IOnClickListener() {
            @Override
            public void leftButtonClick(Dialog dialog) {
                // Left button: close the prompt, show the logged-out message and post event 225;
                // nothing else happens here.
                dialog.dismiss();
                ToastUtils.show(R.string.logged_out_this_device);
                EventBus.getDefault().post(new BaseDto(225));
            }

            @Override
            public void rightButtonClick(Dialog dialog) {
                // Right button: the presenter takes the session over before the prompt closes.
                presenter.forceLoginPaas();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showGroupDialog() {
        MyGroupDialog myGroupDialog = new MyGroupDialog(activity);
        myGroupDialog.setOnDismissListener(dialog -> contactAdapter.setSelectMode(false));
        myGroupDialog.show();
    }

    private void showCollectionDialog() {
        // Reads the favourites fresh each time, and the main list is redrawn when the favourites
        // dialog closes.
        List<CompanyUserInfo> collectionContacts = InstantMeetingOperation.getInstance().getCollectionUserData(true);
        MyCollectionDialog collectionDialog = new MyCollectionDialog(activity, collectionContacts, inMeeting);
        collectionDialog.setOnDismissListener(dialog -> contactAdapter.notifyDataSetChanged());
        collectionDialog.show();
    }

    private void showSearchDialog() {
        SearchDialog searchDialog = new SearchDialog(activity, inMeeting);
        // The main list is redrawn whenever the search dialog closes.
        searchDialog.setOnDismissListener(dialog -> contactAdapter.notifyDataSetChanged());
        searchDialog.show();
    }

    @Override
    public void showInviteDialog(ArrayList<CompanyUserInfo> userInfoList) {
        // Builds a new call-out dialog each time and stores it for dismissInviteDialog. It gets
        // this presenter, so hang-up goes back to the same one.
        inviteDialog = new CallOutDialog(activity, presenter);
        inviteDialog.setInviteList(userInfoList);
        inviteDialog.setOnDismissListener(dialog -> contactAdapter.setSelectMode(false));
        inviteDialog.show();
    }

    @Override
    public void dismissInviteDialog() {
        // Does nothing when no call-out dialog was made or it is already closed.
        if (null != inviteDialog && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
    }

    @Override
    public void showMenuDialog(CompanyUserInfo companyUserInfo) {
        CallMenuDialog callMenuDialog = new CallMenuDialog(activity, companyUserInfo);
        callMenuDialog.setOnDismissListener(dialog -> contactAdapter.setSelectMode(false));
        callMenuDialog.show();
    }

    @Override
    public WeakReference<Activity> getWeakReferenceActivity() {
        // Returns a new weak reference to the same activity on each call.
        return new WeakReference<>(activity);
    }

    /**
     * 48 is a user row (its call menu opens unless users are being selected); any other row is a
     * department that opens one level down.
     */
    @Override
    public void onItemClick(Object object, int viewType) {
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
    public void onCollectionClick(Object object, int position) {
        ContactCollectionUtils collectionUtils = new ContactCollectionUtils();
        collectionUtils.setCollectionListener(new ContactCollectionUtils.OnCollection() {
            @Override
            public void onCollectionComplete() {
                // Re-applies the adapter's current select mode, unchanged, once the favourite
                // change has completed.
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
}

/*
 * Shows the phone contact list used to place calls. It acts as the view half of a presenter
 * contract: the presenter pushes contact lists in, and clicks, search input and permission results
 * go back to it. Two lists are kept: localMembers holds the last full list loaded, and memberList
 * holds what the adapter displays. The header switches between a normal mode and a multi-select
 * mode, whose call button needs two or more selected rows. setPresenter must run before the view
 * is created, because initData starts the presenter and passes it to the dialogs.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.MeetingExitHelper;
import com.drabefen.fastmeetingcloud.AddMenuPopup;
import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.PermissionUtils2;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.fastmeetingcloud.adapter.LocalMemberAdapter;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.contract.IPhoneMeetingContract;
import com.drabefen.fastmeetingcloud.dialog.AddContactsDialog;
import com.drabefen.fastmeetingcloud.dialog.ContactInfoDialog;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.LoadingDialog;
import com.drabefen.fastmeetingcloud.dialog.PhoneCallDialog;
import com.drabefen.fastmeetingcloud.dialog.SureDialog;
import com.drabefen.fastmeetingcloud.interfaceclass.BaseSoftUtils;
import com.drabefen.fastmeetingcloud.interfaceclass.CallUserSoftUtils;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.manager.model.MeetingSessionManager;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhoneMeetingFragment extends BaseFragment implements
        View.OnClickListener, ClearCallBack, SearchCallBack,
        IPhoneMeetingContract.IPhoneMeetingView, DialogInterface.OnDismissListener, BaseSoftUtils.SoftListListener{

    /**
     * The generated binding class fills these fields from the view ids and sets them back to null
     * on unbind.
     */
    @BindView(R.id.pm_back)
    Button backButton;
    @BindView(R.id.pm_add)
    Button addButton;
    @BindView(R.id.pm_search_view)
    SearchView contactsSearchView;
    @BindView(R.id.pm_sync)
    TextView syncView;
    @BindView(R.id.pm_member_list)
    RecyclerView memberListView;
    @BindView(R.id.pm_member_data)
    LinearLayout memberDataLayout;
    @BindView(R.id.pm_search_member_list)
    ListView searchMemberListView;
    @BindView(R.id.pm_search_data)
    LinearLayout searchDataLayout;
    @BindView(R.id.pm_member_info_refresh)
    SwipeRefreshLayout memberInfoRefreshView;
    @BindView(R.id.pm_cancel)
    TextView cancelView;
    @BindView(R.id.pm_many_call)
    TextView manyCallView;
    @BindView(R.id.ad_linearlayout)
    LinearLayout adLinearLayout;
    @BindView(R.id.pm_title)
    TextView titleView;

    private LoadingDialog loadingDialog;
    private SureDialog sureDialog;
    private AddMenuPopup addMenuPopup;
    private AddContactsDialog addContactsDialog;
    private IPhoneMeetingContract.IPhoneMeetingPresenter presenter;
    private PhoneCallDialog phoneCallDialog;
    private ContactInfoDialog contactInfoDialog;
    private LocalMemberAdapter memberAdapter;
    /**
     * Rows currently displayed. Adapter positions index into this list, so each change here is
     * followed by notifyDataSetChanged.
     */
    private List<CallUserInfo> memberList;
    /**
     * The last full list delivered with isPost false. Empty search, pull-to-refresh and deletion
     * fall back to it, and onHiddenChanged clears it when the fragment is hidden.
     */
    List<CallUserInfo> localMembers;
    /**
     * Holds the dialog offered when contacts permission is refused; dismissAllDialogs also closes
     * it.
     */
    DoubleButtonDialog deleteConfirmDialog;
    /**
     * Search helper over the contacts. It is reseeded with localMembers after a delete, and with
     * the incoming list when refreshLocalMemberList runs with isPost true.
     */
    private BaseSoftUtils<CallUserInfo> contactSearchHelper;
    /**
     * Created the first time the sync button is pressed, then reused.
     */
    DoubleButtonDialog syncConfirmDialog;

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated with a null root, so layout parameters on the layout's root element are not
        // applied here.
        return inflater.inflate(R.layout.meeting_phone_meeting_view, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView uses the bound fields directly, so they must be bound by the time super
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        // initData must run before initListeners, which attaches listeners to the adapter, dialogs
        // and search helper that initData creates.
        initData();
        initListeners();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // Odd user counts hide the layout and even counts show it. For example, 3 % 2 == 1 hides
        // it and 4 % 2 == 0 shows it. In Java a negative odd count gives -1, so it is shown.
        if (MeetingSessionManager.getInstance().getUserCount()%2 == 1) {
            adLinearLayout.setVisibility(View.GONE);
        } else {
            adLinearLayout.setVisibility(View.VISIBLE);
        }

        memberListView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView
                .VERTICAL, false));
        DividerItemDecoration itemDecoration = new
                DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getActivity().getResources()
                .getDrawable(R.drawable.device_recycle_divider));
        memberListView.addItemDecoration(itemDecoration);
        memberListView.setNestedScrollingEnabled(false);
        memberListView.setFocusable(false);
        memberInfoRefreshView.setColorSchemeColors(getResources().getColor(R.color.refresh_progress));
    }

    @Override
    protected void initData() {
        // Dialogs and helpers are created once per view. presenter is dereferenced below, so it
        // must already be set.
        sureDialog = new SureDialog(getContext(), R.style.sure_dialog_style);
        memberList = new ArrayList<>();
        localMembers = new ArrayList<>();
        memberAdapter = new LocalMemberAdapter(getContext(), memberList);
        addMenuPopup = new AddMenuPopup(getContext(), this);
        contactSearchHelper = new CallUserSoftUtils(getActivity());
        contactInfoDialog = new ContactInfoDialog(getActivity(), presenter);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        // The lists and adapter created above already exist, so a list the presenter delivers
        // during start can be stored and shown.
        presenter.start();

        memberListView.setAdapter(memberAdapter);

        addContactsDialog = AddContactsDialog.create(getContext())
                .setPresenter(presenter)
                .setCancelOnTouchOutside(false)
                .setEditable(true);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        contactSearchHelper.setListener(this);
        syncView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        manyCallView.setOnClickListener(this);
        contactsSearchView.setOnClickSearch(this);
        contactsSearchView.setOnClearSearch(this);
        // Pull-to-refresh redisplays the cached localMembers; it does not reload contacts.
        memberInfoRefreshView.setOnRefreshListener(this::onMemberListRefresh);
        contactInfoDialog.setOnDismissListener(this);
        memberAdapter.setOnItemClickListener(this::onMemberItemClick);
        sureDialog.setClickListener(this::onServiceCallSure);
    }

    /**
     * Confirming the service-call dialog hands the call to the presenter; the dialog argument is
     * not used.
     */
    private void onServiceCallSure(SureDialog serviceCallDialog) {
        presenter.callServicePhone(getContext());
    }

    /**
     * position comes from the adapter and indexes memberList, so it is valid only while the
     * adapter and memberList agree.
     */
    private void onMemberItemClick(View view, int position) {
        contactInfoDialog.setData(memberList.get(position));
        contactInfoDialog.show();
    }

    /**
     * Goes through the posted branch of refreshLocalMemberList, which ends in refreshUserList with
     * isPost true, so localMembers is shown again but not rewritten.
     */
    private void onMemberListRefresh() {
        refreshLocalMemberList(localMembers, false);
    }

    /**
     * 控制通讯录页面显示
     * @param visibility 是否显示列表页面
     */
    @Override
    public void setMemberDataLayoutVisibility(boolean visibility) {
        memberDataLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyLayoutEnable(boolean visibility) {

    }

    @Override
    public void setSearchDataLayoutVisibility(boolean visibility) {
        searchDataLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshUserList(List list, boolean isPost) {
        if (isHidden()) {
            return;
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (!isPost) {
            // The elements are copied, so later edits to memberList leave the snapshot as it is.
            localMembers.clear();
            localMembers.addAll(list);
        }
        memberList.clear();
        memberList.addAll(list);
        memberAdapter.notifyDataSetChanged();
        if (memberInfoRefreshView != null) {
            memberInfoRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void refreshLocalMemberList(List<CallUserInfo> memberList, boolean isPost) {
        if (isHidden()) {
            return;
        }

        if (memberList == null) {
            memberInfoRefreshView.setRefreshing(false);
        } else {
            if (isPost) {
               contactSearchHelper.setDataList(memberList);
               contactSearchHelper.clearSearch();
           } else {
               ThreadUtils.runOnUiThread(() -> refreshUserListAfterPost(memberList));
           }
        }
    }

    private void refreshUserListAfterPost(List list) {
        refreshUserList(list, true);
    }

    @Override
    public void refreshMemberSearchList(List<CallUserInfo> memberList) {
    }

    @Override
    public void setPresenter(IPhoneMeetingContract.IPhoneMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public WeakReference<Activity> getWeakReferenceActivity() {
        // noinspection ConstantConditions
        return new WeakReference<>(getActivity());
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.pm_back) {
            // Posts a BaseDto carrying 227 to the default EventBus, then empties the search box.
            EventBus.getDefault().post(new BaseDto(227));
            contactsSearchView.clearSearchText();
        } else if (vId == R.id.pm_add) {
            // The 6dp and 68dp offsets from the top end are converted to pixels for the screen
            // density.
            addMenuPopup.showAtLocation(addButton, Gravity.TOP | Gravity.END,
                    DensityUtil.dp2px(getContext(), 6.0F),
                    DensityUtil.dp2px(getContext(), 68.0F));
        } else if (vId == R.id.pm_sync) {
            showSyncContactsDialog();
        } else if (vId == R.id.pm_cancel) {
            showMainView();
        } else if (vId == R.id.pm_many_call) {
            // The button is enabled only with two or more rows selected (see
            // updateManyCallButton). The cast requires getSelectedItems to return an ArrayList.
            List<CallUserInfo> selectList = memberAdapter.getSelectedItems();
            presenter.onCall((ArrayList<CallUserInfo>) selectList);
        }
    }

    /**
     * Receives the list captured when the call-out dialog was built, not the current selection.
     */
    private void hangUpCall(ArrayList selectedItems) {
        presenter.hangUp(selectedItems);
    }

    private void updateManyCallButton(int selectCount) {
        // Called by the adapter's count listener in select mode. For example, 0 or 1 selected
        // disables the button and 2 selected enables it.
        if (selectCount >= 2) {
            this.manyCallView.setTextColor(getResources().getColor(R.color.text_enabled));
            this.manyCallView.setEnabled(true);
        } else {
            this.manyCallView.setTextColor(getResources().getColor(R.color.text_disabled));
            this.manyCallView.setEnabled(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each request code reacts to a contacts permission result. When
        // shouldShowRequestPermissionRationale returns false for a refused permission, the system
        // will not prompt again, so the settings dialog is offered instead.
        switch (requestCode) {
            // Read permission: if it is granted while the add-contacts dialog is open, that dialog
            // is told to continue. Otherwise, when no rationale would be shown, the settings
            // dialog appears.
            case 1000:
                if (PermissionUtils2.hasPermission(getActivity(),
                        Manifest.permission.READ_CONTACTS)
                        && addContactsDialog != null && addContactsDialog.isShowing()) {
                    addContactsDialog.onReadContactsGranted();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_CONTACTS)) {
                    showPermissionSettingsDialog();
                }
                break;
            // Write permission: the settings dialog appears only when no rationale would be shown
            // and the presenter reports the permission missing.
            case 1001:
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_CONTACTS)
                        && !presenter.checkPermissions(Manifest.permission.WRITE_CONTACTS)) {
                    showPermissionSettingsDialog();
                }
                break;
            // Read permission refused: close the open dialogs first, then offer settings if the
            // system will not ask again. A grant needs no action here.
            case 1002:
                if (!PermissionUtils2.hasPermission(getActivity(),
                        Manifest.permission.READ_CONTACTS)) {
                    dismissAllDialogs();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.READ_CONTACTS)) {
                        showPermissionSettingsDialog();
                    }
                }
                break;
            // Read permission granted: show loading and ask the presenter to reload local
            // contacts; refreshUserList later closes the loading dialog. If it is refused, the
            // handling matches the previous case.
            case 1003:
                if (PermissionUtils2.hasPermission(getActivity(),
                        Manifest.permission.READ_CONTACTS)) {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    presenter.getLocalMember();
                } else {
                    dismissAllDialogs();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.READ_CONTACTS)) {
                        showPermissionSettingsDialog();
                    }
                }
                break;
        }
        // The base class also receives every result, including codes not handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Closes the loading, permission, call-out, contact-info and add-contacts dialogs where they
     * are showing. sureDialog and syncConfirmDialog are left as they are.
     */
    private void dismissAllDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // PermissionSettingsDialog
        if (deleteConfirmDialog != null && deleteConfirmDialog.isShowing()) {
            deleteConfirmDialog.dismiss();
        }

        // CallOutDialog
        if (phoneCallDialog != null && phoneCallDialog.isShowing()) {
            phoneCallDialog.dismiss();
        }

        // ContactInfoDialog
        if (contactInfoDialog != null && contactInfoDialog.isShowing()) {
            contactInfoDialog.dismiss();
        }

        // AddContactDialog
        dismissAddContactsDialog();
    }

    /**
     * Reached from onRequestPermissionsResult after a contacts permission is refused.
     */
    private void showPermissionSettingsDialog() {
        if (deleteConfirmDialog == null) {
            // Built once and reused on later denials. The right button runs
            // MeetingExitHelper.start() before dismissing.
            deleteConfirmDialog = DoubleButtonDialog.create(getActivity())
                    .setTitleText(getString(R.string.tips))
                    .setContentText(getString(R.string.notice_auth_phone_contact))
                    .setLeftText(getString(R.string.cancel))
                    .setRightText(getString(R.string.settings))
                    .setClickListener(new DoubleButtonDialog.IOnClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog) {
                            deleteConfirmDialog.dismiss();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog) {
                            new MeetingExitHelper(getActivity()).start();
                            deleteConfirmDialog.dismiss();
                        }
                    });
        }
        deleteConfirmDialog.show();
    }

    @Override
    public void disCallOutDialog() {
        if (callOutDialogShowing()) {
            phoneCallDialog.dismiss();
            contactsSearchView.clearSearchText();
            showMainView();
        }
    }

    @Override
    public boolean callOutDialogShowing() {
        return phoneCallDialog != null && phoneCallDialog.isShowing();
    }

    @Override
    public void showCallOutDialog(ArrayList<CallUserInfo> memberList, String name, boolean isManyCall) {
        phoneCallDialog = new PhoneCallDialog(getContext())
                .setPhoneNumber(name)
                .setCancelOnTouchOutside(false)
                .setShowCheck(true)
                .setManyCall(isManyCall)
                .setOnCallListener(() -> hangUpCall(memberList))
                .build();
    }

    @Override
    public void showAddContactsDialog() {
        // Skipped when the dialog was never created or is already open.
        if (addContactsDialog != null && !addContactsDialog.isShowing()) {
            addContactsDialog.setCancelOnTouchOutside(false).setEditable(true).show();
        }
    }

    @Override
    public void dismissAddContactsDialog() {
        if (addContactsDialog != null && addContactsDialog.isShowing()) {
            addContactsDialog.dismiss();
        }
    }

    @Override
    public void showEditContactDialog(CallUserInfo contactInfo) {
        // This reuses the shared add dialog, as an edit of this contact; showAddContactsDialog
        // makes it a new entry again.
        addContactsDialog.setCancelOnTouchOutside(false)
                .setContactInfo(contactInfo).setEditable(false).show();
    }

    @Override
    public void showNextView(CallUserInfo contactInfo) {
    }

    @Override
    public boolean addContactsDialogShowing() {
        return addContactsDialog != null && addContactsDialog.isShowing();
    }

    @Override
    public void requestPermission(String permission, int requestCode) {
        // Uses the fragment's own request, so results come to this fragment's
        // onRequestPermissionsResult with the same code.
        requestPermissions(new String[] {permission}, requestCode);
    }

    /**
     * Normal mode: header controls are shown and cancel and many-call are hidden. Adapter
     * selection is turned off and emptied, and the search text is cleared.
     */
    public void showMainView() {
        cancelView.setVisibility(View.GONE);
        manyCallView.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
        syncView.setVisibility(View.VISIBLE);
        memberAdapter.setSelectMode(false);
        memberAdapter.clearSelection();
        contactsSearchView.clearSearchText();
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Multi-select mode: only cancel and many-call stay in the header. Many-call starts disabled,
     * and the count listener registered here enables it once two rows are selected.
     */
    public void showSearchMode() {
        cancelView.setVisibility(View.VISIBLE);
        manyCallView.setVisibility(View.VISIBLE);
        manyCallView.setTextColor(getResources().getColor(R.color.text_disabled));
        manyCallView.setEnabled(false);
        addMenuPopup.dismiss();
        syncView.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        memberAdapter.setSelectMode(true);
        memberAdapter.setOnCountChangedListener(this::updateManyCallButton);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateInfoByEdit(CallUserInfo contactInfo) {
        if (contactInfoDialog != null && contactInfoDialog.isShowing()) {
            contactInfoDialog.setData(contactInfo);
        }
    }

    @Override
    public void refreshLocalMemberListByDelete(CallUserInfo contactInfo) {
        localMembers.remove(contactInfo);
        memberList.remove(contactInfo);
        contactSearchHelper.setDataList(localMembers);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog instanceof ContactInfoDialog) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the fragment's own onStop runs.
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        presenter.onPhoneMeetingViewVisible(!hidden);
        if (hidden) {
            localMembers.clear();
            showMainView();
        } else {
            memberInfoRefreshView.setRefreshing(true);
        }
        dismissAllDialogs();
    }

    private void showSyncContactsDialog() {
        // Confirming asks the presenter to load local contacts. The loading dialog is shown only
        // if READ_CONTACTS is already granted.
        if (syncConfirmDialog == null) {
            syncConfirmDialog = DoubleButtonDialog.create(getActivity())
                    .setTitleText(getString(R.string.tips))
                    .setContentText(getString(R.string.contact_sync_notice))
                    .setContentTextColor(getResources().getColor(R.color.dialog_message))
                    .setLeftText(getString(R.string.cancel))
                    .setRightText(getString(R.string.btn_text_OK))
                    .setClickListener(new DoubleButtonDialog.IOnClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog) {
                            syncConfirmDialog.dismiss();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog) {
                            syncConfirmDialog.dismiss();
                            presenter.getLocalMember();
                            if (presenter.checkPermissions(Manifest.permission.READ_CONTACTS)) {
                                loadingDialog.show();
                            }
                        }
                    });
        }
        syncConfirmDialog.show();
    }

    @Override
    public void searchAciton(String searchContent) {
        syncView.setVisibility(View.GONE);
        if (searchContent.length() == 0) {
            refreshUserList(localMembers, true);
        } else {
            contactSearchHelper.search(searchContent, 0L, true);
        }
    }

    @Override
    public void clearAciton() {
        syncView.setVisibility(View.VISIBLE);
        presenter.onClear(localMembers);
        KeyboardUtils.hideSoftInput(getActivity(), contactsSearchView);
        contactsSearchView.clearFocus();
    }
}

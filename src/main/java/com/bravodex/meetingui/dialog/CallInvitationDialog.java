/*
 * Shows the phone contacts the app holds and lets the user call one contact, or pick several and
 * call them together, from a full-screen dialog. Contacts reach the screen through the
 * PhoneContactHelper callbacks, which replace the held list and refill the adapter. The search
 * text filters that list and clearing the search restores it. Row clicks open an action dialog for
 * edit, call or save, and those results come back through the edit-dialog callbacks. The header
 * switches between normal and multi-select mode through the popup menu and the cancel button. The
 * dialog queries the helper in onStart and releases it in onStop.
 */
package com.bravodex.meetingui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrodor.meeting.MeetingModule;
import com.ixrodor.meeting.interfaces.IUserModel;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.adapter.LocalMemberAdapter;
import com.bravodex.meetingui.utils.PhoneContactHelper;
import com.bravodex.meetingui.widget.SearchView;
import com.bravodex.meetingui.widget.recyclerview.OnItemClickListener;
import com.bravodex.meetingui.widget.recyclerview.RecyclerViewAdapter;
import com.drabefen.fastmeetingcloud.BaseDialog;
import com.drabefen.fastmeetingcloud.ContactActionDialog;
import com.drabefen.fastmeetingcloud.DebugLog;
import com.drabefen.fastmeetingcloud.DensityUtil;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.PermissionUtils;
import com.drabefen.fastmeetingcloud.SyncProgressDialog;
import com.drabefen.fastmeetingcloud.TipsDialog;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 选择联系人召开会议页面对话框
 */
public class CallInvitationDialog extends BaseDialog implements View.OnClickListener,
        SearchView.SearchCallBack, SearchView.ClearCallBack, PhoneContactHelper.HelperCallback,
        OnItemClickListener, LocalContactEditDialog.ResultListener {

    private SearchView searchView;
    private RecyclerView recyclerView;
    private ImageView backView;
    private TextView cancelView;
    private TextView titleView;
    private ImageView addView;
    private TextView manyCallView;
    private View emptyView;
    private View syncContactView;

    private LocalMemberAdapter memberAdapter;
    private PhoneContactHelper contactHelper;
    /**
     * Full contact list from the last query, sync or delete; the adapter shows either all of it or
     * a filtered subset, and clearing the search refills from here.
     */
    private List<CallUserInfo> contacts;

    private LocalContactEditDialog editDialog;

    private TipsDialog syncTipsDialog;
    private SyncProgressDialog syncProgressDialog;

    /**
     * Built on first use and reused; onStop dismisses it if it is still open.
     */
    private PopupWindow morePopup;
    private CallDialog callDialog;
    /**
     * Created on the first tap in single-select mode and reused afterwards, so later results can
     * update or close the one that is open.
     */
    private ContactActionDialog contactActionDialog;
    /**
     * Read once in the constructor; when true, the add-menu popup never opens and the empty view
     * is shown.
     */
    private boolean serverNotPurchased;

    public CallInvitationDialog(@NonNull Context context) {
        super(context);

        setContentView(R.layout.meetingui_call_invitation_popup);

        backView = findViewById(R.id.back_iv);
        cancelView = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.tv_title);
        addView = findViewById(R.id.iv_add);
        manyCallView = findViewById(R.id.tv_many_call);
        searchView = findViewById(R.id.search_view);
        syncContactView = findViewById(R.id.sync_contact_ll);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.ll_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        memberAdapter = new LocalMemberAdapter();
        memberAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(memberAdapter);

        backView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        addView.setOnClickListener(this);
        manyCallView.setOnClickListener(this);
        syncContactView.setOnClickListener(this);

        searchView.setOnClickSearch(this);
        searchView.setOnClearSearch(this);

        contactHelper = new PhoneContactHelper(context);
        contactHelper.setCallback(this);

        // The purchase flag is read only here, so a change made while this dialog exists is not
        // picked up until a new instance is built.
        IUserModel userModel = (IUserModel) MeetingModule.getInstance().queryInterface("USER_MODEL");
        serverNotPurchased = !userModel.getLocalUser().isBuyServer(1L);
        if (serverNotPurchased) {
            DebugLog.setVisibility(emptyView, View.VISIBLE);
        } else {
            DebugLog.setVisibility(emptyView, View.INVISIBLE);
        }
    }

    @Override
    public void clearAction() {
        // Hides the keyboard and puts the full list back, undoing any filter, and shows the sync
        // row again because searchAction hid it.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }

        DebugLog.setVisibility(syncContactView, View.VISIBLE);
        searchView.clearFocus();
        memberAdapter.clear();
        memberAdapter.addItems(contacts);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddAndUpdateResult(CallUserInfo contact) {
        if (contact == null) {
            return;
        }

        contactHelper.queryContacts();
        if (contactActionDialog != null && contactActionDialog.isShowing()) {
            contactActionDialog.setContact(contact);
        }
    }

    @Override
    public void onAddResult(CallUserInfo contact) {
        if (contact == null) {
            return;
        }

        contactHelper.queryContacts();
    }

    @Override
    public void onAsyncQueryContacts(List<CallUserInfo> contacts) {
        this.contacts = contacts;
        memberAdapter.clear();
        memberAdapter.addItems(this.contacts);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            dismiss();
        } else if (v == cancelView) {
            DebugLog.setVisibility(backView, View.VISIBLE);
            DebugLog.setVisibility(cancelView, View.GONE);
            DebugLog.setVisibility(titleView, View.VISIBLE);
            DebugLog.setVisibility(addView, View.VISIBLE);
            DebugLog.setVisibility(manyCallView, View.GONE);
            memberAdapter.setMultiSelect(false);
            memberAdapter.notifyDataSetChanged();
        } else if (v == addView) {
            showPopupMenu();
        } else if (v == manyCallView) {
            Collection<CallUserInfo> selectedMembers = memberAdapter.getSelectedMembers();
            // With nothing selected, a toast is shown and no call dialog opens.
            if (selectedMembers == null || selectedMembers.size() == 0) {
                ToastUtils.show(getContext(), R.string.meetingui_choice_call);
                return;
            }

            // Because the array already has the exact size, toArray fills it in place.
            CallUserInfo[] users = new CallUserInfo[selectedMembers.size()];
            selectedMembers.toArray(users);
            showCallDialog(users);
        } else if (v == syncContactView) {
            showSyncTips();
        }
    }

    @Override
    public void onContactsSyncCompleted(final List<CallUserInfo> contacts) {
        dismissSyncTips();
        this.contacts = contacts;
        memberAdapter.clear();
        memberAdapter.addItems(this.contacts);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteResult(CallUserInfo contact) {
        if (contact == null) {
            return;
        }

        // A delete takes out just that one row, from the adapter and the held list (both matched
        // by phone number), without a requery, and any open action dialog for it is closed.
        List<CallUserInfo> remaining = new ArrayList<>(contacts);
        // Working on a copy leaves the list object that came from the helper untouched; the loop
        // stops after the first phone match, so a duplicate number keeps its other rows in the
        // held list.
        for (int i = 0; i < remaining.size(); i++) {
            if (remaining.get(i).userPhoneNumber.equals(contact.userPhoneNumber)) {
                remaining.remove(i);
                break;
            }
        }
        contacts = remaining;
        memberAdapter.removeItem(contact);
        if (contactActionDialog != null && contactActionDialog.isShowing()) {
            contactActionDialog.dismiss();
        }
    }

    @Override
    public <T> void onItemClick(RecyclerViewAdapter<T> adapter, int position, View view) {
        CallUserInfo contact = memberAdapter.getItem(position);
        if (memberAdapter.isMultiSelect()) {
            if (memberAdapter.isSelected(contact)) {
                memberAdapter.deselect(contact);
            } else {
                memberAdapter.select(contact);
            }
            memberAdapter.notifyItemChanged(position);
        } else {
            if (contactActionDialog == null) {
                contactActionDialog = new ContactActionDialog(getContext());
                contactActionDialog.setOnActionClickListener(this::onContactActionClick);
            }

            contactActionDialog.setContact(contact);
            contactActionDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        contactHelper.queryContacts();
    }

    @Override
    protected void onStop() {
        // The helper is released here and queried again in the next onStart, so every start is
        // paired with this release.
        super.onStop();
        contactHelper.release();
        if (morePopup != null) {
            morePopup.dismiss();
        }
    }

    @Override
    public void onUpdateResult(CallUserInfo contact) {
        if (contact == null) {
            return;
        }

        memberAdapter.updateItem(contact);
        if (contactActionDialog != null && contactActionDialog.isShowing()) {
            contactActionDialog.setContact(contact);
        }
    }

    @Override
    public void searchAction(String newText) {
        if (newText.isEmpty()) {
            DebugLog.setVisibility(syncContactView, View.VISIBLE);
            searchView.setIvClearVisibility(View.INVISIBLE);
            memberAdapter.clear();
            memberAdapter.addItems(contacts);
            memberAdapter.notifyDataSetChanged();
        } else {
            DebugLog.setVisibility(syncContactView, View.GONE);
            searchView.setIvClearVisibility(View.VISIBLE);
            if (contacts != null && !contacts.isEmpty()) {
                contactFilter.filter(newText);
            }
        }
    }


    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread; both methods are synchronized on this one Filter object.
     */
    private final Filter contactFilter = new Filter() {
        @Override
        protected synchronized FilterResults performFiltering(CharSequence constraint) {
            if (contacts == null || contacts.isEmpty()) {
                return null;
            }

            // The query is lowercased and every field is compared lowercased, so "AN" matches the
            // nicknames "Anna" and "Dan".
            String text = constraint.toString().toLowerCase(Locale.getDefault());
            ArrayList<CallUserInfo> deviceList = new ArrayList<>();

            for (CallUserInfo contact : contacts) {
                String nickname = contact.userNickname;
                // An empty nickname or number never matches, so a contact matches only through a
                // field it actually has.
                boolean nameSatisfied = (!TextUtils.isEmpty(nickname) && nickname.toLowerCase().contains(text));

                String phoneNumber = contact.userPhoneNumber;
                boolean phoneSatisfied = (!TextUtils.isEmpty(phoneNumber) && phoneNumber.toLowerCase().contains(text));

                if (nameSatisfied || phoneSatisfied) {
                    deviceList.add(contact);
                }
            }

            FilterResults results = new FilterResults();
            results.values = deviceList;
            results.count = deviceList.size();
            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // A null result, returned when there are no contacts, makes publishing a no-op, so the
            // rows shown before stay in place.
            if (contacts == null || results == null || results.values == null) {
                return;
            }

            memberAdapter.clear();
            memberAdapter.addItems((List<CallUserInfo>) results.values);
            memberAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The tips dialog is built and wired once, then shown again on later taps.
     */
    private void showSyncTips() {
        Context context = getContext();

        if (syncTipsDialog == null) {
            syncTipsDialog = new TipsDialog(context);
            syncTipsDialog.setContentView(R.layout.meetingui_dialog_tips);

            TextView contentView = syncTipsDialog.findViewById(R.id.tv_content);
            contentView.setText(R.string.meetingui_sync_phone_doing);

            Button leftButton = syncTipsDialog.findViewById(R.id.left_button);
            Button rightButton = syncTipsDialog.findViewById(R.id.right_button);
            leftButton.setText(R.string.meetingui_cancel);
            rightButton.setText(R.string.meetingui_confirm);

            // Both buttons share one handler, which tells them apart by view id.
            leftButton.setOnClickListener(this::onSyncTipsClick);
            rightButton.setOnClickListener(this::onSyncTipsClick);
        }

        syncTipsDialog.show();
    }

    private void dismissSyncTips() {
        // Only the progress dialog is closed; it exists only after a confirmed sync, so a
        // completion before that does nothing here.
        if (syncProgressDialog == null) {
            return;
        }

        syncProgressDialog.dismiss();
    }

    /**
     * On confirm, READ_CONTACTS must already be granted; the progress dialog opens before the sync
     * starts, and onContactsSyncCompleted closes it. Without the permission only a toast is shown.
     */
    private void onSyncTipsClick(View v) {
        int id = v.getId();

        if (id == R.id.left_button) {
            syncTipsDialog.dismiss();
        } else if (id == R.id.right_button) {
            syncTipsDialog.dismiss();
            if (PermissionUtils.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)) {
                showSyncProgress();
                contactHelper.syncContacts(getContext());
            } else {
                ToastUtils.show(getContext(), R.string.meetingui_please_authorize_read_contacts);
            }
        }
    }

    private void onContactActionClick(DialogInterface dialog, int which) {
        // The contact is read back from the action dialog, so it is the one last set through
        // setContact; which values other than 1, 2 and 3 are ignored.
        CallUserInfo contact = contactActionDialog.getContact();
        if (which == 1) {
            // edit
            showEditDialog(true, contact);
        } else if (which == 2) {
            // call
            showCallDialog(new CallUserInfo[]{contact});
        } else if (which == 3) {
            // add to contact
            showSaveContactDialog(contact);
        }
    }

    private void onPopupMenuClick(View v) {
        // The popup is closed before acting. Its tv_many_call id is distinct from the header's
        // manyCallView because this handler only receives views from the popup layout.
        if (morePopup != null) {
            morePopup.dismiss();
        }

        int id = v.getId();
        if (id == R.id.tv_add_contacts) {
            showEditDialog(false, null);
        } else if (id == R.id.tv_many_call) {
            // Multi-select mode swaps back, title and add for cancel and the group-call button;
            // cancel in onClick reverses each of these.
            DebugLog.setVisibility(backView, View.GONE);
            DebugLog.setVisibility(cancelView, View.VISIBLE);
            DebugLog.setVisibility(titleView, View.INVISIBLE);
            DebugLog.setVisibility(addView, View.GONE);
            DebugLog.setVisibility(manyCallView, View.VISIBLE);

            memberAdapter.setMultiSelect(true);
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Saving needs WRITE_CONTACTS to be granted already; the boolean from saveContact chooses the
     * success or failure toast.
     */
    private void onSaveContactClick(TipsDialog tipsDialog, CallUserInfo contact, View v) {
        int id = v.getId();

        if (id == R.id.left_button) {
            tipsDialog.dismiss();
        } else if (id == R.id.right_button) {
            tipsDialog.dismiss();
            if (!PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_CONTACTS)) {
                ToastUtils.show(getContext(), R.string.meetingui_please_authorize_write_contacts);
                return;
            }
            boolean result = PhoneContactHelper.saveContact(getContext(), contact);
            if (result) {
                ToastUtils.show(getContext(), R.string.meetingui_save_success);
            } else {
                ToastUtils.show(getContext(), R.string.meetingui_save_fail);
            }
        }
    }

    private void showEditDialog(boolean editMode, CallUserInfo contact) {
        if (editDialog == null) {
            editDialog = new LocalContactEditDialog(getContext());
        }
        // The edit dialog is reused, so the helper, listener, mode and contact are set again
        // before every show; add mode passes false and a null contact.
        editDialog.setContactHelper(contactHelper);
        editDialog.setResultListener(this);
        editDialog.setEditMode(editMode);
        editDialog.setContact(contact);
        editDialog.show();
    }

    private void showPopupMenu() {
        // Without the purchase the add button does nothing at all.
        if (serverNotPurchased) {
            return;
        }

        Context context = getContext();

        if (morePopup == null) {
            morePopup = new PopupWindow(context);
            morePopup.setBackgroundDrawable(null);
            morePopup.setOutsideTouchable(true);

            @SuppressLint("InflateParams")
            View contentView = View.inflate(context, R.layout.meetingui_popup_phone_metting, null);
            // A measure spec of 0 is UNSPECIFIED, so the content gets its natural width, which is
            // needed for the offset before the popup has ever been shown.
            contentView.measure(0, 0);
            contentView.findViewById(R.id.tv_add_contacts).setOnClickListener(this::onPopupMenuClick);
            contentView.findViewById(R.id.tv_many_call).setOnClickListener(this::onPopupMenuClick);
            morePopup.setContentView(contentView);
        }

        // The popup shifts left by its own width less 4 dp; e.g. a 300 px wide menu at a density
        // of 3.0 gives -300 + 12 = -288.
        int offsetX = (-morePopup.getContentView().getMeasuredWidth()) + DensityUtil.dp2px(context, 4.0F);
        morePopup.showAsDropDown(addView, offsetX, 0, Gravity.END);
    }

    private void showSaveContactDialog(CallUserInfo contact) {
        Context context = getContext();

        // A new tips dialog is built for each save so its button lambdas capture this particular
        // contact.
        TipsDialog tipsDialog = new TipsDialog(context);
        tipsDialog.setContentView(R.layout.meetingui_dialog_tips);

        TextView contentView = tipsDialog.findViewById(R.id.tv_content);
        contentView.setText(R.string.meetingui_save_phone_book);

        Button leftButton = tipsDialog.findViewById(R.id.left_button);
        Button rightButton = tipsDialog.findViewById(R.id.right_button);
        leftButton.setText(R.string.meetingui_cancel);
        rightButton.setText(R.string.meetingui_confirm);

        leftButton.setOnClickListener(v -> onSaveContactClick(tipsDialog, contact, v));
        rightButton.setOnClickListener(v -> onSaveContactClick(tipsDialog, contact, v));
        tipsDialog.show();
    }

    private void showSyncProgress() {
        if (syncProgressDialog == null) {
            syncProgressDialog = new SyncProgressDialog(getContext());
        }

        syncProgressDialog.show();
    }

    private void showCallDialog(CallUserInfo[] users) {
        // The call dialog is reused and receives the current user array before each show.
        if (callDialog == null) {
            callDialog = new CallDialog(getContext());
        }

        callDialog.setUsers(users);
        callDialog.showDialog();
    }
}

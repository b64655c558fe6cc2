/*
 * Lets the user search all contacts by display name or user name and select or unselect the
 * matching contacts in a dialog, with a horizontal strip and a count showing the current
 * selection. Each non-empty search loads the full contact list from the external holder and runs
 * it through an android.widget.Filter: matching runs on a worker thread, asks the holder to update
 * the online state of the matches, and the results are then published into the list adapter.
 * Selection goes through the shared ContactSelectHelper, whose callbacks keep the strip and count
 * current while the dialog is started. Confirm passes the selection and the stored
 * Handler.Callback to SelectedContactsDialog, and cancel dismisses the dialog.
 */
package com.bravodex.meetingui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravodex.clientcommon.beans.IOrgNode;
import com.bravodex.meetingui.IExternalHolder;
import com.bravodex.meetingui.MeetingManager;
import com.bravodex.meetingui.OnlineUserStateChangeListener;
import com.bravodex.meetingui.R;
import com.bravodex.meetingui.adapter.ContactSelectedAdapter;
import com.bravodex.meetingui.adapter.ContactsAdapter;
import com.bravodex.meetingui.widget.recyclerview.OnItemClickListener;
import com.bravodex.meetingui.widget.recyclerview.RecyclerViewAdapter;
import com.drabefen.fastmeetingcloud.DebugLog;
import com.drabefen.fastmeetingcloud.KeyboardUtils;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactSearchPopup extends Dialog implements View.OnClickListener, OnItemClickListener, ContactsAdapter.ItemSelectedListener, OnlineUserStateChangeListener, SearchCallBack, ClearCallBack, ContactSelectHelper.SelectHelperCallback {
    private SearchView searchView;
    private TextView cancelText;
    private RecyclerView contactsList;
    private TextView emptyText;
    private ContactsAdapter contactsAdapter;
    private TextView userNumberText;
    private View selectView;
    private LinearLayoutManager layoutManager;
    private RecyclerView selectedRecyclerView;
    private ContactSelectedAdapter selectedAdapter;
    private TextView confirmText;
    private Handler.Callback callback;
    private ContactSelectHelper contactSelectHelper;
    /**
     * Replaced on each non-empty search in searchAciton and read by the filter while it matches,
     * so it holds the contacts as they were at the latest search.
     */
    private List<CompanyUserInfo> allContacts;

    // Matches contacts whose display name or user name contains the query
    private final Filter contactFilter = new Filter() {
        @Override
        protected synchronized FilterResults performFiltering(CharSequence query) {
            if (allContacts == null || allContacts.isEmpty()) {
                // A null result makes publishResults return early, which leaves the previous list
                // on screen.
                return null;
            }
            // The query is lowercased once and each name is lowercased in the loop, so matching
            // ignores case; for example "Li" becomes "li" and matches a display name "Alice" or a
            // user name "lin.w".
            String stringQuery = query.toString().toLowerCase(Locale.getDefault());
            List<CompanyUserInfo> resultList = new ArrayList<>();
            List<CompanyUserInfo> presenceList = new ArrayList<>();
            for (CompanyUserInfo info : allContacts) {
                boolean matchName = false;
                boolean matchUserName = false;
                String name = info.getDisplayName();
                // An empty or null display name or user name is skipped and never matches.
                if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(stringQuery)) {
                    matchName = true;
                }
                String userName = info.getUserName();
                if (!TextUtils.isEmpty(userName) && userName.toLowerCase().contains(stringQuery)) {
                    matchUserName = true;
                }
                if (matchName || matchUserName) {
                    resultList.add(info);
                    // presenceList holds the same contacts as resultList and is the list sent for
                    // online-state updates.
                    presenceList.add(info);
                }
            }
            IExternalHolder externalHolder = MeetingManager.getInstance().getExternalHolder();
            // Only the matching contacts have their online state refreshed, not the whole contact
            // list.
            externalHolder.updateOnlineState(presenceList);

            FilterResults filterResults = new FilterResults();
            filterResults.values = resultList;
            filterResults.count = resultList.size();

            return filterResults;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            if (allContacts == null || results == null || results.values == null) {
                return;
            }
            contactsAdapter.clear();
            contactsAdapter.addItems((List<CompanyUserInfo>) results.values);
            contactsAdapter.notifyDataSetChanged();

            // Shown only when a search finished with zero matches; INVISIBLE keeps the text's
            // layout space.
            if (contactsAdapter.getItemCount() == 0) {
                DebugLog.setVisibility(emptyText, View.VISIBLE);
            } else {
                DebugLog.setVisibility(emptyText, View.INVISIBLE);
            }
        }
    };

    public ContactSearchPopup(@NonNull Context context, ContactSelectHelper contactSelectHelper){
        super(context);
        this.contactSelectHelper = contactSelectHelper;
        setContentView(R.layout.meetingui_contact_search_popup);
        searchView = findViewById(R.id.search_view);
        cancelText = findViewById(R.id.cancel_tv);
        contactsList = findViewById(R.id.contacts_list_rv);
        emptyText = findViewById(R.id.tv_empty);
        selectView = findViewById(R.id.ll_select_view);
        userNumberText = findViewById(R.id.tv_user_number);
        confirmText = findViewById(R.id.tv_confirm);
        selectedRecyclerView = findViewById(R.id.selected_recycle_view);

        // The adapter is built with false here, while the favorites dialog uses the no-argument
        // constructor.
        contactsAdapter = new ContactsAdapter(false);
        contactsAdapter.setOnItemClickListener(this);
        contactsAdapter.setItemSelectedListener(this);
        layoutManager = new LinearLayoutManager(context);
        contactsList.setLayoutManager(layoutManager);
        contactsAdapter.setSelectHelper(contactSelectHelper);
        contactsList.setAdapter(contactsAdapter);

        setupSelectedList(context);
        searchView.setOnClickSearch(this);
        searchView.setOnClearSearch(this);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    private void setupSelectedList(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecyclerView.setLayoutManager(layoutManager);
        selectedAdapter = new ContactSelectedAdapter();
        selectedRecyclerView.setAdapter(selectedAdapter);
    }

    @Override
    public void clearAciton() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // Flags of 0 hide the soft keyboard whether or not it was shown on request.
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        DebugLog.setVisibility(emptyText, View.INVISIBLE);
        searchView.clearFocus();
        contactsAdapter.clear();
        contactsAdapter.notifyDataSetChanged();
    }

    public void setCallback(Handler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelText) {
            dismiss();
        } else if (v == confirmText) {
            // The selection is read from the helper when confirm is tapped.
            SelectedContactsDialog.showDialog(getContext(), contactSelectHelper.getSelectedList(), callback);
        }
    }

    @Override
    public <T> void onItemClick(RecyclerViewAdapter<T> adapter, int position, View view) {
        IOrgNode node = (IOrgNode) adapter.getItem(position);
        if (node instanceof CompanyUserInfo) {
            CompanyUserInfo info = (CompanyUserInfo) node;
            if (contactSelectHelper.isSelected(info)) {
                contactSelectHelper.unselect(info);
            } else {
                contactSelectHelper.select(info);
            }
            // The row is redrawn after every toggle, even when the helper reports no change.
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public <T> void onItemSelected(RecyclerViewAdapter<T> adapter, int position, boolean isChecked) {
        IOrgNode node = (IOrgNode) adapter.getItem(position);
        if (node instanceof CompanyUserInfo) {
            CompanyUserInfo info = (CompanyUserInfo) node;
            boolean result;
            if (isChecked) {
                result = contactSelectHelper.select(info);
            } else {
                result = contactSelectHelper.unselect(info);
            }
            // Here the row is redrawn only when select or unselect returns true.
            if (result) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onSelectedItemAdded(CompanyUserInfo item) {
        selectedAdapter.addItem(item);
        // The count is read back from the strip adapter so the label matches the strip.
        userNumberText.setText(String.valueOf(selectedAdapter.getItemCount()));
    }

    @Override
    public void onSelectedItemClear() {
        selectedAdapter.clear();
        selectedAdapter.notifyDataSetChanged();
        userNumberText.setText(String.valueOf(0));
    }

    @Override
    public void onSelectedItemRemoved(CompanyUserInfo item) {
        selectedAdapter.removeItem(item);
        userNumberText.setText(String.valueOf(selectedAdapter.getItemCount()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start clears the search text, so a reopened dialog begins with an empty query.
        searchView.clearSearchText();
        MeetingManager.getInstance().getExternalHolder().addOnlineUserStateChangeListener(this);
        // The strip is rebuilt from the helper because selection callbacks were not received while
        // the dialog was stopped; the callback is added only afterwards to avoid adding items
        // twice.
        selectedAdapter.clear();
        selectedAdapter.addItems(contactSelectHelper.getSelectedList());
        selectedAdapter.notifyDataSetChanged();
        userNumberText.setText(String.valueOf(selectedAdapter.getItemCount()));
        contactSelectHelper.addCallback(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters both listeners added in onStart, so a stopped dialog gets no online-state or
        // selection events.
        MeetingManager.getInstance().getExternalHolder().removeOnlineUserStateChangeListener(this);
        contactSelectHelper.removeCallback(this);
    }

    @Override
    public void onUserOnlineStateChanged(CompanyUserInfo info) {
        contactsAdapter.refreshNode(info);
    }

    @Override
    public void searchAciton(String key) {
        // An empty key hides the clear icon and empties the list instead of filtering, so no
        // contacts are shown for an empty query.
        if (key.isEmpty()) {
            searchView.setIvClearVisiable(View.INVISIBLE);
            contactsAdapter.clear();
            contactsAdapter.notifyDataSetChanged();
        } else {
            searchView.setIvClearVisiable(View.VISIBLE);
            // The full contact list is fetched again on every search, so each search works with
            // the holder's latest data.
            allContacts = MeetingManager.getInstance().getExternalHolder().getAllContacts();
            if (allContacts != null && !allContacts.isEmpty()) {
                // Filtering is skipped when there are no contacts, which leaves the current list
                // and empty text as they were.
                contactFilter.filter(key);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Focus and the soft keyboard are requested after super.show, once the dialog's window is
        // showing.
        searchView.getEditView().requestFocus();
        KeyboardUtils.showSoftInput(getContext(), searchView.getEditView());
    }
}

/*
 * Shows the user's collected contacts in a dialog where each contact can be selected or
 * unselected, with a horizontal strip and a count of the current selection. Taps and checkbox
 * changes in the list go to the shared ContactSelectHelper, and the helper's added, removed and
 * cleared callbacks keep the strip and count in step. onStart reloads both lists and registers for
 * selection and online-state events, and onStop unregisters them, so the dialog only reacts to
 * events while it is started. Confirm passes the helper's selection and the stored
 * Handler.Callback to SelectedContactsDialog.
 */
package com.bravodex.meetingui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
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
import androidx.annotation.NonNull;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.List;

/**
 * The dialog is itself the listener for its clicks, list items, checkbox changes, online state and
 * selection changes; the helper comes from the caller, so the selection state is held outside this
 * dialog.
 */
public class ContactFavoritePopup extends Dialog implements View.OnClickListener, OnItemClickListener, ContactsAdapter.ItemSelectedListener, OnlineUserStateChangeListener, ContactSelectHelper.SelectHelperCallback {
    private ImageView backView;
    private RecyclerView contactsList;
    private ContactsAdapter contactsAdapter;
    private TextView userNumberText;
    private View emptyView;
    private View selectView;
    private RecyclerView selectedRecyclerView;
    private ContactSelectedAdapter selectedAdapter;
    private TextView confirmText;
    /**
     * Stays null until setCallback is called and is only handed on to SelectedContactsDialog when
     * confirm is tapped.
     */
    private Handler.Callback callback;
    private ContactSelectHelper selectHelper;

    public ContactFavoritePopup(@NonNull Context context, ContactSelectHelper contactSelectHelper){
        super(context);
        this.selectHelper = contactSelectHelper;
        setContentView(R.layout.meetingui_contact_favorite_popup);
        backView = findViewById(R.id.back_iv);
        contactsList = findViewById(R.id.contacts_list_rv);
        selectView = findViewById(R.id.ll_select_view);
        userNumberText = findViewById(R.id.tv_user_number);
        confirmText = findViewById(R.id.tv_confirm);
        selectedRecyclerView = findViewById(R.id.selected_recycle_view);
        emptyView = findViewById(R.id.ll_empty);

        contactsAdapter = new ContactsAdapter();
        contactsAdapter.setOnItemClickListener(this);
        contactsAdapter.setItemSelectedListener(this);
        contactsList.setLayoutManager(new LinearLayoutManager(context));
        contactsList.setAdapter(contactsAdapter);
        // The adapter gets the same helper instance that this dialog updates, so both read one
        // selection.
        contactsAdapter.setSelectHelper(contactSelectHelper);

        setupSelectedList(context);
        backView.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    private void setupSelectedList(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecyclerView.setLayoutManager(layoutManager);
        selectedAdapter = new ContactSelectedAdapter();
        selectedRecyclerView.setAdapter(selectedAdapter);
    }

    public void setCallback(Handler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            dismiss();
        } else if (v == confirmText) {
            // The current selection is read from the helper at tap time, not from the strip
            // adapter.
            SelectedContactsDialog.showDialog(getContext(), selectHelper.getSelectedList(), callback);
        }
    }
    
    @Override
    public <T> void onItemClick(RecyclerViewAdapter<T> adapter, int position, View view) {
        // Only CompanyUserInfo rows toggle selection; any other IOrgNode in the list is ignored.
        IOrgNode node = (IOrgNode) adapter.getItem(position);
        if (node instanceof CompanyUserInfo) {
            CompanyUserInfo info = (CompanyUserInfo) node;
            if (selectHelper.isSelected(info)) {
                selectHelper.unselect(info);
            } else {
                selectHelper.select(info);
            }
            // The row is redrawn whether or not select or unselect reported a change.
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public <T> void onItemSelected(RecyclerViewAdapter<T> adapter, int position, boolean isChecked) {
        IOrgNode node = (IOrgNode) adapter.getItem(position);
        if (node instanceof CompanyUserInfo) {
            CompanyUserInfo info = (CompanyUserInfo) node;
            boolean result;
            // Here the row is redrawn only when select or unselect returns true, unlike
            // onItemClick, which redraws every time.
            if (isChecked) {
                result = selectHelper.select(info);
            } else {
                result = selectHelper.unselect(info);
            }
            if (result) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onSelectedItemAdded(CompanyUserInfo item) {
        selectedAdapter.addItem(item);
        // The count shown is the strip's item count after the add, so it always matches what the
        // strip holds.
        userNumberText.setText(String.valueOf(selectedAdapter.getItemCount()));
    }

    @Override
    public void onSelectedItemClear() {
        selectedAdapter.clear();
        selectedAdapter.notifyDataSetChanged();
        // The count is set straight to 0 instead of being read back from the just-cleared adapter.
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
        // Registered on every start and removed in onStop, so each start adds exactly one
        // listener.
        IExternalHolder externalHolder = MeetingManager.getInstance().getExternalHolder();
        externalHolder.addOnlineUserStateChangeListener(this);
        contactsAdapter.clear();

        List<CompanyUserInfo> validData = externalHolder.getCollectedList();
        // A null collected list is counted as 0 contacts for updateContactCount.
        int dataSize = 0;
        if (validData != null) {
            dataSize = validData.size();
        }
        contactsAdapter.updateContactCount(dataSize);
        contactsAdapter.addItems(validData);
        contactsAdapter.notifyDataSetChanged();

        // INVISIBLE hides the empty view but keeps its space in the layout.
        if (contactsAdapter.getItemCount() == 0) {
            DebugLog.setVisibility(emptyView, View.VISIBLE);
        } else {
            DebugLog.setVisibility(emptyView, View.INVISIBLE);
        }
        // The strip is rebuilt from the helper because selection changes made while this dialog
        // was stopped did not reach it.
        selectedAdapter.clear();
        selectedAdapter.addItems(selectHelper.getSelectedList());
        selectedAdapter.notifyDataSetChanged();
        userNumberText.setText(String.valueOf(selectedAdapter.getItemCount()));
        // The callback is added after the rebuild, so the items already loaded are not added a
        // second time by callbacks.
        selectHelper.addCallback(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MeetingManager.getInstance().getExternalHolder().removeOnlineUserStateChangeListener(this);
        selectHelper.removeCallback(this);
    }

    @Override
    public void onUserOnlineStateChanged(CompanyUserInfo info) {
        // Redraws only the row of the contact whose online state changed.
        contactsAdapter.refreshNode(info);
    }
}

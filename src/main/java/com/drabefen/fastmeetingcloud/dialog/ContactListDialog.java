/*
 * Builds its view in onCreate: an adapter in select mode that starts with empty lists and is
 * filled through showUsers. Clicks on user rows add to or remove from InstantMeetingOperation's
 * shared selection, Call reads that selection, and onStop empties it. Subclasses use the protected
 * views and hooks for their own title, input field and save button.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.adapter.ContactAdapter;
import com.drabefen.fastmeetingcloud.util.ContactCollectionUtils;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of company users to pick from (a department, the favourites, search results, a group's
 * members): tapping a user or its check box selects it, Call calls the selected users into the
 * meeting the user is in, else into an instant meeting. The selection is InstantMeetingOperation's
 * and is cleared when the dialog goes.
 */
public class ContactListDialog extends Dialog implements ContactAdapter.OnItemClickListener {

    protected final Activity activity;
    /**
     * Kept by reference and shown once in onCreate; later showUsers calls change what is
     * displayed, not this field.
     */
    private final List<CompanyUserInfo> users;
    private final String title;

    protected ContactAdapter adapter;
    protected TextView titleView;
    protected EditText inputView;
    protected Button saveButton;

    public ContactListDialog(Activity activity, List<CompanyUserInfo> users, String title) {
        super(activity);
        this.activity = activity;
        this.users = users;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact_list);
        titleView = findViewById(R.id.tv_dialog_title);
        inputView = findViewById(R.id.et_contact_input);
        saveButton = findViewById(R.id.btn_dialog_save);
        titleView.setText(title);
        // Starts with empty lists; the real rows arrive through showUsers further down.
        adapter = new ContactAdapter(activity, new ArrayList<>(), new ArrayList<>());
        adapter.setSelectMode(true);
        adapter.setOnItemClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_dialog_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        showUsers(users);
        findViewById(R.id.btn_dialog_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dialog_call).setOnClickListener(v -> callSelected());
    }

    protected void showUsers(List<CompanyUserInfo> shown) {
        // The null first argument means no departments are shown, and the count is the number
        // passed in (five search results give 5). A new list is handed to updateUserDataState, not
        // the caller's list object.
        adapter.updateData(null, InstantMeetingOperation.getInstance().updateUserDataState(new ArrayList<>(shown)), shown.size());
    }

    private void callSelected() {
        // Copied before dismiss, whose onStop empties the shared selection.
        List<CompanyUserInfo> selected = new ArrayList<>(InstantMeetingOperation.getInstance().getSelectUserData());
        if (selected.isEmpty()) {
            ToastUtils.show(R.string.select_users_to_call);
            return;
        }
        DialogUtils.callUsers(activity, selected);
        // Closes only once a call has been started; the empty case above leaves the dialog open.
        dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The selection lives in the InstantMeetingOperation singleton, so it is emptied when the
        // dialog stops rather than carried into the next list.
        InstantMeetingOperation.getInstance().clearSelectUserData();
    }

    @Override
    public void onItemClick(Object object, int viewType) {
        // Only user rows take part in selection; all other row types are ignored.
        if (viewType != ContactAdapter.TYPE_USER) {
            return;
        }
        InstantMeetingOperation operation = InstantMeetingOperation.getInstance();
        CompanyUserInfo user = (CompanyUserInfo) object;
        // A second tap on the same user removes it again.
        if (operation.getSelectUserData().contains(user)) {
            operation.removeSelectUserData(user);
        } else {
            operation.addSelectUserData(user);
        }
        // Redraws every row so the check boxes follow the changed selection.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCollectionClick(Object object, int position) {
        // Works like the favourite toggle in CallMenuDialog. Only completion calls
        // onCollectionChanged, which subclasses can override to reload their list.
        ContactCollectionUtils collectionUtils = new ContactCollectionUtils();
        collectionUtils.setCollectionListener(new ContactCollectionUtils.OnCollection() {
            @Override
            public void onCollectionComplete() {
                onCollectionChanged();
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

    /**
     * A user was added to or removed from the favourites.
     */
    protected void onCollectionChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Makes the text field visible, using a string resource id as its hint.
     */
    protected void setInputVisible(int hint) {
        inputView.setVisibility(View.VISIBLE);
        inputView.setHint(hint);
    }
}

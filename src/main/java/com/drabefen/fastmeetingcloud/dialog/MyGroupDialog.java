/*
 * Lists the user's groups in a ListView backed by a GroupAdapter built from a copy of
 * InstantMeetingOperation's group data. Adapter callbacks either delete a group through
 * NetRepository or open a GroupEditDialog, which also handles creating a new group. Every network
 * call goes through request, which subscribes on the IO scheduler, delivers on the main thread and
 * shows a network toast on error. After a successful delete or save, reload hands fresh group data
 * to the adapter.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bravodex.clientcommon.beans.GroupDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.ToastUtils;
import com.drabefen.fastmeetingcloud.adapter.GroupAdapter;
import com.drabefen.fastmeetingcloud.util.ContactCollectionUtils;
import com.drabefen.log.Logger;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.repository.NetRepository;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's groups of company users: swipe a group to delete it, tap it to rename it, change its
 * members or call them, or make a new one.
 */
public class MyGroupDialog extends Dialog implements GroupAdapter.OnGroupClickLister {

    private static final String TAG = "MyGroupDialog";

    private final Activity activity;
    /**
     * Created in onCreate. The click callbacks and reload dereference it, so they must not run
     * before the dialog is created.
     */
    private GroupAdapter groupAdapter;

    public MyGroupDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_group);
        // A new ArrayList is passed, so the adapter does not hold the same list object that
        // InstantMeetingOperation returns.
        groupAdapter = new GroupAdapter(activity, new ArrayList<>(InstantMeetingOperation.getInstance().getGroupData()));
        groupAdapter.setOnGroupClickListener(this);
        ListView listView = findViewById(R.id.lv_groups);
        listView.setAdapter(groupAdapter);
        findViewById(R.id.btn_group_close).setOnClickListener(v -> dismiss());
        // A null group means a new group: GroupEditDialog then uses the new-group label as its
        // title and saves through addGroup.
        findViewById(R.id.btn_group_new).setOnClickListener(v -> new GroupEditDialog(null).show());
    }

    private void reload() {
        // The callback given to reloadGroups reads the group data from InstantMeetingOperation
        // again and passes it to the adapter.
        ContactCollectionUtils.reloadGroups(() -> groupAdapter.setGroups(InstantMeetingOperation.getInstance().getGroupData()));
    }

    /**
     * Shared wrapper for every request here. Work runs on the IO scheduler and results arrive on
     * the main thread, so onResult may touch views. An error is logged and shown as a network
     * toast, and onResult is not called.
     */
    private <T> void request(Observable<T> call, Consumer<T> onResult) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, e -> {
                    Logger.error(TAG, e);
                    ToastUtils.show(R.string.net_unable);
                });
    }

    @Override
    public void onDeleteClick(View v, int position) {
        // The position comes from the adapter's own click callback, so it indexes the adapter's
        // current list.
        GroupDto.GroupInfo group = (GroupDto.GroupInfo) groupAdapter.getItem(position);
        // The group id is sent as a string. The list is reloaded only on success, so after a
        // failed delete the row stays.
        request(new NetRepository().deleteGroup(String.valueOf(group.getId())), dto -> reload());
    }

    @Override
    public void onGroupViewClick(View v, int position) {
        new GroupEditDialog((GroupDto.GroupInfo) groupAdapter.getItem(position)).show();
    }

    /**
     * Edits one group (or makes a new one when group is null): its name, and its members as the
     * users checked among all company users; Call calls the checked users.
     */
    class GroupEditDialog extends ContactListDialog {

        /**
         * Null while creating a new group, otherwise the group being edited.
         */
        private final GroupDto.GroupInfo group;

        GroupEditDialog(GroupDto.GroupInfo group) {
            // The list shows all company users; membership is carried by InstantMeetingOperation's
            // selected users, which save reads.
            super(MyGroupDialog.this.activity, InstantMeetingOperation.getInstance().getCompanyUserData(),
                    group == null ? MyGroupDialog.this.activity.getString(R.string.new_group) : group.getName());
            this.group = group;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The name input gets the group-name string, and the save button is made visible for
            // group editing.
            setInputVisible(R.string.group_name);
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(v -> save());
            if (group != null) {
                inputView.setText(group.getName());
                // For an existing group, its members are fetched, added to the selected users, and
                // the list is redrawn to show them. A null result leaves the selection as it was.
                request(new NetRepository().queryGroupUsers(group.getId()), dto -> {
                    if (dto.getResult() != null) {
                        InstantMeetingOperation.getInstance().addSelectUserData(new ArrayList<>(dto.getResult()));
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }

        private void save() {
            // The name is trimmed, so a name of only spaces counts as empty and stops the save
            // with a toast.
            String name = inputView.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtils.show(R.string.group_name);
                return;
            }
            List<Integer> userIds = new ArrayList<>();
            for (CompanyUserInfo user : InstantMeetingOperation.getInstance().getSelectUserData()) {
                // getUserId is cast to int because the request takes a list of Integer ids.
                userIds.add((int) user.getUserId());
            }
            NetRepository repository = new NetRepository();
            // Without an existing group this adds one; otherwise it updates by the group's id as a
            // string. Both send the name, the TYPE_GROUP constant and the selected ids.
            Observable<?> call = group == null
                    ? repository.addGroup(name, InstantMeetingOperation.TYPE_GROUP, userIds)
                    : repository.updateGroup(String.valueOf(group.getId()), name, InstantMeetingOperation.TYPE_GROUP, userIds);
            // On success the outer list is reloaded and only this edit dialog is dismissed. On
            // failure it stays open with its input.
            request(call, dto -> {
                reload();
                dismiss();
            });
        }
    }
}

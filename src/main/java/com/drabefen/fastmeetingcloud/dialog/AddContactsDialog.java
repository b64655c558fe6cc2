package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IPhoneMeetingContract;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;

/**
 * Entry of a name and phone number to call into the meeting; a contact picked elsewhere can be
 * filled in.
 */
public class AddContactsDialog extends Dialog {
    private final EditText nameEdit;
    private final EditText phoneEdit;
    private IPhoneMeetingContract.IPhoneMeetingPresenter presenter;

    private AddContactsDialog(Context context) {
        super(context, R.style.common_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameEdit = new EditText(context);
        phoneEdit = new EditText(context);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        Button callButton = new Button(context);
        callButton.setText(android.R.string.ok);
        callButton.setOnClickListener(v -> call());
        layout.addView(nameEdit);
        layout.addView(phoneEdit);
        layout.addView(callButton);
        setContentView(layout);
    }

    public static AddContactsDialog create(Context context) {
        return new AddContactsDialog(context);
    }

    public AddContactsDialog setPresenter(IPhoneMeetingContract.IPhoneMeetingPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public AddContactsDialog setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AddContactsDialog setEditable(boolean editable) {
        nameEdit.setEnabled(editable);
        phoneEdit.setEnabled(editable);
        return this;
    }

    public AddContactsDialog setContactInfo(CallUserInfo contactInfo) {
        nameEdit.setText(contactInfo.userNickname);
        phoneEdit.setText(contactInfo.userPhoneNumber);
        return this;
    }

    /**
     * Fills in a contact picked from the device contacts.
     */
    public void addContact(CallUserInfo contactInfo) {
        setContactInfo(contactInfo);
    }

    /**
     * The contacts permission was granted while this dialog was open: the contact list is loaded.
     */
    public void onReadContactsGranted() {
        if (presenter != null) {
            presenter.getLocalMember();
        }
    }

    private void call() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || presenter == null) {
            return;
        }
        CallUserInfo info = new CallUserInfo();
        info.userPhoneNumber = phone;
        String name = nameEdit.getText().toString().trim();
        info.userNickname = TextUtils.isEmpty(name) ? phone : name;
        dismiss();
        ArrayList<CallUserInfo> members = new ArrayList<>();
        members.add(info);
        presenter.onCall(members);
    }
}

/*
 * Dialog with name and phone fields, a button that fills them from the device contacts, and an OK
 * button. In add mode OK builds a contact from the fields, hands it to the presenter to keep and
 * calls it at once. In edit mode, set by setEditable(false) and setContactInfo, OK only passes the
 * new name to updateContact. Without a presenter, OK and the contacts button do nothing.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.Manifest;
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
 * Entry of a name and phone number to call into the meeting, the contact then kept in the list; a
 * contact picked elsewhere can be filled in. Not editable, it edits the name of the contact given
 * (its number stays) and OK saves it.
 */
public class AddContactsDialog extends Dialog {
    private final EditText nameEdit;
    private final EditText phoneEdit;
    /**
     * Set after create through setPresenter; every action checks it for null first.
     */
    private IPhoneMeetingContract.IPhoneMeetingPresenter presenter;
    /**
     * The activity the dialog was built in; the contacts list is a dialog of it.
     */
    private final Context context;
    /**
     * Made on first use and kept, so later picks show the same list.
     */
    private LocalContactsDialog localContactsDialog;
    /**
     * The contact being edited, or null when a new one is entered.
     */
    private CallUserInfo editing;

    /**
     * Private: instances come from create, followed by the chained setters.
     */
    private AddContactsDialog(Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
        // Views are built in code; OK is made first but added last, so the order is name, phone,
        // contacts, OK.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // wide enough for a whole phone number (it wrapped its buttons, 131dp, and cut the number)
        layout.setMinimumWidth(com.drabefen.fastmeetingcloud.DensityUtil.dip2px(context, 260));
        nameEdit = new EditText(context);
        nameEdit.setHint(R.string.name);
        phoneEdit = new EditText(context);
        phoneEdit.setHint(R.string.user_phone);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        Button callButton = new Button(context);
        callButton.setText(android.R.string.ok);
        callButton.setOnClickListener(v -> call());
        layout.addView(nameEdit);
        layout.addView(phoneEdit);
        Button contactsButton = new Button(context);
        contactsButton.setText(R.string.contacts);
        contactsButton.setOnClickListener(v -> pickContact());
        layout.addView(contactsButton);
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

    /**
     * True: a new contact is entered (the fields start empty); false: the contact last set is
     * edited.
     */
    public AddContactsDialog setEditable(boolean editable) {
        // A disabled phone field, together with a non-null editing, is what call treats as edit
        // mode.
        phoneEdit.setEnabled(editable);
        if (editable) {
            // Clears editing so a contact set earlier cannot turn OK into an update.
            editing = null;
            nameEdit.setText("");
            phoneEdit.setText("");
        }
        return this;
    }

    public AddContactsDialog setContactInfo(CallUserInfo contactInfo) {
        // Leaves the phone field's enabled state as it is, so unless setEditable(false) was
        // called, OK adds and calls a new contact instead of updating this one.
        editing = contactInfo;
        nameEdit.setText(contactInfo.userNickname);
        phoneEdit.setText(contactInfo.userPhoneNumber);
        return this;
    }

    /**
     * Fills in a contact picked from the device contacts.
     */
    public void addContact(CallUserInfo contactInfo) {
        // Leaves editing unchanged, so in edit mode only the picked name reaches updateContact.
        nameEdit.setText(contactInfo.userNickname);
        phoneEdit.setText(contactInfo.userPhoneNumber);
    }

    /**
     * Picks the name and number from the phone's contacts, asking for the contacts permission
     * first (the screen answers request 1000 with onReadContactsGranted).
     */
    private void pickContact() {
        // With no presenter there is nothing to check or request the permission through, so the
        // tap is ignored.
        if (presenter == null) {
            return;
        }
        if (presenter.checkPermissions(Manifest.permission.READ_CONTACTS)) {
            onReadContactsGranted();
        } else {
            // No list is shown yet; it opens only when the grant reaches onReadContactsGranted.
            presenter.requestPermission(Manifest.permission.READ_CONTACTS, 1000);
        }
    }

    /**
     * The contacts permission is granted while this dialog is open: the phone's contacts are
     * listed, and the one tapped fills this dialog in.
     */
    public void onReadContactsGranted() {
        if (localContactsDialog == null) {
            localContactsDialog = new LocalContactsDialog(context);
            localContactsDialog.setAddContactsDialog(this);
        }
        localContactsDialog.show();
    }

    private void call() {
        // Trimmed, so a number of only spaces counts as empty.
        String phone = phoneEdit.getText().toString().trim();
        // An empty number ends here without dismissing the dialog or telling the user.
        if (TextUtils.isEmpty(phone) || presenter == null) {
            return;
        }
        // Edit mode needs both conditions; setEditable(false) without setContactInfo leaves
        // editing null, so OK falls through to adding and calling, for example.
        if (editing != null && !phoneEdit.isEnabled()) {
            dismiss();
            // Passes the trimmed name, which may be empty; the number field is not read in this
            // branch.
            presenter.updateContact(editing, nameEdit.getText().toString().trim());
            return;
        }
        CallUserInfo info = new CallUserInfo();
        info.userPhoneNumber = phone;
        String name = nameEdit.getText().toString().trim();
        // A blank name falls back to the number, e.g. an empty name with number 555 gives the
        // nickname 555.
        info.userNickname = TextUtils.isEmpty(name) ? phone : name;
        dismiss();
        // The contact is handed over to be kept before its call starts.
        presenter.addContact(info);
        // onCall takes a list, so the single new contact is wrapped in a one-element list.
        ArrayList<CallUserInfo> members = new ArrayList<>();
        members.add(info);
        presenter.onCall(members);
    }
}

/*
 * Builds its form in code: name and number fields plus pick, save, delete and cancel buttons.
 * Before each show, the owner supplies a PhoneContactHelper and an optional ResultListener, then
 * calls setEditMode and setContact. Save either updates the stored contact with the form's values
 * or adds a new one, and delete removes the stored contact. Each of these closes the dialog. Pick
 * opens a LocalContactListDialog and copies the chosen contact into the fields.
 */
package com.bravodex.meetingui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.utils.PhoneContactHelper;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

/**
 * Adds a contact to the phone book, or edits or deletes one, through a PhoneContactHelper. One
 * instance serves both modes: the owner sets the mode and contact before each show. A new contact
 * may be filled in from one picked of the phone's contacts (LocalContactListDialog).
 */
public class LocalContactEditDialog extends Dialog {

    /**
     * Told when an edit changed the contact's number, so its row in the list is a new one.
     */
    public interface ResultListener {
        void onAddAndUpdateResult(CallUserInfo contact);
    }

    private final EditText nameEdit;
    private final EditText phoneEdit;
    private final Button deleteButton;
    private final Button pickButton;
    private PhoneContactHelper contactHelper;
    private ResultListener resultListener;
    private boolean editMode;
    /**
     * The contact being edited, or null for a new one. save uses it only in edit mode.
     */
    private CallUserInfo contact;

    public LocalContactEditDialog(Context context) {
        super(context, R.style.common_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameEdit = new EditText(context);
        nameEdit.setHint(R.string.name);
        phoneEdit = new EditText(context);
        phoneEdit.setHint(R.string.user_phone);
        // Opens the phone keypad for the number field.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        pickButton = new Button(context);
        pickButton.setText(R.string.meetingui_label_phone_contacts);
        pickButton.setOnClickListener(v -> pickContact());
        Button saveButton = new Button(context);
        saveButton.setText(R.string.save);
        saveButton.setOnClickListener(v -> save());
        deleteButton = new Button(context);
        deleteButton.setText(R.string.delete);
        deleteButton.setOnClickListener(v -> delete());
        Button cancelButton = new Button(context);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(v -> dismiss());
        layout.addView(nameEdit);
        layout.addView(phoneEdit);
        layout.addView(pickButton);
        layout.addView(saveButton);
        layout.addView(deleteButton);
        layout.addView(cancelButton);
        setContentView(layout);
    }

    public void setContactHelper(PhoneContactHelper contactHelper) {
        this.contactHelper = contactHelper;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Edit mode changes the contact set; otherwise a new contact is added and there is nothing to
     * delete.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Edit mode shows delete and hides pick; add mode does the reverse.
        deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        pickButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    public void setContact(CallUserInfo contact) {
        this.contact = contact;
        // A null contact clears both fields, so a reused dialog does not keep the last contact's
        // values.
        nameEdit.setText(contact == null ? "" : contact.userNickname);
        phoneEdit.setText(contact == null ? "" : contact.userPhoneNumber);
    }

    /**
     * The phone's contacts to pick from; the pick fills the name and the number.
     */
    private void pickContact() {
        LocalContactListDialog listDialog = new LocalContactListDialog(getContext());
        // The same helper is passed on as it stands, so it should be set before pick is tapped.
        listDialog.setContactHelper(contactHelper);
        // The picked contact only fills the fields; nothing is stored until save.
        listDialog.setResultListener(picked -> {
            nameEdit.setText(picked.userNickname);
            phoneEdit.setText(picked.userPhoneNumber);
        });
        listDialog.show();
    }

    private void save() {
        String phoneNumber = phoneEdit.getText().toString().trim();
        // A phone book entry without a number is not a contact that can be called.
        if (TextUtils.isEmpty(phoneNumber)) {
            // The dialog stays open with what was typed, so a number can still be entered.
            return;
        }
        String name = nameEdit.getText().toString().trim();
        CallUserInfo edited = new CallUserInfo();
        // An empty name falls back to the number. For example, a blank name with number 12345
        // stores the nickname 12345.
        edited.userNickname = TextUtils.isEmpty(name) ? phoneNumber : name;
        edited.userPhoneNumber = phoneNumber;
        // Edit mode without a contact is handled as an add.
        if (editMode && contact != null) {
            // The result listener goes to the helper, which decides whether and when to call it.
            contactHelper.updateContact(contact, edited, resultListener);
        } else {
            contactHelper.addContact(edited);
        }
        dismiss();
    }

    private void delete() {
        if (contact != null) {
            contactHelper.deleteContact(contact);
        }
        // Closes even when there is no contact to delete.
        dismiss();
    }
}

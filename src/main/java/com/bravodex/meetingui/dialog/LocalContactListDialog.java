/*
 * Shows the device's phone contacts in a list and returns the one the user taps. When the dialog
 * starts, it registers with the PhoneContactHelper and asks it to load contacts;
 * onLocalContactsLoaded then stores the full list and fills the adapter. Typed keywords go through
 * an Android Filter that matches each contact's nickname or phone number, ignoring case, and an
 * empty keyword or the clear action puts the full list back. A tapped row dismisses the dialog and
 * hands that contact to the ResultListener. The helper must be set before the dialog starts,
 * because it is read only in onStart and onStop.
 */
package com.bravodex.meetingui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravodex.meetingui.R;
import com.bravodex.meetingui.adapter.LocalMemberAdapter;
import com.bravodex.meetingui.utils.PhoneContactHelper;
import com.bravodex.meetingui.widget.recyclerview.OnItemClickListener;
import com.bravodex.meetingui.widget.recyclerview.RecyclerViewAdapter;
import androidx.annotation.NonNull;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalContactListDialog extends Dialog implements View.OnClickListener, OnItemClickListener,
        SearchCallBack, ClearCallBack, PhoneContactHelper.HelperLocalCallback {
    private ImageView backButton;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private LocalMemberAdapter adapter;
    private ResultListener resultListener;
    private PhoneContactHelper contactHelper;

    /**
     * Full, unfiltered list from the last load. It is null until the helper delivers one. The
     * filter, the clear action and the empty-keyword path all rebuild the adapter from it.
     */
    private List<CallUserInfo> contacts;

    public LocalContactListDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.meetingui_local_contact_list_dialog);

        backButton = findViewById(R.id.back_iv);
        searchView = findViewById(R.id.search_view);
        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new LocalMemberAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(this);

        searchView.setOnClickSearch(this);
        searchView.setOnClearSearch(this);
    }

    @Override
    public void clearAciton() {
        // Hides the soft keyboard and drops focus from the search box before restoring the full
        // list, so the user sees the whole list rather than the keyboard.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
        searchView.clearFocus();
        adapter.clear();
        adapter.appendItems(contacts);
        adapter.notifyDataSetChanged();
    }

    public void setContactHelper(PhoneContactHelper contactHelper) {
        this.contactHelper = contactHelper;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            dismiss();
        }
    }

    @Override
    public <T> void onItemClick(RecyclerViewAdapter<T> adapter, int position, View view) {
        // The parameter shadows the field, so the field is used explicitly. The position indexes
        // whatever the adapter currently shows, which may be a filtered subset.
        CallUserInfo info = this.adapter.getItem(position);
        // The dialog is dismissed before the listener runs, so the listener sees a closed dialog.
        dismiss();
        if (resultListener != null) {
            resultListener.onSelectedResult(info);
        }
    }

    @Override
    public void onLocalContactsLoaded(List<CallUserInfo> contacts) {
        // Keeps the delivered list itself. Later searches iterate over this same list.
        this.contacts = contacts;
        adapter.clear();
        adapter.appendItems(this.contacts);
        adapter.notifyDataSetChanged();
    }

    /**
     * Filtering work runs off the UI thread in performFiltering, and publishResults runs back on
     * the UI thread, as the Android Filter class defines.
     */
    private final Filter filter = new Filter() {
        @Override
        protected synchronized FilterResults performFiltering(CharSequence keySequence) {
            // With nothing loaded, the method returns null results, and publishResults then leaves
            // the adapter as it is.
            if (contacts == null || contacts.isEmpty()) {
                return null;
            }

            // Both the key and the fields are lowercased, so matching ignores case. For example,
            // key "An" becomes "an" and matches the nickname "Daniel"; key "12" matches the number
            // "5551234".
            String key = keySequence.toString().toLowerCase(Locale.getDefault());
            List<CallUserInfo> list = new ArrayList<>();
            for (CallUserInfo info: contacts) {
                String nickname = info.userNickname;
                // A null or empty nickname or number never matches. A contact is kept if either
                // field contains the key.
                boolean isContainName = !TextUtils.isEmpty(nickname) && nickname.toLowerCase().contains(key);

                String phoneNumber = info.userPhoneNumber;
                boolean isContainNumber = !TextUtils.isEmpty(phoneNumber) && phoneNumber.toLowerCase().contains(key);

                if (isContainName || isContainNumber) {
                    list.add(info);
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = list;
            filterResults.count = list.size();
            return filterResults;
        }

        @Override
        protected synchronized void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Guards against the null results returned when there are no contacts.
            if (contacts == null || filterResults == null || filterResults.values == null) {
                return;
            }

            adapter.clear();
            // The cast holds because performFiltering always stores an ArrayList of CallUserInfo
            // in values.
            adapter.appendItems((List<CallUserInfo>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Without a helper, nothing is loaded and the list stays empty.
        if (contactHelper != null) {
            contactHelper.setLocalCallback(this);
            contactHelper.loadLocalContacts(getContext());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (contactHelper != null) {
            // Detaches this dialog from the helper while it is not visible. onStart registers it
            // again and reloads.
            contactHelper.setLocalCallback(null);
        }
    }

    @Override
    public void searchAciton(String keyword) {
        // An empty keyword hides the clear icon and restores the full list instead of filtering.
        if (keyword.isEmpty()) {
            searchView.setIvClearVisiable(View.INVISIBLE);
            adapter.clear();
            adapter.appendItems(contacts);
            adapter.notifyDataSetChanged();
        } else {
            searchView.setIvClearVisiable(View.VISIBLE);
            // With no contacts there is nothing to filter, so the current list is left unchanged.
            if (contacts == null || contacts.isEmpty()) {
                return;
            }
            filter.filter(keyword);
        }
    }

    /**
     * Receives the contact the user picked, after the dialog has been dismissed.
     */
    public interface ResultListener {
        void onSelectedResult(CallUserInfo userInfo);
    }
}

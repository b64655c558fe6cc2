/*
 * Shows a vertical single-choice list of TranslateLanguage entries and marks the chosen one with a
 * check icon. The view owns a LanguageAdapter and writes its languages and selectedPosition fields
 * directly. setLanguagesAndSelect and setSelection find a language by its code, tapping a row
 * selects it, and getSelectedItem reads the choice back. The selection is only an index, so
 * setData swapping the list does not reset it.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.nativeapi.adaptor.TranslateLanguage;

import java.util.List;

public class VenueLanguageSelectView extends RecyclerView {
    private LanguageAdapter adapter;

    public VenueLanguageSelectView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VenueLanguageSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VenueLanguageSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new LanguageAdapter();
        setAdapter(adapter);
    }

    public void setLanguagesAndSelect(List<TranslateLanguage> data, String languageCode) {
        adapter.languages = data;
        if (adapter.languages != null && !TextUtils.isEmpty(languageCode)) {
            int count = adapter.languages.size();
            int index = -1;
            for (int i = 0; i < count; i++) {
                if (languageCode.equals(adapter.languages.get(i).code)) {
                    index = i;
                    break;
                }
            }
            // An unknown or empty code keeps the previous selectedPosition, which starts at 0.
            if (index != -1) {
                adapter.selectedPosition = index;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public TranslateLanguage getSelectedItem() {
        // selectedPosition starts at 0, so a non-empty list reports its first entry before any
        // choice is made, while a null or empty list gives null.
        if (adapter.languages != null && adapter.selectedPosition < adapter.languages.size()) {
            return adapter.languages.get(adapter.selectedPosition);
        }
        return null;
    }

    public void setData(List<TranslateLanguage> data) {
        adapter.languages = data;
        adapter.notifyDataSetChanged();
    }

    public void setSelection(String language) {
        if (adapter.languages == null || TextUtils.isEmpty(language)) {
            return;
        }
        int count = adapter.languages.size();
        int index = -1;
        for (int i = 0; i < count; i++) {
            if (language.equals(adapter.languages.get(i).code)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        // Refreshing only the old and new rows hides the old check and shows the new one without
        // rebinding the whole list.
        int oldPosition = adapter.selectedPosition;
        adapter.selectedPosition = index;
        adapter.notifyItemChanged(oldPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);

    }

    private static class LanguageAdapter extends Adapter<LanguageViewHolder> {
        /**
         * Index into languages that gets the check icon; it is not range-checked against the
         * current list.
         */
        private int selectedPosition;
        private List<TranslateLanguage> languages;

        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
            TranslateLanguage item = languages.get(position);
            holder.nameText.setText(item.name);
            if (selectedPosition == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so names stay aligned whether or not a row is
                // selected.
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
        }

        @NonNull
        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_translate_dialog_language, parent, false);
            return new LanguageViewHolder(view, this);
        }

        @Override
        public int getItemCount() {
            return languages == null ? 0 : languages.size();
        }
    }

    private static class LanguageViewHolder extends ViewHolder implements OnClickListener {

        TextView nameText;
        ImageView checkIcon;
        LanguageAdapter adapter;

        public LanguageViewHolder(@NonNull View itemView, LanguageAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
            nameText = itemView.findViewById(R.id.tv_translate_language_name);
            checkIcon = itemView.findViewById(R.id.iv_translate_language_select);
        }

        @Override
        public void onClick(View v) {
            int position = getLayoutPosition();
            // -1 is RecyclerView's no-position value for a holder that is not laid out; tapping
            // the row that is already selected changes nothing.
            if (position == -1 || position == adapter.selectedPosition) {
                return;
            }
            int oldPosition = adapter.selectedPosition;
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(oldPosition);
            adapter.notifyItemChanged(position);
        }
    }
}

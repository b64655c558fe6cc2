/*
 * Builds its layout in code: a title, a VenueLanguageSelectView 240 dp tall and a confirm button,
 * stacked vertically with 16 dp padding. setLanguageList fills the list and preselects the current
 * language. A callback set before confirm receives the choice. Confirm does nothing while no item
 * is selected, so the dialog stays up until a language is picked.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.DensityUtil;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.VenueLanguageSelectView;
import com.drabefen.nativeapi.adaptor.TranslateLanguage;

import java.util.Arrays;

/**
 * Asks the user which language of an interpreted meeting to listen to. Confirming hands the chosen
 * TranslateLanguage to the callback as the message's obj; the dialog cannot be cancelled.
 */
public class VenueLanguageSelectDialog extends Dialog {

    private final VenueLanguageSelectView languageView;
    /**
     * Used as a plain callback: handleMessage is called directly on the thread that confirms, not
     * posted through a Handler.
     */
    private Handler.Callback callback;

    public VenueLanguageSelectDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dp2px(16);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText(R.string.meeting_language_select_title);
        content.addView(title);
        languageView = new VenueLanguageSelectView(activity);
        content.addView(languageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(240)));
        Button confirm = new Button(activity);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(v -> onConfirm());
        content.addView(confirm);
        setContentView(content);
    }

    public void setCallback(Handler.Callback callback) {
        this.callback = callback;
    }

    /**
     * A null array is passed on as a null list, not an empty one; how the view treats that, or a
     * currentLanguage that matches no item, is decided in setLanguagesAndSelect.
     */
    public void setLanguageList(TranslateLanguage[] languages, String currentLanguage) {
        languageView.setLanguagesAndSelect(languages == null ? null : Arrays.asList(languages), currentLanguage);
    }

    private void onConfirm() {
        TranslateLanguage language = languageView.getSelectedItem();
        if (language == null) {
            return;
        }
        dismiss();
        if (callback != null) {
            // Message.obtain takes a pooled message; only obj is filled, so what, arg1 and arg2
            // stay zero.
            Message message = Message.obtain();
            message.obj = language;
            callback.handleMessage(message);
        }
    }
}

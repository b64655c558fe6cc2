/*
 * Shows a full-window popup, centred over the activity's decor view, for choosing a translation
 * language. A click on the icon or the confirm button dismisses it. A confirm with a selection
 * shows a toast and hands the chosen TranslateLanguage to the optional callback as Message.obj.
 * Dismissal waits 100 ms, matching the fade-out duration.
 */
package com.drabefen.fastmeetingcloud;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.drabefen.fastmeetingcloud.view.VenueLanguageSelectView;
import com.drabefen.nativeapi.adaptor.TranslateLanguage;

import java.util.Arrays;
import java.util.List;

public class LanguageSelectPopup extends BasePopupWindow implements View.OnClickListener {

    View contentView;

    ImageView languageIcon;

    VenueLanguageSelectView languageSelectView;

    Button confirmButton;

    private Activity activity;

    /**
     * Optional; when null, confirming only shows the toast.
     */
    private Handler.Callback selectCallback;


    // Runs a 0..153 value animation; the animated value is currently not applied
    private void animateDim(boolean animateShow, int period) {
        ValueAnimator valueAnimator = null;

        if( animateShow ){
            int alpha = 153;
            valueAnimator = ValueAnimator.ofInt(0, alpha);
        }else{
            valueAnimator = ValueAnimator.ofInt(153, 0);
        }
        valueAnimator.setDuration(period);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int)animation.getAnimatedValue();
            }
        });
        valueAnimator.start();
    }

    public LanguageSelectPopup(Activity activity) {
        // The content view must be inflated and set before initViews, which looks up the child
        // views on contentView.
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_language_select, null);
        this.activity = activity;
        this.setContentView(contentView);
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void initListeners(Object... args) {
        languageIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Object... args) {

    }

    @Override
    protected void initViews(Object... args) {
        useWindowSize(-1, -1, 0);
        languageIcon = contentView.findViewById(R.id.iv_language);
        languageSelectView = contentView.findViewById(R.id.language_select_view);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
    }

    @Override
    public void dismiss() {
        animateDim(false, 100);
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityChecker.isActivityValid(activity)) {
                    LanguageSelectPopup.super.dismiss();
                }
            }
        }, 100);
    }

    public void setSelectCallback(Handler.Callback selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setLanguages(TranslateLanguage[] languages, String selectLanguage) {
        // A null array is passed on as a null list.
        List<TranslateLanguage> list = null;
        if (languages != null) {
            list = Arrays.asList(languages);
        }
        languageSelectView.setLanguagesAndSelect(list, selectLanguage);
    }

    public void show() {
        // The isShowing check keeps repeated calls from showing the popup twice.
        if (ActivityChecker.isActivityValid(activity) && !isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            animateDim(true, 350);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the popup. Only the confirm button with a selection goes on, and a
        // confirm with no selection just closes.
        dismiss();
        if (v.getId() == R.id.btn_confirm) {
            TranslateLanguage language = languageSelectView.getSelectedItem();
            if (language == null) {
                return;
            }
            ToastUtils.show(activity.getString(R.string.language_selected_tip, language.name));
            if (selectCallback != null) {
                // The callback's boolean return value is ignored.
                Message message = Message.obtain();
                message.obj = language;
                selectCallback.handleMessage(message);
            }
        }
    }
}

/*
 * Inflates layout_feedback into this view and gives its feedback_report child a click that starts
 * ReportActivity from this view's context.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.ReportActivity;

/**
 * The feedback page's items; "feedback" opens the form that sends the text with the logs.
 */
public class FeedbackLayout extends LinearLayout {

    public FeedbackLayout(Context context) {
        this(context, null);
    }

    public FeedbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become this LinearLayout's children; the
        // layout must contain feedback_report, or the next line throws.
        LayoutInflater.from(context).inflate(R.layout.layout_feedback, this, true);
        findViewById(R.id.feedback_report).setOnClickListener(
                v -> getContext().startActivity(new Intent(getContext(), ReportActivity.class)));
    }
}

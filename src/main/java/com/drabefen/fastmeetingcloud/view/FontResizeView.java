/*
 * Maps a three-step seek bar to font sizes through MIN_SIZE + progress * STEP. The seek bar's own
 * change listener is set in the constructor. It forwards every progress change, whether from the
 * user or from setProgress, to the OnFontChangeListener.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Slider of the subtitle's font size: small (14), middle (17) and large (20); the listener gets
 * the size the slider stopped on.
 */
public class FontResizeView extends AppCompatSeekBar {

    private static final int MIN_SIZE = 14;
    private static final int STEP = 3;

    public interface OnFontChangeListener {
        void onFontChange(float currentProgress);
    }

    private OnFontChangeListener listener;

    public FontResizeView(Context context) {
        this(context, null);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The range 0..2 gives three sizes, and starting at 1 selects 17; setProgress runs before
        // the change listener is attached, so this initial size is not reported.
        setMax(2);
        setProgress(1);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // E.g. progress 2 gives 14 + 2 * 3 = 20.
                    listener.onFontChange(MIN_SIZE + progress * STEP);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Use this rather than setOnSeekBarChangeListener, which would replace the mapping listener
     * set above.
     */
    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.listener = listener;
    }
}

package skin.support.constraint.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

/**
 * Stands in for skin-support's skin.support.constraint.app.SkinConstraintViewInflater
 * (the library is not served). With only the default skin, the ConstraintLayout views are the ones the
 * platform inflater builds, so it hands every tag on.
 */
public class SkinConstraintViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // The library returns a skin-aware ConstraintLayout here.
        return null;
    }
}

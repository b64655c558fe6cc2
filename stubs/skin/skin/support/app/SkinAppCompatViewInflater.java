package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for skin-support's skin.support.app.SkinAppCompatViewInflater
 * (the library is not served). With only the default skin, the AppCompat views are the ones the
 * platform inflater builds, so it hands every tag on.
 */
public class SkinAppCompatViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // The library returns skin-aware widgets for known tags here.
        return null;
    }
}

package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

/**
 * Stands in for skin-support's skin.support.design.app.SkinMaterialViewInflater
 * (the library is not served). With only the default skin, the Material views are the ones the
 * platform inflater builds, so it hands every tag on.
 */
public class SkinMaterialViewInflater implements SkinLayoutInflater {

    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // The library returns skin-aware Material widgets here.
        return null;
    }
}

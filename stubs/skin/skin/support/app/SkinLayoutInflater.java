package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for skin-support's skin.support.app.SkinLayoutInflater (the library is not served).
 */
public interface SkinLayoutInflater {

    /**
     * @return the skinnable view for this tag, or null to leave it to the next inflater
     */
    View createView(Context context, String name, AttributeSet attrs);
}

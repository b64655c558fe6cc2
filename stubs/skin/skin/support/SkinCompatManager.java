package skin.support;

import android.app.Application;
import android.content.Context;

import skin.support.app.SkinLayoutInflater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for skin-support's skin.support.SkinCompatManager (ximsfei/Android-skin-support; the
 * library is not served). Only the members the app calls. The app never names a skin, so
 * loadSkin() keeps the default skin: the views are those the platform inflater builds, and the
 * registered inflaters and the two switches are only kept.
 */
public class SkinCompatManager {

    private static volatile SkinCompatManager instance;

    private final Context context;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private boolean skinStatusBarColorEnable = true;
    private boolean skinWindowBackgroundEnable = true;
    private String skinName = "";

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SkinCompatManager init(Context context) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager(context);
                }
            }
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    /**
     * Unlike the library, whose withoutActivity also registers activity lifecycle callbacks that
     * skin each activity's views, this only runs init.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        return init(application);
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return Collections.unmodifiableList(inflaters);
    }

    /**
     * The value is only stored here; unlike the library, nothing reads it to tint the status bar.
     */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        skinStatusBarColorEnable = enable;
        return this;
    }

    public boolean isSkinStatusBarColorEnable() {
        return skinStatusBarColorEnable;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }

    public boolean isSkinWindowBackgroundEnable() {
        return skinWindowBackgroundEnable;
    }

    /**
     * Loads the saved skin; none is ever saved here, so the default skin stays.
     */
    public void loadSkin() {
        skinName = "";
    }

    public String getCurSkinName() {
        return skinName;
    }
}

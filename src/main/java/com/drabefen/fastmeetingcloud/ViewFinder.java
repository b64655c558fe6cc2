package com.drabefen.fastmeetingcloud;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View look-ups for the hand-written {@code *_ViewBinding} classes; hands on to ButterKnife's
 * {@link Utils}.
 */
public final class ViewFinder {

    private ViewFinder() {}

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * Returns null when the layout has no view with this id.
     */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    public static View findOptionalView(View source, int id, String who) {
        return source.findViewById(id);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}

/*
 * String keys for saved layout measures, grouped in nested holders. Keyboard heights are kept
 * apart for portrait and landscape, and changing a key's value loses whatever was saved under the
 * old one.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Keys under which layout measures are saved in the settings.
 */
public final class LayoutKeys {

    private LayoutKeys() {
    }

    /**
     * Where the chat input stood above the soft keyboard, per orientation.
     */
    public static final class HeightKeys {

        public static final String PORTRAIT_HEIGHT = "keyboard_portrait_height";
        public static final String LANDSCAPE_HEIGHT = "keyboard_landscape_height";

        private HeightKeys() {
        }
    }
}

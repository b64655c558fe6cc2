/*
 * Maps each video layout to its wire name, and a wire name back to its layout through of.
 */
package com.bravodex.layout;

/**
 * The video layouts a meeting can follow, each under the name it is sent by in the layout
 * message.
 */
public enum LayoutType {
    FOCUS_AUTO("focus_auto"),
    FULL_SCREEN("full_screen"),
    VIDEO_AUTO("video_auto");

    private final String layout;

    LayoutType(String layout) {
        this.layout = layout;
    }

    public String getLayout() {
        return layout;
    }

    /**
     * The layout sent under this name, or null for a name no layout has.
     */
    public static LayoutType of(String layout) {
        for (LayoutType type : values()) {
            // A linear search over the constants, case-sensitive; the constant's own string is the
            // receiver of equals, so a null argument returns null rather than throwing. Example:
            // of("full_screen") gives FULL_SCREEN, while of("FULL_SCREEN") gives null.
            if (type.layout.equals(layout)) {
                return type;
            }
        }
        return null;
    }
}

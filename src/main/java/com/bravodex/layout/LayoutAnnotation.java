/*
 * Gathers, as enums, the strings a layout message uses: who a block goes to, a rendered page's
 * attribute keys, the kind of content a view shows, and a view's data keys. Each constant carries
 * its wire string and returns it through a getter.
 */
package com.bravodex.layout;

/**
 * The names and keys written into the layout message (FMCLayoutProto).
 */
public final class LayoutAnnotation {

    /**
     * The private constructor keeps this holder of enums from being instantiated.
     */
    private LayoutAnnotation() {
    }

    /**
     * To whom a layout block is delivered.
     */
    public enum Delivery {
        /**
         * ALL is the only delivery target defined.
         */
        ALL("all");

        private final String delivery;

        Delivery(String delivery) {
            this.delivery = delivery;
        }

        public String getDelivery() {
            return delivery;
        }
    }

    /**
     * Keys of a rendered page's attributes.
     */
    public enum LayoutRenderAttr {
        PAGE("page"),
        SHARE_COUNT("shareCount"),
        VIDEO_COUNT("videoCount"),
        MOTIVATION("motivation"),
        USER_AVATAR("userAvatar");

        private final String key;

        LayoutRenderAttr(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * What a view shows.
     */
    public enum LayoutViewName {
        NONE(""),
        VIDEO("video"),
        /**
         * Avatar is the one constant not in upper case; its wire name is still lower case like the
         * others.
         */
        Avatar("avatar"),
        VOTE("vote"),
        WHITEBOARD("whiteboard"),
        MEDIA_SHARE("mediaShare"),
        APP_SHARE("appShare");

        private final String name;

        LayoutViewName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Keys of a view's data.
     */
    public enum LayoutViewData {
        WB_ID("wbId"),
        MEDIA_ID("mediaId");

        private final String key;

        LayoutViewData(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}

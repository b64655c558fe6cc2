/*
 * Authorization result holding an app id, a token and an exclusionGroup object whose fields are
 * read from JSON keys named after terminal kinds such as PC, Android, iOS and TV.
 */
package com.drabefen.sdk.repository.bean;

import com.google.gson.annotations.SerializedName;

public class PaasAuthInfo {
    String appId;
    /**
     * Unlike appId and token it has no setter, so its values arrive with the rest of the object.
     */
    MutexTerminalType exclusionGroup;


    String token;

    public String getAppId() {
        return appId;
    }

    public MutexTerminalType getExclusionGroup() {
        return exclusionGroup;
    }

    public String getToken() {
        return token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing PaasAuthInfo; its twelve
     * int fields each take the number found under one terminal key.
     */
    public class MutexTerminalType {
        /**
         * The Java field names differ from the JSON keys, so trace a key by its annotation value
         * rather than by the field name.
         */
        @SerializedName("PC")
        int terminalMeetingPC;

        @SerializedName("Android")
        int terminalAndroid;

        @SerializedName("iOS")
        int terminalIos;

        @SerializedName("MAC")
        int terminalMeetingMac;

        @SerializedName("V5")
        int terminalMeetingV5;

        @SerializedName("X3")
        int terminalMeetingX3;

        @SerializedName("X6")
        int terminalMeetingX6;

        @SerializedName("TV")
        int terminalMeetingTv;

        @SerializedName("CX300")
        int terminalMeetingCX300;

        @SerializedName("D1")
        int terminalDone;

        /**
         * Keys A2 and A3 map onto terminalMeetingBox and terminalMeetingBoxPro, whose getters sit
         * at the top of the class.
         */
        @SerializedName("A2")
        int terminalMeetingBox;

        @SerializedName("A3")
        int terminalMeetingBoxPro;

        public int getTerminalMeetingBoxPro() {
            return terminalMeetingBoxPro;
        }

        public int getTerminalMeetingBox() {
            return terminalMeetingBox;
        }

        public int getTerminalAndroid() {
            return terminalAndroid;
        }

        public int getTerminalDone() {
            return terminalDone;
        }

        public int getTerminalIos() {
            return terminalIos;
        }

        public int getTerminalMeetingCX300() {
            return terminalMeetingCX300;
        }

        public int getTerminalMeetingMac() {
            return terminalMeetingMac;
        }

        public int getTerminalMeetingPC() {
            return terminalMeetingPC;
        }

        public int getTerminalMeetingTv() {
            return terminalMeetingTv;
        }

        public int getTerminalMeetingV5() {
            return terminalMeetingV5;
        }

        public int getTerminalMeetingX3() {
            return terminalMeetingX3;
        }

        public int getTerminalMeetingX6() {
            return terminalMeetingX6;
        }
    }
}

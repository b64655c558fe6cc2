/*
 * Carries one group entry as the group REST calls return it. Only the name and the member count
 * have setters, so the id and the type keep whatever values the object was filled with.
 */
package com.bravodex.clientcommon.beans;

/**
 * Holder of the group entry the group REST calls return.
 */
public class GroupDto {

    /**
     * A group of the user: a favourites list ("Collection"), an external list ("External") or a
     * group of company users ("Group"), with its member count.
     */
    public static class GroupInfo {
        private long id;
        private String name;
        /**
         * The kind as a plain string; nothing here limits it to the three kinds named above.
         */
        private String type;
        private int userNum;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public int getUserNum() {
            return userNum;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }
    }
}

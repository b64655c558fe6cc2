/*
 * Group record with id, name, member count and a type string whose known values are the four
 * constants below.
 */
package com.drabefen.sdk.repository.bean;

public class GroupInfo {

    public static final String NONE = "";
    public static final String COLLECTION = "Collection";
    public static final String EXTERNAL = "External";
    public static final String GROUP = "Group";

    /**
     * groupId
     */
    private long id;

    /**
     * 群组名称
     */
    private String name;

    /**
     * 群组性质
     * "", "Collection", "External", "Group"
     */
    private String type;

    /**
     * 群组成员人数
     */
    private int userNum;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the raw string; compare it to the constants with equals, since it may be null or
     * other text.
     */
    public String getType() {
        return type;
    }

    public int getUserNum() {
        return userNum;
    }
}

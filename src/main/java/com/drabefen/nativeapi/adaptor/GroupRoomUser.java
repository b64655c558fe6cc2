/*
 * Gson-mapped room member holding a name (empty by default), a state, a user ID and a rights byte
 * read from the JSON key isAdministrators.
 */
package com.drabefen.nativeapi.adaptor;

import com.google.gson.annotations.SerializedName;

public class GroupRoomUser {
    @SerializedName("name")
    public String name = "";        // 用户名
    @SerializedName("state")
    public byte   state;            // 用户状态 1:用户待进入状态 6:用户活跃状态
    @SerializedName("userId")
    public long   userID;           // 用户ID
    @SerializedName("isAdministrators")
    public byte   userRight;        // 用户权限 0：普通用户 1：主讲人
}

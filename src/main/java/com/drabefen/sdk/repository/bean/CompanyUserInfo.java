/*
 * User node in an organization tree whose identity rests on userId alone: equals, hashCode and
 * getId all use it, getName chooses a display label, and updateNode refreshes just the meeting
 * state.
 */
package com.drabefen.sdk.repository.bean;

import android.text.TextUtils;

import com.bravodex.clientcommon.beans.IOrgNode;
import com.drabefen.fastmeetingcloud.NodeCopier;

public class CompanyUserInfo implements IOrgNode {

    private int meetingState;

    private long userId;

    private int depId;

    private int sorting;

    private String userName;

    private String displayName;

    @Override
    public int getType() {
        // The type is not stored here; NodeCopier derives it from this instance on every call.
        return NodeCopier.getNodeType(this);
    }

    @Override
    public long getId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // XORs the high and low 32 bits of userId, consistent with equals; e.g. id 0x100000001
        // gives 1 ^ 1 = 0.
        return (int)(userId ^ (userId>>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact runtime class, so an instance of a subclass never equals a
        // CompanyUserInfo.
        if (getClass() != obj.getClass()) {
            return false;
        }
        CompanyUserInfo another = (CompanyUserInfo)obj;
        if (this == obj) {
            return true;
        }
        return userId == another.getUserId();
    }

    public String getUserName() {
        return userName;
    }

    public int getDepId() {
        return depId;
    }

    public int getSorting() {
        return sorting;
    }

    public void setSorting(int sorting) {

        this.sorting = sorting;
    }

    public int isMeetingState() {
        return meetingState;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        // TextUtils.isEmpty treats null and "" alike; the order is displayName, then userName,
        // then the id in decimal, e.g. 42 gives "42".
        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        } else if (!TextUtils.isEmpty(userName)) {
            return userName;

        } else {
            return new StringBuffer().append(userId).toString();
        }
    }

    public void setMeetingState(int meetingState) {
        this.meetingState = meetingState;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDepId(int depId) {
        this.depId = depId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void updateNode(IOrgNode node) {
        // Copies only meetingState; a node that is not a CompanyUserInfo makes the cast throw
        // ClassCastException.
        this.meetingState = ((CompanyUserInfo)node).meetingState;    }
}

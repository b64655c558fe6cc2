/*
 * Holds one department of an organisation tree as read from JSON with Gson, each field bound to
 * the key named in its @SerializedName. The nested subDepartments list lets one parsed record
 * carry a whole subtree. As an IOrgNode it reports depId as its id and the fixed type 1, and it
 * merges changes by passing itself and the incoming node to NodeCopier.update.
 */
package com.bravodex.clientcommon.beans;

import com.google.gson.annotations.SerializedName;
import com.drabefen.fastmeetingcloud.NodeCopier;

import java.util.List;

public class DepartmentInfo implements IOrgNode {
    @SerializedName("depId")
    private long depId;
    @SerializedName("depName")
    private String depName;
    @SerializedName("userCount")
    private int userCount;
    @SerializedName("subNodeCount")
    private int subNodeCount;
    @SerializedName("parentDepId")
    private int parentDepId;
    @SerializedName("subDepartments")
    private List<DepartmentInfo> subDepartments;
    public long getDepId() {
        return depId;
    }
    public void setDepId(long depId) {
        this.depId = depId;
    }
    public String getDepName() {
        return depName;
    }
    public void setDepName(String depName) {
        this.depName = depName;
    }
    public int getUserCount() {
        return userCount;
    }
    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
    public int getSubNodeCount() {
        return subNodeCount;
    }
    public void setSubNodeCount(int subNodeCount) {
        this.subNodeCount = subNodeCount;
    }
    public int getParentDepId() {
        return parentDepId;
    }
    public void setParentDepId(int parentDepId) {
        this.parentDepId = parentDepId;
    }
    public List<DepartmentInfo> getSubDepartments() {
        return subDepartments;
    }
    public void setSubDepartments(List<DepartmentInfo> subDepartments) {
        this.subDepartments = subDepartments;
    }

    @Override
    public long getId() {
        return depId;
    }

    @Override
    public int getType() {
        // Every department reports 1 here, whatever its fields hold.
        return 1;
    }

    @Override
    public void updateNode(IOrgNode updateNode) {
        NodeCopier.update(this, updateNode);
    }
}

/*
 * Classifies company-tree nodes as department or user, and refreshes a shown department in place
 * from a newer copy of it.
 */
package com.drabefen.fastmeetingcloud;

import com.bravodex.clientcommon.beans.DepartmentInfo;
import com.bravodex.clientcommon.beans.IOrgNode;

/**
 * Kinds of company-tree nodes and merging a newer copy of a department into the shown one.
 */
public final class NodeCopier {

    public static final int TYPE_DEPARTMENT = 1;
    public static final int TYPE_USER = 2;

    private NodeCopier() {
    }

    public static int getNodeType(IOrgNode node) {
        // Anything that is not a DepartmentInfo, null included, counts as a user.
        return node instanceof DepartmentInfo ? TYPE_DEPARTMENT : TYPE_USER;
    }

    /**
     * Copies the counts and name of the newer copy; the sub-departments already shown stay.
     */
    public static void update(DepartmentInfo target, IOrgNode updateNode) {
        // updateNode must be a department, that is, one getNodeType maps to TYPE_DEPARTMENT; any
        // other node fails here with ClassCastException.
        DepartmentInfo source = (DepartmentInfo) updateNode;
        target.setDepName(source.getDepName());
        target.setUserCount(source.getUserCount());
        target.setSubNodeCount(source.getSubNodeCount());
    }
}

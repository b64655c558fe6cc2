/*
 * Gives departments and users of the company tree one shared contract: an id, a numeric kind, and
 * a merge of a newer copy into the existing node.
 */
package com.bravodex.clientcommon.beans;

/**
 * A node of the company tree (a department or a user): its id, its kind, and how a newer copy of
 * the same node is merged into it.
 */
public interface IOrgNode {

    long getId();

    /**
     * 1 for a department, 2 for a user (NodeCopier.getNodeType).
     */
    int getType();

    void updateNode(IOrgNode node);
}

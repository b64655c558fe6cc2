/*
 * One vote option: its text, whether the local user selected it, and its vote count; only the
 * local selection has a setter.
 */
package com.drabefen.nativeapi.adaptor;

public class VoteOption {
    public String strText;
    public boolean localSel;
    public int votedCount;

    public boolean isLocalSel() {
        return localSel;
    }

    public int getVotedCount() {
        return votedCount;
    }

    public String getStrText() {
        return strText;
    }

    public void setLocalSel(boolean localSel) {
        this.localSel = localSel;
    }

    /**
     * Produces output such as VoteOption{strText='Yes', localSel=true, votedCount=3}, which is
     * also what VoteItem.toString prints for each option.
     */
    @Override
    public String toString() {
        return "VoteOption{" +
                "strText='" + strText + '\'' +
                ", localSel=" + localSel +
                ", votedCount=" + votedCount +
                '}';
    }
}

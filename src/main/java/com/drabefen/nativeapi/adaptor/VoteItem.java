/*
 * One vote question: its type, text, options and result map entries as public fields, with
 * getters. The getters return the arrays themselves, so changes through them alter the item, and
 * toString prints null arrays as "null".
 */
package com.drabefen.nativeapi.adaptor;

import java.util.Arrays;

public class VoteItem {
    public int type;
    public String strContent;
    public VoteOption[] lsOption;
    public VoteOptionMap[] mapVoteRet;

    public String getContent() {
        return strContent;
    }


    public VoteOption[] getOptions() {
        return lsOption;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "VoteItem{" +
                "type=" + type +
                ", strContent='" + strContent + '\'' +
                ", lsOption=" + Arrays.toString(lsOption) +
                ", mapVoteRet=" + Arrays.toString(mapVoteRet) +
                '}';
    }
}

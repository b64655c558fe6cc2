/*
 * One answer to a vote question, with the option indexes stored exactly as passed.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * One answer of a vote, handed to the engine with voteResult: the question (its index in
 * VoteInfo.voteItems) and the indexes of the options chosen.
 */
public class VoteItemResult {
    public int itemIndex;
    public int[] selected;

    /**
     * Leaves itemIndex 0 and selected null, for fields to be set afterwards.
     */
    public VoteItemResult() {
    }

    public VoteItemResult(int itemIndex, int[] selected) {
        this.itemIndex = itemIndex;
        // Keeps the array passed in, not a copy.
        this.selected = selected;
    }
}

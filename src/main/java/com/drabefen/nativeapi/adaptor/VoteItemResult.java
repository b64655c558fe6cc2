package com.drabefen.nativeapi.adaptor;

/**
 * One answer of a vote, handed to the engine with voteResult. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class VoteItemResult {
}

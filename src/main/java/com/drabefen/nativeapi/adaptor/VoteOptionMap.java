package com.drabefen.nativeapi.adaptor;

/**
 * Vote result of one option, listed in VoteItem.mapVoteRet. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class VoteOptionMap {
}

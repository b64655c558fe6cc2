package com.drabefen.nativeapi.adaptor;

/**
 * 私聊状态, filled by the engine for onProprcessUserPrivateTalkState. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class PrivateTalkInfo {
}

package com.drabefen.nativeapi.adaptor;

/**
 * Video parameters of a remote user, filled by the engine. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class RemoteVideoParam {
}

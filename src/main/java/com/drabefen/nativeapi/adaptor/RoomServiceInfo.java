package com.drabefen.nativeapi.adaptor;

/**
 * One service of a room, listed in RoomInfo.lsService. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class RoomServiceInfo {
}

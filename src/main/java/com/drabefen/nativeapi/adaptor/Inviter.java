package com.drabefen.nativeapi.adaptor;

/**
 * The user who sent an invitation. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class Inviter {
}

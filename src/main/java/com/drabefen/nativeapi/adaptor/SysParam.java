package com.drabefen.nativeapi.adaptor;

/**
 * System parameters kept in the engine's configuration. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class SysParam {
}

package com.drabefen.nativeapi.adaptor;

/**
 * Header of a video frame the engine copied into a caller's buffer. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class BitmapInfoHeader {
}

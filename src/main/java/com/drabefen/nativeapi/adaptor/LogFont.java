package com.drabefen.nativeapi.adaptor;

/**
 * 客户端字体信息 of a chat message or whiteboard text. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class LogFont {
}

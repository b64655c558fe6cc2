/*
 * Mutable holder for a long timestamp plus two single-byte fields.
 */
package com.drabefen.fastmeetingcloud;

public class FrameHeader {
    public long timestamp;
    public byte typeCode;
    public byte flags;
}

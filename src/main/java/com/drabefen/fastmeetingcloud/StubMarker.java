package com.drabefen.fastmeetingcloud;

/**
 * Empty final class; it cannot be subclassed and has no members.
 */
public final class StubMarker {
}

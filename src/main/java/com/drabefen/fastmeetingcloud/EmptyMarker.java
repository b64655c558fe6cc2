/*
 * Declares no members, so it carries neither data nor any behaviour.
 */
package com.drabefen.fastmeetingcloud;

public final class EmptyMarker {
}

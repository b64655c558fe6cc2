/*
 * Empty final class; nothing inside it is declared at all.
 */
package com.drabefen.fastmeetingcloud;

public final class ReservedResources {
}

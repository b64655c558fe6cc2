/*
 * Empty final class with no members or behavior.
 */
package com.drabefen.fastmeetingcloud;

public final class ReservedHolderTwo {
}

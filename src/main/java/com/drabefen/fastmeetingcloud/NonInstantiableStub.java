/*
 * Its only constructor is private and it has no other members, so nothing outside creates
 * instances.
 */
package com.drabefen.fastmeetingcloud;

public final class NonInstantiableStub {
    private NonInstantiableStub() {
    }
}

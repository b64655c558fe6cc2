/*
 * Final class whose private constructor stops any code outside it from instantiating it.
 */
package com.drabefen.fastmeetingcloud;

public final class NonInstantiableHolder {
    private NonInstantiableHolder() {
    }
}

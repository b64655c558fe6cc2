/*
 * Calls test on the given raw Predicate and returns its result.
 */
package com.drabefen.fastmeetingcloud;

import java.util.function.Predicate;

public final class PredicateUtils {
    public static boolean test(Predicate predicate, Object value) {
        return predicate.test(value);
    }
}

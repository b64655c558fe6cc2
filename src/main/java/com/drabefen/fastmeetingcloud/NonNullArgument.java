package com.drabefen.fastmeetingcloud;

/**
 * Marks an argument that is never null (stands for io.reactivex.annotations.NonNull).
 */
public @interface NonNullArgument {
}

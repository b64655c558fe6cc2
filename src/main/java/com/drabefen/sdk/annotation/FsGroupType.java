/*
 * Group type names held as source-only constants, so the annotation itself is gone after
 * compilation.
 */
package com.drabefen.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FsGroupType {
    String GROUP = "Group";
    String COLLECTION = "Collection";
    String EXTERNAL = "External";
    String NONE = "";
}

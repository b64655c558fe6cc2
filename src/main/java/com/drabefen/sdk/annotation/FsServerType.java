/*
 * Source-only string values naming the two server types, "private" and "public".
 */
package com.drabefen.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * FSServer的服务器类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FsServerType {

    String SERVER_PRIVATE = "private";

    String SERVER_PUBLIC = "public";

}

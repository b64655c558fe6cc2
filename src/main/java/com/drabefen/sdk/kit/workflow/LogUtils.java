/*
 * Prints a message to standard output, followed by a line separator.
 */
package com.drabefen.sdk.kit.workflow;

public class LogUtils {

    public static void log(String msg) {
        System.out.println(msg);
    }
}

/*
 * Pair of a language code and its display name, both public mutable strings.
 */
package com.drabefen.nativeapi.adaptor;

public class TranslateLanguage {
    /**
     * 语言uicode
     */
    public String code;
    /**
     * 语言名称
     */
    public String name;
}

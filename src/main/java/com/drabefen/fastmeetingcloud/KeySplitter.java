/*
 * Splits a key at its last character: the text is everything before it and the index is that
 * character, so "zhong1" gives "zhong" and "1". The other two methods are aliases, and an empty
 * key throws.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Splits a romanised syllable key such as "zhong1" into its text and its one-digit tone index.
 */
final class KeySplitter {

    private KeySplitter() {
    }

    static String extractText(String key) {
        return key.substring(0, key.length() - 1);
    }

    static String extractIndex(String key) {
        return key.substring(key.length() - 1);
    }

    static String extractKeyPart(String key) {
        return extractText(key);
    }

    static String extractSuffixPart(String key) {
        return extractIndex(key);
    }
}

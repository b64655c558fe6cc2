/*
 * Tests text one code point at a time against a single set of emoji ranges; containsEmoji and
 * filter share isEmoji, so changing a range changes both.
 */
package com.drabefen.fastmeetingcloud;

/**
 * Finds and removes emoji (pictographs, dingbats, their variation selectors and joiners) in text.
 */
public final class EmojiTextChecker {

    private EmojiTextChecker() {}

    private static boolean isEmoji(int codePoint) {
        // Works on whole code points, so a surrogate pair such as U+1F600 counts once; U+200D is
        // the zero-width joiner and U+FE0F the emoji variation selector.
        return codePoint >= 0x1F000
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0xFE0F;
    }

    public static boolean containsEmoji(String text) {
        return text != null && text.codePoints().anyMatch(EmojiTextChecker::isEmoji);
    }

    /**
     * The text without its emoji.
     */
    public static String filter(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        text.codePoints().filter(cp -> !isEmoji(cp)).forEach(out::appendCodePoint);
        return out.toString();
    }
}

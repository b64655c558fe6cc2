package com.drabefen.fastmeetingcloud.view.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The chat's emoji: each is written in a message as a short code ("[smile]", in either case) so every client
 * reads it, and shown as its picture. parse keeps the text as it is (same length, the cursor
 * stays valid) and draws each known code as its emoji.
 */
public final class EmojiParser {

    /**
     * 表情代码与显示字符，按键盘中的顺序
     */
    static final Map<String, String> EMOJIS = new LinkedHashMap<>();

    static {
        EMOJIS.put("[smile]", "\uD83D\uDE04");
        EMOJIS.put("[laugh]", "\uD83D\uDE02");
        EMOJIS.put("[wink]", "\uD83D\uDE09");
        EMOJIS.put("[love]", "\uD83D\uDE0D");
        EMOJIS.put("[cool]", "\uD83D\uDE0E");
        EMOJIS.put("[think]", "\uD83E\uDD14");
        EMOJIS.put("[sad]", "\uD83D\uDE22");
        EMOJIS.put("[angry]", "\uD83D\uDE20");
        EMOJIS.put("[surprise]", "\uD83D\uDE2E");
        EMOJIS.put("[sleep]", "\uD83D\uDE34");
        EMOJIS.put("[ok]", "\uD83D\uDC4C");
        EMOJIS.put("[good]", "\uD83D\uDC4D");
        EMOJIS.put("[clap]", "\uD83D\uDC4F");
        EMOJIS.put("[flower]", "\uD83C\uDF39");
        EMOJIS.put("[heart]", "\u2764");
        EMOJIS.put("[coffee]", "\u2615");
    }

    private EmojiParser() {
    }

    public static CharSequence parse(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null) {
            return builder;
        }
        int start = text.indexOf('[');
        while (start >= 0) {
            int end = text.indexOf(']', start);
            if (end < 0) {
                break;
            }
            String emoji = EMOJIS.get(text.substring(start, end + 1).toLowerCase(Locale.ROOT));
            if (emoji != null) {
                builder.setSpan(new EmojiSpan(emoji), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf('[', end + 1);
            } else {
                start = text.indexOf('[', start + 1);
            }
        }
        return builder;
    }

    /**
     * Draws the emoji in place of its code.
     */
    private static class EmojiSpan extends ReplacementSpan {

        private final String emoji;

        EmojiSpan(String emoji) {
            this.emoji = emoji;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return (int) Math.ceil(paint.measureText(emoji));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            canvas.drawText(emoji, x, y, paint);
        }
    }
}

// Stand-in for the emoji keyboard library's Emoji: one emoji, written in text as its code, e.g. "[微笑]".
package com.tb.emoji;

public class Emoji {
    private final String content;
    private final String glyph;

    Emoji(String content, String glyph) {
        this.content = content;
        this.glyph = glyph;
    }

    public String getContent() {
        return content;
    }

    /** The Unicode character shown for the code. */
    public String getGlyph() {
        return glyph;
    }
}

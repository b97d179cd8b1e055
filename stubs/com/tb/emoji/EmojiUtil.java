// Stand-in for the emoji keyboard library's EmojiUtil: the emoji codes the keyboard offers ("[name]")
// and the text rendering that shows each known code as its Unicode emoji (unknown codes stay as text).
package com.tb.emoji;

import android.content.Context;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiUtil {
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    private static final String[][] TABLE = {
            {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[偷笑]", "\uD83E\uDD2D"}, {"[调皮]", "\uD83D\uDE1C"},
            {"[害羞]", "\uD83D\uDE0A"}, {"[得意]", "\uD83D\uDE0E"}, {"[惊讶]", "\uD83D\uDE2E"}, {"[流泪]", "\uD83D\uDE22"},
            {"[大哭]", "\uD83D\uDE2D"}, {"[生气]", "\uD83D\uDE20"}, {"[疑问]", "\uD83E\uDD14"}, {"[睡觉]", "\uD83D\uDE34"},
            {"[强]", "\uD83D\uDC4D"}, {"[弱]", "\uD83D\uDC4E"}, {"[握手]", "\uD83E\uDD1D"}, {"[OK]", "\uD83D\uDC4C"},
            {"[鼓掌]", "\uD83D\uDC4F"}, {"[爱心]", "\u2764\uFE0F"}, {"[玫瑰]", "\uD83C\uDF39"}, {"[咖啡]", "\u2615"},
            {"[蛋糕]", "\uD83C\uDF82"}, {"[礼物]", "\uD83C\uDF81"}, {"[太阳]", "\u2600\uFE0F"}, {"[月亮]", "\uD83C\uDF19"},
    };
    private static final List<Emoji> EMOJIS;

    static {
        List<Emoji> list = new ArrayList<>();
        for (String[] e : TABLE) {
            list.add(new Emoji(e[0], e[1]));
        }
        EMOJIS = Collections.unmodifiableList(list);
    }

    private EmojiUtil() {
    }

    public static List<Emoji> getEmojis() {
        return EMOJIS;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows text on the view with each known emoji code replaced by its emoji. */
    public static void handlerEmojiText(TextView view, String text, Context context) throws IOException {
        StringBuilder out = new StringBuilder();
        Matcher m = CODE.matcher(text);
        int last = 0;
        while (m.find()) {
            out.append(text, last, m.start()).append(glyph(m.group()));
            last = m.end();
        }
        view.setText(out.append(text.substring(last)));
    }

    private static String glyph(String code) {
        for (Emoji e : EMOJIS) {
            if (e.getContent().equals(code)) {
                return e.getGlyph();
            }
        }
        return code;
    }
}

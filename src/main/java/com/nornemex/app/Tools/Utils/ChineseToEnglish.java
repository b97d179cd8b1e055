package com.nornemex.app.Tools.Utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin initials of names, for the A-Z index of the address book, store and city lists.
 */
public class ChineseToEnglish {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        // Lowercase without tone marks, so the first char of a reading is a plain letter.
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * The first pinyin letter of every Chinese character (its first reading), other characters
     * kept as they are: "王小明" gives "wxm", "A店2" gives "Ad2". Null gives "".
     */
    public static String getFirstSpell(String chinese) {
        StringBuilder spell = new StringBuilder();
        if (chinese == null) {
            return "";
        }
        for (char c : chinese.toCharArray()) {
            String[] readings = null;
            // Only chars above 128 are looked up; ASCII letters, digits and symbols are copied as
            // they are.
            if (c > 128) {
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    readings = null;
                }
            }
            // A char with no reading (a null or empty result) or a failed lookup is kept as it is.
            if (readings != null && readings.length > 0 && readings[0].length() > 0) {
                spell.append(readings[0].charAt(0));
            } else {
                spell.append(c);
            }
        }
        return spell.toString();
    }

    /** The character code of a letter, to compare with the first char of an index letter. */
    public static int getCnAscii(char c) {
        // The plain UTF-16 code, e.g. 'A' gives 65; no pinyin is involved.
        return (int) c;
    }
}

/*
 * Stateless static helpers that build Chinese numerals from a digit table, group numbers into
 * runs, and undo backslash escapes.
 */
package cc.bradetix.mengxiaozhuapp.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Small list and text helpers: Chinese numerals, runs of consecutive numbers, unescaping.
 */
public class ListUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** 1 -> 一, 10 -> 十, 12 -> 十二, 25 -> 二十五 (0 to 99). */
    public static String toChineseNumber(int n) {
        if (n < 10) {
            return DIGITS[n];
        }
        // A leading one is left out: 15 gives 十五, while 35 gives 三十五.
        String tens = n / 10 == 1 ? "十" : DIGITS[n / 10] + "十";
        return n % 10 == 0 ? tens : tens + DIGITS[n % 10];
    }

    /** Sorted numbers split into runs: [1,2,3,5,6,9] -> [[1,2,3],[5,6],[9]]. */
    public static List<List<Integer>> splitConsecutive(List<Integer> numbers) {
        List<List<Integer>> runs = new ArrayList<>();
        List<Integer> run = null;
        for (Integer n : numbers) {
            // A run breaks whenever a number is not exactly one above the last one kept, so [3,3]
            // gives the two runs [[3],[3]].
            if (run == null || n != run.get(run.size() - 1) + 1) {
                run = new ArrayList<>();
                runs.add(run);
            }
            run.add(n);
        }
        return runs;
    }

    /** Turns \\uXXXX escapes and escaped characters (\\", \\/, \\n...) back into plain text. */
    public static String unescape(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A lone backslash at the very end has nothing to escape and is copied as it is.
            if (c != '\\' || i + 1 >= s.length()) {
                sb.append(c);
                continue;
            }
            char next = s.charAt(++i);
            // Four characters must follow the u, and those four hex digits become one char. Bad
            // hex puts the backslash and u back, and the digits are then copied as plain text.
            if (next == 'u' && i + 4 < s.length()) {
                try {
                    sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                } catch (NumberFormatException e) {
                    sb.append('\\').append(next);
                }
            } else if (next == 'n') {
                sb.append('\n');
            } else if (next == 't') {
                sb.append('\t');
            } else {
                // Any other escaped character, such as a quote or slash, is kept without its
                // backslash.
                sb.append(next);
            }
        }
        return sb.toString();
    }
}

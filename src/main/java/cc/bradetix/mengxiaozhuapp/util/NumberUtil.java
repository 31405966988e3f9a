package cc.bradetix.mengxiaozhuapp.util;

/**
 * Number formatting for the score screens; the same rule as CommonUtils.formatDecimal.
 */
public class NumberUtil {
    public static String formatDecimal(String numberString, int pointCount) {
        return CommonUtils.formatDecimal(numberString, pointCount);
    }
}

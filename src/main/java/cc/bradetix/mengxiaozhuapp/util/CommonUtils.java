/*
 * Static helpers for checking and masking phone numbers, formatting and rounding decimals, mapping
 * repeat-option labels to numbers, producing relative-time text and copying a NewPlan into a
 * PlanBean. No fields are kept, so each result depends only on the arguments.
 */
package cc.bradetix.mengxiaozhuapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.PlanBean;

import java.math.BigDecimal;
import java.util.Locale;

public class CommonUtils {
    /**
     * 验证是否为手机号
     *
     * @param phoneNumber 输入的数据
     * @return true 是手机号 false 不是手机号
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // matches() must fit the whole string: a 1, then one of 3/4/5/7/8, then exactly
        // nine digits (11 characters in all). A null input throws NullPointerException.
        return phoneNumber.matches("^1[34578]\\d{9}$");
    }

    /**
     * 修改手机号为 ***
     *
     * @param phoneNumber 手机号
     * @return 隐藏中间4位
     */
    public static String maskPhoneNumber(String phoneNumber) {
        // Keeps the first three characters and everything from index 7 on, so 13812345678 becomes
        // 138****5678; input shorter than seven characters throws StringIndexOutOfBoundsException.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
    }

    /**
     * 格式化小数
     *
     * @param numberString 小数
     * @param pointCount   保留小数位数
     * @return 格式化后的小数
     */
    public static String formatDecimal(String numberString, int pointCount) {
        // Rounds half up: (2.345, 2) gives 2.35 and (2.5, 0) gives 3. A non-numeric string throws
        // NumberFormatException.
        BigDecimal b = new BigDecimal(numberString);

        return b.setScale(pointCount, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static PackageInfo getAppPackageInfo(Context context) throws Exception {
        // Flags 0 requests the basic package info of the running app, and a missing package makes
        // the lookup throw.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String formatFloat(float value, int pointCount) {
        // Rounds to pointCount places in the default locale, so 3.14159 with 2 gives 3.14 written
        // with that locale's decimal separator.
        return String.format("%." + pointCount + "f", value);
    }

    public static float roundFloat(float value, int pointCount) {
        // Rounds by formatting and then parsing. Formats with Locale.ROOT so the separator is
        // always a point, whatever the default locale.
        return Float.parseFloat(String.format(Locale.ROOT, "%." + pointCount + "f", value));
    }

    public static int repeatTextToCode(String text) {
        // Unknown labels fall back to 0, the same code as 当天, while 无 maps to -1. A null label
        // throws NullPointerException.
        switch (text) {
            case "当天":
                return 0;
            case "每天":
                return 1;
            case "每周":
                return 2;
            case "周一至周五":
                return 3;
            case "每周周末":
                return 4;
            case "无":
                return -1;
            case "事项设定日期的前三天":
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Here 无 is 0, and 当天 and unknown labels also give 0.
     */
    public static int repeatTextToIndex(String text) {
        switch (text) {
            case "每天":
                return 1;
            case "每周":
                return 2;
            case "周一至周五":
                return 3;
            case "每周周末":
                return 4;
            case "无":
                return 0;
            case "事项设定日期的前三天":
                return 5;
            default:
                return 0;
        }
    }
    // 传入参数，返回多久之前
    public static String timeAgo(Integer[] paramTime) {
        // paramTime holds days, hours, minutes and seconds in that order. The first non-zero of
        // days, hours and minutes picks the unit, and seconds are the fallback.
        String time = "";
        if (paramTime[0] == 0) {
            if (paramTime[1] == 0) {
                if (paramTime[2] == 0) {
                    time = paramTime[3] + "秒前";
                } else {
                    time = paramTime[2] + "分钟前";
                }
            } else {
                time = paramTime[1] + "小时前";
            }
        } else {
            // Days are grouped by integer division: 3 gives 3天前, 10 gives 10 / 7 = 1 周前, 29 gives
            // 4 周前, 35 gives 35 / 30 = 1 月前 and 400 gives 400 / 365 = 1 年前.
            if (paramTime[0] / 7 == 0) {
                time = paramTime[0] + "天前";
            } else {
                if (paramTime[0] / 7 <= 4) {
                    time = paramTime[0] / 7 + "周前";
                } else {
                    if (paramTime[0] / 30 <= 12) {
                        time = paramTime[0] / 30 + "月前";
                    } else {
                        time = paramTime[0] / 365 + "年前";
                    }
                }
            }
        }
        return time;
    }

    public static PlanBean toPlanBean(NewPlan plan) {
        // Copies id, deadline, description, repeat ID, title and type; any other PlanBean fields
        // are left unset.
        PlanBean planBean = new PlanBean();
        planBean.setId(plan.getId());
        planBean.setDeadline(plan.getDeadline());
        planBean.setDescription(plan.getDescription());
        planBean.setRepeatId(plan.getRepeatId());
        planBean.setTitle(plan.getTitle());
        planBean.setType(plan.getType());
        return planBean;
    }
}

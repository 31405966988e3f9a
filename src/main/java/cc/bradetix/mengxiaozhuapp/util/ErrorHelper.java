/*
 * Turns server error codes into Chinese messages and shows them on a BaseActivity. Each shorter
 * showError overload fills in defaults, the generic unknown-error text and no tip flag, then
 * forwards to the four-argument form. That form picks a tip dialog for code 40203 when the flag is
 * set and a toast otherwise. getErrorMessage replaces the given text for listed codes and passes
 * it through for any other code.
 */
package cc.bradetix.mengxiaozhuapp.util;

import cc.bradetix.mengxiaozhuapp.ui.BaseActivity;

public class ErrorHelper {

    /**
     * Only 40203 with displayTimeTableTip true goes to the dialog; every other pair, including
     * 40203 without the flag, ends in a toast.
     */
    public static void showError(BaseActivity activity, int error, String message, boolean displayTimeTableTip) {
        if (40203 == error  && displayTimeTableTip) {
            // The dialog uses the fixed text for the code and ignores message.
            activity.showTipDialog(getErrorMessage(error));
        }else {
            // For a listed code the fixed text wins over message; otherwise message is shown as
            // passed, e.g. showError(activity, 99999, "text") toasts "text".
            activity.showToast(getErrorMessage(error, message));
        }
    }

    /**
     * Same as the four-argument form with the generic unknown-error text, which only shows for
     * unlisted codes.
     */
    public static void showError(BaseActivity activity, int error, boolean displayTimeTableTip) {
        showError(activity, error, "未知错误", displayTimeTableTip);
    }

    public static void showError(BaseActivity activity, int error, String message) {
        showError(activity, error, message, false);
    }

    public static void showError(BaseActivity activity, int error) {
        showError(activity, error, "未知错误");
    }

    /**
     * message is the fallback: a code matched by a case overwrites it, and an unmatched code
     * returns it unchanged, which is null if the caller passed null.
     */
    public static String getErrorMessage(int error, String message) {
        switch (error) {
            // -1 and 50000 map to the same text as the default fallback, and 14011 and 14012 share
            // one text, so those codes cannot be told apart by the message alone.
            case -1:
                message = "未知错误";
                break;
            case 10001:
                message = "系统错误";
                break;
            case 10002:
                message = "禁止访问";
                break;
            case 10003:
                message = "版本过低";
                break;
            case 10004:
                message = "redis异常";
                break;
            case 10005:
                message = "数据库异常";
                break;
            case 10006:
                message = "用户信息已过期,请重新登录";
                break;
            case 10007:
                message = "memcache异常";
                break;
            case 10008:
                message = "路由异常";
                break;
            case 14010:
                message = "手机号格式不正确";
                break;
            case 14011:
                message = "手机号发送频繁";
                break;
            case 14012:
                message = "手机号发送频繁";
                break;
            case 14030:
                message = "验证码不正确";
                break;
            case 14031:
                message = "验证码不正确或已过期";
                break;
            case 14040:
                message = "短信发送失败";
                break;
            case 40003:
                message = "系统繁忙，请稍后再试";
                break;
            case 40100:
                message = "信息错误";
                break;
            case 40101:
                message = "验证码错误";
                break;
            case 40102:
                message = "账号或者密码错误";
                break;
            case 40105:
                message = "登录失败，请重试";
                break;
            case 40106:
                message = "登录失效";
                break;
            case 40201:
                message = "此功能暂不支持";
                break;
            case 40202:
                message = "该学校暂不支持";
                break;
            case 40203:
                message = "教务连接错误，请加入qq群进行反馈";
                break;
            case 40301:
                message = "评教失败";
                break;
            case 40303:
                message = "请先完成教学评教";
                break;
            case 40401:
                message = "用户没有数据，请检查教务";
                break;
            case 40402:
                message = "现在不在查询时间";
                break;
            case 40403:
                message = "学籍未注册";
                break;
            case 40404:
                message = "评教内容不能全部相同";
                break;
            case 40405:
                message = "评语不够长";
                break;
            case 40406:
                message = "请完善教务个人信息";
                break;
            case 40415:
                message = "该账号暂时无法查询";
                break;
            case 40501:
                message = "房间号错误";
                break;
            case 40801:
                message = "未查询到成绩，请核实信息后再次查询";
                break;
            case 40802:
                message = "未获取到准考证";
                break;
            case 40803:
                message = "四六级姓名不能为空";
                break;
            case 40804:
                message = "四六级准考证号格式错误";
                break;
            case 40901:
                message = "高考准考证号不规范";
                break;
            case 41101:
                message = "找不到学生信息，该学生未曾登陆过";
                break;
            case 48107:
                message = "学校尚不支持成绩推送";
                break;
            case 50000:
                message = "未知错误";
                break;
            case 140020:
                message = "当前IP发送过快";
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * With the unknown-error text as fallback, every code yields non-null text.
     */
    public static String getErrorMessage(int error) {
        return getErrorMessage(error, "未知错误");
    }
}

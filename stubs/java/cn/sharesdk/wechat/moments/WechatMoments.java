// Stand-in for ShareSDK's WeChat moments platform (not served by Maven Central): its name only.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

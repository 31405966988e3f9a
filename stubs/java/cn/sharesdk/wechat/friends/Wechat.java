// Stand-in for ShareSDK's WeChat friends platform (not served by Maven Central): its name only.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}

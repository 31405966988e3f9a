// Stand-in for the Meizu Flyme push SDK's SubAliasStatus (not served by Maven Central): a result code and message.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus extends BasicPushStatus {
    public SubAliasStatus(String code, String message) {
        super(code, message);
    }
}

// Stand-in for the Meizu Flyme push SDK's SubTagsStatus (not served by Maven Central): a result code and message.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {
    public SubTagsStatus(String code, String message) {
        super(code, message);
    }
}

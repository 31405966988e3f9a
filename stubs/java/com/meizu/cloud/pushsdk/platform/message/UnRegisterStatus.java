// Stand-in for the Meizu Flyme push SDK's UnRegisterStatus (not served by Maven Central): a result code and message.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus extends BasicPushStatus {
    public UnRegisterStatus(String code, String message) {
        super(code, message);
    }
}

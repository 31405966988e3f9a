// Stand-in for the Meizu Flyme push SDK's PushSwitchStatus (not served by Maven Central): a result code and message.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus extends BasicPushStatus {
    public PushSwitchStatus(String code, String message) {
        super(code, message);
    }
}

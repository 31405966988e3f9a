// Stand-in for the Meizu Flyme push SDK's RegisterStatus (not served by Maven Central): a result code and message.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {
    public RegisterStatus(String code, String message) {
        super(code, message);
    }
}

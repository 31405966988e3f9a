// Stand-in for the Meizu Flyme push SDK's status base (not served by Maven Central).
package com.meizu.cloud.pushsdk.platform.message;

public class BasicPushStatus {
    private final String code;
    private final String message;

    public BasicPushStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() { return code; }
    public String getMessage() { return message; }
}

// Stand-in for the Meizu Flyme push SDK's notification builder (not served by Maven Central): the
// icons MzPushMessageReceiver uses for the notifications it shows.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
    private int mLargIcon;
    private int mStatusbarIcon;

    public void setmLargIcon(int largeIcon) { this.mLargIcon = largeIcon; }
    public int getmLargIcon() { return mLargIcon; }
    public void setmStatusbarIcon(int statusbarIcon) { this.mStatusbarIcon = statusbarIcon; }
    public int getmStatusbarIcon() { return mStatusbarIcon; }
}

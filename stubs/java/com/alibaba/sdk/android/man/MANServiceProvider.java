// Stand-in for Alibaba Mobile Analytics (MAN, not served by Maven Central). There is no analytics
// service here: page properties are only logged.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}

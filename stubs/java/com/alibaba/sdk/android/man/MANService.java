// Stand-in for Alibaba Mobile Analytics' service (not served by Maven Central).
package com.alibaba.sdk.android.man;

public class MANService {
    private final MANPageHitHelper pageHitHelper = new MANPageHitHelper();

    public MANPageHitHelper getMANPageHitHelper() {
        return pageHitHelper;
    }
}

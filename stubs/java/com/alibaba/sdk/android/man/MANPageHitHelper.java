// Stand-in for Alibaba Mobile Analytics' page tracking (not served by Maven Central): there is no
// analytics service, so page properties are only logged.
package com.alibaba.sdk.android.man;

import android.util.Log;

import java.util.Map;

public class MANPageHitHelper {
    public void updatePageProperties(Map<String, String> properties) {
        Log.d("MAN", "page properties " + properties + " (no analytics service)");
    }
}

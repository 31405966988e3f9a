// Stand-in for the TinkerPatch SDK (not served by Maven Central). There is no patch server here:
// the fetch interval is kept and each fetch reports that no patch service is available.
package com.tinkerpatch.sdk;

import android.util.Log;

public class TinkerPatch {
    private static final TinkerPatch INSTANCE = new TinkerPatch();
    private int fetchIntervalHours;

    public static TinkerPatch with() {
        return INSTANCE;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        fetchIntervalHours = hours;
        return this;
    }

    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        Log.w("TinkerPatch", "no patch service: no update fetched (interval " + fetchIntervalHours + " h)");
        return this;
    }
}

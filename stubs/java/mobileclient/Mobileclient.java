// Stand-in for the campus network client library (a native gomobile build that can't be had):
// there is never a connection, so stopping only reports that.
package mobileclient;

import android.util.Log;

public abstract class Mobileclient {
    public static void stop() {
        Log.w("Mobileclient", "campus network client not available: not connected");
    }
}

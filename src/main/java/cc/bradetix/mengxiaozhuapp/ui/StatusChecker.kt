package cc.bradetix.mengxiaozhuapp.ui

import android.content.Context

/**
 * Whether the campus-network client of a school is online.
 */
interface StatusCallback {
    fun onStatus(online: Boolean)
}

object StatusChecker {

    /**
     * Answers on a worker thread. The client (App.innerClient, util/InnerClient) can't run here:
     * its native library is not available, so it is never online.
     */
    @JvmStatic fun check(context: Context, schoolId: Int, callback: StatusCallback) {
        Thread(Runnable { callback.onStatus(false) }).start()
    }
}

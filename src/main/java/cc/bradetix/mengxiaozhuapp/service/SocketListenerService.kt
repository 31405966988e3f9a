/*
 * Keeps the socket listener tied to this started, unbound service. Every start command calls
 * SocketListenerManager's start with the base context, and destruction closes the manager.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import org.xutils.common.util.LogUtil

class SocketListenerService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try{
            // A failed start is logged and the service still returns its start result.
            SocketListenerManager.getInstance().start(baseContext)
        } catch (exception:Exception) {
            LogUtil.e("SocketListenerManager start failed", exception)
        }
        return super.onStartCommand(intent, flags, startId)
    }
    override fun onDestroy() {
        super.onDestroy()
        // The manager is closed after the superclass teardown and then a log line is written, so
        // it is shut down together with the service.
        SocketListenerManager.getInstance().close()
        LogUtil.e("关闭了")
    }
}

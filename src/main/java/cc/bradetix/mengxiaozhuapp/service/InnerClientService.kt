/*
 * Starts or stops the in-app network client based on the "action" extra. "start" passes the school
 * id (default 1), the script and the netChange flag (default true) to innerClient. Any other
 * value, including none, stops Mobileclient and logs the stop.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.app.IntentService
import android.content.Intent
import cc.bradetix.mengxiaozhuapp.App
import mobileclient.Mobileclient

class InnerClientService : IntentService("InnerClientService") {
    override fun onHandleIntent(intent: Intent) {
        val action = intent.action
        val myAction = intent.getStringExtra("action")
        val instance = App.getInstance()
        if ("start" == myAction) {
            val netChange = intent.getBooleanExtra("netChange", true)
            val script = intent.getStringExtra("script")
            val schoolID = intent.getIntExtra("schoolID", 1)
            instance.innerClient.start(baseContext, schoolID, script, netChange)
        } else {
            Mobileclient.stop()
            instance.aliLogUtil.log("Mobileclient.stop()")
        }
    }
}

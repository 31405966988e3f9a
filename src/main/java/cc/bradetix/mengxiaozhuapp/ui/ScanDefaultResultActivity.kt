/*
 * Shows the string passed in the "scan_result" extra in a text view, unparsed.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.os.Bundle
import cc.bradetix.mengxiaozhuapp.R
import kotlinx.android.synthetic.main.activity_scan_default_result.*

class ScanDefaultResultActivity : BaseMengActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_scan_default_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = intent.run {
            // getStringExtra returns null when the extra is absent, and the text view then shows
            // nothing.
            getStringExtra("scan_result")
        }
        tv_result.text = result
    }
}

/*
 * Confirmation dialog built on the shared tip layout: the caller sets the message and callback
 * before showing it, onCreate wires the buttons once, and onStart writes the message, so each
 * showing displays the latest setMessage value.
 */
package cc.bradetix.mengxiaozhuapp.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback

/**
 * Asks whether to delete a lesson. "删除" dismisses and calls the confirm callback; "取消" only
 * dismisses.
 */
class DelLessonDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Null until setMessage is called; the name view then shows no text.
     */
    private var message: String? = null
    private var confirmCallback: ConfirmCallback? = null

    fun setMessage(message: String) {
        this.message = message
    }

    fun setConfirmCallback(callback: ConfirmCallback) {
        confirmCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip)
        val tvOk = findViewById<TextView>(R.id.tv_dialog_tip_ok)
        tvOk.text = "删除"
        tvOk.setOnClickListener {
            dismiss()
            // Runs after dismiss, so the dialog is already closed when the callback acts; with no
            // callback set, the tap only closes it.
            confirmCallback?.onConfirm()
        }
        findViewById<TextView>(R.id.tv_dialog_tip_cancel).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        findViewById<TextView>(R.id.tv_dialog_tip_name).text = message
    }
}

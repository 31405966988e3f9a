/*
 * Keeps the texts and listeners in fields and copies the texts into the views only once the dialog
 * exists, so the setters may run before or after show. Each text setter stores its value and calls
 * refresh. refresh returns early until onCreate has set created, and onCreate ends with refresh to
 * apply whatever was set before. The click lambdas read the listener fields when tapped, so a
 * listener set late still takes effect.
 */
package cc.bradetix.mengxiaozhuapp.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R

/**
 * The prompt shown when a shared timetable is opened: a title (school, year, term), a message and
 * one or two buttons. The first button carries the positive text and answers OnNegativeListener;
 * the second carries the negative text and answers OnPositiveListener. With a single button only
 * the first shows. Backing out of the dialog answers OnCloseListener.
 */
class AddShareLessonTipDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var singleButton = false
    /**
     * False until onCreate has set the content view; refresh tests it, since findViewById has
     * nothing to find before then.
     */
    private var created = false

    private var onCloseListener: OnCloseListener? = null
    private var onPositiveListener: OnPositiveListener? = null
    private var onNegativeListener: OnNegativeListener? = null

    fun setTitle(title: String) {
        this.title = title
        refresh()
    }

    fun setMessage(message: String) {
        this.message = message
        refresh()
    }

    fun setPositiveText(text: String) {
        positiveText = text
        refresh()
    }

    fun setNegativeText(text: String) {
        negativeText = text
        refresh()
    }

    fun setSingleButton(single: Boolean) {
        singleButton = single
        refresh()
    }

    fun setOnCloseListener(listener: OnCloseListener) {
        onCloseListener = listener
    }

    fun setOnPositiveListener(listener: OnPositiveListener) {
        onPositiveListener = listener
    }

    fun setOnNegativeListener(listener: OnNegativeListener) {
        onNegativeListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip_with_title)
        // Touching outside no longer closes the dialog, but the back key still cancels it, which
        // reaches OnCloseListener.
        setCanceledOnTouchOutside(false)
        // The buttons only call their listeners and do not close the dialog; a listener that
        // should close it must call dismiss.
        findViewById<TextView>(R.id.tv_dialog_tip_cancel).setOnClickListener { onNegativeListener?.onNegative() }
        findViewById<TextView>(R.id.tv_dialog_tip_ok).setOnClickListener { onPositiveListener?.onPositive() }
        // Runs on cancel, such as the back key, but not on a plain dismiss.
        setOnCancelListener { onCloseListener?.onClose() }
        created = true
        refresh()
    }

    private fun refresh() {
        if (!created) return
        findViewById<TextView>(R.id.tv_dialog_tip_title).text = title
        findViewById<TextView>(R.id.tv_dialog_tip_content).text = message
        findViewById<TextView>(R.id.tv_dialog_tip_cancel).text = positiveText
        val tvOk = findViewById<TextView>(R.id.tv_dialog_tip_ok)
        tvOk.text = negativeText
        // GONE removes the second button from the layout, leaving only the first. A text never set
        // is null and shows as empty.
        tvOk.visibility = if (singleButton) View.GONE else View.VISIBLE
    }

    interface OnCloseListener {
        fun onClose()
    }

    interface OnPositiveListener {
        fun onPositive()
    }

    interface OnNegativeListener {
        fun onNegative()
    }
}

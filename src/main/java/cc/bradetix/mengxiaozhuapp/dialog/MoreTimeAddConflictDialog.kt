package cc.bradetix.mengxiaozhuapp.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R

/**
 * Tells that two periods of the lesson being added clash with each other, so nothing was saved.
 */
class MoreTimeAddConflictDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_notice_tip)
        findViewById<TextView>(R.id.tv_dialog_tip_content).text = "添加的多个上课时段之间存在时间冲突\n请修改后再保存"
        findViewById<TextView>(R.id.tv_dialog_tip_ok).setOnClickListener { dismiss() }
    }
}

/*
 * Shows the lesson usage guide from its layout, with no setup added beyond what the base class
 * does.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.os.Bundle
import cc.bradetix.mengxiaozhuapp.R

class LessonUseGuideActivity : BaseMengActivity() {

    override fun getLayoutId(): Int
        = R.layout.activity_lesson_use_guide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}

package cc.bradetix.mengxiaozhuapp.fragment

import android.view.View

/**
 * Where a view lies on the screen.
 */
object ViewPositionHelper {
    /** The view's top-left corner in screen coordinates, as {x, y}. */
    @JvmStatic fun locationOf(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }
}

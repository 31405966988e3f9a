package org.brararix

import android.content.Context

// Converts a dp value to pixels using the display density.
fun Context.dpToPx(dp: Int): Int {
    // toInt truncates: 3dp at density 2.625 gives 7.875, so 7px.
    return (dp * (this.getResources().getDisplayMetrics().density)).toInt()
}

/*
 * A single stateless instance that forwards each picked string and position to the static
 * LessonActivity.access$1900. It holds no activity, so the same listener serves every caller.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.dialog.WeekOrTermPickerDialog;

final class TermPickListener implements WeekOrTermPickerDialog.OnPickListener {
    private static final TermPickListener instance = new TermPickListener();

    private TermPickListener() {}

    public static WeekOrTermPickerDialog.OnPickListener getInstance() {
        return instance;
    }

    @Override
    public void onPicked(String str, int position) {
        LessonActivity.access$1900(str, position);
    }

}

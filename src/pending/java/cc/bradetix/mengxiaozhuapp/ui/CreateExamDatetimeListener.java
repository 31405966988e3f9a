/*
 * Forwards the Calendar chosen in a SelectDatetimeDialog24 to CreateExamDetailActivity.access$900
 * with the stored activity; the Calendar reference is handed on as received.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.dialog.SelectDatetimeDialog24;

import java.util.Calendar;

final class CreateExamDatetimeListener implements SelectDatetimeDialog24.Datetime24SelectListener {
    private final CreateExamDetailActivity activity;

    private CreateExamDatetimeListener(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static SelectDatetimeDialog24.Datetime24SelectListener create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamDatetimeListener(createExamDetailActivity);
    }

    /**
     * No check is made on the Calendar here, so the handler receives exactly what the dialog
     * supplied, null included.
     */
    @Override
    public void onDatetimeSelected(Calendar calendar) {
        CreateExamDetailActivity.access$900(this.activity, calendar);
    }
}

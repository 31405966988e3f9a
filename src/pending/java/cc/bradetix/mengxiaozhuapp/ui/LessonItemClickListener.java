/*
 * Passes list item clicks to LessonActivity.access$1400 with the activity and the full set of
 * click arguments: list, row view, position and row id.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.AdapterView;

final class LessonItemClickListener implements AdapterView.OnItemClickListener {
    private final LessonActivity activity;

    private LessonItemClickListener(LessonActivity lessonActivity) {
        this.activity = lessonActivity;
    }

    public static AdapterView.OnItemClickListener create(LessonActivity lessonActivity) {
        return new LessonItemClickListener(lessonActivity);
    }

    /**
     * Position is the row's index in the adapter; id is the value the adapter's getItemId returns
     * for that row.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        LessonActivity.access$1400(this.activity, adapterView, view, position, id);
    }
}

package cc.bradetix.mengxiaozhuapp.widget;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import org.xutils.common.util.DensityUtil;

/**
 * Backgrounds of the timetable cells. Each day has a colour (cycling every three days, as in
 * LessonFrameLayout); a conflict mark is white on the day's conflict colour (light) or that colour
 * on white (dark).
 */
public class LessonDrawables {

    private static final int[] DAY_COLORS = {
            Color.parseColor("#B5C4FF"), Color.parseColor("#8FE1FC"), Color.parseColor("#FFBFBF")};
    private static final int[] CONFLICT_COLORS = {
            Color.parseColor("#6F86E8"), Color.parseColor("#3FB6DD"), Color.parseColor("#E87F7F")};
    private static final int[] GRID_COLORS = {
            Color.parseColor("#EEF1FF"), Color.parseColor("#E6F8FE"), Color.parseColor("#FFF0F0")};

    private static GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dip2px(3));
        drawable.setColor(color);
        return drawable;
    }

    private static int index(int dayOfWeek) {
        return Math.abs(dayOfWeek) % 3;
    }

    /** Behind a run of classes where lessons of the day overlap. */
    public static Drawable getGridBackground(int dayOfWeek) {
        return rounded(GRID_COLORS[index(dayOfWeek)]);
    }

    /** A lesson hidden behind an overlapping one. */
    public static Drawable getPriorityBackground() {
        return rounded(Color.parseColor("#D9D9D9"));
    }

    public static Drawable getDayBackground(int dayOfWeek) {
        return rounded(DAY_COLORS[index(dayOfWeek)]);
    }

    public static Drawable getLightConflictDrawable(int dayOfWeek) {
        return rounded(getConflictColor(dayOfWeek));
    }

    public static Drawable getDarkConflictDrawable(int dayOfWeek) {
        return rounded(Color.WHITE);
    }

    public static int getConflictColor(int dayOfWeek) {
        return CONFLICT_COLORS[index(dayOfWeek)];
    }
}

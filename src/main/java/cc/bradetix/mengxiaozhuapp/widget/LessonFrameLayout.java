/*
 * Builds a timetable grid out of absolutely placed children: a numbered cell for each period down
 * the first column, thin vertical separators between the columns, and one colored, clickable block
 * per lesson, placed by day of week and period range. Callers set the period count, total width,
 * lessons and flags through the setters and then call layoutCourses, which removes every child and
 * rebuilds the grid from those values. With no lessons, a tip line spanning six columns is shown
 * instead if a tip is set. Clicking a lesson passes it to the listener set with
 * setiLessonOnItemClick.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.LessonList;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class LessonFrameLayout extends FrameLayout {

    /**
     * columnWidth and rowHeight are recomputed from totalWidth on each layoutCourses call;
     * sumClass is the number of period rows.
     */
    int columnWidth;
    int rowHeight;
    int sumClass;
    boolean widget = false;
    boolean complete;
    String tip;
    float textSize = 13;
    int totalWidth;


    List<LessonList.CrawlerDataBean.DataBean.LessonsBean> lessons;

    Context context;

    public LessonFrameLayout(Context context) {
        this(context, null);
    }

    public LessonFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LessonFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // A starting row height from the screen width, replaced by totalWidth / 8 once
        // layoutCourses runs.
        rowHeight = DensityUtil.getScreenWidth() / 8;

    }

    public void layoutCourses() {
        int sumColumn;
        // Eight columns unless widget is set without complete, in which case six; the row height
        // is totalWidth / 8 in both cases.
        if (!widget) {
            sumColumn = 8;
        } else if (complete) {
            sumColumn = 8;
        } else {
            sumColumn = 6;
        }
        // Each column gives up 1 dp for its separator: with totalWidth 800 px, 8 columns and 1 dp
        // equal to 2 px, columnWidth is 100 - 2 = 98 and rowHeight is 100.
        columnWidth = (totalWidth / sumColumn) - DensityUtil.dip2px(1);
        rowHeight = totalWidth / 8;

        // The grid is rebuilt from scratch, so repeated calls do not stack children.
        removeAllViews();
        for (int i = 1; i <= sumClass; i++) {
            TextView IndexTextView = new TextView(context);
            IndexTextView.setText(String.valueOf(i));
            IndexTextView.setTextColor(context.getResources().getColor(R.color.colorFontGray));
            IndexTextView.setTextSize(13);
            IndexTextView.setBackgroundColor(0xffffffff);

            LayoutParams layoutParams = new LayoutParams(columnWidth, rowHeight);
            layoutParams.leftMargin = 0;
            // Period i sits in row i - 1 of column 0; for example, period 3 starts at 2 *
            // rowHeight.
            layoutParams.topMargin = rowHeight * (i - 1);
            IndexTextView.setGravity(Gravity.CENTER);

            IndexTextView.setLayoutParams(layoutParams);
            addView(IndexTextView);
        }

        //设置分隔线
        for (int i = 1; i <= sumColumn; i++) {
            View separator = new View(context);
            LayoutParams layoutParams1 = new LayoutParams(DensityUtil.dip2px(1), ViewGroup.LayoutParams.MATCH_PARENT);
            // Separator i comes after i columns and i - 1 earlier separators: with 98 px columns
            // and 2 px separators, separator 1 is at 98 and separator 2 at 198.
            layoutParams1.leftMargin = (columnWidth * i + DensityUtil.dip2px(1) * (i - 1));
            separator.setLayoutParams(layoutParams1);
            separator.setBackgroundColor(Color.parseColor("#F9F9F9"));

            addView(separator);
        }
        if (lessons != null && lessons.size() != 0) {
            for (final LessonList.CrawlerDataBean.DataBean.LessonsBean lesson : lessons) {
                final TextView tvLesson = new TextView(context);
                // The label is name@location, with a fixed placeholder when the location is empty.
                String info = TextUtils.isEmpty(lesson.getLocation()) ? lesson.getName() + "@" + "暂无" : lesson.getName() + "@" + lesson.getLocation();
                tvLesson.setText(info);
                tvLesson.setTextColor(Color.WHITE);

                Drawable drawable = createBackground(lesson.getDayOfWeek());
                tvLesson.setBackgroundDrawable(drawable);

                // Rows spanned: periods 3 to 4 give num 2, and the block height is 2 * rowHeight
                // minus 2 dp, which leaves a gap below it.
                int num = lesson.getEndClass() - lesson.getBeginClass() + 1;

                LayoutParams layoutParams = new LayoutParams(columnWidth, rowHeight * num - DensityUtil.dip2px(2));
                // dayOfWeek is used directly as the column index, with column 0 holding the period
                // numbers; day 2, with 98 px columns and 2 px separators, starts at 196 + 4 = 200.
                layoutParams.leftMargin = columnWidth * lesson.getDayOfWeek() + DensityUtil.dip2px(1) * (lesson.getDayOfWeek());
                layoutParams.topMargin = rowHeight * (lesson.getBeginClass() - 1);

                tvLesson.setGravity(Gravity.TOP | Gravity.LEFT);
                tvLesson.setPadding(5, 5, 5, 5);
                tvLesson.setTextSize(textSize);
                tvLesson.setLineSpacing(0, 1.2f);

                tvLesson.setLayoutParams(layoutParams);
                tvLesson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(lesson);
                    }
                });
                // After its first layout the block's height is known, so this listener removes
                // itself and cuts the text to the lines that fit, ending in an ellipsis.
                tvLesson.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tvLesson.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        Layout layout = tvLesson.getLayout();
                        if (layout == null) {
                            return;
                        }
                        // Taking off one line height picks the last line that still fits: for a
                        // 200 px block with 5 px padding and 40 px lines, y is 150, which falls on
                        // line index 3, so 4 lines show.
                        int fullHeight = tvLesson.getHeight() - tvLesson.getPaddingTop()
                                - tvLesson.getPaddingBottom() - tvLesson.getLineHeight();
                        int end = layout.getLineForVertical(fullHeight);
                        tvLesson.setMaxLines(end + 1);
                        tvLesson.setEllipsize(TextUtils.TruncateAt.END);
                    }
                });
                addView(tvLesson);
            }
        } else if (!TextUtils.isEmpty(tip)) {
            TextView textView = new TextView(context);
            textView.setText(tip);
            textView.setTextColor(context.getResources().getColor(R.color.colorFont));
            textView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

            // The tip spans six columns on the first row, starting half a column in.
            LayoutParams layoutParams = new LayoutParams(columnWidth * 6, rowHeight);
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = columnWidth / 2 + DensityUtil.dip2px(1);

            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(13);
            textView.setLayoutParams(layoutParams);
            addView(textView);
        }

    }

    /**
     * Colors cycle every three days by dayOfWeek % 3, so days 1 and 4 share a color; a negative
     * day matches no case and leaves the drawable without a color.
     */
    private GradientDrawable createBackground(int dayOfWeek) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(3));
        switch (dayOfWeek % 3) {
            case 0:
                gradientDrawable.setColor(Color.parseColor("#B5C4FF"));
                break;
            case 1:
                gradientDrawable.setColor(Color.parseColor("#8FE1FC"));

                break;
            case 2:
                gradientDrawable.setColor(Color.parseColor("#FFBFBF"));
                break;
        }
        return gradientDrawable;
    }

    public void setList(List<LessonList.CrawlerDataBean.DataBean.LessonsBean> lessonsBeans) {
        this.lessons = lessonsBeans;
    }

    /**
     * Must be set before any lesson is clicked, because the click handler calls it directly.
     */
    OnLessonItemClickListener itemClickListener;

    public void setiLessonOnItemClick(OnLessonItemClickListener iLessonOnItemClick) {
        this.itemClickListener = iLessonOnItemClick;
    }

    public interface OnLessonItemClickListener {

        void onItemClick(LessonList.CrawlerDataBean.DataBean.LessonsBean lessonsBean);
    }


    public int getSumClass() {
        return sumClass;
    }

    public void setSumClass(int sumClass) {
        this.sumClass = sumClass;
    }

    public void setTvSize(float tvSize) {
        this.textSize = tvSize;
    }

    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setWidget(boolean widget) {
        this.widget = widget;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }


}

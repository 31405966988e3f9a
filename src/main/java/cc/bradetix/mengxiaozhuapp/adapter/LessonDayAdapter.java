/*
 * Lists one day's schedule as rows that are each either a lesson or a free stretch of class
 * sections. Each bind shows one of two groups in the recycled row and hides the other. Lesson rows
 * show a section range, times, name, teacher and location, while free rows show only the section
 * range. A narrow bar in each row is sized and coloured by row kind. Lesson bars alternate between
 * two colours counted over lesson rows only, so free rows in between don't break the alternation.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.LessonList;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class LessonDayAdapter extends BaseItemAdapter<LessonList.CrawlerDataBean.DataBean.LessonsBean> {

    /**
     * Index among lesson rows of the lesson row being bound, so bar colours follow list order.
     */
    private int colorIndex = 0;

    public LessonDayAdapter(Context context, List<LessonList.CrawlerDataBean.DataBean.LessonsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_lesson_day_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LessonList.CrawlerDataBean.DataBean.LessonsBean lessonsBean = items.get(position);
        // The bar is 5 dp wide, converted to pixels, and its height is filled in below for each
        // row kind.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(5),
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (lessonsBean.isHasLesson()) { //hasLesson
            holder.mLlNoLesson.setVisibility(View.GONE);
            holder.mRlHasLesson.setVisibility(View.VISIBLE);
            // For example, begin 3 and end 3 show only the middle number "3" with time text "3
            // <begin>-<end>", while begin 3 and end 4 show start "3", end "4" and "3-4
            // <begin>-<end>".
            if (lessonsBean.getBeginClass() == lessonsBean.getEndClass()) { //1节课
                holder.mTvMiddle.setVisibility(View.VISIBLE);
                holder.mTvMiddle.setText(String.valueOf(lessonsBean.getBeginClass()));
                holder.mTvStart.setVisibility(View.GONE);
                holder.mTvEnd.setVisibility(View.GONE);
                holder.mTvTime.setText(
                        lessonsBean.getBeginClass()
                                + " "
                                + lessonsBean.getBeginTime()
                                + "-"
                                + lessonsBean.getEndTime());
            } else { //多节课，需要竖排显示
                holder.mTvMiddle.setVisibility(View.GONE);
                holder.mTvStart.setVisibility(View.VISIBLE);
                holder.mTvEnd.setVisibility(View.VISIBLE);
                holder.mTvStart.setText(String.valueOf(lessonsBean.getBeginClass()));
                holder.mTvEnd.setText(String.valueOf(lessonsBean.getEndClass()));
                holder.mTvTime.setText(
                        lessonsBean.getBeginClass()
                                + "-"
                                + lessonsBean.getEndClass()
                                + " "
                                + lessonsBean.getBeginTime()
                                + "-"
                                + lessonsBean.getEndTime());
            }

            holder.mTvLessonName.setText(lessonsBean.getName());
            // A null or empty teacher or location shows a fixed placeholder text instead of a
            // blank.
            holder.mTvTeacher.setText(
                    TextUtils.isEmpty(lessonsBean.getTeacher()) ? "无" : lessonsBean.getTeacher());
            holder.mTvClassname.setText(
                    TextUtils.isEmpty(lessonsBean.getLocation()) ? "无" : lessonsBean.getLocation());
            layoutParams.height = DensityUtil.dip2px(135);
            holder.colorView.setLayoutParams(layoutParams);
            // The index is recounted from the list start on every bind, so it does not depend on
            // the order rows are bound in. For lesson, free, lesson, lesson at position 3, it
            // counts positions 0 and 2, giving 2 and so the first colour.
            colorIndex = 0;
            for (int i = 0; i < position; i++) {
                if (items.get(i).isHasLesson()) {
                    colorIndex++;
                }
            }
            holder.colorView.setBackgroundColor(pickColor(colorIndex));
        } else {
            // Free row: both groups' visibility is set, because a recycled row may have shown a
            // lesson.
            holder.mLlNoLesson.setVisibility(View.VISIBLE);
            holder.mRlHasLesson.setVisibility(View.GONE);
            // Shows the free range, for example "5-6" for sections 5 to 6.
            holder.mTvNoLessonSection.setText(lessonsBean.getBeginClass()
                    + "-"
                    + String.valueOf(lessonsBean.getEndClass()));
            layoutParams.height = DensityUtil.dip2px(60);
            holder.colorView.setLayoutParams(layoutParams);
            // Free rows use one fixed colour outside the alternation, and their bar is shorter.
            holder.colorView.setBackgroundColor(Color.parseColor("#E1E9EE"));
        }

        return convertView;
    }

    /**
     * Maps an even index to the first colour and an odd one to the second; getView only passes
     * counts, which are never negative, so the zero default is not returned from there.
     */
    private int pickColor(int color) {
        int colorRes = 0;
        switch (color % 2) {
            case 0:
                colorRes = Color.parseColor("#CAF2FF");
                break;
            case 1:
                colorRes = Color.parseColor("#FFF3C0");
                break;
        }
        return colorRes;
    }

    class ViewHolder {
        @BindView(R.id.view_layout_lesson_day_item_color)
        View colorView;
        @BindView(R.id.ll_lesson_day_item_no_lesson)
        LinearLayout mLlNoLesson;
        @BindView(R.id.tv_layout_lesson_day_item_no_lesson_section)
        TextView mTvNoLessonSection;
        @BindView(R.id.rl_lesson_day_item_has_lesson)
        RelativeLayout mRlHasLesson;
        @BindView(R.id.tv_layout_lesson_day_item_start)
        TextView mTvStart;
        @BindView(R.id.tv_layout_lesson_day_item_end)
        TextView mTvEnd;
        @BindView(R.id.tv_layout_lesson_day_item_middle)
        TextView mTvMiddle;
        @BindView(R.id.tv_layout_lesson_day_item_lesson_name)
        TextView mTvLessonName;
        @BindView(R.id.tv_layout_lesson_day_item_teacher)
        TextView mTvTeacher;
        @BindView(R.id.tv_layout_lesson_day_item_classname)
        TextView mTvClassname;
        @BindView(R.id.tv_layout_lesson_day_item_time)
        TextView mTvTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

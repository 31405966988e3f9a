/*
 * Shows one lesson's name, classroom, teacher, time and week in a 300dp-wide dialog whose OK
 * button only dismisses it. Callers set the five strings through setters before showing the
 * dialog. onStart then copies them into the TextViews that ButterKnife bound in onCreate. Setters
 * called while the dialog is visible take effect only at the next onStart.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;

import org.xutils.common.util.DensityUtil;

public class LessonInfoDialog extends Dialog {
    @BindView(R.id.tv_dialog_lesson_info_name) TextView mTvName;
    @BindView(R.id.tv_dialog_lesson_info_classroom) TextView mTvClassname;
    @BindView(R.id.tv_dialog_lesson_info_teacher) TextView mTvTeacher;
    @BindView(R.id.tv_dialog_lesson_info_time) TextView mTvTime;
    @BindView(R.id.tv_dialog_lesson_info_week) TextView mTvWeek;

    /**
     * Values waiting to be displayed; any still null show as empty text, because TextView.setText
     * treats null as an empty string.
     */
    private String name;
    private String className;
    private String teacher;
    private String time;
    private String week;

    @OnClick(R.id.tv_dialog_lesson_info_ok)void onDeterMine(){
        dismiss();
    }

    public LessonInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lesson_info);
        ButterKnife.bind(this);
        // The width is 300dp converted to pixels by xUtils DensityUtil, so the dialog keeps the
        // same physical size across screen densities.
        getWindow().getAttributes().width = DensityUtil.dip2px(300);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing here rather than in onCreate lets a reused dialog pick up new setter values
        // each time it is shown again.
        updateViews();
    }

    private void updateViews(){
        mTvName.setText(name);
        mTvClassname.setText(className);
        mTvTeacher.setText(teacher);
        mTvTime.setText(time);
        mTvWeek.setText(week);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWeek(String week) {
        this.week = week;
    }

}

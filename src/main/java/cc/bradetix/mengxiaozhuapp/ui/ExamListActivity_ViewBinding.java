/*
 * Binds ExamListActivity's pager, action bar right text view and tab container by id. Debounced
 * clicks on the action bar's right layout go to refreshSchoolExam. The listener sits on that
 * enclosing layout, not on the text view whose visibility ExamListActivity toggles.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.EnableSlideViewPager;

public class ExamListActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private ExamListActivity target;

    private View viewActionbarRight;

    /**
     * The one-argument form searches the window's decor view for the ids.
     */
    public ExamListActivity_ViewBinding(ExamListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExamListActivity_ViewBinding(final ExamListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.vpExamList = Utils.findRequiredViewAsType(source, R.id.vp_exam_list, "field 'vpExamList'", EnableSlideViewPager.class);
        target.tvRightRefresh = Utils.findRequiredViewAsType(source, R.id.tv_common_actionbar_right, "field 'tvRightRefresh'", TextView.class);
        target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_exam_list_container, "field 'llBottomContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_common_actionbar_right, "method 'refreshSchoolExam'");
        viewActionbarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshSchoolExam();
            }
        });
    }
}

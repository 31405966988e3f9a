/*
 * Looks up the list, the no-data text and the data container by id and assigns them to
 * MyExamPlanFragment's fields. Each lookup throws if its id is missing or the view has another
 * type.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class MyExamPlanFragment_ViewBinding implements Unbinder {
    private MyExamPlanFragment target;

    public MyExamPlanFragment_ViewBinding(MyExamPlanFragment target, View source) {
        this.target = target;

        target.lvRemindExam = Utils.findRequiredViewAsType(source, R.id.lv_my_remind_exam, "field 'lvRemindExam'", ListView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llHasData = Utils.findRequiredViewAsType(source, R.id.ll_has_data, "field 'llHasData'", LinearLayout.class);
    }

    public void unbind() { }
}

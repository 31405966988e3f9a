/*
 * Shows the repeat_exam_plan strings as a single-choice list and reports the chosen row index to a
 * RepeatSelectListener when OK is tapped. The constructor builds the row list. onCreate binds the
 * views, sets the window width and attaches the adapter and the row click handling. onStart runs
 * on every show and marks defaultIndex again, so a row clicked during an earlier showing is not
 * kept. Row clicks and onStart both change the shared repeatBeans flags and selectedIndex, then
 * refresh the adapter.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.RepeatListAdapter;
import cc.bradetix.mengxiaozhuapp.model.RepeatBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class SelectExamPlanRepeatDialog extends Dialog {

    @OnClick(R.id.iv_select_repeat_ok)
    void determine() {
        // Dismisses first, then reports selectedIndex. selectedIndex holds the default index
        // until a row is clicked.
        dismiss();
        listener.onSelected(selectedIndex);
    }

    @OnClick(R.id.iv_select_repeat_cancel)
    void cancelRepeat() {
        dismiss();
    }

    @BindView(R.id.lv_repeat)
    ListView lvRepeat;

    RepeatSelectListener listener;
    List<RepeatBean> repeatBeans;
    RepeatListAdapter adapter;
    /**
     * The index that determine reports: onStart sets it to defaultIndex, and each row click
     * overwrites it.
     */
    int selectedIndex = 0;
    /**
     * Applied at each onStart; for example, 2 marks the third string of the array.
     */
    private int defaultIndex = 0;

    public SelectExamPlanRepeatDialog(Context context, int themeResId, RepeatSelectListener listener) {
        super(context, themeResId);
        this.listener = listener;
        repeatBeans = new ArrayList<>();
        // One RepeatBean per string, in array order, so a list position equals an array index, and
        // every row starts unselected.
        String[] repeats = context.getResources().getStringArray(R.array.repeat_exam_plan);
        for (String s : repeats) {
            RepeatBean b = new RepeatBean();
            b.setContent(s);
            b.setHasSelect(false);
            repeatBeans.add(b);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_repeat);
        ButterKnife.bind(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 300dp converted to pixels for the current screen density.
        layoutParams.width = DensityUtil.dip2px(300.f);

        adapter = new RepeatListAdapter(getContext(), repeatBeans);
        lvRepeat.setAdapter(adapter);
        // 单选：只保留被点击的一项为选中状态
        lvRepeat.setOnItemClickListener(ExamPlanRepeatItemListener.create(this));
    }

    /**
     * Clears every flag, then sets the clicked row's, so exactly one row stays marked; clicking
     * position 3 after position 1 leaves only row 3 marked and selectedIndex 3.
     */
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (int i = 0; i < repeatBeans.size(); i++) {
                repeatBeans.get(i).setHasSelect(false);
            }
            repeatBeans.get(position).setHasSelect(true);
            // Redraws the rows so the changed flags become visible.
            adapter.notifyDataSetChanged();
            selectedIndex = position;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // defaultIndex must be less than the array length or this throws. It marks the row and
        // sets selectedIndex to it.
        for (int i = 0; i < repeatBeans.size(); i++) {
            repeatBeans.get(i).setHasSelect(false);
        }
        repeatBeans.get(defaultIndex).setHasSelect(true);
        selectedIndex = defaultIndex;
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes effect at the next onStart, so call it before show; the value is not range-checked
     * here.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Receives the position of the chosen string in repeat_exam_plan.
     */
    public interface RepeatSelectListener {
        void onSelected(int index);
    }
}

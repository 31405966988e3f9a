/*
 * Lists the non-type-0 plans stored under the acid and my_id IDs and opens a detail screen for the
 * tapped one. onCreateView binds the views, builds the adapter over the plans list, then loads it.
 * loadPlans refills that list in place and switches between the list and a no-data message. Coming
 * back from the detail screen with result 33 reloads the list.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.MyExamPlanAdapter;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.ui.CreateExamDetailActivity;
import cc.bradetix.mengxiaozhuapp.ui.ExamListActivity;

import java.util.ArrayList;
import java.util.List;

public class MyExamPlanFragment extends BaseHttpFragment {
    /**
     * Set in initViews; a host other than ExamListActivity makes the cast throw
     * ClassCastException.
     */
    ExamListActivity examActivity;
    @BindView(R.id.lv_my_remind_exam)
    ListView lvRemindExam;
    // 没有数据时
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_has_data)
    LinearLayout llHasData;

    private MyExamPlanAdapter planAdapter;

    /**
     * Shared with planAdapter, so it is always cleared and refilled, never replaced.
     */
    List<NewPlan> plans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_exam_plan, container, false);
        ButterKnife.bind(this, rootView);
        // initViews must run before refreshData, because loadPlans notifies planAdapter.
        initViews();
        refreshData();
        return rootView;
    }

    public void initViews() {
        examActivity = (ExamListActivity) getActivity();

        planAdapter = new MyExamPlanAdapter(getContext(), plans);
        lvRemindExam.setAdapter(planAdapter);
        // 点击打开考试计划详情
        lvRemindExam.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), CreateExamDetailActivity.class);
            // Tag 3 and request code 22 open the detail screen, and onActivityResult reloads only
            // for code 22 with result 33.
            intent.putExtra("tag", 3);
            intent.putExtra("plan", plans.get(position));
            startActivityForResult(intent, 22);
        });
    }


    public void refreshData() {
        loadPlans();
    }

    private void loadPlans() {
        NewPlanDao planDao = App.getInstance().getNewPlanDao();
        List<NewPlan> others1;
        List<NewPlan> others2;
        // With no DAO, both lists stay empty and the no-data view is shown.
        if (planDao == null) {
            others1 = new ArrayList<>();
            others2 = new ArrayList<>();
        } else {
            others1 = planDao.queryBuilder()
                    .where(NewPlanDao.Properties.Mid.eq(App.getInstance().getShareDataStr("acid")),
                            NewPlanDao.Properties.Type.notEq(0)).list();
            others2 = planDao.queryBuilder()
                    .where(NewPlanDao.Properties.Mid.eq(App.getInstance().getShareDataStr("my_id")),
                            NewPlanDao.Properties.Type.notEq(0)).list();
        }
        plans.clear();
        plans.addAll(others1);
        plans.addAll(others2);
        planAdapter.notifyDataSetChanged();
        setNoData();
    }

    private void setNoData() {
        if (plans.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            llHasData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            llHasData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CreateExamDetailActivity回传的刷新
        if (22 == requestCode && 33 == resultCode) {
            loadPlans();
        }
    }
}

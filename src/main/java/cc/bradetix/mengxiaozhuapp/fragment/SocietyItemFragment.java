/*
 * Lists society exams of one type, loading them over HTTP when the fragment resumes. onCreateView
 * binds the ListView and calls initView, which sets an adapter over the exams list and opens the
 * detail screen on a click. loadExams sends either the all-types or the by-type request, and both
 * its result and warning callbacks feed parseExams, which refills and sorts that list and
 * refreshes the adapter. examType stays 0 until setExamType is called.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.SocietyExamPlanAdapter;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.model.SocietyExamList;
import cc.bradetix.mengxiaozhuapp.ui.ExamListActivity;
import cc.bradetix.mengxiaozhuapp.ui.SocietyExamDetailActivity;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class SocietyItemFragment extends BaseHttpFragment {
    ExamListActivity activity;
    View rootView;
    @BindView(R.id.lv_society_exam)
    ListView lvSocietyExam;

    int examType;
    /**
     * The adapter holds this same list, so parseExams changes it in place with clear and addAll
     * instead of assigning a new list.
     */
    List<SocietyExamList.SocietyExamBean> exams = new ArrayList<>();
    SocietyExamPlanAdapter adapter;
    SocietyExamFragment examFragment;
    App app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast ties this fragment to ExamListActivity, whose token and gson the requests and
        // parsing use; any other host activity throws ClassCastException here.
        activity = (ExamListActivity) getActivity();
        rootView = activity.getLayoutInflater().inflate(R.layout.layout_society_exam_view, null);
        // Binding has to come before initView, which uses lvSocietyExam.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        app = App.getInstance();
        examFragment = (SocietyExamFragment) getParentFragment();
        adapter = new SocietyExamPlanAdapter(getContext(), exams);
        lvSocietyExam.setAdapter(adapter);
        lvSocietyExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, SocietyExamDetailActivity.class);
                intent.putExtra("societyExamBean", exams.get(position));
                // This is started on the activity, not through this fragment, so request code 3333
                // returns to the activity's onActivityResult and the slide transition from
                // BaseHttpFragment is not added.
                activity.startActivityForResult(intent, 3333);
            }
        });
    }

    public void loadExams() {
        // Loading happens only while the list is empty. After a non-empty result, later resumes
        // send nothing. A failed request or an empty data list leaves the list empty, so the next
        // resume tries again.
        if (exams.size() == 0) {
            Callback.Cancelable cancelable;
            // -1 loads the exams of all types
            if (examType == -1) {
                cancelable = app.getHttpApi().getSocietyAll(activity.app.token, new ResultCallback() {
                    @Override
                    public void onResult(String s) {
                        LogUtil.e("getSocietyAll=" + s);
                        parseExams(s, false);
                    }

                    @Override
                    public void onWarning(String s) {
                        // A warning response is parsed the same way, but a non-zero code is then
                        // not shown to the user.
                        parseExams(s, true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            } else {
                // Any other value goes out as the type, including 0 when setExamType was never
                // called.
                cancelable = app.getHttpApi().getSocietyByType(activity.app.token, examType, new ResultCallback() {
                    @Override
                    public void onResult(String s) {
                        LogUtil.e("getSocietyByType=" + s);
                        parseExams(s, false);
                    }

                    @Override
                    public void onWarning(String s) {
                        parseExams(s, true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

            }
            // Kept so that onDestroy() in BaseHttpFragment cancels it if it is still running.
            pendingRequests.add(cancelable);
        }
    }

    private void parseExams(String response, boolean warning) {
        SocietyExamList societyExamList = activity.gson.fromJson(response, SocietyExamList.class);
        // Code 0 means success: for example, code 0 with three beans replaces the list with those
        // three in sorted order. A non-zero code from onResult goes to ErrorHelper.showError.
        if (societyExamList.getCode() == 0) {
            List<SocietyExamList.SocietyExamBean> examBeans = societyExamList.getData();
            if (examBeans.size() != 0) {
                this.exams.clear();
                this.exams.addAll(examBeans);
                Collections.sort(exams);
                adapter.notifyDataSetChanged();
            }

        } else if (!warning)
            ErrorHelper.showError(activity, societyExamList.getCode());
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume() runs before loading starts.
        loadExams();
    }
}

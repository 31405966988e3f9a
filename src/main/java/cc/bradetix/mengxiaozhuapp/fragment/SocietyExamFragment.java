/*
 * Shows society exams as tabs: one page per exam type fetched from the server, plus a first page
 * with exam type -1. onCreateView binds the views, caches activity and app, and calls
 * loadScheduleTypes; onViewCreated then builds the pager adapter over the shared fragments list.
 * When the type reply arrives, handleScheduleTypes fills tabTitles and fragments, notifies the
 * adapter and attaches the tab strip. Later view creations reuse the cached titles without a
 * request.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.MainPagerAdapter;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.model.SocietyTypeList;
import cc.bradetix.mengxiaozhuapp.ui.ExamListActivity;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;
import cc.bradetix.mengxiaozhuapp.widget.EnableSlideViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class SocietyExamFragment extends BaseHttpFragment {

    @BindView(R.id.stl_society_exam_list)
    SlidingTabLayout stlExamList;
    @BindView(R.id.vp_society_exam_list)
    EnableSlideViewPager vpSocietyExamList;

    String[] tabTitles;
    List<Fragment> fragments = new ArrayList<>();
    MainPagerAdapter pagerAdapter;

    App app;
    ExamListActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout root's params are not resolved against a
        // parent.
        View view = inflater.inflate(R.layout.fragment_society_exam, null);
        ButterKnife.bind(this, view);
        initActivity();
        loadScheduleTypes();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter wraps the same fragments list that handleScheduleTypes refills, so notifying
        // after a refill is enough to show the new pages.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        vpSocietyExamList.setSlide(true);
        vpSocietyExamList.setAdapter(pagerAdapter);
    }

    public void initActivity() {
        activity = (ExamListActivity) getActivity();
        app = App.getInstance();
    }

    public void loadScheduleTypes() {
        // Titles are only set together with the fragment list, so when they exist only the pager
        // and tab strip are rewired.
        if (tabTitles != null) {
            vpSocietyExamList.setAdapter(pagerAdapter);
            stlExamList.setViewPager(vpSocietyExamList, tabTitles);
        } else {
            Callback.Cancelable cancelable = app.getHttpApi().getScheduleTypes(app.token, new ResultCallback() {
                @Override
                public void onResult(String result) {
                    LogUtil.e("getScheduleType=" + result);
                    handleScheduleTypes(result, false);
                }

                @Override
                public void onWarning(String result) {
                    handleScheduleTypes(result, true);
                }

                @Override
                public void onError(Throwable ex) {
                    activity.showToast("网络请求错误");
                }
            });
            pendingRequests.add(cancelable);
        }
    }

    /**
     * The toast flag is true for warning replies and only suppresses the error display. An empty
     * type list returns with the tabs unchanged. Titles and pages share indices: with types of ids
     * 5 and 8, the titles are the first label plus the two names, and the pages get exam types -1,
     * 5 and 8.
     */
    private void handleScheduleTypes(String result, boolean toast) {
        SocietyTypeList scheduleTypeList = activity.jsonParser.fromJson(result, SocietyTypeList.class);
        if (scheduleTypeList.getCode() == 0) {
            List<SocietyTypeList.SocietyTypeBean> typeBeans = scheduleTypeList.getData();
            if (typeBeans.size() == 0) return;
            tabTitles = new String[typeBeans.size() + 1];
            tabTitles[0] = "全部";
            for (int i = 0; i < typeBeans.size(); i++) {
                tabTitles[i + 1] = typeBeans.get(i).getName();
            }
            fragments.clear();
            for (int i = 0; i < tabTitles.length; i++) {
                int examType = (i == 0) ? -1 : typeBeans.get(i - 1).getId();
                SocietyItemFragment fragment = new SocietyItemFragment();
                fragment.setExamType(examType);
                fragments.add(fragment);
            }
            pagerAdapter.notifyDataSetChanged();
            stlExamList.setViewPager(vpSocietyExamList, tabTitles);
        } else if (!toast) {
            ErrorHelper.showError(activity, scheduleTypeList.getCode());
        }
    }

}

/*
 * Lists plans due today or later from the local NewPlan database inside PlanListActivity, with the
 * same multi-select delete flow as the finished list. loadList rebuilds planList from a query on
 * the stored acid value and type 0, and drops a plan only when its deadline lies before today.
 * Deleting sends ids to the server; once the call returns, success or failure, it removes the
 * rows, cancels each plan's reminder through PlanAlarmScheduler and sets the activity's hasChanged
 * flag. An action extra of 3 on the host's intent opens the editor for a new plan right away.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.PlanListAdapter;
import cc.bradetix.mengxiaozhuapp.callback.RequestCallback;
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.model.PlanBean;
import cc.bradetix.mengxiaozhuapp.model.Result;
import cc.bradetix.mengxiaozhuapp.ui.PlanDetailEditActivity;
import cc.bradetix.mengxiaozhuapp.ui.PlanListActivity;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;
import cc.bradetix.mengxiaozhuapp.util.PlanAlarmScheduler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class PlanUnFinishFragment extends BaseHttpFragment {
    @BindView(R.id.lv_plan_un_finish_list)
    ListView lvUnFinish;
    /**
     * Host activity, read for its HTTP client, token, userId, tab index and toolbar views.
     */
    PlanListActivity activity;
    public PlanListAdapter adapter;
    /**
     * Backs the adapter directly, so it is cleared and refilled in place rather than replaced.
     */
    public List<PlanBean> planList = new ArrayList<>();
    //1普通 2多选删除
    public int selectMode;
    /**
     * Reused across deletes and cleared at the start of each confirm.
     */
    List<Integer> selectedIds = new ArrayList<>();
    private TipDialog deleteDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan_un_finish, null);
        ButterKnife.bind(this, view);
        // initView must run first, because loadList needs activity and adapter.
        initView();
        reload();
        return view;
    }

    public void initView() {
        LogUtil.e("PlanUnFinishFragment  init");
        selectMode = 1;
        activity = (PlanListActivity) getActivity();
        adapter = new PlanListAdapter(activity, planList);
        lvUnFinish.setAdapter(adapter);
        initDeleteDialog();
        lvUnFinish.setOnItemClickListener((parent, view, position, id) -> {
            PlanBean bean = planList.get(position);
            // Selection mode flips this row, and the delete button turns on while at least one row
            // is selected and off again when none is.
            if (2 == selectMode) {
                bean.setHasSelect(!bean.isHasSelect());
                for (int i = 0; i < planList.size(); i++) {
                    planList.get(i).setHasAnimate(false);
                    planList.get(i).setHasCheck(true);
                }
                adapter.notifyDataSetChanged();
                boolean hasSelected = hasSelected();
                activity.getDeleteDetermineView().setSelected(hasSelected);
                activity.getDeleteDetermineView().setClickable(hasSelected);
            } else {
                Intent intent = new Intent(activity, PlanDetailEditActivity.class);
                PlanBean plan = planList.get(position);
                // Sent with hasDeadline false and tag 1, while the finished list sends true and 2.
                plan.setHasDeadline(false);
                intent.putExtra("plan", plan);
                intent.putExtra("tag", 1);
                startActivityForResult(intent, 22);
            }
        });
        //跳转新增
        if (activity.getIntent().getIntExtra("action", 0) == 3) {
            // Started from the activity with no plan extra. The result therefore goes to
            // PlanListActivity's onActivityResult, not to this fragment's.
            Intent intent = new Intent(activity, PlanDetailEditActivity.class);
            activity.startActivityForResult(intent, 22);
        }
    }

    private void initDeleteDialog() {
        deleteDialog = new TipDialog(getContext(), R.style.WhiteRoundDialog, "确定要删除吗？");
        deleteDialog.setConfirmCallback(() -> {
            selectMode = 1;
            selectedIds.clear();
            for (int i = 0; i < planList.size(); i++) {
                PlanBean bean = planList.get(i);
                if (bean.isHasSelect()) {
                    // Gathers the selected rows' ids, narrowed from the bean's id to int.
                    selectedIds.add((int) bean.getId());
                }
            }
            activity.showMenuOperate();
            // Confirming with nothing selected only leaves selection mode.
            if (selectedIds.size() == 0) {
                resetSelectState();
            } else {
                Callback.Cancelable cancelable = activity.app.getHttpApi()
                        .deletePlans(selectedIds, activity.app.token, activity.userId, new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Result result = activity.gson.fromJson(response, Result.class);
                        if (result.getCode() == 0) {
                            activity.showToast("删除成功！");
                        } else {
                            ErrorHelper.showError(activity, result.getCode());
                        }
                        // Rows and reminders are removed whatever code the server returned, and
                        // hasChanged is raised before the reload.
                        deleteFromDb(selectedIds);
                        activity.hasChanged = true;
                        loadList();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A network failure still clears the selection flags, removes the rows and
                        // reloads.
                        resetSelectState();
                        deleteFromDb(selectedIds);
                        activity.hasChanged = true;
                        loadList();
                    }
                });
                pendingRequests.add(cancelable);
            }
        });
    }


    private void deleteFromDb(List<Integer> selectedIds) {
        NewPlanDao dao = App.getInstance().getNewPlanDao();
        // Does nothing when the DAO is unavailable. For each id, the row is removed by its long
        // key and the reminder under the same id as an int is cancelled.
        if (dao != null)
            for (int i = 0; i < selectedIds.size(); i++) {
                Integer integer = selectedIds.get(i);
                dao.deleteByKey(integer.longValue());
                //删除闹钟
                PlanAlarmScheduler.cancelReminder(getContext(), integer.intValue());
            }
    }

    public void reload() {
        loadList();
    }

    private void loadList() {
        NewPlanDao dao = App.getInstance().getNewPlanDao();
        List<NewPlan> plans;
        if (dao == null) {
            plans = new ArrayList<>();
        } else {
            // Matches plans whose Mid equals the stored acid and whose Type is 0, earliest
            // deadline first.
            plans = dao.queryBuilder().where(NewPlanDao.Properties.Mid.eq(App.getInstance().getShareDataStr("acid")),
                    NewPlanDao.Properties.Type.eq(0)).orderAsc(NewPlanDao.Properties.Deadline).list();
        }
        planList.clear();
        List<PlanBean> list = new ArrayList<>();

        for (int i = 0; i < plans.size(); i++) {
            NewPlan newPlan = plans.get(i);
            Date planTime = new Date(newPlan.getDeadline());
            // Drops only deadlines before today. With now at 14:00, today at 08:00 is kept though
            // already past, tomorrow is kept, and yesterday at 20:00 is dropped.
            if (planTime.before(new Date()) && !DateUtil.isSameDay(planTime,new Date())) {
                continue;
            }
            PlanBean planBean = CommonUtils.toPlanBean(newPlan);
            planBean.setHasCheck(false);
            list.add(planBean);
        }

        activity.showMenuOperate();
        planList.addAll(list);
        adapter.notifyDataSetChanged();
        // The right toolbar control is updated only while this list is the current tab (0): gone
        // when empty, visible otherwise.
        if (activity.currentTab == 0) {
            if (planList.size() == 0) {
                activity.flRight.setVisibility(View.GONE);
            } else {
                activity.flRight.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showDeleteDialog() {
        deleteDialog.show();
    }

    public void resetSelectState() {
        // The mode is reset even when the list is empty, before the early return.
        selectMode = 1;
        if (planList.size() == 0) {
            return;
        }
        activity.showMenuOperate();
        for (int i = 0; i < planList.size(); i++) {
            PlanBean bean = planList.get(i);
            bean.setHasCheck(true);
            bean.setHasAnimate(true);
            bean.setHasShow(false);
            bean.setHasSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan that returns false for an empty list.
     */
    final boolean hasSelected() {
        for (PlanBean bean : planList) {
            if (bean.isHasSelect()) {
                return true;
            }
        }
        return false;
    }


    public void toggleSelectMode() {
        // An empty list cannot enter selection mode, so the call does nothing.
        if (planList.size() == 0) {
            return;
        }
        if (1 == selectMode) {
            selectMode = 2;
            activity.showDeleteOperate();
            for (int i = 0; i < planList.size(); i++) {
                PlanBean bean = planList.get(i);
                bean.setHasCheck(true);
                bean.setHasAnimate(true);
                bean.setHasShow(true);
            }
            adapter.notifyDataSetChanged();
            // On entering the mode, the delete button is enabled only if some row is already
            // marked selected.
            boolean hasSelected = hasSelected();
            activity.getDeleteDetermineView().setSelected(hasSelected);
            activity.getDeleteDetermineView().setClickable(hasSelected);
        } else {
            selectMode = 1;
            resetSelectState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A save from the editor (result 33) reloads only this list, while the finished fragment
        // also reloads this one.
        if (22 == requestCode && 33 == resultCode) {
            activity.hasChanged = true;
            reload();
        }
    }
}

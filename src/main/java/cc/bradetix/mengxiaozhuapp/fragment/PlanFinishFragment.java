/*
 * Lists past-due plans, those whose deadline falls before today, from the local NewPlan database
 * inside PlanListActivity, and offers a multi-select delete mode. loadList rebuilds planList from
 * a query on the stored acid value and type 0, and PlanListAdapter draws the flags each PlanBean
 * carries. In selectMode 1 a tap opens the plan in PlanDetailEditActivity; in selectMode 2 a tap
 * toggles the plan's selection, and the activity's delete button is enabled only while something
 * is selected. Confirming the delete dialog sends the selected ids to the server, then removes
 * them from the database and reloads whatever the outcome. A save from the editor reloads both
 * this list and the unfinished one.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;

public class PlanFinishFragment extends BaseHttpFragment {

    @BindView(R.id.lv_plan_finish_list)
    ListView lvFinish;
    /**
     * Host activity. The fragment reads its HTTP client, token, userId, tab index and toolbar
     * views, so the host must be a PlanListActivity.
     */
    PlanListActivity activity;
    public PlanListAdapter adapter;
    /**
     * Backs the adapter directly. It is cleared and refilled in place so the adapter keeps the
     * same list reference.
     */
    public List<PlanBean> planList = new ArrayList<>();
    public int selectMode;
    /**
     * Reused across deletes and cleared at the start of each confirm.
     */
    List<Integer> selectedIds = new ArrayList<>();
    private TipDialog deleteDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan_finish, null);
        ButterKnife.bind(this, view);
        // initView must run first, because loadList uses activity and adapter.
        initView();
        reload();
        return view;
    }

    public void initView() {
        selectMode = 1;
        activity = (PlanListActivity) getActivity();
        adapter = new PlanListAdapter(activity, planList);
        lvFinish.setAdapter(adapter);
        initDeleteDialog();
        lvFinish.setOnItemClickListener((parent, view, position, id) -> {
            PlanBean bean = planList.get(position);
            // Selection mode flips this row, then recomputes the delete button. For example,
            // selecting one row enables the button, and deselecting the only selected row disables
            // it again.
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
                // Sent with hasDeadline true and tag 2. Request code 22 is the one matched in
                // onActivityResult.
                plan.setHasDeadline(true);
                intent.putExtra("plan", plan);
                intent.putExtra("tag", 2);
                startActivityForResult(intent, 22);
            }
        });
    }

    public void reload() {
        loadList();
    }

    public void toggleSelectMode() {
        // With nothing listed there is nothing to select, so the mode stays as it was.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a save from the editor (result 33) reloads. The unfinished list is reloaded too,
        // because loadList sorts plans between the two lists by deadline, so an edited deadline
        // can move a plan across.
        if (22 == requestCode && 33 == resultCode) {
            activity.hasChanged = true;
            reload();
            activity.getUnFinishFragment().reload();
        }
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

    private void initDeleteDialog() {
        deleteDialog = new TipDialog(getContext(), R.style.WhiteRoundDialog, "确定要删除吗？");
        deleteDialog.setConfirmCallback(() -> {
            selectMode = 1;
            // Collects the ids of selected rows. The id is narrowed to int for the request and
            // widened back to long for the database.
            selectedIds.clear();
            for (int i = 0; i < planList.size(); i++) {
                PlanBean bean = planList.get(i);
                if (bean.isHasSelect()) {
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
                        Result result = activity.jsonParser.fromJson(response, Result.class);
                        if (result.getCode() == 0) {
                            activity.showToast("删除成功！");
                        } else {
                            ErrorHelper.showError(activity, result.getCode());
                        }
                        // Local rows are deleted whatever code the server returned, so the reload
                        // reflects the delete either way.
                        deleteFromDb(selectedIds);
                        loadList();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On network failure the local delete and the reload still happen, after
                        // the selection flags are reset.
                        resetSelectState();
                        deleteFromDb(selectedIds);
                        loadList();
                    }
                });
                pendingRequests.add(cancelable);
            }
        });
    }


    /**
     * Does nothing when the DAO is unavailable. Otherwise each id is widened to long for
     * deleteByKey.
     */
    private void deleteFromDb(List<Integer> selectedIds) {
        NewPlanDao dao = App.getInstance().getNewPlanDao();
        if (dao != null)
            for (int i = 0; i < selectedIds.size(); i++) {
                dao.deleteByKey(selectedIds.get(i).longValue());
            }
    }

    private void loadList() {
        activity.showMenuOperate();
        List<NewPlan> plans;
        NewPlanDao dao = App.getInstance().getNewPlanDao();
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
            // Keeps only deadlines before today. With now at 14:00, a deadline of yesterday 09:00
            // is kept; today at 08:00 is skipped as same-day, and tomorrow is skipped as later.
            if (planTime.after(new Date()) || DateUtil.isSameDay(planTime,new Date())) {
                continue;
            }
            PlanBean planBean = CommonUtils.toPlanBean(newPlan);
            planBean.setHasCheck(false);
            list.add(planBean);
        }

        activity.showMenuOperate();
        planList.addAll(list);
        adapter.notifyDataSetChanged();
        // The toolbar's right control is updated only while this list is the current tab (1):
        // hidden when the list is empty, shown otherwise.
        if (activity.currentTab == 1) {
            if (planList.size() == 0) {
                activity.flRight.setVisibility(View.GONE);
            } else {
                activity.flRight.setVisibility(View.VISIBLE);
            }
        }

    }

}

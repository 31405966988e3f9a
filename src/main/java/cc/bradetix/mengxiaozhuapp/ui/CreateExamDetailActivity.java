/*
 * Shows one exam reminder plan for creation or editing, choosing the mode from the intent's "tag"
 * extra: 1 fills the form from a society exam bean, 2 from a school exam bean, and 3 from a stored
 * NewPlan. The user picks a remind time and a repeat option through two dialogs. Their callbacks
 * write into the form rows and, in edit mode, enable submit only when either value differs from
 * the loaded one. Submitting joins the exam date row and the time row into a timestamp and rejects
 * past times. New plans are posted to the server and then saved locally and scheduled, while edits
 * update the DAO and reschedule directly. The success, delete and notice dialogs are built once in
 * initViews and must exist before addExamPlan or deletePlan can show them.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.dialog.NoticeTipDialog;
import cc.bradetix.mengxiaozhuapp.dialog.SelectDatetimeDialog24;
import cc.bradetix.mengxiaozhuapp.dialog.SelectExamPlanRepeatDialog;
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;
import cc.bradetix.mengxiaozhuapp.model.AddPlanResultBean;
import cc.bradetix.mengxiaozhuapp.model.GreenDaoType;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.model.SchoolExamList;
import cc.bradetix.mengxiaozhuapp.model.SocietyExamList;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;
import cc.bradetix.mengxiaozhuapp.util.PlanAlarmScheduler;
import cc.bradetix.mengxiaozhuapp.widget.PlanEditItemView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.common.util.LogUtil;

public class CreateExamDetailActivity extends BaseMengActivity {

    @BindView(R.id.tv_remind_t)
    TextView tvRemindText;
    @BindView(R.id.tv_plan_t)
    TextView tvPlanText;
    @BindView(R.id.plv_exam_plan_name)
    PlanEditItemView plvExamPlanName;
    @BindView(R.id.plv_exam_plan_time)
    PlanEditItemView plvExamPlanTime;
    @BindView(R.id.plv_remind_time)
    PlanEditItemView plvExamRemindTime;
    @BindView(R.id.plv_remind_repeat)
    PlanEditItemView plvExamRemindRepeat;
    @BindView(R.id.tv_common_actionbar_right)
    TextView tvRightDelete;
    @BindView(R.id.ll_plan_detail_edit_operate)
    LinearLayout llModifyOperate;
    @BindView(R.id.iv_add_exam_plan_ok)
    ImageView ivAddExamPlan;

    /**
     * Filled only when tag is 2, and read only by the school branch of addExamPlan.
     */
    SchoolExamList.CrawlerDataBean.SchoolExamBean schoolExam;
    /**
     * Filled only when tag is 3. It is edited in place and written back by addExamPlan, and its id
     * drives deletion.
     */
    NewPlan newPlan;
    /**
     * Filled only when tag is 1, and read only by the society branch of addExamPlan.
     */
    SocietyExamList.SocietyExamBean societyExam;
    SelectDatetimeDialog24 remindTimeDialog;
    SelectExamPlanRepeatDialog repeatDialog;

    TipDialog deleteDialog;
    TipDialog successDialog;
    NoticeTipDialog noticeDialog;

    /**
     * Colour stops for the two gradient headings. initGradientColors sets them before
     * applyGradientText reads them.
     */
    int[] planGradientColors;
    int[] remindGradientColors;
    /**
     * Repeat labels from resources. An index here is the same number as a plan's repeatId and as
     * the result of CommonUtils.repeatTextToIndex, so the three must agree on order.
     */
    String[] repeatOptions;
    /**
     * Snapshot of the rows as loaded in edit mode, compared against the current rows after each
     * dialog pick.
     */
    String originalRemindTime;
    String originalRepeatText;
    /**
     * Remind time shown for new plans. It must stay in HH:mm so the date parsing in addExamPlan
     * and selectRemindTime succeeds.
     */
    String defaultRemindTime = "07:00";

    // 1 社会考试  2 学校考试  3 修改已有计划
    int examType;
    /**
     * Set just before the request in addExamPlan and read later by its callbacks, so it is 1 or 2
     * when the plan is saved.
     */
    private int examSource;

    @OnClick(R.id.iv_add_exam_plan_cancel)
    void cancelAdd() {
        finish();
    }

    /**
     * Time of the last accepted submit, in milliseconds. It starts at 0, so the first click always
     * passes.
     */
    private long lastClickTime;
    @OnClick(R.id.iv_add_exam_plan_ok)
    void addExamPlan() {
        long currentTime = System.currentTimeMillis();
        // Ignores submits less than a second apart. For example, an accepted click at 5000 ms
        // blocks one at 5600 ms; one at 6100 ms is accepted and becomes the new reference.
        if (currentTime - lastClickTime < 1000) {
            return;
        } else {
            lastClickTime = currentTime;
        }
        if (3 == examType) {
            // 修改任务
            int repeatId = CommonUtils.repeatTextToIndex(plvExamRemindRepeat.getTvContent().getText().toString());
            newPlan.setRepeatId(repeatId);
            // The date row holds yyyy-MM-dd and the time row HH:mm, so the space-joined string
            // matches the pattern below.
            String longDateStr = plvExamPlanTime.getTvContent().getText().toString() + " "
                    + plvExamRemindTime.getTvContent().getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date delegateDate = sdf.parse(longDateStr);
                Calendar targetCalendar = Calendar.getInstance();
                targetCalendar.setTime(delegateDate);
                // A time earlier than now stops here with a toast; nothing is saved or
                // rescheduled.
                if (targetCalendar.before(Calendar.getInstance())) {
                    showToast("时间选择不正确");
                    return;
                }
                long targetTime = delegateDate.getTime();
                newPlan.setDeadline(targetTime);
                NewPlanDao newPlanDao = app.getNewPlanDao();
                // If the DAO is unavailable the update is skipped, but the reminder below is still
                // cancelled and rescheduled.
                if (null != newPlanDao) {
                    newPlanDao.update(newPlan);
                }
                // Cancels by the plan's id before scheduling the new time, so the reminder for the
                // previous time is not kept alongside it.
                PlanAlarmScheduler.cancelReminder(this, newPlan.getId());
                // API 19 and above use scheduleSingleReminder and older versions use
                // scheduleReminder; saveExamPlan has the same split.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    PlanAlarmScheduler.scheduleSingleReminder(this, targetCalendar, newPlan);
                } else {
                    PlanAlarmScheduler.scheduleReminder(this, targetCalendar, newPlan);
                }
                showToast("修改成功！");
                // Deletion returns the same code 33, so the caller gets one result for either an
                // edit or a delete.
                setResult(33);
                finish();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (1 == examType) {
            // 社会考试
            final String planTitle = societyExam.getTitle();
            // The time row is HH:mm, so ":00" is appended to fit the seconds pattern below;
            // "07:00" becomes "07:00:00" after the date.
            final String remindLongDateTime = plvExamPlanTime.getTvContent().getText().toString() + " "
                    + plvExamRemindTime.getTvContent().getText().toString() + ":00";
            final String repeatText = plvExamRemindRepeat.getTvContent().getText().toString();
            final int repeatId = CommonUtils.repeatTextToIndex(repeatText);
            final int societyId = societyExam.getId();
            examSource = 1;
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // If parsing fails, the calendar keeps the time of this call instead of the chosen
            // one.
            Calendar targetCalendar = Calendar.getInstance();
            try {
                targetCalendar = Calendar.getInstance();
                Date date = sdf.parse(remindLongDateTime);
                targetCalendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The value stored under "acid" becomes the second NewPlan constructor argument for
            // society plans; the school branch reads "my_id" instead.
            final String shareData = App.getInstance().getShareDataStr("acid");
            if (targetCalendar.before(Calendar.getInstance())) {
                showToast("时间选择不正确");
            } else {
                final long timeInMillis = targetCalendar.getTimeInMillis();
                LogUtil.e("repeatID = " + repeatId);
                // The request carries the society exam id. The local save runs in both callbacks,
                // so the plan is stored and scheduled even when the request fails or returns a
                // nonzero code.
                requests.add(app.getHttpApi().addPlan(this, app.token, remindLongDateTime, planTitle, "", repeatText,
                        true, societyId, loadingDialog, new LoadCallback() {
                            @Override
                            public void onLoaded(String result) {
                                AddPlanResultBean rb = gson.fromJson(result, AddPlanResultBean.class);
                                int code = rb.getCode();
                                // A nonzero code shows an error through ErrorHelper but does not
                                // stop the local save that follows.
                                if (0 != code) {
                                    ErrorHelper.showError(CreateExamDetailActivity.this, code);
                                }
                                saveExamPlan(shareData, planTitle, timeInMillis, repeatId, true, examSource);
                            }

                            @Override
                            public void onFailed(Throwable ex) {
                                saveExamPlan(shareData, planTitle, timeInMillis, repeatId, true, examSource);
                            }
                        }));
            }
        } else {
            // 学校考试
            final String planTitle = schoolExam.getCourseName();
            final String remindLongDateTime = plvExamPlanTime.getTvContent().getText().toString() + " "
                    + plvExamRemindTime.getTvContent().getText().toString() + ":00";
            final String repeatText = plvExamRemindRepeat.getTvContent().getText().toString();
            final int repeatId = CommonUtils.repeatTextToIndex(repeatText);
            final int personalExamId = -1;
            examSource = 2;
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar targetCalendar = Calendar.getInstance();
            try {
                targetCalendar = Calendar.getInstance();
                Date date = sdf.parse(remindLongDateTime);
                targetCalendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            final String shareData = App.getInstance().getShareDataStr("my_id");
            if (targetCalendar.before(Calendar.getInstance())) {
                showToast("时间选择不正确");
            } else {
                final long timeInMillis = targetCalendar.getTimeInMillis();
                LogUtil.e("repeatID = " + repeatId);
                requests.add(app.getHttpApi().addPlan(this, app.token, remindLongDateTime, planTitle, "", repeatText,
                        true, personalExamId, loadingDialog, new LoadCallback() {
                            @Override
                            public void onLoaded(String result) {
                                AddPlanResultBean rb = gson.fromJson(result, AddPlanResultBean.class);
                                int code = rb.getCode();
                                if (0 != code) {
                                    ErrorHelper.showError(CreateExamDetailActivity.this, code);
                                }
                                saveExamPlan(shareData, planTitle, timeInMillis, repeatId, true, examSource);
                            }

                            @Override
                            public void onFailed(Throwable ex) {
                                saveExamPlan(shareData, planTitle, timeInMillis, repeatId, true, examSource);
                            }
                        }));
            }
        }
    }

    /**
     * Confirming returns 2222 and cancelling returns 111; both close the screen.
     */
    private void createSuccessDialog() {
        successDialog = new TipDialog(this, R.style.WhiteRoundDialog, "创建成功");
        successDialog.setConfirmCallback(() -> {
            setResult(2222);
            finish();
        });
        successDialog.setCancelListener(() -> {
            setResult(111);
            finish();
        });
    }

    /**
     * Inserts a new plan with a null id and schedules its reminder when remindEnabled is true,
     * which both callers pass. It then shows the success dialog if notifications are on, or the
     * notice dialog otherwise. It runs from network callbacks, so both dialogs must already have
     * been built by initViews.
     */
    private void saveExamPlan(String shareData, String planTitle, long timeInMillis, int repeatId, boolean remindEnabled, int examSource) {
        NewPlan currentPlan = new NewPlan(null, shareData, planTitle, timeInMillis, repeatId, "", remindEnabled, examSource, GreenDaoType.TEXT);
        NewPlanDao newPlanDao = app.getNewPlanDao();
        if (null != newPlanDao) {
            // A missing DAO skips the insert, but the reminder is still scheduled with the same
            // plan object.
            newPlanDao.insert(currentPlan);
        }
        if (remindEnabled) {
            Calendar targetCalendar = Calendar.getInstance();
            targetCalendar.setTimeInMillis(timeInMillis);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PlanAlarmScheduler.scheduleSingleReminder(this, targetCalendar, currentPlan);
            } else {
                PlanAlarmScheduler.scheduleReminder(this, targetCalendar, currentPlan);
            }
        }
        // When notifications are off, the notice dialog appears first, and its confirm action
        // opens this same success dialog, as set up in initViews.
        boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (isEnabled) {
            successDialog.show();
            successDialog.getTvTipOk().setText("去看看");
            successDialog.getTvTipCancel().setText("继续浏览");
            successDialog.setCanceledOnTouchOutside(false);
            // Back closes the screen without setting a result. The listener returns true for every
            // key, so no key reaches the dialog's own handling.
            successDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    successDialog.dismiss();
                }
                return true;
            });
        } else {
            noticeDialog.show();
        }
    }

    /**
     * Opens the time picker preset to the date and time now shown in the rows. If they do not
     * parse, it opens at the current time.
     */
    @OnClick(R.id.plv_remind_time)
    void selectRemindTime() {
        String longDateTime = plvExamPlanTime.getTvContent().getText().toString() + " "
                + plvExamRemindTime.getTvContent().getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c = Calendar.getInstance();
        try {
            Date date = sdf.parse(longDateTime);
            c.setTime(date);
            remindTimeDialog.setDate(c, true);
        } catch (ParseException e) {
            e.printStackTrace();
            remindTimeDialog.setDate(c, true);
        }
        remindTimeDialog.show();
    }

    /**
     * The index of the row's current label becomes the preselected option.
     */
    @OnClick(R.id.plv_remind_repeat)
    void selectRemindRepeat() {
        String repeatText = plvExamRemindRepeat.getTvContent().getText().toString();
        int repeatIndex = CommonUtils.repeatTextToIndex(repeatText);
        repeatDialog.setDefaultIndex(repeatIndex);
        repeatDialog.show();
    }

    /**
     * Reachable only in edit mode, because the delete button is VISIBLE only for tag 3, and
     * INVISIBLE or GONE views take no clicks.
     */
    @OnClick(R.id.tv_common_actionbar_right)
    void deletePlan() {
        deleteDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        afterInit();
    }

    /**
     * Styling and dialogs are set up first, then the rows are filled by tag. The edit-mode
     * originals are read last so they match what is displayed.
     */
    public void initViews() {
        initGradientColors();
        applyGradientText(tvRemindText, remindGradientColors);
        applyGradientText(tvPlanText, planGradientColors);

        plvExamPlanName.setSelected(true);
        plvExamPlanTime.setSelected(true);
        plvExamRemindTime.setSelected(true);
        plvExamRemindRepeat.setSelected(true);
        plvExamRemindTime.getTvTitle().setTextColor(Color.parseColor("#868D92"));
        plvExamRemindRepeat.getTvTitle().setTextColor(Color.parseColor("#868D92"));

        repeatOptions = getResources().getStringArray(R.array.repeat_exam_plan);

        initDatetimeDialog();
        initRepeatDialog();
        initDeleteDialog();
        // successDialog is built before noticeDialog because the notice confirm action shows it.
        createSuccessDialog();
        noticeDialog = new NoticeTipDialog(this, R.style.WhiteRoundDialog
                , "知道了", "您已关闭萌小助的通知\n请在手机功能中找到应用\n程序\"萌小助\"打开\"允许通知\"", () -> {
                    successDialog.show();
                    successDialog.getTvTipOk().setText("去看看");
                    successDialog.getTvTipCancel().setText("继续浏览");
                    successDialog.setCanceledOnTouchOutside(false);
                    successDialog.setOnKeyListener((dialog, keyCode, event) -> {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                            successDialog.dismiss();
                        }
                        return true;
                    });
                });

        // The delete button starts GONE and each tag below changes it; any tag other than 1, 2 or
        // 3 leaves it hidden with no rows filled.
        tvRightDelete.setVisibility(View.GONE);

        // A missing extra defaults to 1, the society exam mode.
        examType = getIntent().getIntExtra("tag", 1);
        if (1 == examType) {
            // 社会考试
            societyExam = (SocietyExamList.SocietyExamBean) getIntent().getSerializableExtra("examBean");
            plvExamPlanName.getTvContent().setText(societyExam.getTitle());
            plvExamPlanTime.getTvContent().setText(String.valueOf(DateFormat
                    .format("yyyy-MM-dd", societyExam.getExam())));

            // INVISIBLE keeps the action bar's layout space but hides the delete button for new
            // plans.
            tvRightDelete.setVisibility(View.INVISIBLE);
            llModifyOperate.setVisibility(View.VISIBLE);
            plvExamRemindTime.getTvContent().setText(defaultRemindTime);
            plvExamRemindRepeat.getTvContent().setText("无");
            // New plans can be submitted right away with the default time and repeat.
            ivAddExamPlan.setSelected(true);
        }
        if (2 == examType) {
            // 学校考试
            schoolExam = (SchoolExamList.CrawlerDataBean.SchoolExamBean) getIntent().getSerializableExtra("schoolExamBean");
            plvExamPlanName.getTvContent().setText(schoolExam.getCourseName());
            Calendar targetCalendar = Calendar.getInstance();
            // getScheduleFrom is a millisecond timestamp. Only its date part is shown, and the
            // remind time comes from defaultRemindTime.
            targetCalendar.setTimeInMillis(schoolExam.getScheduleFrom());
            plvExamPlanTime.getTvContent().setText(String.valueOf(DateFormat
                    .format("yyyy-MM-dd", targetCalendar)));
            tvRightDelete.setVisibility(View.INVISIBLE);
            llModifyOperate.setVisibility(View.VISIBLE);
            plvExamRemindTime.getTvContent().setText(defaultRemindTime);
            plvExamRemindRepeat.getTvContent().setText("无");
            ivAddExamPlan.setSelected(true);
        }
        if (3 == examType) {
            // 修改任务
            newPlan = (NewPlan) getIntent().getSerializableExtra("plan");
            plvExamPlanName.getTvContent().setText(newPlan.getTitle());
            Calendar targetCalendar = Calendar.getInstance();
            targetCalendar.setTimeInMillis(newPlan.getDeadline());
            plvExamPlanTime.getTvContent().setText(String.valueOf(DateFormat
                    .format("yyyy-MM-dd", targetCalendar)));
            plvExamRemindTime.getTvContent().setText(String.valueOf(DateFormat
                    .format("HH:mm", targetCalendar)));
            // repeatId is used directly as an index into repeatOptions, so it must lie within the
            // array's range.
            plvExamRemindRepeat.getTvContent().setText(repeatOptions[newPlan.getRepeatId()]);
            plvExamRemindTime.setSelected(true);
            plvExamRemindRepeat.setSelected(true);

            tvRightDelete.setVisibility(View.VISIBLE);
            // A plan whose deadline has passed is read-only: the submit bar is gone and both
            // pickers are unclickable, while delete stays visible.
            if (targetCalendar.before(Calendar.getInstance())) {
                llModifyOperate.setVisibility(View.GONE);
                plvExamRemindTime.setClickable(false);
                plvExamRemindRepeat.setClickable(false);
            } else {
                llModifyOperate.setVisibility(View.VISIBLE);
                plvExamRemindTime.setClickable(true);
                plvExamRemindRepeat.setClickable(true);
                ivAddExamPlan.setSelected(false);
                // Submit stays disabled until a dialog callback finds a value that differs from
                // the originals recorded below.
                ivAddExamPlan.setClickable(false);  // 未修改前不能提交
            }
            // Read back from the rows so the comparisons in the dialog callbacks use exactly the
            // displayed text.
            originalRemindTime = plvExamRemindTime.getTvContent().getText().toString();
            originalRepeatText = plvExamRemindRepeat.getTvContent().getText().toString();
        }
    }

    /**
     * The callback writes HH:mm into the time row and, in edit mode, re-checks both rows against
     * the originals. With an original of 07:00, picking 08:00 enables submit, and picking 07:00
     * again disables it.
     */
    private void initDatetimeDialog() {
        remindTimeDialog = new SelectDatetimeDialog24(this, R.style.WhiteRoundDialog
                , calendar -> {
                    plvExamRemindTime.getTvContent().setText(String.valueOf(DateFormat.format("HH:mm", calendar)));
                    if (3 == examType) {
                        // 与原有设置相同时禁止提交
                        if (originalRemindTime.equals(plvExamRemindTime.getTvContent().getText().toString())
                                && originalRepeatText.equals(plvExamRemindRepeat.getTvContent().getText().toString())) {
                            ivAddExamPlan.setSelected(false);
                            ivAddExamPlan.setClickable(false);
                        } else {
                            ivAddExamPlan.setSelected(true);
                            ivAddExamPlan.setClickable(true);
                        }
                    }
                });
        // The submit bar is hidden while the picker is open and restored on dismiss.
        remindTimeDialog.setOnShowListener(dialog -> llModifyOperate.setVisibility(View.INVISIBLE));
        remindTimeDialog.setOnDismissListener(dialog -> llModifyOperate.setVisibility(View.VISIBLE));
    }

    /**
     * Follows the same pattern as initDatetimeDialog, except that the picked index selects a label
     * from repeatOptions.
     */
    private void initRepeatDialog() {
        repeatDialog = new SelectExamPlanRepeatDialog(this, R.style.WhiteRoundDialog
                , index -> {
                    plvExamRemindRepeat.getTvContent().setText(repeatOptions[index]);
                    if (3 == examType) {
                        // 与原有设置相同时禁止提交
                        if (originalRemindTime.equals(plvExamRemindTime.getTvContent().getText().toString())
                                && originalRepeatText.equals(plvExamRemindRepeat.getTvContent().getText().toString())) {
                            ivAddExamPlan.setSelected(false);
                            ivAddExamPlan.setClickable(false);
                        } else {
                            ivAddExamPlan.setSelected(true);
                            ivAddExamPlan.setClickable(true);
                        }
                    }
                });
        repeatDialog.setOnShowListener(dialog -> llModifyOperate.setVisibility(View.INVISIBLE));
        repeatDialog.setOnDismissListener(dialog -> llModifyOperate.setVisibility(View.VISIBLE));
    }

    /**
     * Deletes by the loaded plan's id, so it depends on newPlan, which is set only in edit mode.
     */
    private void initDeleteDialog() {
        deleteDialog = new TipDialog(this, R.style.WhiteRoundDialog, "确定要删除吗？");
        deleteDialog.setConfirmCallback(() -> {
            deleteExamPlan(newPlan.getId());
            showToast("删除成功！");
            setResult(33);
            finish();
        });
    }

    /**
     * The DAO row is removed when the DAO exists, and cancelReminder runs for the id either way.
     */
    private void deleteExamPlan(long id) {
        NewPlanDao newPlanDao = App.getInstance().getNewPlanDao();
        if (null != newPlanDao) {
            newPlanDao.deleteByKey(id);
        }
        PlanAlarmScheduler.cancelReminder(this, id);
    }

    /**
     * Empty hook that onCreate calls after initViews.
     */
    public void afterInit() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_create_exam_detail;
    }

    /**
     * The plan heading fades across three colours and the remind heading across four.
     */
    private void initGradientColors() {
        planGradientColors = new int[]{getResources().getColor(R.color.colorBlue)
                , getResources().getColor(R.color.colorMiddle)
                , getResources().getColor(R.color.colorEnd)};
        remindGradientColors = new int[]{getResources().getColor(R.color.colorBlue)
                , getResources().getColor(R.color.colorMiddle2)
                , getResources().getColor(R.color.colorMiddle)
                , getResources().getColor(R.color.colorEnd)};
    }

    /**
     * The listener is never removed, so the shader is rebuilt with the current width on every
     * layout pass of the tree.
     */
    private void applyGradientText(TextView textView, int[] gradientColors) {
        // 布局完成后才能取得文字宽度来设置渐变
        textView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Null positions spread the colours evenly from the left edge to the view's width;
            // CLAMP repeats the end colours beyond it.
            LinearGradient gradient = new LinearGradient(0.0F, 0.0F, textView.getWidth(), 0.0F, gradientColors, null, Shader.TileMode.CLAMP);
            textView.getPaint().setShader(gradient);
        });
    }
}

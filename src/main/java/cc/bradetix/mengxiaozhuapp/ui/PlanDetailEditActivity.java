/*
 * An Android screen for creating or editing one plan: a title, a date, a time of day and a repeat
 * option. A single Calendar holds the chosen date-time, and the picker dialogs write into it and
 * into the field texts. With no "plan" extra, the confirm button posts a new plan, then stores it
 * locally and schedules its reminder whatever the server replies. With a plan passed in, the
 * fields are filled from it, and each accepted name, date, time or repeat change is sent at once
 * through updatePlan. updatePlan compares the current texts against saved snapshots so that
 * unchanged edits send no request. Result code 33 is set whenever a change is stored, added or
 * deleted.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.dialog.NoticeTipDialog;
import cc.bradetix.mengxiaozhuapp.dialog.SelectCountDownRepeatDialog;
import cc.bradetix.mengxiaozhuapp.dialog.SelectDateDialog;
import cc.bradetix.mengxiaozhuapp.dialog.SelectDatetimeDialog24;
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;
import cc.bradetix.mengxiaozhuapp.model.AddPlanResultBean;
import cc.bradetix.mengxiaozhuapp.model.GreenDaoType;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.model.PlanBean;
import cc.bradetix.mengxiaozhuapp.model.Result;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;
import cc.bradetix.mengxiaozhuapp.util.PlanAlarmScheduler;
import cc.bradetix.mengxiaozhuapp.widget.PlanEditItemView;

import org.xutils.common.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlanDetailEditActivity extends BaseMengActivity {

    @BindView(R.id.ll_plan_name)
    LinearLayout llPlanName;
    @BindView(R.id.tv_plan_name)
    TextView tvPlanName;
    @BindView(R.id.et_plan_name)
    EditText etPlanName;
    @BindView(R.id.plv_date)
    PlanEditItemView plvDate;
    @BindView(R.id.plv_datetime)
    PlanEditItemView plvDatetime;
    @BindView(R.id.plv_repeat)
    PlanEditItemView plvRepeat;
    @BindView(R.id.ll_bottom_operate_add)
    LinearLayout llBottomOperateAdd;
    @BindView(R.id.iv_delete_plan)
    ImageView ivDeletePlan;
    @BindView(R.id.fl_bottom_operate)
    FrameLayout flBottomOperate;
    @BindView(R.id.iv_determine)
    ImageView ivDetermine;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_new_plan)
    TextView tvNewPlan;

    /**
     * Shown as the label text when there is no name, so a label equal to it counts as an empty
     * name in validateInput, isInputValid and editName.
     */
    String namePlaceholder = "准备做什么？";
    /**
     * The time field shows this text until a time is picked, and both validity checks treat it as
     * "no time set", even though calendar already holds a default time.
     */
    String timePlaceholder = "请设置时间";
    /**
     * Indexed by repeatId + 1, so entry 0 belongs to repeatId -1, the no-reminder value.
     */
    String[] repeatOptions;
    /**
     * The working date-time. The date dialog sets year, month and day, the time dialog sets hour
     * and minute, and both add and edit send it as "yyyy-MM-dd HH:mm:ss".
     */
    Calendar calendar;

    /**
     * -1 means no reminder: every save computes remind as repeatId != -1.
     */
    int repeatId = -1;
    /**
     * True while an alarm is set for the opened plan; it is set in bindPlan and after each
     * accepted edit in updatePlan.
     */
    boolean reminderScheduled;
    /**
     * Read from the "tag" extra with a default of 0; the value 2 makes a successful edit
     * insert-or-update the local row only when the deadline is in the future.
     */
    private int mode;
    /**
     * Time of the last accepted confirm tap, used to debounce addPlan.
     */
    private long lastClickTime;
    /**
     * Shown in the repeat field for a new plan and sent to the server as the repeat text.
     */
    String repeatText = "无";
    PlanBean plan;
    SelectDateDialog dateDialog;
    SelectDatetimeDialog24 datetimeDialog;
    SelectCountDownRepeatDialog repeatDialog;
    NoticeTipDialog noticeDialog;
    TipDialog deleteDialog;
    /**
     * Last name taken from the UI. editName, the editor "done" action, a tap outside the editor
     * and validateInput all rewrite it.
     */
    String planName;
    /**
     * savedDateText, savedDatetimeText and savedRepeatText are snapshots that updatePlan compares
     * against. They are set only when a plan is opened, which is the only case in which updatePlan
     * reads them.
     */
    String savedDateText;

    String savedDatetimeText;
    String savedRepeatText;


    @OnClick(R.id.tv_plan_edit_name)
    void editName() {
        tvPlanName.setVisibility(View.GONE);
        etPlanName.setVisibility(View.VISIBLE);
        planName = tvPlanName.getText().toString().trim();
        if (namePlaceholder.equals(planName)
                || TextUtils.isEmpty(planName)) {
            etPlanName.setHint(namePlaceholder);
        } else {
            etPlanName.setText(planName);
        }
        AppUtils.showSoftInput(this, etPlanName);
    }

    @OnClick(R.id.plv_date)
    void selectDate() {
        dateDialog.setSelectedDate(calendar);
        dateDialog.show();
    }

    @OnClick(R.id.plv_datetime)
    void selectDateTime() {
        // Snapshots the displayed time first, so updatePlan can tell whether the picked time
        // differs from the one shown when the dialog opened.
        savedDatetimeText = plvDatetime.getTvContent().getText().toString();
        datetimeDialog.setDate(calendar, true);
        datetimeDialog.show();
    }

    @OnClick(R.id.plv_repeat)
    void selectRepeat() {
        // Reads the displayed text rather than repeatId, so the dialog opens on whatever the field
        // shows; this local shadows the repeatText field.
        String repeatText = plvRepeat.getTvContent().getText().toString();
        int initialIndex = CommonUtils.repeatTextToCode(repeatText);
        initialIndex++; // dialog index is the repeat code shifted by one
        repeatDialog.setInitialIndex(initialIndex);
        repeatDialog.show();
    }

    @OnClick(R.id.iv_add_plan_cancel)
    void addPlanCancel() {
        finish();
    }

    @OnClick(R.id.iv_add_plan_ok)
    void addPlan() {
        long currentTime = System.currentTimeMillis();
        // Taps less than a second apart are dropped; for example, taps at 5000 ms and 5600 ms give
        // 600 < 1000, so the second one returns here.
        if ((currentTime - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = currentTime;
        // validateInput also reloads planName from the label and shows a toast for whichever field
        // is missing.
        if (validateInput()) {
            String datetime = String.valueOf(
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar));
            boolean remind = repeatId != -1;
            // Only a new plan is posted here; an opened plan has already been sent field by field
            // through updatePlan.
            if (this.plan == null) {
                final boolean finalRemind = remind;
                Callback.Cancelable request = app.getHttpApi().addPlan(this, app.token,
                        datetime, planName,
                        "", repeatText, remind, 0, loadingDialog, new LoadCallback() {
                            @Override
                            public void onLoaded(String result) {
                                AddPlanResultBean addPlanResult = gson.fromJson(result, AddPlanResultBean.class);
                                if (addPlanResult.getCode() == 0) {
                                    showToast("添加成功！");
                                } else {
                                    ErrorHelper.showError(PlanDetailEditActivity.this, addPlanResult.getCode());
                                }
                                // The plan is saved locally even when the server returns an error
                                // code, after the error is shown.
                                savePlan(planName, calendar, repeatId, finalRemind);
                            }

                            @Override
                            public void onFailed(Throwable ex) {
                                // A network failure also falls back to a local-only save, so the
                                // plan is never lost.
                                savePlan(planName, calendar, repeatId, finalRemind);
                            }
                        });
                // Stored in the base class's requests list with the other pending calls.
                requests.add(request);
            }
        }
    }


    /**
     * Inserts the plan into the local store when the DAO exists, then schedules its reminder. The
     * insert comes first so the scheduler gets the entity after the DAO has handled it.
     */
    private void savePlan(String name, Calendar calendar, int repeatId, boolean remind) {
        NewPlan newPlan = new NewPlan(null,
                App.getInstance().getShareDataStr("acid"),
                name, calendar.getTimeInMillis(), repeatId, "",
                remind, 0, GreenDaoType.TEXT);
        NewPlanDao dao = app.getNewPlanDao();
        if (dao != null) {
            dao.insert(newPlan);
        }
        if (remind) {
            // API 19 and later use scheduleSingleReminder; older versions use scheduleReminder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PlanAlarmScheduler.scheduleSingleReminder(this, calendar, newPlan);
            } else {
                PlanAlarmScheduler.scheduleReminder(this, calendar, newPlan);
            }
        }
        // If a reminder is wanted but the app's notifications are off, the notice dialog is shown
        // instead. Its button calls finishWithResult, so result 33 is still set.
        boolean isSettingOn = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (remind && !isSettingOn) {
            noticeDialog.show();
        } else {
            setResult(33);
            finish();
        }
    }

    @OnClick(R.id.iv_delete_plan)
    void deletePlan() {
        deleteDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses the bound views, so it has to run after the base class's onCreate.
        initData();
    }

    public void initData() {
        // Loaded before bindPlan, which indexes into it.
        repeatOptions = getResources().getStringArray(R.array.repeat_count_down);
        initNameInput();

        // Must run before bindPlan, because bindPlan writes the plan's deadline into calendar.
        initDefaultTime();

        plan = (PlanBean) getIntent()
                .getSerializableExtra("plan");
        mode = getIntent().getIntExtra("tag", 0);
        bindPlan(plan);

        // The dialogs are built after plan is read, because initDatetimeDialog checks plan.
        initDateDialog();
        initDatetimeDialog();
        initRepeatDialog();
        initDeleteDialog();

        applyGradientTexts();

        noticeDialog = new NoticeTipDialog(this,
                R.style.WhiteRoundDialog, "知道了",
                "您已关闭萌小助的通知\n请在手机功能中找到应用\n程序\"萌小助\"打开\"允许通知\"",
                this::finishWithResult);
    }

    private void finishWithResult() {
        setResult(33);
        finish();
    }

    private void initNameInput() {
        // The name editor is committed in three places: the IME "done" action here, a tap outside
        // in dispatchTouchEvent, and, for opened plans, updatePlan.
        etPlanName.setOnEditorActionListener(this::onNameEditorAction);

        etPlanName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the editor brings the placeholder back as a hint.
                if (String.valueOf(s).length() == 0) {
                    etPlanName.setHint(namePlaceholder);
                }
                // The check reads the label, which still holds the name from before editing,
                // together with the time text; it does not read the editor's contents.
                boolean isLegal = isInputValid(tvPlanName, plvDatetime);
                ivDetermine.setSelected(isLegal);
                ivDetermine.setClickable(isLegal);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns false, so the editor's own handling of the action still runs after the commit.
     */
    private boolean onNameEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            tvPlanName.setVisibility(View.VISIBLE);
            etPlanName.setVisibility(View.GONE);
            planName = etPlanName.getText().toString().trim();
            if (!TextUtils.isEmpty(planName)) {
                llPlanName.setSelected(true);
                tvPlanName.setTextColor(Color.parseColor("#868D92"));
                // For an opened plan, the label still holds the old name while planName holds the
                // new one, so updatePlan sees a change and sends it.
                updatePlan();
            } else {
                tvPlanName.setText(namePlaceholder);
                tvPlanName.setTextColor(Color.parseColor("#E1E1E1"));
            }
            AppUtils.hideSoftInput(this, etPlanName);
            boolean isLegal = isInputValid(tvPlanName, plvDatetime);
            ivDetermine.setSelected(isLegal);
            ivDetermine.setClickable(isLegal);
        }
        return false;
    }

    /**
     * The colour arrays are built once. Each gradient is set in a layout listener because a view's
     * width is 0 until it has been laid out. The listeners stay registered, so the shader is
     * rebuilt on every layout pass.
     */
    private void applyGradientTexts() {
        int[] newPlanColorArray = {getResources().getColor(R.color.colorBlue),
                getResources().getColor(R.color.colorMiddle),
                getResources().getColor(R.color.colorEnd)};
        int[] remindColorArray = {getResources().getColor(R.color.colorBlue),
                getResources().getColor(R.color.colorMiddle2),
                getResources().getColor(R.color.colorMiddle),
                getResources().getColor(R.color.colorEnd)};

        tvNewPlan.getViewTreeObserver().addOnGlobalLayoutListener(() -> shadeNewPlanTitle(newPlanColorArray));
        tvRemind.getViewTreeObserver().addOnGlobalLayoutListener(() -> shadeRemindTitle(remindColorArray));
    }

    private void shadeNewPlanTitle(int[] colors) {
        // A horizontal gradient from x 0 to the view's width. A null positions array spaces the
        // colours evenly, and CLAMP repeats the edge colours beyond that range.
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, tvNewPlan.getWidth(), 0.0F, colors, null,
                Shader.TileMode.CLAMP);
        tvNewPlan.getPaint().setShader(gradient);
    }

    private void shadeRemindTitle(int[] colors) {
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, tvRemind.getWidth(), 0.0F, colors, null,
                Shader.TileMode.CLAMP);
        tvRemind.getPaint().setShader(gradient);
    }

    // 根据计划反显日程
    private void bindPlan(PlanBean p) {
        // Edit mode: the fields are filled from the plan, all rows are marked selected, and the
        // snapshots for updatePlan's change check are taken at the end.
        if (p != null) {
            showDeleteOperate();

            calendar.setTimeInMillis(p.getDeadline());
            plvDate.getTvContent().setText(String.valueOf(DateFormat.format("yyyy-MM-dd", calendar)));
            tvPlanName.setText(p.getTitle());
            // The time is shown as "a hh:mm", a 12-hour clock with a marker; onDateSelected parses
            // this same pattern back into hour and minute.
            plvDatetime.getTvContent().setText(String.valueOf(DateFormat.format("a hh:mm", calendar)));

            repeatId = p.getRepeatId();
            reminderScheduled = repeatId != -1;
            // For example, repeatId -1 shows repeatOptions[0] and repeatId 2 shows
            // repeatOptions[3].
            plvRepeat.getTvContent().setText(repeatOptions[repeatId + 1]);

            llPlanName.setSelected(true);
            plvDate.setSelected(true);
            plvDatetime.setSelected(true);
            plvRepeat.setSelected(true);
            tvPlanName.setTextColor(Color.parseColor("#868D92"));

            planName = tvPlanName.getText().toString().trim();

            savedDateText = plvDate.getTvContent().getText().toString();
            savedDatetimeText = plvDatetime.getTvContent().getText().toString();
            savedRepeatText = plvRepeat.getTvContent().getText().toString();

            plvDate.getTvContent().setTextColor(Color.parseColor("#868D92"));
        } else {
            // Add mode: the confirm button stays disabled until both a name and a time are set.
            // The date shows the default from initDefaultTime, while the time shows the
            // placeholder.
            showAddOperate();

            plvRepeat.setSelected(false);
            plvDate.setSelected(false);
            ivDetermine.setSelected(false);
            ivDetermine.setClickable(false);
            plvDatetime.setSelected(false);
            tvPlanName.setTextColor(Color.parseColor("#E1E1E1"));
            plvDate.getTvContent().setText(String.valueOf(DateFormat.format("yyyy-MM-dd", calendar)));
            plvDate.getTvContent().setTextColor(Color.parseColor("#868D92"));
            plvDatetime.getTvContent().setText(timePlaceholder);
            plvRepeat.getTvContent().setText(repeatText);
        }
    }

    private void initDatetimeDialog() {
        datetimeDialog = new SelectDatetimeDialog24(this,
                R.style.WhiteRoundDialog, this::onDatetimeSelected);
        // The bottom bar is hidden while a dialog is open and shown again when it closes; the date
        // and repeat dialogs do the same.
        datetimeDialog.setOnShowListener(dialog -> flBottomOperate.setVisibility(View.INVISIBLE));
        datetimeDialog.setOnDismissListener(dialog -> flBottomOperate.setVisibility(View.VISIBLE));

        if (plan != null) {
            // An opened plan takes this setting from its hasDeadline flag; a new plan always
            // passes false.
            datetimeDialog.setAllowPast(plan.isHasDeadline());
        } else {
            datetimeDialog.setAllowPast(false);
        }
    }

    private void onDatetimeSelected(Calendar selected) {
        // Only hour and minute are copied, and seconds are zeroed, so the chosen date in calendar
        // stays as it was.
        calendar.set(Calendar.HOUR_OF_DAY, selected.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, selected.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        plvDatetime.getTvContent().setText(String.valueOf(DateFormat.format("a hh:mm", calendar)));
        plvDatetime.setSelected(true);
        boolean isLegal = isInputValid(tvPlanName, plvDatetime);
        ivDetermine.setSelected(isLegal);
        ivDetermine.setClickable(isLegal);
        updatePlan();
    }


    private void initDateDialog() {
        dateDialog = new SelectDateDialog(this,
                R.style.WhiteRoundDialog, this::onDateSelected);
        dateDialog.setOnShowListener(dialog -> flBottomOperate.setVisibility(View.INVISIBLE));
        dateDialog.setOnDismissListener(dialog -> flBottomOperate.setVisibility(View.VISIBLE));
    }

    private void onDateSelected(Calendar selected) {
        calendar.set(Calendar.YEAR, selected.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, selected.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, selected.get(Calendar.DAY_OF_MONTH));
        // For today the time becomes one hour from now. For example, at 14:05 it becomes 15:05. At
        // 23:20, setting hour 24 rolls the lenient calendar to 00:20 the next day, so it steps
        // back one day and uses 23:59.
        if (DateUtil.isSameDay(calendar.getTime(), new Date())) {
            // today: default to one hour from now, capped at the end of the day
            Calendar nowCalendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, nowCalendar.get(Calendar.HOUR_OF_DAY) + 1);
            calendar.set(Calendar.MINUTE, nowCalendar.get(Calendar.MINUTE));
            if (!DateUtil.isSameDay(calendar.getTime(), new Date())) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
            }
            // The time text is refreshed only if a time was already chosen; a placeholder stays,
            // so the user still has to pick a time before saving.
            if (!plvDatetime.getTvContent().getText().equals(timePlaceholder)) {
                plvDatetime.getTvContent().setText(String.valueOf(DateFormat.format("a hh:mm", calendar)));
            }
        } else if (!plvDatetime.getTvContent().getText().equals(timePlaceholder)) {
            SimpleDateFormat format = new SimpleDateFormat("a hh:mm");
            try {
                // Re-reads the shown time so that moving to another date keeps it. If parsing
                // fails, calendar keeps its previous hour and minute.
                Date date = format.parse(plvDatetime.getTvContent().getText().toString());
                Calendar timeCalendar = Calendar.getInstance();
                timeCalendar.setTime(date);
                calendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // With no time chosen yet, a day other than today gets 9:30 in calendar, but the time
            // field keeps its placeholder.
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 30);
        }
        plvDate.getTvContent().setText(String.valueOf(DateFormat.format("yyyy-MM-dd", calendar)));
        plvDate.setSelected(true);
        boolean isLegal = isInputValid(tvPlanName, plvDatetime);
        ivDetermine.setSelected(isLegal);
        ivDetermine.setClickable(isLegal);
        updatePlan();
    }

    private void initRepeatDialog() {
        repeatDialog = new SelectCountDownRepeatDialog(this, R.style.WhiteRoundDialog,
                this::onRepeatSelected);
        repeatDialog.setOnShowListener(dialog -> flBottomOperate.setVisibility(View.INVISIBLE));
        repeatDialog.setOnDismissListener(dialog -> flBottomOperate.setVisibility(View.VISIBLE));
    }

    private void onRepeatSelected(int index) {
        // The dialog index is the repeat code plus one: index 0 gives repeatId -1 (no reminder),
        // and index 3 gives repeatId 2.
        repeatId = index - 1;
        repeatText = repeatOptions[repeatId + 1];
        plvRepeat.getTvContent().setText(repeatText);
        plvRepeat.setSelected(true);
        updatePlan();
    }

    private void initDeleteDialog() {
        deleteDialog = new TipDialog(this, R.style.WhiteRoundDialog, "确定要删除吗？");
        deleteDialog.setConfirmCallback(this::onDeleteConfirmed);
    }

    private void onDeleteConfirmed() {
        // Reachable only for an opened plan, because showDeleteOperate is the only place that
        // shows the delete button. The id is narrowed to int for the request.
        List<Integer> ids = new ArrayList<>();
        ids.add((int) plan.getId());
        Callback.Cancelable request = app.getHttpApi().deletePlans(ids, app.token, loadingDialog,
                new LoadCallback() {
                    @Override
                    public void onLoaded(String result) {
                        Result deleteResult = gson.fromJson(result, Result.class);
                        if (deleteResult.getCode() == 0) {
                            showToast("删除成功");
                        } else {
                            ErrorHelper.showError(PlanDetailEditActivity.this, deleteResult.getCode());
                        }
                        long id = plan.getId();
                        // The local row and alarm are removed and the screen closes whether the
                        // server succeeds, returns an error code or fails.
                        deleteLocalPlan(id);
                        setResult(33);
                        finish();
                    }

                    @Override
                    public void onFailed(Throwable ex) {
                        long id = plan.getId();
                        deleteLocalPlan(id);
                        setResult(33);
                        finish();
                    }
                });
        requests.add(request);
    }

    private void deleteLocalPlan(long id) {
        // Uses App.getInstance() for the DAO, and cancels the alarm even when there is no DAO.
        NewPlanDao dao = App.getInstance().getNewPlanDao();
        if (dao != null) {
            dao.deleteByKey(id);
        }
        PlanAlarmScheduler.cancelReminder(this, id);
    }

    /**
     * Called from onResume each time the screen returns to the foreground; its body is empty.
     */
    public void onRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_detail_edit;
    }


    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean res;
        // Focus is read before the touch is dispatched, so this reflects what was focused when the
        // touch arrived.
        View v = getCurrentFocus();
        res = super.dispatchTouchEvent(ev);
        if (v instanceof EditText) {
            View w = getCurrentFocus();
            int[] scrcoords = new int[2];
            int[] outcoords = new int[2];
            llPlanName.getLocationOnScreen(outcoords);
            if (w != null) {
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen point into the coordinates of w's parent so it can be
                // compared with w's bounds. For example, rawX 150, left 20 and screen x 100 give x
                // = 70.
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];
                float x1 = ev.getRawX() + llPlanName.getLeft() - outcoords[0];
                float y1 = ev.getRawY() + llPlanName.getTop() - outcoords[1];
                // On a finger lift outside both the focused editor and the name row, the name is
                // committed the same way as the IME "done" action.
                if (ev.getAction() == MotionEvent.ACTION_UP
                        && ((x < w.getLeft() || x >= w.getRight() || y < w.getTop()
                        || y > w.getBottom())
                        && (x1 < llPlanName.getLeft() || x1 > llPlanName.getRight()
                        || y1 < llPlanName.getTop() || y1 > llPlanName.getBottom()))) {
                    AppUtils.hideSoftInput(this, etPlanName);
                    tvPlanName.setVisibility(View.VISIBLE);
                    etPlanName.setVisibility(View.GONE);
                    planName = etPlanName.getText().toString().trim();
                    if (!TextUtils.isEmpty(planName)) {
                        llPlanName.setSelected(true);
                        tvPlanName.setTextColor(Color.parseColor("#868D92"));
                        updatePlan();
                    } else {
                        tvPlanName.setText(namePlaceholder);
                        tvPlanName.setTextColor(Color.parseColor("#E1E1E1"));
                        // Unlike the editor-action path, an empty name also clears the row's
                        // selected state here.
                        llPlanName.setSelected(false);
                    }
                    boolean isLegal = isInputValid(tvPlanName, plvDatetime);
                    ivDetermine.setSelected(isLegal);
                    ivDetermine.setClickable(isLegal);
                }
            }
        }
        return res;
    }

    private void showAddOperate() {
        llBottomOperateAdd.setVisibility(View.VISIBLE);
        ivDeletePlan.setVisibility(View.GONE);
    }

    private void showDeleteOperate() {
        llBottomOperateAdd.setVisibility(View.GONE);
        ivDeletePlan.setVisibility(View.VISIBLE);
    }

    final void updatePlan() {
        // For a new plan this only refreshes the label; nothing is sent until the confirm button
        // is pressed.
        if (plan == null) {
            if (TextUtils.isEmpty(planName)) {
                tvPlanName.setText(namePlaceholder);
            } else {
                tvPlanName.setText(planName);
            }
        } else {
            // If the name and all three field texts match the snapshots, the edit is a no-op and
            // no request goes out.
            if (planName.equals(tvPlanName.getText().toString().trim())
                    && savedDateText.equals(plvDate.getTvContent().getText().toString())
                    && savedDatetimeText.equals(plvDatetime.getTvContent().getText().toString())
                    && savedRepeatText.equals(plvRepeat.getTvContent().getText().toString())
                    ) {
                return;
            }
            tvPlanName.setText(planName);
            // validateInput rereads planName and overwrites savedDatetimeText with the current
            // time text, so a later call with the same time no longer sees it as changed. The date
            // and repeat snapshots are set in bindPlan and again once an edit is saved.
            if (!validateInput()) {
                return;
            }
            final String datetime = String.valueOf(
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar));
            // The deadline is captured now for the local row, but the alarm below reads calendar
            // as it is when the response arrives.
            final Date deadline = new Date(calendar.getTimeInMillis());
            boolean remind = repeatId != -1;
            // Derived from repeatId rather than read from the field, so the server text always
            // matches the stored repeat code.
            repeatText = repeatOptions[repeatId + 1];
            final boolean finalRemind = remind;
            Callback.Cancelable request = app.getHttpApi().editPlan(app.token, (int) plan.getId(), datetime, planName, "",
                    repeatText, remind, 0, new LoadCallback() {
                        @Override
                        public void onLoaded(String result) {
                            Result updateResult = gson.fromJson(result, Result.class);
                            if (updateResult.getCode() == 0) {
                                NewPlan newPlan = new NewPlan();
                                newPlan.setId(plan.getId());
                                newPlan.setMid(App.getInstance().getShareDataStr("acid"));
                                newPlan.setRepeatId(repeatId);
                                newPlan.setType(0);
                                newPlan.setDeadline(deadline.getTime());
                                newPlan.setDescription("");
                                newPlan.setTitle(planName);
                                newPlan.setReminded(finalRemind);
                                newPlan.setPlanType(GreenDaoType.TEXT);

                                NewPlanDao dao = app.getNewPlanDao();
                                if (dao != null) {
                                    // In mode 2, the row is written only when its deadline is in
                                    // the future, and it is inserted if it is not already in the
                                    // local store.
                                    if (mode == 2) {
                                        if (deadline.after(new Date())) {
                                            NewPlan newPlan1 = dao.load(plan.getId());
                                            if (newPlan1 == null) {
                                                dao.insert(newPlan);
                                            } else {
                                                dao.update(newPlan);
                                            }
                                        }
                                    } else {
                                        dao.update(newPlan);
                                    }
                                }
                                // reminderScheduled tells whether an alarm is set for this plan,
                                // from the plan as opened or from the last accepted edit. The old
                                // alarm is cancelled only then, and a new one is set below when
                                // the edit keeps a reminder.
                                if (reminderScheduled) {
                                    PlanAlarmScheduler.cancelReminder(PlanDetailEditActivity.this, newPlan.getId());
                                }

                                if (finalRemind) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        PlanAlarmScheduler.scheduleSingleReminder(PlanDetailEditActivity.this, calendar, newPlan);
                                    } else {
                                        PlanAlarmScheduler.scheduleReminder(PlanDetailEditActivity.this, calendar, newPlan);
                                    }
                                }
                                reminderScheduled = finalRemind;
                                // These snapshots move forward only on success. After an error
                                // code they keep their old values, so the next edit is still
                                // compared against the last state that was saved.
                                savedDateText = plvDate.getTvContent().getText().toString();
                                savedRepeatText = repeatText;
                                setResult(33);
                            } else {
                                ErrorHelper.showError(PlanDetailEditActivity.this, updateResult.getCode());
                            }
                        }

                        @Override
                        public void onFailed(Throwable ex) {
                            showToast("保存失败");
                            // Clearing this snapshot means the next updatePlan call always sees a
                            // change and sends the edit again.
                            savedDateText = "";
                        }
                    });
            requests.add(request);
        }
    }

    /**
     * Shows one toast at a time and checks the name first, so a missing time is reported only once
     * a name exists. planName is always refreshed, but savedDatetimeText is refreshed only when
     * the name passes.
     */
    private boolean validateInput() {
        boolean legal = false;
        planName = tvPlanName.getText().toString().trim();
        if (TextUtils.isEmpty(planName) || namePlaceholder.equals(planName)) {
            showToast("请填写名称");
        } else {
            savedDatetimeText = plvDatetime.getTvContent().getText().toString();
            if (timePlaceholder.equals(savedDatetimeText)) {
                showToast("您还没有设置日期");
            } else {
                legal = true;
            }
        }
        return legal;
    }

    /**
     * The same rules as validateInput but with no toasts and no field writes, so it can run on
     * every keystroke. The parameter shadows the plvDatetime field.
     */
    private boolean isInputValid(TextView tvName, PlanEditItemView plvDatetime) {
        boolean isLegal = false;
        String namePlaceholder = this.namePlaceholder;
        String name = tvName.getText().toString().trim();
        if (!(TextUtils.isEmpty(name) || namePlaceholder.equals(name))) {
            String datetime = plvDatetime.getTvContent().getText().toString();
            String timePlaceholder = this.timePlaceholder;
            if (!(timePlaceholder.equals(datetime))) {
                isLegal = true;
            }
        }
        return isLegal;
    }

    private void initDefaultTime() {
        // Seconds and milliseconds keep their current values here; only a time picked in the
        // dialog zeroes the seconds.
        calendar = Calendar.getInstance();
        if (!DateUtil.isSameDay(calendar.getTime(), new Date())) {
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 30);
        } else {
            Calendar nowCalendar = Calendar.getInstance();
            // For example, at 10:15 this gives 11:15. At 23:40 the hour becomes 24, which rolls to
            // the next day, so the check below steps back and sets 23:59 today.
            calendar.set(Calendar.HOUR_OF_DAY, nowCalendar.get(Calendar.HOUR_OF_DAY) + 1);
            calendar.set(Calendar.MINUTE, nowCalendar.get(Calendar.MINUTE));
            if (!DateUtil.isSameDay(calendar.getTime(), new Date())) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
            }
        }
    }
}

/*
 * Shows one society exam that arrives in the launching intent under the extra "societyExamBean":
 * its title, an expandable description, an official website link and its upcoming exam dates
 * fetched from the server. onCreate first fills the static fields from the intent bean and then
 * requests the exam times. The response handler drops past dates, builds date labels and a picker
 * dialog, and checks locally stored plans to decide whether the create-reminder button is enabled.
 * Picking a date updates selectedIndex and selectedExamTime, and the create button copies that
 * date into the bean it sends to CreateExamDetailActivity. Some result codes from that screen are
 * passed back up and close this one.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.dialog.SelectSocietyExamTimeDialog;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.model.SocietyExamList;
import cc.bradetix.mengxiaozhuapp.model.SocietyExamTimeList;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;
import cc.bradetix.mengxiaozhuapp.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class SocietyExamDetailActivity extends BaseMengActivity {
    @BindView(R.id.tv_exam_plan_detail_t)
    TextView tvDetailText;
    @BindView(R.id.expand_tv_exam_plan_detail)
    ExpandableTextView etvDetail;
    @BindView(R.id.tv_official_website)
    TextView tvOfficialWebsite;
    @BindView(R.id.tv_official_website_t)
    TextView tvOfficialWebsiteText;
    @BindView(R.id.tv_society_exam_time_t)
    TextView tvSocietyExamTimeText;
    @BindView(R.id.tv_society_exam_time)
    TextView tvExamTime;
    @BindView(R.id.tv_society_registration_time)
    TextView tvRegistrationTime;
    @BindView(R.id.btn_create_exam_plan)
    TextView tvCreateExamPlan;
    @BindView(R.id.tv_exam_plan_detail_title)
    TextView tvTitle;
    @BindView(R.id.tv_society_registration_time_t)
    TextView tvRegistrationTimeText;
    /**
     * Read from the intent in bindExamDetail; it must be set before fetchExamDetail runs, because
     * the request uses its id.
     */
    SocietyExamList.SocietyExamBean examBean;
    /**
     * Stays null until a successful response with a non-empty data list arrives.
     */
    SelectSocietyExamTimeDialog timeDialog;
    SocietyExamTimeList.SocietyExamTimeBean selectedExamTime;
    /**
     * Parallel to examTimes: label i is the date of examTimes[i] formatted as yyyy-MM-dd, so an
     * index picked in the dialog maps straight back into examTimes.
     */
    String[] examTimeLabels;
    int selectedIndex = 0;
    /**
     * Locally stored plans, filled by refreshPlanState and used to tell whether the chosen date
     * already has a reminder.
     */
    List<NewPlan> plans = new ArrayList<>();
    /**
     * Holds only dates that are not yet past, in server order.
     */
    List<SocietyExamTimeList.SocietyExamTimeBean> examTimes = new ArrayList<>();


    /**
     * Does nothing until exam times have loaded, because before that examTimeLabels is null and
     * the dialog does not exist.
     */
    @OnClick({R.id.ll_society_exam_time})
    void selectExamTime() {
        // 选择考试时间
        if (examTimeLabels == null ||
                examTimeLabels.length == 0) {
            return;
        }
        timeDialog.setDefaultValue(selectedIndex);
        timeDialog.show();
    }

    @OnClick({R.id.btn_create_exam_plan})
    void gotoCreateExam() {
        // Nothing happens until a date is selected. The chosen date is written into examBean
        // before the bean is serialized into the intent, so the next screen receives that date;
        // onActivityResult listens for request code 3333.
        if (selectedExamTime != null) {
            Intent intent = new Intent(this, CreateExamDetailActivity.class);
            intent.putExtra("tag", 1);
            examBean.setExam(selectedExamTime.getExam());
            intent.putExtra("examBean", examBean);
            startActivityForResult(intent, 3333);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: bindExamDetail sets examBean, which fetchExamDetail needs for the
        // request id.
        bindExamDetail();
        fetchExamDetail();
    }

    public void bindExamDetail() {
        applyGradientText(tvDetailText);
        applyGradientText(tvSocietyExamTimeText);
        applyGradientText(tvRegistrationTimeText);
        applyGradientText(tvOfficialWebsiteText);

        // Precondition: the launching intent must carry this extra.
        examBean = (SocietyExamList.SocietyExamBean) getIntent().getSerializableExtra("societyExamBean");
        tvTitle.setText(examBean.getTitle());
        etvDetail.setText(examBean.getDescription());
        showOfficialWebsite(examBean.getSourceUrl());
    }

    private void createTimeDialog() {
        // The dialog reports the picked index through onExamTimeSelected.
        timeDialog = new SelectSocietyExamTimeDialog(this,
                R.style.WhiteRoundDialog, this::onExamTimeSelected);
    }

    // 选中某个考试时间后刷新显示
    private void onExamTimeSelected(int index) {
        // The index is used directly on examTimes, which relies on the labels and examTimes having
        // the same order and length.
        selectedIndex = index;
        selectedExamTime = examTimes.get(index);
        tvExamTime.setText(String.valueOf(DateFormat.format("yyyy-MM-dd", selectedExamTime.getExam())));
        tvRegistrationTime.setText(selectedExamTime.getRegistration());
        // If a matching plan exists, the button reads as already created and is made unclickable
        // and unselected; otherwise it offers to create a reminder.
        if (hasPlanForExam(plans, selectedExamTime)) {
            tvCreateExamPlan.setText("已创建");
            tvCreateExamPlan.setClickable(false);
            tvCreateExamPlan.setSelected(false);
        } else {
            tvCreateExamPlan.setText("创建提醒");
            tvCreateExamPlan.setClickable(true);
            tvCreateExamPlan.setSelected(true);
        }
    }

    /**
     * A plan matches when its title equals this exam's title and its deadline in epoch millis
     * falls on the same day as the exam date, according to DateUtil.isSameDay. For example, a plan
     * with the exam's title and a deadline at 09:00 on the exam day counts, but one due the next
     * day does not.
     */
    private boolean hasPlanForExam(List<NewPlan> plans, SocietyExamTimeList.SocietyExamTimeBean t) {
        for (NewPlan plan : plans) {
            Calendar tempCal = Calendar.getInstance();
            tempCal.setTimeInMillis(plan.getDeadline());
            Calendar examTime = t.getExam();

            if (plan.getTitle().equals(examBean.getTitle()) &&
                    DateUtil.isSameDay(tempCal.getTime(), examTime.getTime()))
                return true;
        }

        return false;
    }

    private void buildExamDateLabels(List<SocietyExamTimeList.SocietyExamTimeBean> examTimes) {
        examTimeLabels = new String[examTimes.size()];
        for (int i = 0; i < examTimes.size(); ++i) {
            SocietyExamTimeList.SocietyExamTimeBean t = examTimes.get(i);
            examTimeLabels[i] = String.valueOf(DateFormat.format("yyyy-MM-dd", t.getExam()));
        }
    }

    private void showOfficialWebsite(final String url) {
        // A null or empty url shows the placeholder text. A non-empty string that Patterns.WEB_URL
        // rejects is shown as plain text, and only a matching url becomes a clickable, colored
        // link.
        if (TextUtils.isEmpty(url)) {
            tvOfficialWebsite.setText("暂无");
        } else {
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                tvOfficialWebsite.setText(url);
            } else {
                SpannableString ss = new SpannableString(url);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // resolveActivity skips the launch when no app can open the link, where
                        // startActivity would otherwise throw ActivityNotFoundException.
                        if (intent.resolveActivity(getPackageManager())!=null) {
                            startActivity(intent);
                        }
                    }
                };
                // Both spans cover the whole string.
                ss.setSpan(clickableSpan, 0, ss.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#85BFFF")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOfficialWebsite.setText(ss);
                // The transparent highlight hides the press highlight, and LinkMovementMethod is
                // what routes touches to the ClickableSpan.
                tvOfficialWebsite.setHighlightColor(getResources().getColor(android.R.color.transparent));
                tvOfficialWebsite.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }


    public void fetchExamDetail() {
        // Both the result and warning callbacks go to handleExamTimeResponse, and the warning path
        // only suppresses the error prompt. The cancelable is kept in the inherited requests list.
        Callback.Cancelable cancelable = app.getHttpApi().getSocietyExamDetail(this,
                app.token, examBean.getId(), loadingDialog, new ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        LogUtil.e("getSocietyExamDetail=" + result);
                        handleExamTimeResponse(false, result);
                    }

                    @Override
                    public void onWarning(String result) {
                        handleExamTimeResponse(true, result);
                    }

                    @Override
                    public void onError(Throwable ex) {

                    }
                });
        requests.add(cancelable);
    }

    private void handleExamTimeResponse(boolean isWarn, String result) {
        SocietyExamTimeList timeList = calendarGson.fromJson(
                result, SocietyExamTimeList.class);
        // Code 0 means success. Any other code shows an error, unless the call came through
        // onWarning.
        if (timeList.getCode() == 0) {
            examTimes.clear();
            List<SocietyExamTimeList.SocietyExamTimeBean> examTimeBeans = timeList.getData();
            // An empty data list leaves the screen unchanged: no dialog is created, and the labels
            // and button text stay as they were.
            if (examTimeBeans.size() != 0) {
                // 去除过期的时间
                Iterator<SocietyExamTimeList.SocietyExamTimeBean> iterator =
                        examTimeBeans.iterator();
                while (iterator.hasNext()) {
                    SocietyExamTimeList.SocietyExamTimeBean item = iterator.next();
                    // Calendar.before compares instants, so a date earlier today is also removed.
                    // With data for last month and next month, only next month remains, at index
                    // 0.
                    if (item.getExam().before(Calendar.getInstance())) {
                        iterator.remove();
                    }
                }
                examTimes.addAll(examTimeBeans);
                buildExamDateLabels(examTimes);
                // The dialog is rebuilt on every successful response and the selection is reset to
                // the first remaining date. If every date was past, the labels are empty and
                // refreshPlanState shows nothing.
                createTimeDialog();
                timeDialog.setDisplayedValues(examTimeLabels);
                selectedIndex = 0;

                refreshPlanState();
            }
        } else {
            if (!isWarn) {
                ErrorHelper.showError(this, timeList.getCode());
            }
        }
    }

    private void refreshPlanState() {
        // Without a DAO the plan list is empty, so the button offers to create a reminder.
        NewPlanDao newPlanDao = App.getInstance().getNewPlanDao();
        List<NewPlan> newPlanList = newPlanDao == null
                ? new ArrayList<NewPlan>()
                :
                newPlanDao.queryBuilder().
                        where(NewPlanDao.Properties.Mid
                                        .eq(App.getInstance().getShareDataStr("acid")),
                                NewPlanDao.Properties.Type
                                        .eq(1))
                        .list();
        plans.addAll(newPlanList);

        // Uses the same display logic as onExamTimeSelected, applied to the default first date
        // after loading.
        if (examTimes.size() != 0) {
            selectedExamTime = examTimes.get(selectedIndex);
            tvExamTime.setText(String.valueOf(DateFormat.format("yyyy-MM-dd", selectedExamTime.getExam())));
            tvRegistrationTime.setText(selectedExamTime.getRegistration());
            if (hasPlanForExam(plans, selectedExamTime)) {
                tvCreateExamPlan.setText("已创建提醒");
                tvCreateExamPlan.setClickable(false);
                tvCreateExamPlan.setSelected(false);
            } else {
                tvCreateExamPlan.setText("创建提醒");
                tvCreateExamPlan.setClickable(true);
                tvCreateExamPlan.setSelected(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_society_exam_detail;
    }

    /**
     * The shader depends on the view's measured size, so it is applied from a global layout
     * listener. That listener is never removed and reapplies the gradient on every layout pass.
     */
    private void applyGradientText(TextView tvText) {
        final int[] COLORS = new int[]{
                getResources().getColor(R.color.colorBlue),
                getResources().getColor(R.color.colorMiddle),
                getResources().getColor(R.color.colorEnd)
        };

        tvText.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> applyGradientShader(tvText, COLORS));
    }

    // 按文字控件的尺寸设置渐变色
    private static void applyGradientShader(TextView tvText, int[] colors) {
        // The gradient runs diagonally from the view's top-left to its bottom-right corner. The
        // three colors are spread evenly because the positions are null, and CLAMP extends the
        // edge colors beyond that.
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, tvText.getWidth(), tvText.getHeight(), colors, null,
                Shader.TileMode.CLAMP);
        tvText.getPaint().setShader(gradient);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the create screen (request 3333) are handled. Result codes 2222 and
        // 111 are passed up unchanged as this screen's result and the screen closes; any other
        // code keeps it open.
        if (3333 == requestCode) {
            if (2222 == resultCode) {
                setResult(2222);
                finish();
            }
            if (111 == resultCode) {
                setResult(111);
                finish();
            }
        }
    }
}

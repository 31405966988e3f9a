/*
 * Shows the exams of the user's bound school in a list and drives a server-side refresh of that
 * list. onResume reads the binding and either loads the list or shows the bind prompt. The refresh
 * entry checkVerifyStatus starts an update directly if a verification passed within the last ten
 * minutes; otherwise it first runs the verification-code exchange through requestVerifyCode, the
 * dialog and handleVerifyResult. startUpdate then polls pollUpdateStatus every 500 ms through the
 * handler until the crawl ends, and a finished crawl reloads the list. The updating and polling
 * flags are shared by network callbacks, a background thread and the lifecycle methods; they keep
 * one update running at a time and stop polling while paused.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.SchoolExamPlanAdapter;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.dialog.VerifyCodeDialog;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.model.SchoolExamList;
import cc.bradetix.mengxiaozhuapp.model.Update;
import cc.bradetix.mengxiaozhuapp.model.UpdateStatus;
import cc.bradetix.mengxiaozhuapp.model.VerifyCode;
import cc.bradetix.mengxiaozhuapp.ui.CreateExamDetailActivity;
import cc.bradetix.mengxiaozhuapp.ui.ExamListActivity;
import cc.bradetix.mengxiaozhuapp.ui.SchoolsActivity;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class SchoolExamFragment extends BaseHttpFragment {

    @BindView(R.id.ll_no_bind)
    LinearLayout llNoBind;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.fl_school_exam_info)
    FrameLayout flExamInfo;
    @BindView(R.id.ll_has_data)
    LinearLayout llHasData;
    @BindView(R.id.lv_school_exam)
    ListView lvSchoolExam;

    App app;
    ExamListActivity activity;
    SchoolExamPlanAdapter planAdapter;
    /**
     * Backing list handed to planAdapter when it is built; handleExamList replaces its contents in
     * place rather than assigning a new list.
     */
    List<SchoolExamList.CrawlerDataBean.SchoolExamBean> exams = new ArrayList<>();
    VerifyCodeDialog verifyDialog;

    /**
     * Read once in initViews and sent with every request below.
     */
    String sessionId;
    /**
     * Refreshed from shared data on each onResume; pollUpdateStatus and requestVerifyCode send it
     * as a string.
     */
    int schoolId;
    boolean schoolBound;
    /**
     * True from a successful startUpdate until polling ends. It is volatile because the thread
     * started on a 200 message clears it. While it is true, checkVerifyStatus does nothing.
     */
    volatile boolean updating;
    /**
     * Gate for re-polling. onPause clears it and onResume or startUpdate set it again, so polling
     * only continues while the fragment is resumed.
     */
    boolean polling;

    /**
     * Counts consecutive in-progress replies and is reset to 0 on every way out of polling. With
     * maxRetryCount 120 and a 500 ms sleep between polls, an update gives up after roughly a
     * minute plus request time.
     */
    int retryCount = 0;
    int maxRetryCount = 120;
    /**
     * Time of the last accepted checkVerifyStatus call, used by its 2-second guard.
     */
    private long lastVerifyTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_exam, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Must run before any request, since every callback reads activity, app and sessionId;
     * onCreateView calls it right after binding the views.
     */
    public void initViews() {
        app = App.getInstance();
        activity = (ExamListActivity) getActivity();
        sessionId = app.getShareDataStr("session_id");

        planAdapter = new SchoolExamPlanAdapter(activity, exams);
        lvSchoolExam.setAdapter(planAdapter);
        // Only exams that are neither past nor already turned into a plan open the creation
        // screen. The request code 3333 is started through the activity, so the activity's result
        // handling receives it.
        lvSchoolExam.setOnItemClickListener((parent, view, position, id) -> {
            SchoolExamList.CrawlerDataBean.SchoolExamBean exam = exams.get(position);
            if (!exam.isOvertime() && !exam.isCreate()) {
                Intent intent = new Intent(getActivity(), CreateExamDetailActivity.class);
                intent.putExtra("tag", 2);
                intent.putExtra("schoolExamBean", exam);
                activity.startActivityForResult(intent, 3333);
            }
        });
        initVerifyDialog();
    }

    // 初始化校验码对话框
    private void initVerifyDialog() {
        verifyDialog = new VerifyCodeDialog(getContext(), R.style.WhiteRoundDialog);
        // A blank code is rejected with a toast. Otherwise the code goes to verifyCodeLogin, and
        // the reply reaches handleVerifyResult with userInput true, so a success also dismisses
        // the dialog.
        verifyDialog.setCallback(() -> {
            String code = verifyDialog.getEtVerifyCode().getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                activity.showToast("验证码不能为空");
            } else {
                Callback.Cancelable cancelable = app.getHttpApi().verifyCodeLogin(activity, sessionId, code,
                        activity.deviceId, new LoadCallback() {
                            @Override
                            public void onLoaded(String result) {
                                LogUtil.e("verifyCodeLogin=" + result);
                                handleVerifyResult(result, true);
                            }

                            @Override
                            public void onFailed(Throwable throwable) {

                            }
                        });
                pendingRequests.add(cancelable);
            }
        });
        // Cancelling clears the error line and the input so the next show starts empty.
        verifyDialog.setOnCancelListener(dialog -> {
            verifyDialog.getTvError().setVisibility(View.GONE);
            verifyDialog.getEtVerifyCode().setText("");
        });
    }

    /**
     * Unbound state: the whole exam area is hidden and the activity's refresh view is always made
     * invisible here.
     */
    private void showNoBind() {
        llNoBind.setVisibility(View.VISIBLE);
        flExamInfo.setVisibility(View.GONE);

        activity.getRightRefreshView().setVisibility(View.INVISIBLE);
    }

    /**
     * Both list states show the refresh view only when this page has the user-visible hint, so a
     * hidden page does not expose it.
     */
    private void showNoExam() {
        llNoBind.setVisibility(View.GONE);
        flExamInfo.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.VISIBLE);
        llHasData.setVisibility(View.GONE);

        if (getUserVisibleHint()) {
            activity.getRightRefreshView().setVisibility(View.VISIBLE);
        } else {
            activity.getRightRefreshView().setVisibility(View.INVISIBLE);
        }
    }

    private void showExamList() {
        llNoBind.setVisibility(View.GONE);
        flExamInfo.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        llHasData.setVisibility(View.VISIBLE);

        if (getUserVisibleHint()) {
            activity.getRightRefreshView().setVisibility(View.VISIBLE);
        } else {
            activity.getRightRefreshView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Entry point for a refresh, also re-entered from handleVerifyResult. Calls within 2 s of the
     * last accepted one, and calls during an update, return at once. A stored verify timestamp
     * under 10 minutes old starts the update directly and renews the timestamp. For example, a
     * verification 9 minutes ago gives 540000 < 600000, so startUpdate runs; 11 minutes ago goes
     * through requestInitialVerifyCode.
     */
    public void checkVerifyStatus() {
        // 预防点击速度过快
        long now = System.currentTimeMillis();
        if (now - lastVerifyTime < 2000) return;
        lastVerifyTime = now;
        if (updating) return;
        long lastTimestamp = app.getShareDataLong("bind_school_verify_timestamp");
        boolean timeout = (System.currentTimeMillis() - lastTimestamp >= 10 * 60 * 1000);
        if (!timeout) {
            app.setShareData("bind_school_verify_timestamp", System.currentTimeMillis());
            startUpdate();
        } else {
            requestInitialVerifyCode();
        }
    }

    /**
     * Asks the server for the crawl state of this school's exam plan. A top-level error, a crawler
     * error, a failed request or a timeout each clear updating and retryCount. Crawler code 0
     * sends what 200 to the handler. Code 20100 schedules another poll by sending what 500 after a
     * 500 ms sleep. The first in-progress reply makes retryCount 1; the 120th makes it 120, which
     * fails the < 120 test and ends with the timeout toast.
     */
    final void pollUpdateStatus() {
        app.getHttpApi().getUpdateStatus(sessionId, "examplan", String.valueOf(schoolId),
                new LoadCallback() {
                    @Override
                    public void onLoaded(String result) {
                        Message msg = new Message();
                        UpdateStatus updateStatus = activity.jsonParser.fromJson(result, UpdateStatus.class);
                        if (updateStatus.getCode() != 0) {
                            updating = false;
                            retryCount = 0;
                            ErrorHelper.showError(activity, updateStatus.getCode(), true);
                        } else {
                            int crawlCode = updateStatus.getCrawlerData().getCode();
                            // 更新完成
                            if (crawlCode == 0) {
                                retryCount = 0;
                                msg.what = 200;
                                handler.sendMessage(msg);
                            }
                            // 更新中
                            else if (crawlCode == 20100) {
                                retryCount++;
                                LogUtil.e("index=" + retryCount);
                                if (retryCount < maxRetryCount) {
                                    // The sleep runs off the handler's thread, and the handler
                                    // then issues the next poll on its own thread.
                                    new Thread(() -> {
                                        try {
                                            Thread.sleep(500L);
                                            msg.what = 500;
                                            handler.sendMessage(msg);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }).start();
                                } else {
                                    activity.showToast("更新超时");
                                    retryCount = 0;
                                    updating = false;
                                }
                            }
                            // 错误信息
                            else {
                                updating = false;
                                retryCount = 0;
                                ErrorHelper.showError(activity, crawlCode, updateStatus.getCrawlerData().getMsg(), true);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        retryCount = 0;
                        updating = false;
                    }
                });
    }

    /**
     * what 200 means the crawl finished. Any other what re-polls only while polling is true, so
     * once onPause() clears it a pending 500 message is dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (200 == msg.what) {
                loadExamList(true);
                // updating stays true for 2 more seconds after the reload starts, so
                // checkVerifyStatus keeps ignoring calls in that window.
                new Thread(() -> {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    updating = false;
                }).start();
            } else if (polling) {
                pollUpdateStatus();
            }
        }
    };

    /**
     * Fetches the exam list. toast adds a success message and is true only after a finished
     * update. Normal and warning replies both go to handleExamList, which suppresses error
     * messages for warnings.
     */
    private void loadExamList(final boolean toast) {
        Callback.Cancelable cancelable = app.getHttpApi().getSchoolExamList(sessionId, new ResultCallback() {
            @Override
            public void onResult(String result) {
                LogUtil.e("getSchoolExamList=" + result);
                if (toast) activity.showToast("更新成功");
                handleExamList(false, result);
            }

            @Override
            public void onWarning(String result) {
                handleExamList(true, result);
            }

            @Override
            public void onError(Throwable ex) {

            }
        });
        pendingRequests.add(cancelable);
    }

    /**
     * When both the outer and crawler codes are 0, marks each exam and shows the list. A missing
     * crawler block or an empty list shows the no-exam view. Other codes show an error unless the
     * reply came as a warning.
     */
    private void handleExamList(boolean warning, String result) {
        SchoolExamList schoolExamList = activity.jsonParser.fromJson(result, SchoolExamList.class);
        if (schoolExamList.getCode() == 0) {
            SchoolExamList.CrawlerDataBean crawlerDataBean = schoolExamList.getCrawlerData();
            if (crawlerDataBean == null) {
                showNoExam();
                return;
            }
            if (crawlerDataBean.getCode() == 0) {
                List<SchoolExamList.CrawlerDataBean.SchoolExamBean> schoolExamBeans = crawlerDataBean.getData();
                if (schoolExamBeans.size() == 0) {
                    showNoExam();
                    return;
                }

                // Local plans of type 2 for the current my_id decide which exams already have a
                // plan; without a DAO every exam counts as not created.
                NewPlanDao newPlanDao = App.getInstance().getNewPlanDao();
                final List<NewPlan> newPlans;
                if (newPlanDao == null) {
                    newPlans = new ArrayList<>();
                } else {
                    newPlans = newPlanDao.queryBuilder().where(NewPlanDao.Properties.Mid.eq(
                            App.getInstance().getShareDataStr("my_id")),
                            NewPlanDao.Properties.Type.eq(2)).list();
                }

                for (SchoolExamList.CrawlerDataBean.SchoolExamBean exam : schoolExamBeans) {
                    Calendar scheduleFrom = Calendar.getInstance();
                    scheduleFrom.setTimeInMillis(exam.getScheduleFrom());

                    boolean create = false;
                    // An exam counts as created when a plan has the course name as its title and a
                    // deadline on the same calendar day as the exam start, regardless of time of
                    // day. For example, an exam starting at 09:00 matches a plan with that title
                    // due at 18:00 the same day.
                    for (NewPlan newPlan : newPlans) {
                        Calendar deadline = Calendar.getInstance();
                        deadline.setTimeInMillis(newPlan.getDeadline());
                        if (newPlan.getTitle().equals(exam.getCourseName())
                                && DateUtil.isSameDay(scheduleFrom.getTime(), deadline.getTime())) {
                            create = true;
                            break;
                        }
                    }
                    exam.setCreate(create);

                    Calendar now = Calendar.getInstance();
                    // Compares the exact start time with now, so an exam that began an hour ago is
                    // already overtime.
                    exam.setOvertime(scheduleFrom.before(now));
                }

                // The list is refilled in place and then the adapter that was built over it is
                // notified.
                showExamList();
                exams.clear();
                exams.addAll(schoolExamBeans);
                planAdapter.notifyDataSetChanged();
                return;
            } else {
                if (warning) return;
                ErrorHelper.showError(activity, crawlerDataBean.getCode());
                return;
            }
        }
        if (warning) return;
        ErrorHelper.showError(activity, schoolExamList.getCode());
    }

    /**
     * Opens school selection with action "exam"; onResume picks up the resulting binding.
     */
    @OnClick(R.id.btn_bind)
    void gotoBind() {
        Intent intent = new Intent(activity, SchoolsActivity.class);
        intent.putExtra("action", "exam");
        startActivity(intent);
    }

    /**
     * Re-reads the binding on each call, so a school bound in SchoolsActivity shows here the next
     * time onResume() runs. Bound loads the list without a toast; unbound shows the bind prompt.
     */
    @Override
    public void onResume() {
        super.onResume();
        schoolId = app.getShareDataInt("school_id");
        schoolBound = app.getShareDataBoo("is_school_bind", false);
        if (schoolBound) {
            loadExamList(false);
        } else {
            showNoBind();
        }
        // An update whose polling was stopped by onPause resumes polling here; the polling check
        // keeps a second poll chain from starting.
        if (updating && !polling) {
            polling = true;
            pollUpdateStatus();
        }
    }

    /**
     * Shows the activity's refresh view only when a school is bound; the null check covers calls
     * made before initViews set activity.
     */
    public void updateBindVisibility() {
        if (activity != null) {
            if (schoolBound) {
                activity.getRightRefreshView().setVisibility(View.VISIBLE);
            } else {
                activity.getRightRefreshView().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        polling = false;
    }

    /**
     * First verify request, sent without a student id.
     */
    private void requestInitialVerifyCode() {
        requestVerifyCode(null);
    }

    /**
     * Asks whether a verification code is needed. A "later" reply retries with the stored
     * student_id and does nothing if none is stored. A "need" reply shows the dialog with the
     * Base64-decoded image. Otherwise it logs in with an empty code and passes the reply to
     * handleVerifyResult with userInput false.
     */
    private void requestVerifyCode(String studentId) {
        Callback.Cancelable cancelable = App.getInstance().getHttpApi().getVerifyCode(activity,
                sessionId, String.valueOf(schoolId), studentId, activity.deviceId,
                new LoadCallback() {
                    @Override
                    public void onLoaded(String result) {
                        LogUtil.e("getVerifyCode=" + result);
                        VerifyCode verifyCode = activity.jsonParser.fromJson(result, VerifyCode.class);
                        if (verifyCode.getCode() == 0) {
                            if (verifyCode.getCrawlerData().getData().isLater()) {
                                String studentId = app.getShareDataStr("student_id");
                                if (!TextUtils.isEmpty(studentId)) {
                                    requestVerifyCode(studentId);
                                }
                            } else if (verifyCode.getCrawlerData().getData().isNeed()) {
                                verifyDialog.show();
                                String img = verifyCode.getCrawlerData().getData().getImg();
                                if (!TextUtils.isEmpty(img)) {
                                    byte[] buffer = Base64.decode(img, Base64.DEFAULT); // Base64解码
                                    Bitmap bmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                                    verifyDialog.getIvVerifyCode().setImageBitmap(bmp);
                                }
                            } else {
                                Callback.Cancelable cancelable = app.getHttpApi().verifyCodeLogin(activity, sessionId, "",
                                        activity.deviceId, new LoadCallback() {
                                            @Override
                                            public void onLoaded(String result) {
                                                handleVerifyResult(result, false);
                                            }

                                            @Override
                                            public void onFailed(Throwable throwable) {

                                            }
                                        });
                                pendingRequests.add(cancelable);
                            }
                        } else {
                            ErrorHelper.showError(activity, verifyCode.getCode(), true);
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });
        pendingRequests.add(cancelable);
    }

    /**
     * Asks the server to start updating the exam plan. Only when both the outer and crawler codes
     * are 0 does it set updating and polling and send the first poll; otherwise it shows the
     * error.
     */
    private void startUpdate() {
        Callback.Cancelable cancelable = app.getHttpApi().requestUpdate(sessionId, "examplan",
                new LoadCallback() {
                    @Override
                    public void onLoaded(String result) {
                        Update update = activity.jsonParser.fromJson(result, Update.class);

                        if (update.getCode() != 0) {
                            ErrorHelper.showError(activity, update.getCode(), true);
                        } else {
                            if (update.getCrawlerData() != 0) {
                                ErrorHelper.showError(activity, update.getCrawlerData(), true);
                            } else {
                                activity.showToast("开始更新...");
                                updating = true;
                                polling = true;
                                pollUpdateStatus();
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                    }
                });
        pendingRequests.add(cancelable);
    }

    /**
     * 处理校验结果
     *
     * @param result    校验码响应结果
     * @param userInput 是否由用户点击提交产生
     */
    private void handleVerifyResult(String result, boolean userInput) {
        VerifyCode verifyCode = activity.jsonParser.fromJson(result, VerifyCode.class);
        if (verifyCode.getCode() != 0) {
            ErrorHelper.showError(activity, verifyCode.getCode(), true);
        } else {
            // Success stores the verify time, which lets checkVerifyStatus skip verification for
            // the next 10 minutes, and then starts the update.
            if (verifyCode.getCrawlerData().getCode() == 0) {
                if (userInput) {
                    verifyDialog.getTvError().setVisibility(View.GONE);
                    verifyDialog.getEtVerifyCode().setText("");
                    verifyDialog.dismiss();
                }
                app.setShareData("bind_school_verify_timestamp", System.currentTimeMillis());
                startUpdate();
            } else if (verifyCode.getCrawlerData().getCode() == 40101) {
                verifyDialog.getTvError().setVisibility(View.VISIBLE);
                checkVerifyStatus();
            } else {
                // Other crawler codes show the server's message as a toast.
                if (userInput) verifyDialog.getTvError().setVisibility(View.GONE);
                activity.showToast(verifyCode.getCrawlerData().getMsg());
            }
        }
    }

}

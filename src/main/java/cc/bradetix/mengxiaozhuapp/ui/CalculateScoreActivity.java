/*
 * onCreate copies the incoming scores, saves each course's credit, score and GPA in arrays indexed
 * like the list, checks every course and loads the first bundled GPA rule. Credit and score clicks
 * open one shared picker dialog, and onValuePicked turns the picked index back into hundredths for
 * the row stored in pickPosition. calculate sums the checked credits and the credit-weighted GPA;
 * clickReset restores the saved values. The ScoresBean objects in scores are edited directly.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.CalculateScoreAdapter;
import cc.bradetix.mengxiaozhuapp.dialog.NumberPickerDialog;
import cc.bradetix.mengxiaozhuapp.model.GPA;
import cc.bradetix.mengxiaozhuapp.model.ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * GPA calculator over the scores handed in as "scoresBeanList". Checked courses count; credit and
 * score of a course can be changed with a number picker; the title row picks the GPA rule
 * (CalculateSelectActivity, result 200 with "gpaRulesBean"). A rule's desc lists its bands as
 * "low-high:gpa", e.g. "90-100:4.0 80-89:3.0".
 */
public class CalculateScoreActivity extends BaseMengActivity {

    StickyListHeadersListView mLvScore;
    TextView mTvCalculate;
    TextView mTotalGap;
    TextView mTvGpa;

    private static final int REQUEST_RULE = 1;
    /**
     * Request codes for the shared picker, so its single listener can tell a credit pick from a
     * score pick.
     */
    private static final int PICK_CREDIT = 0;
    private static final int PICK_SCORE = 1;

    List<ScoresBean> scores = new ArrayList<>();
    /**
     * The credit, score and GPA of each course as they came in, for reset.
     */
    int[] originPoints;
    int[] originNumericalScores;
    double[] originResultGpas;

    CalculateScoreAdapter adapter;
    NumberPickerDialog numberPickerDialog;
    GPA.DataBean.GpaRulesBean rule;
    /**
     * Row the open picker edits; set by showPicker and read by onValuePicked, so only one pick can
     * be pending at a time.
     */
    int pickPosition;

    String[] creditValues;
    String[] scoreValues;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calculate_score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        ArrayList<ScoresBean> list = (ArrayList<ScoresBean>) getIntent().getSerializableExtra("scoresBeanList");
        if (list != null) {
            scores.addAll(list);
        }
        // Sized after the copy, so index i in the saved arrays matches scores.get(i); with no
        // extra all are empty and reset does nothing.
        originPoints = new int[scores.size()];
        originNumericalScores = new int[scores.size()];
        originResultGpas = new double[scores.size()];
        for (int i = 0; i < scores.size(); i++) {
            originPoints[i] = scores.get(i).getPoint();
            originNumericalScores[i] = scores.get(i).getNumericalScore();
            originResultGpas[i] = scores.get(i).getResultGpa();
            scores.get(i).setCheck(true);
        }

        // Credits 0.5 to 10 in halves, scores 0 to 100.
        creditValues = new String[20];
        for (int i = 0; i < creditValues.length; i++) {
            // (i + 1) / 2f gives 0.5 for i 0, 1.0 for i 1, up to 10.0 for i 19; index i thus means
            // (i + 1) * 50 hundredths of credit.
            creditValues[i] = CommonUtils.formatDecimal(String.valueOf((i + 1) / 2f), 1);
        }
        scoreValues = new String[101];
        for (int i = 0; i < scoreValues.length; i++) {
            scoreValues[i] = String.valueOf(i);
        }

        adapter = new CalculateScoreAdapter(this, scores);
        adapter.setCheckListener(checked -> showSelection());
        adapter.setItemListener(new CalculateScoreAdapter.OnItemClickListener() {
            @Override
            public void onCreditClick(int position) {
                // Inverse of that mapping: point 150 (1.5 credits) gives 150 / 50 = 3, minus 1 is
                // index 2, shown as 1.5. Point 0 gives -1 and 1200 gives 23, both clamped into
                // 0..19.
                int index = Math.round(scores.get(position).getPoint() / 50f) - 1;
                showPicker(PICK_CREDIT, position, "学分", creditValues, Math.max(0, Math.min(index, creditValues.length - 1)));
            }

            @Override
            public void onResultClick(int position) {
                // Integer division drops the fraction: 8550 gives index 85; scores above 100
                // points are clamped to 100.
                int index = scores.get(position).getNumericalScore() / 100;
                showPicker(PICK_SCORE, position, "成绩", scoreValues, Math.max(0, Math.min(index, scoreValues.length - 1)));
            }
        });
        mLvScore.setAdapter(adapter);

        numberPickerDialog = new NumberPickerDialog(this, R.style.WhiteRoundDialog);
        numberPickerDialog.setListener((requestCode, value, disValue) -> onValuePicked(requestCode, value));

        // The first rule in the bundled JSON becomes the default; with no asset text or no rules,
        // rule stays null and each course keeps the school's GPA.
        String json = AppUtils.readGpaAssets(this);
        if (!TextUtils.isEmpty(json)) {
            List<GPA.DataBean.GpaRulesBean> rules = gson.fromJson(json, GPA.class).getData().getGpaRules();
            if (rules != null && !rules.isEmpty()) {
                rule = rules.get(0);
            }
        }
        mTvGpa.setText("GPA计算");
        showRule();
        showSelection();
    }

    private void showPicker(int requestCode, int position, String title, String[] values, int initial) {
        pickPosition = position;
        numberPickerDialog.setRequestCode(requestCode);
        numberPickerDialog.setPickerTitle(title);
        numberPickerDialog.setValues(values);
        numberPickerDialog.setInitialValue(initial);
        numberPickerDialog.show();
    }

    private void onValuePicked(int requestCode, int value) {
        ScoresBean bean = scores.get(pickPosition);
        if (requestCode == PICK_CREDIT) {
            // Index 2 gives 150, i.e. 1.5 credits. A credit pick leaves the GPA alone, since the
            // GPA depends only on the score.
            bean.setPoint((value + 1) * 50);
        } else {
            bean.setNumericalScore(value * 100);
            if (rule != null) {
                // Passes the whole score, e.g. 85, so the rule's bands are matched in points, not
                // hundredths.
                bean.setResultGpa(gpaOf(value));
            }
        }
        adapter.notifyDataSetChanged();
        showSelection();
    }

    void calculate() {
        double credits = 0;
        double weighted = 0;
        for (ScoresBean bean : scores) {
            if (!bean.isCheck()) {
                continue;
            }
            double credit = bean.getPoint() / 100.0;
            if (rule != null) {
                // With a rule, each checked course's GPA is recomputed from its score, overwriting
                // the school value; only clickReset brings that value back.
                bean.setResultGpa(gpaOf(bean.getNumericalScore() / 100.0));
            }
            credits += credit;
            // E.g. 2.0 credits at GPA 4.0 and 3.0 credits at GPA 3.0 give weighted 17 over 5
            // credits, shown as 3.4 to two decimals.
            weighted += credit * bean.getResultGpa();
        }
        adapter.notifyDataSetChanged();
        // With nothing checked, or only zero-credit courses, this would divide by zero; the toast
        // shows instead and the GPA text stays as it was.
        if (credits == 0) {
            showToast("请选择要计算的课程");
            return;
        }
        mTvGpa.setText("GPA：" + CommonUtils.formatDecimal(String.valueOf(weighted / credits), 2));
    }

    void clickReset() {
        // The current rule is kept; only the course values, the checks and the GPA text go back to
        // their start.
        for (int i = 0; i < scores.size(); i++) {
            scores.get(i).setPoint(originPoints[i]);
            scores.get(i).setNumericalScore(originNumericalScores[i]);
            scores.get(i).setResultGpa(originResultGpas[i]);
            scores.get(i).setCheck(true);
        }
        adapter.notifyDataSetChanged();
        mTvGpa.setText("GPA计算");
        showSelection();
    }

    void clickTitle() {
        startActivityForResult(new Intent(this, CalculateSelectActivity.class), REQUEST_RULE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 with data replaces the rule; any other result keeps the old one. The new
        // rule is applied at once by calculate.
        if (requestCode == REQUEST_RULE && resultCode == 200 && data != null) {
            rule = (GPA.DataBean.GpaRulesBean) data.getSerializableExtra("gpaRulesBean");
            showRule();
            calculate();
        }
    }

    private void showRule() {
        mTotalGap.setText(rule == null ? "学校绩点" : rule.getName());
    }

    /**
     * The calculate button tells how many courses and credits are checked.
     */
    private void showSelection() {
        int count = 0;
        // Summed in hundredths as an int, then shown to one decimal: 150 + 300 shows 4.5.
        int points = 0;
        for (ScoresBean bean : scores) {
            if (bean.isCheck()) {
                count++;
                points += bean.getPoint();
            }
        }
        mTvCalculate.setText("计算（" + count + "门，" + CommonUtils.formatDecimal(String.valueOf(points / 100f), 1) + "学分）");
    }

    /**
     * The GPA the current rule gives a score: the first band "low-high:gpa" of the rule's desc
     * that holds it, else 0. Without a rule the score keeps the school's GPA.
     */
    double gpaOf(double score) {
        if (rule == null || TextUtils.isEmpty(rule.getDesc())) {
            return 0;
        }
        // Bands are split on whitespace, commas or semicolons, half- or full-width. With desc
        // 90-100:4.0 80-89:3.0 and score 85, the first band misses and the second returns 3.0.
        for (String band : rule.getDesc().split("[\\s,，;；]+")) {
            String[] parts = band.split("[:：]");
            String[] range = parts[0].split("[-~]");
            // Entries without exactly one colon and one dash or tilde are skipped, as are those
            // with non-numeric parts below.
            if (parts.length != 2 || range.length != 2) {
                continue;
            }
            try {
                double low = Double.parseDouble(range[0]);
                double high = Double.parseDouble(range[1]);
                // high + 1 lets fractions between whole-number bands land: 89.5 is under 90, so it
                // falls in 80-89. Where bands overlap, the first one listed wins.
                if (score >= low && score < high + 1) {
                    return Double.parseDouble(parts[1]);
                }
            } catch (NumberFormatException e) {
                // not a band
            }
        }
        // When no band matches, the course counts with GPA 0, but its credits still weigh in.
        return 0;
    }
}

/*
 * Lists the GPA calculation rules read from an asset JSON file and returns the rule the user taps
 * to the calling activity. onCreate builds the list and adapter in setupList, then fills them in
 * loadRules. onRuleSelected looks up the tapped position in that same list.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.CalculateSelectAdapter;
import cc.bradetix.mengxiaozhuapp.model.GPA;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CalculateSelectActivity extends BaseMengActivity {

    @BindView(R.id.lv_activity_calculate_select)
    ListView mLvCalculateSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupList must run first, because loadRules adds to the rules list it creates and
        // notifies its adapter.
        setupList();
        loadRules();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calculate_select;
    }

    CalculateSelectAdapter adapter;
    List<GPA.DataBean.GpaRulesBean> rules;

    public void setupList() {
        rules = new ArrayList<>();
        adapter = new CalculateSelectAdapter(this, rules);
        mLvCalculateSelect.setAdapter(adapter);
        mLvCalculateSelect.setOnItemClickListener(CalculateSelectItemClickListener.create(this));
    }

    // Returns the chosen rule and its position to the calling activity.
    static void onRuleSelected(CalculateSelectActivity activity, AdapterView<?> parent, View view, int position, long id) {
        // The position indexes rules directly, which stays in step with the adapter because the
        // adapter was given this same list.
        GPA.DataBean.GpaRulesBean bean = activity.rules.get(position);
        Intent intent = new Intent();
        intent.putExtra("gpaRulesBean", bean);
        intent.putExtra("position", position);
        // The result code is 200 rather than RESULT_OK, so callers must check for 200.
        activity.setResult(200, intent);
        activity.finish();
    }

    public void loadRules() {
        String json = AppUtils.readGpaAssets(this);
        List<GPA.DataBean.GpaRulesBean> gpa_rules
                = gson.fromJson(json, GPA.class).getData().getGpaRules();

        rules.addAll(gpa_rules);
        adapter.notifyDataSetChanged();
    }


}

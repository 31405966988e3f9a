/*
 * Shows a list with an inflated header on top. onCreate adds the header after super.onCreate, so
 * mLvPublicNumDetails must already be bound when addHeader runs.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cc.bradetix.mengxiaozhuapp.R;

public class PublicNumDetailsActivity extends BaseActivity {

    @BindView(R.id.lv_activity_public_num_details)
    ListView mLvPublicNumDetails;

    private View headerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_num_details;
    }

    public void addHeader() {
        // The header is inflated without a parent and becomes the list's first row.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_public_num_details_header, null);
        mLvPublicNumDetails.addHeaderView(headerView);
    }

    public void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addHeader();
        initListeners();
    }
}

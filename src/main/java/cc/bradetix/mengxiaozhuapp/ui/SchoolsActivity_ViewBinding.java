/*
 * Looks up the keyword field, the school ListView and the empty-state text under source and
 * assigns them to the activity's fields. Each lookup is required, so a missing id or a wrong type
 * fails with the quoted field name.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

/**
 * Binding for the school list. The super constructor binds the base activity's views first.
 */
public class SchoolsActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private SchoolsActivity target;

    public SchoolsActivity_ViewBinding(SchoolsActivity target) {
        // The one-argument form searches the whole window from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SchoolsActivity_ViewBinding(SchoolsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mEtKeyword = Utils.findRequiredViewAsType(source, R.id.et_schools_keyword, "field 'mEtKeyword'", EditText.class);
        target.mLvSchools = Utils.findRequiredViewAsType(source, R.id.lv_schools, "field 'mLvSchools'", ListView.class);
        target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_schools_no_data, "field 'mTvNoData'", TextView.class);
    }
}

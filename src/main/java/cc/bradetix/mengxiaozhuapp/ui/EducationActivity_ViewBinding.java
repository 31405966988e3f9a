/*
 * Wires EducationActivity to its layout. It looks up the five annotated view fields by id and
 * assigns them on the target. It then attaches debouncing click listeners: the unbind button calls
 * unBind, and the view over the switch calls clickSwitchAboveView. The one-argument constructor
 * uses the window's decor view as the root to search.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class EducationActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private EducationActivity target;

    /**
     * Views that received click listeners, held by the binding alongside the target.
     */
    private View viewUnbind;
    private View viewOnSwitch;

    public EducationActivity_ViewBinding(EducationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EducationActivity_ViewBinding(final EducationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The text argument names the field or method in the error Butter Knife raises when a
        // required id is missing from the layout.
        target.mSwitchPush = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'mSwitchPush'", Switch.class);
        target.llNoBind = Utils.findRequiredViewAsType(source, R.id.ll_activity_education_no_bind, "field 'llNoBind'", LinearLayout.class);
        target.rlBind = Utils.findRequiredViewAsType(source, R.id.rl_activity_education_bind, "field 'rlBind'", RelativeLayout.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_activity_education_school_name, "field 'tvSchoolName'", TextView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_activity_education_account, "field 'mTvAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'unBind'");
        viewUnbind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unBind();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_on_switch, "method 'clickSwitchAboveView'");
        viewOnSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSwitchAboveView();
            }
        });
    }
}

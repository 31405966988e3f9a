/*
 * Looks up each annotated view of SocietyExamDetailActivity by id in the source view and assigns
 * it to the matching field. If a required view is missing or of the wrong type, the lookup fails
 * with the quoted description. The two click targets get debouncing listeners that call
 * gotoCreateExam and selectExamTime.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.ExpandableTextView;

public class SocietyExamDetailActivity_ViewBinding extends BaseMengActivity_ViewBinding {
  private SocietyExamDetailActivity target;

  private View createExamPlanView;

  private View examTimeView;

  public SocietyExamDetailActivity_ViewBinding(SocietyExamDetailActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SocietyExamDetailActivity_ViewBinding(
      final SocietyExamDetailActivity target, View source) {
    // The superclass binding runs first, with the same target and source.
    super(target, source);

    this.target = target;

    View view;
    target.tvDetailText = Utils.findRequiredViewAsType(source, R.id.tv_exam_plan_detail_t, "field 'tvDetailText'", TextView.class);
    target.etvDetail = Utils.findRequiredViewAsType(source, R.id.expand_tv_exam_plan_detail, "field 'etvDetail'", ExpandableTextView.class);
    target.tvOfficialWebsite = Utils.findRequiredViewAsType(source, R.id.tv_official_website, "field 'tvOfficialWebsite'", TextView.class);
    target.tvOfficialWebsiteText = Utils.findRequiredViewAsType(source, R.id.tv_official_website_t, "field 'tvOfficialWebsiteText'", TextView.class);
    target.tvSocietyExamTimeText = Utils.findRequiredViewAsType(source, R.id.tv_society_exam_time_t, "field 'tvSocietyExamTimeText'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_society_exam_time, "field 'tvExamTime'", TextView.class);
    target.tvRegistrationTime = Utils.findRequiredViewAsType(source, R.id.tv_society_registration_time, "field 'tvRegistrationTime'", TextView.class);
    target.tvRegistrationTimeText = Utils.findRequiredViewAsType(source, R.id.tv_society_registration_time_t, "field 'tvRegistrationTimeText'", TextView.class);
    // One view serves as both the field and the click target, which is why the description used in
    // the missing-view error names both.
    view = Utils.findRequiredView(source, R.id.btn_create_exam_plan, "field 'tvCreateExamPlan' and method 'gotoCreateExam'");
    target.tvCreateExamPlan = Utils.castView(view, R.id.btn_create_exam_plan, "field 'tvCreateExamPlan'", TextView.class);
    createExamPlanView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been handled, so a double tap calls gotoCreateExam only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCreateExam();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_exam_plan_detail_title, "field 'tvTitle'", TextView.class);
    // The time row has only a click binding and no field, so it is looked up with findRequiredView
    // and no cast, and is kept in examTimeView.
    view = Utils.findRequiredView(source, R.id.ll_society_exam_time, "method 'selectExamTime'");
    examTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectExamTime();
      }
    });
  }
}

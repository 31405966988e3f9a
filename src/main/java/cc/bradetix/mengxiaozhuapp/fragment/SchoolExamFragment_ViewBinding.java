/*
 * Connects SchoolExamFragment to its inflated layout. The constructor looks up each bound view by
 * id, assigns it to the fragment's field and wires the bind button to gotoBind; unbind reverses
 * each step. A required lookup throws if the id is absent from the layout.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class SchoolExamFragment_ViewBinding implements Unbinder {
  private SchoolExamFragment target;

  private View btnBindView;

  /**
   * The descriptive strings name the field or method in the error raised for a missing view.
   */
  public SchoolExamFragment_ViewBinding(final SchoolExamFragment target, View source) {
    this.target = target;

    View view;
    target.llNoBind = Utils.findRequiredViewAsType(source, R.id.ll_no_bind, "field 'llNoBind'", LinearLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.flExamInfo = Utils.findRequiredViewAsType(source, R.id.fl_school_exam_info, "field 'flExamInfo'", FrameLayout.class);
    target.llHasData = Utils.findRequiredViewAsType(source, R.id.ll_has_data, "field 'llHasData'", LinearLayout.class);
    target.lvSchoolExam = Utils.findRequiredViewAsType(source, R.id.lv_school_exam, "field 'lvSchoolExam'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'gotoBind'");
    btnBindView = view;
    // The debouncing listener drops rapid repeat clicks, so gotoBind runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBind();
      }
    });
  }

  /**
   * Callable only once: a second call throws because target is already null. It clears the fields
   * and the click listener so the views no longer reach the fragment.
   */
  @Override
  public void unbind() {
    SchoolExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoBind = null;
    target.rlNoData = null;
    target.flExamInfo = null;
    target.llHasData = null;
    target.lvSchoolExam = null;

    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}

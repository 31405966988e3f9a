/*
 * Binds the tab strip and pager of SocietyExamFragment to their views by id and clears those
 * fields again on unbind.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.EnableSlideViewPager;

import com.flyco.tablayout.SlidingTabLayout;

public class SocietyExamFragment_ViewBinding implements Unbinder {
  private SocietyExamFragment target;

  public SocietyExamFragment_ViewBinding(SocietyExamFragment target, View source) {
    this.target = target;

    target.stlExamList = Utils.findRequiredViewAsType(source, R.id.stl_society_exam_list, "field 'stlExamList'", SlidingTabLayout.class);
    target.vpSocietyExamList = Utils.findRequiredViewAsType(source, R.id.vp_society_exam_list, "field 'vpSocietyExamList'", EnableSlideViewPager.class);
  }

  /**
   * A second call throws, since target is set to null on the first; afterwards the fragment's two
   * view fields are null.
   */
  @Override
  public void unbind() {
    SocietyExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlExamList = null;
    target.vpSocietyExamList = null;
  }
}

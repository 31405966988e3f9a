/*
 * Looks up lv_society_exam in the inflated view and stores it in
 * SocietyItemFragment.lvSocietyExam. unbind clears that field and drops the target.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class SocietyItemFragment_ViewBinding implements Unbinder {
    private SocietyItemFragment target;

    public SocietyItemFragment_ViewBinding(SocietyItemFragment target, View source) {
        this.target = target;

        target.lvSocietyExam = Utils.findRequiredViewAsType(source, R.id.lv_society_exam, "field 'lvSocietyExam'", ListView.class);
    }

    @Override
    public void unbind() {
        SocietyItemFragment target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvSocietyExam = null;
    }
}

/*
 * Binds WeekOrTermPickerDialog's picker and back-to-current views into its fields from the given
 * root, by default the window's decor view, and sends debounced clicks on the complete view to
 * complete. unbind clears the fields and the listener and throws when called twice.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

public class WeekOrTermPickerDialog_ViewBinding implements Unbinder {
  private WeekOrTermPickerDialog target;

  /**
   * Held so unbind can remove the click listener; the complete view has no matching field in the
   * dialog.
   */
  private View completeView;

  public WeekOrTermPickerDialog_ViewBinding(WeekOrTermPickerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeekOrTermPickerDialog_ViewBinding(final WeekOrTermPickerDialog target, View source) {
    this.target = target;

    View view;
    target.pickerView = Utils.findRequiredViewAsType(source, R.id.dialog_picker_view, "field 'pickerView'", NumberPickerView.class);
    target.tvBackCurrent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_picker_back_current, "field 'tvBackCurrent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_term_picker_complete, "method 'complete'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    WeekOrTermPickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat call hit the exception above.
    this.target = null;

    target.pickerView = null;
    target.tvBackCurrent = null;

    completeView.setOnClickListener(null);
    completeView = null;
  }
}

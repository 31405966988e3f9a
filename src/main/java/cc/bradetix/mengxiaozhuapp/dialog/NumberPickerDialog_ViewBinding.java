/*
 * Binds NumberPickerDialog's picker and title views and makes the complete view call complete
 * through a debouncing listener. The lookup defaults to the dialog's decor view. A missing id, or
 * a picker view that is not a NumberPickerView, throws during construction with the member named.
 * unbind only drops the target and throws if repeated.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

public class NumberPickerDialog_ViewBinding implements Unbinder {
  private NumberPickerDialog target;

  private View viewComplete;

  public NumberPickerDialog_ViewBinding(NumberPickerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NumberPickerDialog_ViewBinding(final NumberPickerDialog target, View source) {
    this.target = target;

    View view;
    // The picker must be bound before onStart, which reads and sets its range and values without a
    // null check.
    target.numberPickerView = Utils.findRequiredViewAsType(source, R.id.dialog_number_picker_view, "field 'numberPickerView'", NumberPickerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_number_picker_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_number_picker_complete, "method 'complete'");
    viewComplete = view;
    // Debouncing keeps a fast double tap on complete from reporting the same pick to the listener
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}

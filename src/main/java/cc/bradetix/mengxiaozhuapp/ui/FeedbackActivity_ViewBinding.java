/*
 * Binds FeedbackActivity's two input fields and routes taps on the submit view to submit. All
 * three lookups are required, and the debouncing listener drops a repeated tap within the same
 * frame, so one tap sends one submission.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity>
    extends BaseActivity_ViewBinding {

  private View submitView;

  public FeedbackActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mTvContent =
        Utils.findRequiredViewAsType(source, R.id.et_activity_feedback_content, "field 'mTvContent'", EditText.class);
    target.mTvContactMethod =
        Utils.findRequiredViewAsType(source,
            R.id.et_activity_feedback_contact_method, "field 'mTvContactMethod'",
            EditText.class);

    // The submit view is not stored on the activity; it is bound only for its click.
    View view = Utils.findRequiredView(source, R.id.tv_activity_feedback_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }
}

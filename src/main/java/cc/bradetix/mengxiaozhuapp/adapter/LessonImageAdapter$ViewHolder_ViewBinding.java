/*
 * Binds the lesson image holder's single ImageView from an inflated row and releases it again. The
 * constructor fills the field and unbind clears it, so the holder is usable only between those two
 * calls.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class LessonImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LessonImageAdapter.ViewHolder target;

  public LessonImageAdapter$ViewHolder_ViewBinding(LessonImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivLessonImageItem = Utils.findRequiredViewAsType(source, R.id.iv_lesson_image_item, "field 'ivLessonImageItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    LessonImageAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLessonImageItem = null;
  }
}

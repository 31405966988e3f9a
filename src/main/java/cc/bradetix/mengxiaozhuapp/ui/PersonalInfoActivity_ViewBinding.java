/*
 * Fills the nickname field and avatar, and routes clicks on the avatar and on the action bar's
 * right item to uploadPhoto and save. Both listeners are DebouncingOnClickListener, which drops a
 * click arriving while an earlier one is still being handled. The two clickable views are also
 * kept in photoView and saveView.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> extends BaseActivity_ViewBinding {
  private View photoView;
  private View saveView;

  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_activity_personal_nickname, "field 'mEtNickname'", EditText.class);
    // The avatar is looked up once and then cast, because the same view backs both the field and
    // the click method.
    View photo = Utils.findRequiredView(source, R.id.img_activity_personal_photo, "field 'mCIvPhoto' and method 'uploadPhoto'");
    target.mCIvPhoto = Utils.castView(photo, R.id.img_activity_personal_photo, "field 'mCIvPhoto'", RoundedImageView.class);
    photoView = photo;
    photo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadPhoto();
      }
    });
    // This view is needed only for its click, so it is found without a type cast.
    saveView = Utils.findRequiredView(source, R.id.layout_common_actionbar_right, "method 'save'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }
}

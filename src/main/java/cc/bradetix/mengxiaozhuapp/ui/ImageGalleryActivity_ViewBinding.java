/*
 * Binds ImageGalleryActivity's image pager and action bar by id, from the given root or from the
 * window's decor view when only the activity is passed. No click listeners are attached.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.CommonActionBar;
import cc.bradetix.mengxiaozhuapp.widget.HackyViewPager;

public class ImageGalleryActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private ImageGalleryActivity target;


    public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target, View source) {
        super(target, source);

        this.target = target;


        target.vpLessonImage = Utils.findRequiredViewAsType(source, R.id.vp_activity_lesson_image_info, "field 'vpLessonImage'", HackyViewPager.class);
        target.cab = Utils.findRequiredViewAsType(source, R.id.cab_image_gallery, "field 'cab'", CommonActionBar.class);
    }
}

/*
 * Shows a swipeable gallery of zoomable images. onCreate calls readIntent to take the title, start
 * position and image URL list from the intent. showImages then sets the title, installs the
 * adapter and moves to the start page. The inner adapter builds one PhotoView per page from the
 * shared imageUrls list and loads each image with Glide request options.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cc.bradetix.mengxiaozhuapp.ManagerHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.CommonActionBar;
import cc.bradetix.mengxiaozhuapp.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryActivity extends BaseMengActivity {

    @BindView(R.id.vp_activity_lesson_image_info)
    HackyViewPager vpLessonImage;
    @BindView(R.id.cab_image_gallery)
    CommonActionBar cab;

    /**
     * Shared by the activity and the adapter; it stays empty when the intent has no URL list.
     */
    List<String> imageUrls = new ArrayList<>();

    String title;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();
        showImages();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_image_gallery;
    }

    public void readIntent() {
        title = getIntent().getStringExtra("title");
        position = getIntent().getIntExtra("position", 0);
        if (TextUtils.isEmpty(title))
            title = "详情";

        ArrayList<String> urls = getIntent().getStringArrayListExtra("imgUrls");
        if (urls != null) {
            // Clearing first keeps a repeated call from appending the list twice.
            imageUrls.clear();
            imageUrls.addAll(urls);
        }
    }

    public void showImages() {
        cab.getTv_common_actionbar_center().setText(title);
        vpLessonImage.setAdapter(new ImagePagerAdapter());
        // An out-of-range position falls back to 0. This includes an empty list, where there is no
        // page to show.
        if (position < 0 || position >= imageUrls.size()) {
            position = 0;
        }
        vpLessonImage.setCurrentItem(position);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is enough to match a view
            // to its object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            return createPageView(view, position);
        }

        public View createPageView(ViewGroup parent, int position) {
            com.github.chrisbanes.photoview.PhotoView imageView = new com.github.chrisbanes.photoview.PhotoView(parent.getContext());
            // Addresses not starting with "http" get the https: scheme prepended, so one beginning
            // with two slashes becomes a full https address.
            String imgUrl = imageUrls.get(position).startsWith("http") ? imageUrls.get(position) : "https:" + imageUrls.get(position);
            ManagerHelper.getManagerFragment(parent.getContext()).load(imgUrl).apply(new RequestOptions()
                    .placeholder(R.drawable.banner)
                    .error(R.drawable.banner)
                    .placeholder(parent.getContext().getResources().getDrawable(R.drawable.banner))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            ).into(imageView);

            parent.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that createPageView added to this container.
            container.removeView((View) object);
        }

    }
}

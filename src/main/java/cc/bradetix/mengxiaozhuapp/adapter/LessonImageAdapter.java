/*
 * Shows a list of lesson images, loading each row from a scheme-less URL through the Glide manager
 * obtained from ManagerHelper. Rows are recycled: the holder is kept in the row's tag, and the
 * Glide target it last received is cleared before a new load, so a late result for an old position
 * cannot land in a reused row. While loading, the image is boxed to the screen width and 150 dp
 * with the placeholder. Once it is ready, its height is rescaled so its width fills the screen.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.ManagerHelper;
import cc.bradetix.mengxiaozhuapp.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class LessonImageAdapter extends BaseItemAdapter<String> {

    public LessonImageAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_lesson_image_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items are stored without a scheme, so "https:" is prepended to each one before loading.
        String imageUrl = "https:" + items.get(position);
        // Cancels the previous request bound to this recycled holder; without this, an earlier
        // position's image could overwrite this row when it finishes.
        if (holder.target != null) {
            ManagerHelper.getManagerFragment(context).clear(holder.target);
        }
        holder.target = ManagerHelper.getManagerFragment(context).load(imageUrl)
                .apply(new RequestOptions().placeholder(R.drawable.banner)
                        .error(R.drawable.banner)
                        .placeholder(context.getResources().getDrawable(R.drawable.banner))
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadStarted(Drawable drawable) {
                        super.onLoadStarted(drawable);
                        // Gives the view a fixed box of screen width by 150 dp while the
                        // placeholder shows.
                        holder.ivLessonImageItem.getLayoutParams().width = DensityUtil.getScreenWidth();
                        holder.ivLessonImageItem.getLayoutParams().height = DensityUtil.dip2px(150);
                        holder.ivLessonImageItem.setImageDrawable(drawable);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        int imageWidth = DensityUtil.getScreenWidth();
                        int imageHeight;
                        Bitmap b = ((BitmapDrawable) resource).getBitmap();
                        // Scale the height so the image fills the screen width
                        if (b.getWidth() >= DensityUtil.getScreenWidth()) {
                            // Both branches compute height = bitmapHeight × screenWidth /
                            // bitmapWidth. On a 1080 px screen, a 2160×1000 bitmap gives scale 2
                            // and height 500, and a 540×300 bitmap gives scale 2 and height 600.
                            float scale = ((float) b.getWidth() / (float) DensityUtil.getScreenWidth());
                            imageHeight = (int) ((float) b.getHeight() / scale);
                        } else {
                            float scale = ((float) DensityUtil.getScreenWidth() / (float) b.getWidth());
                            imageHeight = (int) ((float) b.getHeight() * scale);
                        }

                        holder.ivLessonImageItem.getLayoutParams().width = imageWidth;
                        holder.ivLessonImageItem.getLayoutParams().height = imageHeight;
                        holder.ivLessonImageItem.setImageDrawable(resource);
                    }
                });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_lesson_image_item)
        ImageView ivLessonImageItem;
        /**
         * The Glide target last used for this row, kept so the next bind can clear it first.
         */
        SimpleTarget<Drawable> target;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

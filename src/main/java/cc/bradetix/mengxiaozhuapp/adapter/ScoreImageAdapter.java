/*
 * Shows score pictures in a sticky-header list. Entries with an image address become picture rows
 * loaded over the network, and entries without one become a footer row with a fixed hint. Entries
 * sharing a belong id are grouped under one header labelled with the cn text. Each picture row
 * keeps its pending image request in its holder, so a reused row can cancel it before loading the
 * next picture. The loaded picture is stretched to screen width with its aspect ratio kept.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.ManagerHelper;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.ScoreImageList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import org.xutils.common.util.DensityUtil;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 成绩图片列表適配器
 */

public class ScoreImageAdapter extends BaseItemAdapter<ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean> implements StickyListHeadersAdapter {


    public ScoreImageAdapter(Context context, List<ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean> items) {
        super(context, items);

    }

    @Override
    public long getHeaderId(int i) {
        return items.get(i).getBelongId();
    }

    /**
     * Two view types make the list keep separate pools of recycled rows, so the tag cast in
     * getView meets the holder kind that type created.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        // A null image address marks the footer entry, type 1; any other value is a picture, type
        // 0.
        return items.get(position).getImg() == null ? 1 : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ImageViewHolder holder;
        FooterViewHolder footerViewHolder;
        ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean bean = items.get(i);
        switch (getItemViewType(i)) {
            case 0:
                if (view == null) {
                    view = inflater.inflate(R.layout.layout_score_image_list_view, viewGroup, false);
                    holder = new ImageViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ImageViewHolder) view.getTag();
                }
                // Clearing the old request stops a slow earlier load from landing in this reused
                // row after the new item is bound.
                if (holder.target != null) {
                    ManagerHelper.getManagerFragment(context).clear(holder.target);
                }
                // The image address gets https: in front and shows the banner drawable while
                // loading and on error. The result is cached on disk with DiskCacheStrategy.ALL.
                holder.target = ManagerHelper.getManagerFragment(context)
                        .load("https:" + bean.getImg())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.banner)
                                        .error(R.drawable.banner)
                                        .placeholder(context.getResources().getDrawable(R.drawable.banner))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadStarted(Drawable resource) {
                                super.onLoadStarted(resource);
                                // While loading, the view is sized to screen width by 150 dp, so
                                // the placeholder fills a fixed band.
                                holder.ivScoreItem.getLayoutParams().width = DensityUtil.getScreenWidth();
                                holder.ivScoreItem.getLayoutParams().height = DensityUtil.dip2px(150);
                                holder.ivScoreItem.setImageDrawable(resource);
                            }

                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                int width = DensityUtil.getScreenWidth();
                                int height;
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                                // Both branches give screen width × bitmap height ÷ bitmap width.
                                // On a 1080 px screen, a 540×300 bitmap gives 2.0×300 = 600, and a
                                // 2160×1000 bitmap gives 1000÷2.0 = 500.
                                if (bitmap.getWidth() < DensityUtil.getScreenWidth()) {
                                    height = (int) (((float) DensityUtil.getScreenWidth() / bitmap.getWidth()) * bitmap.getHeight());
                                } else {
                                    height = (int) (bitmap.getHeight() / ((float) bitmap.getWidth() / DensityUtil.getScreenWidth()));
                                }
                                //按比例缩放图片
                                holder.ivScoreItem.getLayoutParams().width = width;
                                holder.ivScoreItem.getLayoutParams().height = height;
                                holder.ivScoreItem.setImageDrawable(drawable);
                            }
                        });
                break;
            case 1:
                if (view == null) {
                    view = inflater.inflate(R.layout.layout_score_image_footer_view, viewGroup, false);
                    footerViewHolder = new FooterViewHolder(view);
                    view.setTag(footerViewHolder);
                } else {
                    footerViewHolder = (FooterViewHolder) view.getTag();
                }
                // The footer text is set on every bind, reused or not.
                footerViewHolder.tvFooter.setText("--点击图片查看详情--");
                break;

        }


        return view;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderViewHolder headerViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_score_image_header_view, viewGroup, false);
            headerViewHolder = new HeaderViewHolder(view);
            view.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }
        ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean bean = items.get(i);
        // Footer entries are items too, so this label and getHeaderId read their cn and belong id
        // as well.
        headerViewHolder.mTvYear.setText(bean.getCn());
        return view;
    }


    class ImageViewHolder {
        @BindView(R.id.iv_score_item)
        ImageView ivScoreItem;

        /**
         * The last request handed to the image loader for this row, kept so it can be cleared when
         * the row is rebound.
         */
        SimpleTarget<Drawable> target;

        public ImageViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    class HeaderViewHolder {
        @BindView(R.id.tv_layout_score_header_year)
        TextView mTvYear;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    class FooterViewHolder {
        /**
         * Found with findViewById in the constructor, not through ButterKnife.
         */
        TextView tvFooter;

        public FooterViewHolder(View view) {
            tvFooter = (TextView) view.findViewById(R.id.tv_footer);
        }
    }
}

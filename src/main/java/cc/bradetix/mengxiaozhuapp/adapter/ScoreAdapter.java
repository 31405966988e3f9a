/*
 * Adapts score entries to a list with sticky headers. getView fills one row per score. The header
 * calls group rows by the id each entry belongs to and label the group with that entry's cn text.
 * Row and header views are reused through holders kept in view tags.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.ScoreList;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 成绩列表Adapter
 */

public class ScoreAdapter extends BaseItemAdapter<ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean> implements StickyListHeadersAdapter {


    public ScoreAdapter(Context context, List<ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean> item) {
        super(context, item);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated and bound once; reused rows read their holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_score_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean scoresBean = items.get(i);
        // The point is divided by 100 and passed as text to CommonUtils.formatDecimal with 1, so
        // the shown fraction follows that helper's formatting.
        holder.mTvFraction.setText(CommonUtils.formatDecimal(String.valueOf(scoresBean.getPoint() / 100), 1));
        // A null or empty name or type falls back to 无.
        holder.mTvName.setText(TextUtils.isEmpty(scoresBean.getName()) ? "无" : scoresBean.getName());
        holder.mTvScore.setText(TextUtils.isEmpty(String.valueOf(scoresBean.getScore())) ? "无" : String.valueOf(scoresBean.getScore()));
        holder.mTvType.setText(TextUtils.isEmpty(scoresBean.getType()) ? "无" : scoresBean.getType());
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // Rows whose entries report the same belong id share one sticky header. The list asks for
        // that header's view by the position of a row in the group.
        return items.get(i).getBelongId();
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        HeaderViewHolder headerViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_score_header_view, viewGroup, false);
            headerViewHolder = new HeaderViewHolder(view);
            view.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) view.getTag();
        }
        ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean scoresBean = items.get(i);
        // The label is read from the entry at the asked position, so entries sharing a belong id
        // need the same cn for the label to stay steady.
        headerViewHolder.mTvYear.setText(scoresBean.getCn());
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_score_item_name)
        TextView mTvName;
        @BindView(R.id.tv_score_item_score)
        TextView mTvScore;
        @BindView(R.id.tv_score_item_type)
        TextView mTvType;
        @BindView(R.id.tv_score_item_fraction)
        TextView mTvFraction;

        public ViewHolder(View view) {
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
}

/*
 * Shows course scores in a sticky-header list for a GPA calculation. Each row gives the course
 * name, grade, credit, result and GPA, plus a check icon that marks the course as counted or not.
 * Rows are grouped under headers by the bean's belongId, and each header shows the bean's cn text.
 * Tapping the icon flips the bean's check flag in place, swaps the icon, recolours the row's text
 * and notifies checkListener. Taps on the credit or result areas go to itemListener with the row
 * position, so both listeners must be set through the setters before the user taps.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;
import cc.bradetix.mengxiaozhuapp.model.ScoreList;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CalculateScoreAdapter extends BaseItemAdapter<ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean>
        implements StickyListHeadersAdapter {

    OnItemClickListener itemListener;
    OnCheckChangeListener checkListener;

    public CalculateScoreAdapter(Context context, List<ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean> list) {
        super(context, list);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_calculate_score_list_info_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // items is inherited from the base class and holds the list given to the constructor.
        final ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean scoresBean = items.get(position);
        holder.mTvCalInfoName.setText(scoresBean.getName());
        holder.mTvCalInfoName.setTypeface(null, Typeface.BOLD); //TypeFace.BOLD
        // Credit is stored scaled by 100: a point of 350 divides to 3.5f and becomes "3.5" before
        // it goes to formatDecimal with one decimal.
        holder.mTvCalInfoCredit.setText(CommonUtils.formatDecimal(String.valueOf(scoresBean.getPoint() / 100f), 1));
        holder.mTvCalInfoGrade.setTypeface(null, Typeface.BOLD);
        holder.mTvCalInfoGrade.setText(scoresBean.getScore());
        holder.mTvCalInfoGradeT.setTypeface(null, Typeface.BOLD);
        holder.mTvCalInfoResult.setText(String.valueOf(scoresBean.getNumericalScore() / 100));
        double gpa = scoresBean.getResultGpa();
        // A GPA of exactly zero is shown as a dash placeholder rather than as a formatted number.
        if (gpa == 0) {
            holder.mTvResultGpa.setText("- -");
        } else {
            holder.mTvResultGpa.setText(CommonUtils.formatDecimal(String.valueOf(gpa), 2));
        }

        // The icon and the text colour are both reset on every bind, so a recycled row matches
        // this bean's check state.
        if (scoresBean.isCheck()) {
            holder.mIvCheck.setImageResource(R.drawable.img_checked);
        } else {
            holder.mIvCheck.setImageResource(R.drawable.ic_uncheck);
        }
        updateTextColors(convertView, scoresBean.isCheck());
        final View itemView = convertView;
        // A new listener is set on each bind, so a recycled row's icon always toggles the bean it
        // now shows. The flag is written into the bean itself, so the choice survives scrolling
        // and is seen by whoever holds the list.
        holder.mIvCheck.setOnClickListener(v -> {
            if (scoresBean.isCheck()) {
                scoresBean.setCheck(false);
                holder.mIvCheck.setImageResource(R.drawable.ic_uncheck);
                // checkListener is called without a null check and receives the new state, not the
                // old one.
                checkListener.onCheckChange(false);
            } else {
                scoresBean.setCheck(true);
                holder.mIvCheck.setImageResource(R.drawable.img_checked);
                checkListener.onCheckChange(true);
            }
            updateTextColors(itemView, scoresBean.isCheck());
        });
        // position is captured at bind time; rebinding a recycled row replaces these listeners
        // with ones for the new position.
        holder.mLlCredit.setOnClickListener(v -> itemListener.onCreditClick(position));
        holder.mLlResult.setOnClickListener(v -> itemListener.onResultClick(position));

        // Row backgrounds alternate by position, and both branches set a colour because a recycled
        // row keeps its last one.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#7ff9f9f9"));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        }
        return convertView;
    }

    /**
     * Recolours text only two levels deep: TextViews that are direct children of the row, and
     * TextViews directly inside a child ViewGroup. Checked rows use colorFont and unchecked ones
     * colorUnCheck. The row root must be a RelativeLayout, or the cast throws.
     */
    final void updateTextColors(View view, boolean isCheck) {
        ViewGroup vg = (RelativeLayout) view;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);

            if (v instanceof ViewGroup) {
                ViewGroup iv = (ViewGroup) v;

                for (int it = 0; it < iv.getChildCount(); it++) {
                    View vi = iv.getChildAt(it);
                    if (vi instanceof TextView) {
                        TextView tv = (TextView) vi;
                        if (isCheck) {
                            tv.setTextColor(context.getResources().getColor(R.color.colorFont));
                        } else {
                            tv.setTextColor(context.getResources().getColor(R.color.colorUnCheck));
                        }
                    }
                }
            } else if (v instanceof TextView) {
                TextView tv = (TextView) v;

                if (isCheck) {
                    tv.setTextColor(context.getResources().getColor(R.color.colorFont));
                } else {
                    tv.setTextColor(context.getResources().getColor(R.color.colorUnCheck));
                }
            }
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_score_calculate_header_view, parent, false);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // StickyListHeaders asks for a header by row position, and the label comes from that row's
        // bean.
        ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean bean = items.get(position);
        headerViewHolder.mTvYear.setText(bean.getCn());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent rows with the same id share one header; for example, belongIds 1, 1, 2 give two
        // sections.
        return items.get(position).getBelongId();
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setCheckListener(OnCheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Called after a tap flips a row's check state, with true when the course is now checked.
     */
    public interface OnCheckChangeListener {
        void onCheckChange(boolean changed);
    }

    /**
     * Receives taps on a row's credit or result area, with that row's position.
     */
    public interface OnItemClickListener {
        void onCreditClick(int position);

        void onResultClick(int position);
    }

    class HeaderViewHolder {
        @BindView(R.id.tv_layout_score_header_year)
        TextView mTvYear;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_layout_calculate_score_info_name)
        TextView mTvCalInfoName;
        @BindView(R.id.tv_layout_calculate_score_info_grade)
        TextView mTvCalInfoGrade;
        @BindView(R.id.tv_layout_calculate_score_info_credit)
        TextView mTvCalInfoCredit;
        @BindView(R.id.tv_layout_calculate_score_info_result)
        TextView mTvCalInfoResult;
        @BindView(R.id.iv_layout_calculate_score_info_check)
        ImageView mIvCheck;
        @BindView(R.id.tv_layout_calculate_score_info_grade_t)
        TextView mTvCalInfoGradeT;
        @BindView(R.id.ll_layout_calculate_score_info_credit)
        LinearLayout mLlCredit;
        @BindView(R.id.ll_layout_calculate_score_info_result)
        LinearLayout mLlResult;
        @BindView(R.id.tv_layout_calculate_score_info_result_gpa)
        TextView mTvResultGpa;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}

/*
 * Renders society exam entries as rows showing a title, an exam date and a fixed next arrow. Row
 * views are reused through a holder kept in each view's tag. Entries are read from the same list
 * the base adapter counts.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.SocietyExamList;

import java.util.Calendar;
import java.util.List;

/**
 * 考试计划Adapter
 */

public class SocietyExamPlanAdapter extends BaseItemAdapter<SocietyExamList.SocietyExamBean> {

    private List<SocietyExamList.SocietyExamBean> beans;

    public SocietyExamPlanAdapter(Context context, List<SocietyExamList.SocietyExamBean> beans) {
        super(context, beans);
        this.beans = beans;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_exam_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SocietyExamList.SocietyExamBean bean = beans.get(i);
        holder.tvName.setText(bean.getTitle());
        // A null exam calendar shows 日期 : 暂无. Otherwise only the yyyy-MM-dd day is shown and the
        // time of day is dropped.
        Calendar calendar = bean.getExam();
        if (calendar != null) {
            holder.tvTime.setText(String.format("日期 : %s", String.valueOf(DateFormat.format("yyyy-MM-dd", calendar))));
        } else {
            holder.tvTime.setText("日期 : 暂无");
        }
        // The arrow is set on every bind, not only on inflate, so each row shows ic_next.
        holder.ivRight.setImageResource(R.drawable.ic_next);
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_exam_item_name)
        TextView tvName;
        @BindView(R.id.tv_exam_item_time)
        TextView tvTime;
        @BindView(R.id.iv_right)
        ImageView ivRight;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

/*
 * Fills list rows for school exam plans. Each row shows the course name, date, start-end time,
 * room, seat and one of three reminder states. Row views are reused through a holder stored as the
 * view's tag, and ButterKnife binds the holder's views from the row layout. The list passed in is
 * the same one the base adapter counts, so positions line up.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.SchoolExamList;

import java.util.Calendar;
import java.util.List;

/**
 * 学校考试计划Adapter
 */

public class SchoolExamPlanAdapter extends BaseItemAdapter<SchoolExamList.CrawlerDataBean.SchoolExamBean> {

    /**
     * Same list object as the base items, read by getView.
     */
    private List<SchoolExamList.CrawlerDataBean.SchoolExamBean> beans;

    public SchoolExamPlanAdapter(Context context, List<SchoolExamList.CrawlerDataBean.SchoolExamBean> beans) {
        super(context, beans);
        this.beans = beans;

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row is inflated and bound; a recycled view already carries its holder in
        // the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_school_exam_plan_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SchoolExamList.CrawlerDataBean.SchoolExamBean bean = beans.get(i);
        holder.tvName.setText(bean.getCourseName());
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        // Both ends are epoch milliseconds. The date comes from the start only, so an exam running
        // past midnight shows the start day.
        from.setTimeInMillis(bean.getScheduleFrom());
        to.setTimeInMillis(bean.getScheduleTo());
        holder.tvDate.setText(String.format("日期 ：%s", DateFormat.format("yyyy-MM-dd", from)));
        String fromS = String.valueOf(DateFormat.format("HH:mm", from));
        String toS = String.valueOf(DateFormat.format("HH:mm", to));
        // For a start of 09:00 and an end of 11:00 this reads 时间 ：09:00-11:00.
        holder.tvTime.setText(String.valueOf("时间 ：" + fromS + "-" + toS));
        // An empty or null location or seat shows 暂无 instead.
        holder.tvLocation.setText(String.format("教室 ：%s", TextUtils.isEmpty(bean.getLocation()) ? "暂无" : bean.getLocation()));
        holder.tvSeat.setText(String.format("座位 ：%s", TextUtils.isEmpty(bean.getNumber()) ? "暂无" : bean.getNumber()));
        // Overtime wins over the reminder flag. Every branch sets both visibilities because a
        // recycled row keeps whatever state its last item left.
        if (bean.isOvertime()) {
            holder.llCreateRemind.setVisibility(View.GONE);
            holder.tvHasCreate.setVisibility(View.VISIBLE);
            holder.tvHasCreate.setText("已结束");
        } else {
            if (bean.isCreate()) {
                holder.llCreateRemind.setVisibility(View.GONE);
                holder.tvHasCreate.setVisibility(View.VISIBLE);
                holder.tvHasCreate.setText("已创建提醒");

            } else {
                // Only in this case is the create-reminder control shown.
                holder.llCreateRemind.setVisibility(View.VISIBLE);
                holder.tvHasCreate.setVisibility(View.GONE);
            }
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_school_exam_plan_name)
        TextView tvName;
        @BindView(R.id.tv_school_exam_plan_date)
        TextView tvDate;
        @BindView(R.id.tv_school_exam_plan_time)
        TextView tvTime;
        @BindView(R.id.tv_school_exam_plan_location)
        TextView tvLocation;
        @BindView(R.id.tv_school_exam_plan_seat)
        TextView tvSeat;
        @BindView(R.id.ll_create_remind)
        LinearLayout llCreateRemind;
        @BindView(R.id.tv_create_remind)
        TextView tvCreateRemind;
        @BindView(R.id.iv_create_remind)
        ImageView ivCreateRemind;
        @BindView(R.id.tv_has_create)
        TextView tvHasCreate;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

/*
 * Lists exam plans by title and deadline date, greying out any plan whose deadline has already
 * passed. Each bind turns the plan's millisecond deadline into a Calendar, formats it as
 * year-month-day, and compares it with the current time to pick the text colours and the arrow
 * icon.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;

import java.util.Calendar;
import java.util.List;

public class MyExamPlanAdapter extends BaseItemAdapter<NewPlan> {

    /**
     * Holds the list passed to the constructor; getView reads from this field rather than from the
     * base class's items.
     */
    private List<NewPlan> plans;

    public MyExamPlanAdapter(Context context, List<NewPlan> items) {
        super(context, items);
        this.plans = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_exam_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewPlan plan = plans.get(position);
        holder.tvName.setText(plan.getTitle());

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(plan.getDeadline());
        holder.tvTime.setText(String.format("日期 : %s", DateFormat.format("yyyy-MM-dd", calendar)));

        // The comparison uses the exact instant, so a plan due later today still counts as
        // upcoming. Both branches set every colour and the icon, so a recycled row never keeps the
        // previous plan's look.
        if (calendar.before(Calendar.getInstance())) {
            holder.tvName.setTextColor(Color.parseColor("#E1E1E1"));
            holder.tvTime.setTextColor(Color.parseColor("#E1E1E1"));
            holder.ivRight.setImageResource(R.drawable.ic_arrow_right_gray);
        } else {
            holder.tvName.setTextColor(Color.parseColor("#868D92"));
            holder.tvTime.setTextColor(Color.parseColor("#98A0A6"));
            holder.ivRight.setImageResource(R.drawable.ic_next);
        }
        return convertView;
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

/*
 * Lists plans with a title, the full deadline timestamp and a countdown, and drives a per-row
 * selection mode in which a check icon slides in from the left while the row's info block shifts
 * right. The countdown comes from DateUtil.getTimeDifference between now and the deadline. When
 * that returns null, the reverse difference is shown through CommonUtils.timeAgo. Four PlanBean
 * flags steer the check icon: hasCheck turns the mode on, hasAnimate chooses animated or immediate
 * placement, hasShow picks sliding in or out, and hasSelect picks the checked or unchecked
 * drawable.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.PlanBean;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class PlanListAdapter extends BaseItemAdapter<PlanBean> {

    /**
     * Length in milliseconds of the slide in or out when a row's hasAnimate flag is set.
     */
    long animationDuration = 100;

    public PlanListAdapter(Context context, List<PlanBean> items) {
        super(context, items);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_plan_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PlanBean bean = items.get(position);
        holder.tvName.setText(String.valueOf(bean.getTitle()));
        holder.tvDate.setText(String.valueOf(DateFormat.format("yyyy年MM月dd日 HH:mm:ss", bean.getDeadline())));
        // countDown[0] is read as whole days; a null result takes the other branch below.
        Integer[] countDown = DateUtil.getTimeDifference(new Date(), new Date(bean.getDeadline()));
        Date planDate = new Date(bean.getDeadline());

        if (countDown != null) {
            // The reminder icon appears for any repeat id other than -1. It is set both ways so a
            // recycled row drops the previous plan's state.
            if (bean.getRepeatId() != -1) {
                holder.ivRemind.setVisibility(View.VISIBLE);
            } else {
                holder.ivRemind.setVisibility(View.GONE);
            }
            // Zero whole days can still cross midnight: a deadline that falls today reads as same
            // day, and otherwise as 1 day. For example, at 22:00 a deadline at 03:00 tomorrow
            // shows 1 day.
            if (countDown[0] == 0) {
                if (DateUtil.isSameDay(new Date(), planDate)) {
                    holder.tvCountDown.setText("当天");
                } else {
                    holder.tvCountDown.setText("1天");
                }
            } else {
                String countDownStr = countDown[0] + "天";
                holder.tvCountDown.setText(countDownStr);
            }
        } else {
            // With no forward difference, a deadline earlier today still reads as same day, and
            // older deadlines show an elapsed-time text.
            if (DateUtil.isSameDay(planDate, new Date())) {
                holder.tvCountDown.setText("当天");
            } else {
                Integer[] timeAgo = DateUtil.getTimeDifference(planDate, new Date());
                if (timeAgo != null) {
                    holder.tvCountDown.setText(CommonUtils.timeAgo(timeAgo));
                }
            }
            holder.ivRemind.setVisibility(View.GONE);
        }

        boolean showDeleteIcon = bean.isHasShow();
        boolean hasSelected = bean.isHasSelect();
        boolean hasAnimate = bean.isHasAnimate();
        boolean hasCheck = bean.isHasCheck();

        if (hasSelected) {
            holder.ivCheck.setImageResource(R.drawable.ic_plan_delete_check);
        } else {
            holder.ivCheck.setImageResource(R.drawable.ic_repeat_unselect);
        }

        if (!hasCheck) {
            // Leaving selection mode hides the icon and snaps the info block back to its resting
            // position.
            holder.resetSlide();
        } else {
            holder.ivCheck.setVisibility(View.VISIBLE);
            if (hasAnimate) {
                if (showDeleteIcon) {
                    holder.slideInCheck(animationDuration);
                } else {
                    holder.slideOutCheck(animationDuration);
                }
            } else {
                // Without the animate flag, the row jumps straight to the shifted state with zero
                // duration, so rows scrolled into view match the ones that have already slid in.
                holder.slideInCheck(0L);
            }
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.rl_plan_item_info)
        RelativeLayout rlPlanInfo;
        @BindView(R.id.tv_plan_item_name)
        TextView tvName;
        @BindView(R.id.tv_plan_item_date)
        TextView tvDate;
        @BindView(R.id.tv_plan_item_count_down)
        TextView tvCountDown;
        @BindView(R.id.iv_plan_item_check)
        ImageView ivCheck;
        @BindView(R.id.iv_plan_item_remind)
        ImageView ivRemind;

        /**
         * Slide offset in pixels: 35 dp converted once per holder, for example 105 px on a screen
         * with density 3.
         */
        int slideDistance = DensityUtil.dip2px(35);

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Moves the info block from 0 to slideDistance while the check icon travels from
         * -slideDistance to 0. Both run over the given duration, so they stay side by side.
         */
        private void slideInCheck(long animationDuration) {
            ObjectAnimator moveLeft = ObjectAnimator.ofFloat(rlPlanInfo, "translationX", 0f, slideDistance);
            ObjectAnimator inFromLeft = ObjectAnimator.ofFloat(ivCheck, "translationX", -slideDistance, 0f);
            AnimatorSet down = new AnimatorSet();
            down.playTogether(moveLeft, inFromLeft);
            down.setDuration(animationDuration);
            down.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            down.start();
        }

        /**
         * Hides the check icon and sets the info block's translation to 0 with a zero-length
         * animator. ivCheck's own translation is left as is, since slideInCheck sets its start
         * value explicitly.
         */
        private void resetSlide() {
            ivCheck.setVisibility(View.GONE);
            ObjectAnimator resetPosition = ObjectAnimator.ofFloat(rlPlanInfo, "translationX", 0f);
            resetPosition.setDuration(0);
            resetPosition.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            resetPosition.start();
        }

        /**
         * The reverse of slideInCheck: the info block returns from slideDistance to 0 and the
         * check icon moves out to -slideDistance. The icon stays visible, shifted off its slot.
         */
        private void slideOutCheck(long animationDuration) {
            ObjectAnimator moveRight = ObjectAnimator.ofFloat(rlPlanInfo, "translationX", slideDistance, 0f);
            ObjectAnimator moveOutToLeft = ObjectAnimator.ofFloat(ivCheck, "translationX", 0f, -slideDistance);
            AnimatorSet up = new AnimatorSet();
            up.playTogether(moveRight, moveOutToLeft);
            up.setDuration(animationDuration);
            up.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            up.start();
        }
    }


}

/*
 * Animates a TextView counting up from 0 to a target by showing a precomputed series of random,
 * increasing values at even intervals over the given duration. A weak map from each view to its
 * current StepRunner lets a new animation cancel the pending posts of the old one on the same
 * view.
 */
package cc.bradetix.mengxiaozhuapp.util;

import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import org.xutils.common.util.LogUtil;

public class NumberAnimator {

    private static final Map<TextView, WeakReference<StepRunner>> RUNNERS = new WeakHashMap<>();

    public static void animateNumber(TextView textView, float end, long duration) {
        if (end == 0f) {
            textView.setText(CommonUtils.formatFloat(end, 2));
        } else {
            // One piece per 10 ms: 2000 ms gives 200.
            int per300msPieces = (int)(duration / 1000f * 100f);
            Float[] steps = splitRandomSteps(end, per300msPieces);

            StepRunner runner = new StepRunner(textView, steps, duration);
            WeakReference<StepRunner> previousRef = RUNNERS.get(textView);
            StepRunner previous = previousRef == null ? null : previousRef.get();
            if (previous != null) {
                textView.removeCallbacks(previous);
            }
            RUNNERS.put(textView, new WeakReference<>(runner));
            textView.post(runner);
        }
    }

    private static Float[] splitRandomSteps(float end, int steps) {
        Random random = new Random();
        float next;
        float total = 0f;
        float diff = end;
        List<Float> stepList = new LinkedList<>();
        stepList.add(0f);
        // Each step is drawn from [0, 2*end/steps), rounded to two places. Steps are added while
        // they fit in what remains, and the first overshoot stops the loop. Then end is appended,
        // so the list always runs from 0 to end. If 2*end/steps is under 0.01, e.g. end 0.5 over
        // 200 pieces, the list is just [0, end].
        while (2f * end / steps >= 0.01f) {
            next =  2f * end * random.nextFloat() / steps;
            next = CommonUtils.roundFloat(next, 2);
            LogUtil.e("next=" + next);
            if (diff - next >= 0f) {
                total = CommonUtils.roundFloat(total + next, 2);
                stepList.add(total);
                diff -= next;
            } else {
                break;
            }
        }
        stepList.add(end);
        return stepList.toArray(new Float[0]);
    }

    static class StepRunner implements Runnable {
        private int index = 0;
        private final TextView textView;
        private Float[] steps;
        private long per300msPiece;

        StepRunner(TextView textView, Float[] steps, long duration) {
            this.textView = textView;
            this.steps = steps;
            // steps always has at least two entries, so this never divides by zero; 2000 ms over
            // 150 values gives a 13 ms delay.
            this.per300msPiece = duration / steps.length;
        }

        @Override
        public void run() {
            if (index > steps.length - 1) {
                textView.removeCallbacks(this);
                return;
            } else {
                textView.setText(CommonUtils.formatFloat(steps[index++], 2));
                textView.removeCallbacks(this);
                textView.postDelayed(this, per300msPiece);
            }
        }
    }
}

/*
 * A vertical container that clips its text child to a line limit and shows an operate label that
 * switches between the clipped and the full text with a height animation. setText flags a new
 * measure; onMeasure then measures the text at full length, keeps that height, and if the text
 * runs past the limit it clips it, shows the label and records the collapsed height. A click flips
 * the collapsed flag and starts ExpandAnimation, which on each frame sets this view's height and
 * the text's maximum height using the offset from a posted runnable. Touches are intercepted while
 * the animation runs. The layout must contain children with ids expandable_text and
 * tv_expandable_operate.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StyleableAttrs;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ExpandableTextView.class.getSimpleName();
    /* The default number of lines */
    private static final int MAX_COLLAPSED_LINES = 5;
    /* The default animation duration */
    private static final int DEFAULT_ANIM_DURATION = 300;
    /* The default alpha value when it is beginning of animation */
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

    protected TextView contentView;

    protected TextView operateView;

    private int maxLines;
    private int animDuration;
    /**
     * This view's height minus the text view's height; ExpandOffsetRunnable writes it after a
     * collapsed measure, and each animation frame subtracts it to get the text's maximum height.
     */
    int offset;
    private float fadeAlpha;
    private boolean collapsed = true;
    private boolean animating;
    private boolean needMeasure;
    private SparseBooleanArray expandStates;
    private int position;
    private OnExpandStateChangeListener listener;
    /**
     * collapsedHeight is the measured height with clipped text and serves as the end height when
     * collapsing; extraHeight is the full text height including compound padding and is used to
     * work out the expanded end height.
     */
    private int collapsedHeight;
    private int extraHeight;


    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Attribute indexes 0 to 2 give the line limit, the animation duration and the starting alpha,
     * which default to 5 lines, 300 ms and 0.7. The view starts GONE and becomes visible only when
     * setText receives non-empty text.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray att = getContext().obtainStyledAttributes(attrs, StyleableAttrs.StyleableGroups.ExpandableTextView);
        maxLines = att.getInteger(0, MAX_COLLAPSED_LINES);
        animDuration = att.getInt(1, DEFAULT_ANIM_DURATION);
        fadeAlpha = att.getFloat(2, DEFAULT_ANIM_ALPHA_START);
        att.recycle();

        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    @Override
    public void setOrientation(int orientation) {
        // Only vertical is accepted; the constructor's own setOrientation(VERTICAL) call passes
        // through this override.
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // The children are looked up in onFinishInflate, so they exist only after inflation; a
        // click on either the text or the label reaches onClick.
        contentView = (TextView) findViewById(R.id.expandable_text);
        contentView.setOnClickListener(this);

        operateView = (TextView) findViewById(R.id.tv_expandable_operate);
        operateView.setText(collapsed ? "展开" : "收起");
        operateView.setOnClickListener(this);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With no pending setText, or while the view is hidden, measuring is plain; the two-pass
        // path runs once for each new text.
        if (!needMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Cleared first so that the nested super.onMeasure calls and later layouts do not redo
        // this work until setText sets the flag again.
        needMeasure = false;
        // Clear lines limitation
        operateView.setVisibility(GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text that fits, say 4 lines against a limit of 5, keeps the label hidden and the
        // unclipped measurement.
        if (contentView.getLineCount() <= maxLines) {
            return;

        }
        // For 8 lines of 40 px with 10 px top and bottom compound padding, this gives 320 + 20 =
        // 340.
        extraHeight = getTextHeight(contentView);

        // If the text was left expanded it stays unclipped, and only the label reappears.
        if (collapsed) {
            contentView.setMaxLines(maxLines);
        }

        operateView.setVisibility(VISIBLE);
        // The second pass measures the clipped text together with the visible label.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (collapsed) {
            // The text view's height from this pass is only set after layout, so the offset is
            // read later by a posted runnable.
            contentView.post(ExpandOffsetRunnable.create(this));
            collapsedHeight = getMeasuredHeight();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing while the text fits and the label is hidden.
        if (operateView.getVisibility() != View.VISIBLE) {
            return;
        }

        collapsed = !collapsed;
        operateView.setText(collapsed ? "展开" : "收起");

        if (expandStates != null) {
            expandStates.put(position, collapsed);
        }

        animating = true;

        ExpandAnimation animation;
        if (collapsed) {
            // Collapsing animates from the current height back to collapsedHeight.
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            // Expanding swaps the text's current height for its full height: a 300 px view whose
            // text is 200 px tall, with extraHeight 340, grows to 300 + 340 - 200 = 440.
            animation = new ExpandAnimation(this, getHeight(), getHeight() + extraHeight - contentView.getHeight());
        }

        // fillAfter holds the final frame, and the layout height set on the last frame stays after
        // onAnimationEnd clears the animation.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                applyAlphaAnimation(contentView, fadeAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resetting animating lets touches through again; the listener is told the new
                // expanded state, which is the inverse of collapsed.
                ExpandableTextView.this.clearAnimation();
                animating = false;
                if (listener != null) {
                    listener.onExpandStateChanged(contentView, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Any running animation is cleared so that a new toggle starts from the current height.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // if true, ignore touch event during animation
        return animating;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Set text content
     *
     * @param text The content to be shown
     */
    public void setText(CharSequence text) {
        // Makes the next onMeasure redo the line check for the new text.
        needMeasure = true;
        contentView.setText(text);
        // Null or empty text hides the whole view, which also skips the measuring path.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // A toggle's animation left a fixed height; the new text wraps its content again.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public CharSequence getText() {
        // Returns an empty string until inflation has found the text view.
        return contentView == null ? "" : contentView.getText();
    }

    /**
     * The listener interface for onExpandStateChanged events.
     *
     */
    public interface OnExpandStateChangeListener {
        /**
         * Called when text state changed.
         *
         * @param textView The expandable {@link android.widget.TextView} view.
         * @param isExpanded {@code true} if text is expanded, {@code false} otherwise.
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    @TargetApi(11)
    private static void applyAlphaAnimation(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * The text view must already have a layout, which is true after the measure pass that calls
     * this; the line top at the line count is the total height of the text.
     */
    private static int getTextHeight(TextView textView) {
        Layout layout = textView.getLayout();
        int desired = layout.getLineTop(textView.getLineCount());
        return desired + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    /**
     * Moves this view's height linearly between two values over animDuration.
     */
    private class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View target;

        public ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // At interpolated time 0.5, going from 340 to 440 gives 390, and the text's maximum
            // height becomes 390 minus offset.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentView.setMaxHeight(newHeight - offset);
            // Fade from fadeAlpha up to fully opaque
            if (Float.compare(fadeAlpha, 1f) != 0) {
                applyAlphaAnimation(contentView, fadeAlpha + (1 - fadeAlpha) * interpolatedTime);
            }
            // Writing the height into the layout params and then requesting layout resizes this
            // view on every frame.
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}

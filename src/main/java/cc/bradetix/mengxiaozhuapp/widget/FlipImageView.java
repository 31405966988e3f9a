/*
 * Shows one of two drawables and switches between them with a two-half rotation. frontDrawable is
 * the layout's src at construction, flipDrawable comes from the flipDrawable attribute, and
 * setFlipped chooses between them. An animated flip runs rotate to turn the view edge-on, swaps
 * the drawable in the end action, jumps to the opposite edge-on angle and runs rotate again back
 * to 0, with the listener's start and end hooks around it. A click is only passed on to the
 * listener; the view never flips itself on a click.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import cc.bradetix.mengxiaozhuapp.R;

/**
 * An image with two sides: the src image and the flipped one (attribute flipDrawable). A flip
 * turns the view edge-on about the enabled axes, swaps the image and turns it back.
 */
public class FlipImageView extends ImageView {

    private Drawable frontDrawable;
    private Drawable flipDrawable;
    /**
     * Set at the start of setFlipped, before any animation ends.
     */
    private boolean flipped;
    private Interpolator interpolator;
    /**
     * Each of the two halves takes duration / 2, so 500 gives two 250 ms turns.
     */
    private int duration = 500;
    private boolean rotationXEnabled;
    private boolean rotationYEnabled = true;
    private boolean rotationZEnabled;
    private boolean rotationReversed;
    private FlipListener listener;

    public FlipImageView(Context context) {
        this(context, null);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlipImageView);
        flipDrawable = a.getDrawable(R.styleable.FlipImageView_flipDrawable);
        a.recycle();
        // Read after super has applied src, so the front side is the layout's src drawable, or
        // null if none was set.
        frontDrawable = getDrawable();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(FlipImageView.this);
                }
            }
        });
    }

    public void setFlipped(boolean flipped, boolean animated) {
        // Asking for the side already shown returns without any listener call.
        if (this.flipped == flipped) {
            return;
        }
        this.flipped = flipped;
        // Without a window token the view is not attached, so the image swaps at once and neither
        // onFlipStart nor onFlipEnd is called.
        if (!animated || getWindowToken() == null) {
            setImageDrawable(flipped ? flipDrawable : frontDrawable);
            return;
        }
        if (listener != null) {
            listener.onFlipStart(this);
        }
        // Example with angle 90: the first half turns 0 to 90, the image is swapped while edge-on,
        // the view jumps to -90 and the second half turns -90 to 0, so the turn keeps one
        // direction.
        final float angle = rotationReversed ? -90 : 90;
        rotate(angle).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Uses the field's value when the first half ends, not the argument.
                setImageDrawable(FlipImageView.this.flipped ? flipDrawable : frontDrawable);
                setRotationX(rotationXEnabled ? -angle : 0);
                setRotationY(rotationYEnabled ? -angle : 0);
                setRotation(rotationZEnabled ? -angle : 0);
                rotate(0).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFlipEnd(FlipImageView.this);
                        }
                    }
                });
            }
        });
    }

    private ViewPropertyAnimator rotate(float angle) {
        // The enabled axes are read on every call, so changing them between flips affects the next
        // half.
        ViewPropertyAnimator animator = animate().setDuration(duration / 2);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        if (rotationXEnabled) {
            animator.rotationX(angle);
        }
        if (rotationYEnabled) {
            animator.rotationY(angle);
        }
        if (rotationZEnabled) {
            animator.rotation(angle);
        }
        return animator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRotationXEnabled(boolean enabled) {
        rotationXEnabled = enabled;
    }

    public void setRotationYEnabled(boolean enabled) {
        rotationYEnabled = enabled;
    }

    public void setRotationZEnabled(boolean enabled) {
        rotationZEnabled = enabled;
    }

    public void setRotationReversed(boolean reversed) {
        rotationReversed = reversed;
    }

    public void setOnFlipListener(FlipListener listener) {
        this.listener = listener;
    }

    public interface FlipListener {
        void onClick(FlipImageView view);

        void onFlipStart(FlipImageView view);

        void onFlipEnd(FlipImageView view);
    }
}

/*
 * Builds a second guide page view that inflates its own fixed layout into itself; it must be
 * created with a GuideActivity context.
 */
package cc.bradetix.mengxiaozhuapp.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.ui.GuideActivity;

public class GuidePageTwo extends FrameLayout {
    private LinearLayout view;
    private GuideActivity activity;

    public GuidePageTwo(Context context) {
        this(context,null);
    }

    public GuidePageTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException if the context is not a GuideActivity, so this view
        // cannot be inflated anywhere else.
        activity = (GuideActivity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent, so the layout root's XML layout params are dropped and
        // addView applies FrameLayout defaults; the root must be a LinearLayout.
        view = (LinearLayout) inflater.inflate(R.layout.view2_app,null);
        addView(view);
    }

}

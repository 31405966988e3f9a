/*
 * A framed container view that paints its own message-dialog background drawable, whichever
 * constructor builds it; drawing adds nothing beyond the standard FrameLayout pass.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cc.bradetix.mengxiaozhuapp.R;

public class MessageDialog extends FrameLayout {


    public MessageDialog(Context context) {
        this(context, null);
    }

    public MessageDialog(Context context, AttributeSet attrs) {
        // The shorter constructors chain down to this one, passing -1 as defStyleAttr, so each
        // construction path sets the background.
        this(context, attrs, -1);
    }

    public MessageDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.bg_message_dialog);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


    }
}

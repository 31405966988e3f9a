/*
 * Shows a small centered loading dialog: onCreate inflates the layout, tints the progress bar's
 * indeterminate drawable with the app's blue color, sizes the spinner to 35 dp inside a 70 dp
 * window, and stops taps outside the window from dismissing it.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cc.bradetix.mengxiaozhuapp.R;

import org.xutils.common.util.DensityUtil;

public class LoadingDialog extends Dialog {
    /**
     * Kept from the constructor so onCreate can resolve the tint color.
     */
    private Context context;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_loading);
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        int color = ContextCompat.getColor(context, R.color.colorBlue);
        Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();

        // MULTIPLY mixes the blue into the drawable's own pixels, so its transparent areas stay
        // clear.
        indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(35),DensityUtil.dip2px(35));
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);//重点

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = DensityUtil.dip2px(70);
        p.height = DensityUtil.dip2px(70);
        p.gravity = Gravity.CENTER;  //设置位置为居中

        // Only outside taps are turned off here; this call by itself leaves back-key cancelling as
        // it was.
        setCanceledOnTouchOutside(false);
    }


}

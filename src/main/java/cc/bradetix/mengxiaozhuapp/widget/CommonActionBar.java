/*
 * Builds a title bar by inflating a shared layout into this FrameLayout, then fills its center
 * text, right text and left and right images from styled XML attributes wherever they are set.
 * After that, callers change the texts and switch the right slot between an image and a text
 * through the setters and show methods, which act on the views found during inflation. The context
 * must be an Activity, because inflation goes through that activity's layout inflater.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StyleableAttrs;

public class CommonActionBar extends FrameLayout {

    /**
     * These references are valid only once initViews has run in a constructor; the setters below
     * just replace a reference and do not put the new view into the hierarchy.
     */
    private TextView tvCommonActionbarCenter;
    private TextView tvCommonActionbarRight;
    private ImageView imageCommonActionbarRight;
    private ImageView imageCommonActionbarLeft;
    private FrameLayout layoutCommonActionBarLeft;
    private FrameLayout layoutCommonActionBarRight;

    public FrameLayout getLayoutCommonActionBarLeft() {
        return layoutCommonActionBarLeft;
    }

    public void setLayoutCommonActionBarLeft(FrameLayout layoutCommonActionBarLeft) {
        this.layoutCommonActionBarLeft = layoutCommonActionBarLeft;
    }

    public FrameLayout getLayoutCommonActionBarRight() {
        return layoutCommonActionBarRight;
    }

    public void setLayoutCommonActionBarRight(FrameLayout layoutCommonActionBarRight) {
        this.layoutCommonActionBarRight = layoutCommonActionBarRight;
    }

    /**
     * Both constructors take an AttributeSet and delegate to initViews, so the bar is always built
     * with attributes to read.
     */
    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public CommonActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // With a null parent the root's layout parameters from the layout file are not applied;
        // addView then gives it this FrameLayout's default parameters.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.common_actionbar, null);
        tvCommonActionbarCenter = (TextView) view.findViewById(R.id.tv_common_actionbar_center);
        layoutCommonActionBarLeft = (FrameLayout) view.findViewById(R.id.layout_common_actionbar_left);
        layoutCommonActionBarRight = (FrameLayout) view.findViewById(R.id.layout_common_actionbar_right);
        tvCommonActionbarRight = (TextView) view.findViewById(R.id.tv_common_actionbar_right);
        imageCommonActionbarRight = (ImageView) view.findViewById(R.id.image_common_actionbar_right);
        imageCommonActionbarLeft = (ImageView) view.findViewById(R.id.image_common_actionbar_left);
        addView(view);

        // Indexes 0 to 3 are read as center text, right text, right image and left image; a
        // missing image id comes back as -1, which the checks below treat as unset.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                StyleableAttrs.StyleableGroups.CommonActionBar, 0, 0);

        CharSequence centerStr = array.getText(0);

        CharSequence rightStr = array.getText(1);

        int rightImg = array.getResourceId(2, -1);

        int leftImg = array.getResourceId(3, -1);
        // Recycled as soon as the four values sit in locals; the array must not be read after
        // this.
        array.recycle();

        // Any attribute that is absent leaves whatever the inflated layout already shows.
        if (centerStr != null) {
            tvCommonActionbarCenter.setText(centerStr);
        }
        if (rightStr != null) {
            tvCommonActionbarRight.setText(rightStr);
        }
        if (rightImg != -1) {
            imageCommonActionbarRight.setImageResource(rightImg);
        }
        if (leftImg != -1) {
            imageCommonActionbarLeft.setImageResource(leftImg);
        }
    }

    public TextView getTv_common_actionbar_center() {
        return tvCommonActionbarCenter;
    }

    public void setTv_common_actionbar_center(TextView tv_common_actionbar_center) {
        this.tvCommonActionbarCenter = tv_common_actionbar_center;
    }

    public ImageView getImage_common_actionbar_right() {
        return imageCommonActionbarRight;
    }

    public void setImage_common_actionbar_right(ImageView image_common_actionbar_right) {
        this.imageCommonActionbarRight = image_common_actionbar_right;
    }

    /**
     * 设置中心字符串
     */
    public void setCenterStr(String str) {
        tvCommonActionbarCenter.setText(str);
    }

    /**
     * 设置右边字符串
     */
    public void setRightStr(String str) {
        tvCommonActionbarRight.setText(str);
    }

    /**
     * 设置右边布局可见性
     */
    public void setRightLayoutVisible(boolean visible) {
        // Hiding uses GONE rather than INVISIBLE, so a hidden right slot also gives up its space.
        if (visible) {
            layoutCommonActionBarRight.setVisibility(VISIBLE);
        } else {
            layoutCommonActionBarRight.setVisibility(GONE);
        }
    }

    /**
     * showRightImage and showRightText keep the right image and the right text exclusive: each one
     * makes its own view visible and sets the other to GONE.
     */
    public void showRightImage(int imageResId) {
        imageCommonActionbarRight.setVisibility(VISIBLE);
        imageCommonActionbarRight.setImageResource(imageResId);
        tvCommonActionbarRight.setVisibility(GONE);
    }

    public void showRightText(String text) {
        imageCommonActionbarRight.setVisibility(GONE);
        tvCommonActionbarRight.setText(text);
        tvCommonActionbarRight.setVisibility(VISIBLE);
    }


}

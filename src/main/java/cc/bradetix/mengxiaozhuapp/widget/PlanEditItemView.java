/*
 * A labelled row that inflates its own layout, binds its title, content and arrow views with
 * ButterKnife, and fills them from styled XML attributes. Selection changes the text colors:
 * selecting sets the title and the content to one color, while unselecting changes only the
 * content's color.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StyleableAttrs;

public class PlanEditItemView extends FrameLayout {

    @BindView(R.id.tv_plan_edit_item_title)
    TextView tvTitle;

    @BindView(R.id.tv_plan_edit_item_content)
    TextView tvContent;

    @BindView(R.id.iv_plan_item_arrow)
    ImageView ivArrow;

    public PlanEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Needs an Activity context; binding runs on the inflated view before it is added, so the
        // fields are set by the time the attributes are applied.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_plan_edit_item, null);
        ButterKnife.bind(this, view);
        addView(view);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                StyleableAttrs.StyleableGroups.PlanEditItemView, 0, 0);
        CharSequence title = array.getText(0);
        CharSequence content = array.getText(1);
        // Index 2 controls the arrow; when it is absent the arrow is hidden with INVISIBLE rather
        // than GONE, so the row keeps the same layout either way.
        boolean showArrow = array.getBoolean(2, false);
        array.recycle();
        if (title != null) {
            tvTitle.setText(title);
        }
        if (content != null) {
            tvContent.setText(content);
        }
        if (showArrow) {
            ivArrow.setVisibility(VISIBLE);
        } else {
            ivArrow.setVisibility(INVISIBLE);
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected){
            tvContent.setTextColor(Color.parseColor("#868D92"));
            tvTitle.setTextColor(Color.parseColor("#868D92"));
        }else {
            tvContent.setTextColor(Color.parseColor("#E1E1E1"));
        }
    }
}

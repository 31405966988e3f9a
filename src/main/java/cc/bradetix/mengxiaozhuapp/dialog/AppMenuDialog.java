/*
 * Shows a popup menu near the top-right corner of the screen with three rows that forward to a
 * MenuListener given at construction. ButterKnife.bind in onCreate connects the rows to the three
 * click handlers through AppMenuDialog_ViewBinding. Each handler dismisses the dialog first and
 * then calls the matching listener method.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;

import org.xutils.common.util.DensityUtil;

public class AppMenuDialog extends Dialog{
    /**
     * Never null-checked, so a null listener makes any menu tap throw NullPointerException after
     * the dialog has already closed.
     */
    MenuListener listener;

    @OnClick(R.id.ll_dialog_score_menu_update)
    void clickUpdate(){
        this.dismiss();
        listener.onUpdate();
    }

    @OnClick(R.id.ll_dialog_score_menu_feedback)
    void clickFeedback(){
        this.dismiss();
        listener.onFeedback();
    }

    @OnClick(R.id.ll_dialog_score_menu_logout)
    void clickLogout(){
        this.dismiss();
        listener.onLogout();
    }

    public interface MenuListener{
        void onUpdate();
        void onFeedback();
        void onLogout();
    }

    public AppMenuDialog(Context context, int themeResId,MenuListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score_menu);
        ButterKnife.bind(this);
        //设置屏幕位置
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // With RIGHT|TOP gravity, x and y are offsets from the right and top edges, so the menu
        // sits 10dp in from the right and 30dp down.
        attributes.gravity = Gravity.RIGHT | Gravity.TOP;
        attributes.x = DensityUtil.dip2px(10);
        attributes.y = DensityUtil.dip2px(30);
    }

}

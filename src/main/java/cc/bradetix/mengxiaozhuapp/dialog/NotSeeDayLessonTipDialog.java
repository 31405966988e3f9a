/*
 * Shows a single-button tip dialog, three quarters of the screen wide, with the text given to
 * setInfo. Tapping OK closes it without notifying any caller.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;

public class NotSeeDayLessonTipDialog extends Dialog {
    @BindView(R.id.tv_dialog_tip_info) TextView tvTipInfo;

    /**
     * Read in onStart, so a value set before show appears, and a later change appears only after
     * the dialog starts again.
     */
    String info;

    @OnClick(R.id.tv_dialog_tip_ok)
    void determine(){
        this.dismiss();
    }

    public NotSeeDayLessonTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_not_see_day_lesson_tip);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Same three-quarter width rule as the other tip dialogs: display width in pixels is
        // divided by 4 first, then multiplied by 3.
        window.getAttributes().width = wm.getDefaultDisplay().getWidth()/4*3;
    }

    @Override
    protected void onStart() {
        super.onStart();
        tvTipInfo.setText(info);
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

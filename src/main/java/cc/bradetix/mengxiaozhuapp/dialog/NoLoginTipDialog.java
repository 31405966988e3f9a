/*
 * Shows a tip dialog three quarters of the screen width with OK and cancel buttons. Both buttons
 * dismiss it, and OK then runs the ConfirmCallback given through setConfirmCallback.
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
import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

public class NoLoginTipDialog extends Dialog{
    @BindView(R.id.tv_dialog_tip_name) TextView mTvDialogName;

    /**
     * Must be set before the user taps OK; if it is null, the tap throws NullPointerException
     * after the dialog has dismissed.
     */
    private ConfirmCallback confirmCallback;

    @OnClick(R.id.tv_dialog_tip_ok)
    void updateVersion(){
        // The dialog is dismissed before the callback runs, so it is already closing even if the
        // callback throws.
        this.dismiss();
        confirmCallback.onConfirm();
    }

    @OnClick(R.id.tv_dialog_tip_cancel)
    void dialogCancel(){
        this.dismiss();
    }

    public NoLoginTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_no_login);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Integer division runs first: a 1080px display gives 1080/4 = 270, times 3 = 810px;
        // widths not divisible by 4 lose up to 3px before the multiply.
        window.getAttributes().width = wm.getDefaultDisplay().getWidth()/4*3;
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }
}

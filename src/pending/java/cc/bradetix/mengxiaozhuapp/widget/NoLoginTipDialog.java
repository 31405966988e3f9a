/*
 * A confirm-or-cancel dialog shown when no user is logged in. onCreate inflates the layout and
 * binds it through ButterKnife, which wires the OK and cancel views to updateVersion and
 * dialogCancel. Cancel only dismisses. OK dismisses and then calls the listener, so setListener
 * must be called before the user can tap OK.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;

public class NoLoginTipDialog extends Dialog {
    public NoLoginTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    @BindView(R.id.tv_dialog_tip_name)
    TextView mTvDialogName;
    /**
     * Stays null until setListener is called; updateVersion calls it unconditionally.
     */
    OnConfirmListener listener;
    public interface OnConfirmListener{
       void  onConfirm();
    }
    public void setListener( OnConfirmListener listener){
        this.listener=listener;
    }
    @OnClick(R.id.tv_dialog_tip_cancel)
    void dialogCancel() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_no_login);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // content.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is divided by 4 before multiplying by 3, so integer division truncates first:
        // 1080 px gives 810, and 1083 px also gives 810.
        Display d = m.getDefaultDisplay();
        // dialog takes three quarters of the screen width
        p.width =d.getWidth()/4*3;
    }
    /**
     * The dialog is dismissed before the callback runs, so the listener sees it already closing.
     */
    @OnClick(R.id.tv_dialog_tip_ok) void  updateVersion(){
        dismiss();
        listener.onConfirm();
    }
}

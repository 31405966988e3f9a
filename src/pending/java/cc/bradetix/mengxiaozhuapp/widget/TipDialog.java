/*
 * A confirm-or-cancel dialog that shows a caller-supplied message. The constructor stores the
 * message, and onCreate inflates the layout, binds it through ButterKnife and copies the message
 * into the bound text view. Cancel only dismisses. OK dismisses and then calls the listener, so
 * setListener must come before the user can tap OK.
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

public class TipDialog extends Dialog {
    public TipDialog(Context context, int themeResId,String message) {
        super(context, themeResId);
         this.message=message;
    }
    @BindView(R.id.tv_dialog_tip_name)
    TextView mTvDialogName;
    OnConfirmListener listener;
    public interface OnConfirmListener{
       void  onConfirm();
    }
    public void setListener( OnConfirmListener listener){
        this.listener=listener;
    }
    /**
     * Held until onCreate, since the text view does not exist at construction.
     */
    private String message;
    @OnClick(R.id.tv_dialog_tip_cancel)
    void dialogCancel() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        ButterKnife.bind(this);
       // This only works after bind(), which fills mTvDialogName; a null message clears the text.
       mTvDialogName.setText(message);
        Window window = getWindow();
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();
        // Integer division truncates before multiplying, so 1080 px gives 810 and 1083 px also
        // gives 810.
        Display d = m.getDefaultDisplay();
        // dialog takes three quarters of the screen width
        p.width =d.getWidth()/4*3;
    }
    /**
     * Dismisses first and then notifies; a missing listener fails here.
     */
    @OnClick(R.id.tv_dialog_tip_ok) void  updateVersion(){
        dismiss();
        listener.onConfirm();
    }
}

/*
 * Shows a notice dialog, three quarters of the screen wide, whose body text, button label and
 * confirm action are all fixed at construction. onCreate binds the views, and onStart writes
 * content and okText into them. Tapping the button dismisses the dialog and then calls the
 * callback.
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

public class NoticeTipDialog extends Dialog {
    @BindView(R.id.tv_dialog_tip_content) TextView tvContent;
    @BindView(R.id.tv_dialog_tip_ok) TextView tvOk;

    String content;
    private String okText;
    /**
     * Not null-checked; passing null makes the button tap throw NullPointerException after the
     * dialog dismisses.
     */
    ConfirmCallback callback;
    @OnClick(R.id.tv_dialog_tip_ok) void determine(){
        this.dismiss();
        callback.onConfirm();
    }

    public NoticeTipDialog(Context context, int themeResId, String okText, String content, ConfirmCallback callback) {
        super(context, themeResId);
        this.okText = okText;
        this.content = content;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_tip);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width is display width / 4 * 3 in integer pixels, so for example 720px gives 540px.
        window.getAttributes().width = wm.getDefaultDisplay().getWidth()/4*3;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The texts are applied on every start, so reshowing a dismissed dialog displays the same
        // constructor values.
        tvContent.setText(content);
        tvOk.setText(okText);
    }

}

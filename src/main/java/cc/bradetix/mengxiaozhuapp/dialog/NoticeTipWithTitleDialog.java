/*
 * Shows a titled notice with a single confirm button. The constructor stores the theme, button
 * text, title, body and a ConfirmCallback. onCreate inflates the layout and binds the three
 * TextViews through ButterKnife, and onStart copies the stored strings into them. Tapping the
 * button runs determine, which closes the dialog before firing the callback.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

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
import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

public class NoticeTipWithTitleDialog extends Dialog {

    String contentText, titleText;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    ConfirmCallback callback;
    @BindView(R.id.tv_dialog_tip_title)
    TextView tvTitle;
    private String okText;

    public NoticeTipWithTitleDialog(Context context, int themeResId, String okText, String title, String content, ConfirmCallback actionCallback) {
        super(context, themeResId);
        this.okText = okText;
        this.titleText = title;
        this.contentText = content;
        this.callback = actionCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_tip_with_title);
        ButterKnife.bind(this);

        Window dialogWindow = this.getWindow();
        WindowManager wm = (WindowManager) this.getContext().
                getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        Display d = wm.getDefaultDisplay();
        // Divides before multiplying, so the width is three quarters of the display width rounded
        // down to a multiple of 3; e.g. 1081 px gives 1081 / 4 = 270, then 270 * 3 = 810.
        p.width = d.getWidth() / 4 * 3;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Texts are applied here, after onCreate has bound the views, and reapplied each time the
        // dialog starts.
        tvContent.setText(contentText);
        tvOk.setText(okText);
        tvTitle.setText(titleText);
    }

    @OnClick(R.id.tv_ok)
    void determine() {
        dismiss();
        // The callback must be non-null, since it is called without a check.
        callback.onConfirm();
    }
}

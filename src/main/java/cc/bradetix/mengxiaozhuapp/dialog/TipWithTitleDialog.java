/*
 * Shows a title, a content text and OK and cancel buttons, with the window set to three quarters
 * of the display width. Title and content come from the constructor and are written into the views
 * once, in onCreate. OK dismisses the dialog and calls the ConfirmCallback, which only
 * setConfirmCallback supplies. Cancel dismisses it and calls the optional CancelClickListener.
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

public class TipWithTitleDialog extends Dialog {
    private String title;
    private String content;

    @BindView(R.id.tv_dialog_tip_title)
    TextView tvTitle;
    @BindView(R.id.tv_dialog_tip_content)
    TextView tvContent;
    @BindView(R.id.tv_dialog_tip_ok)
    TextView tvTipOk;
    @BindView(R.id.tv_dialog_tip_cancel)
    TextView tvTipCancel;

    private CancelClickListener cancelListener;

    private ConfirmCallback confirmCallback;

    public TipWithTitleDialog(Context context, int themeResId, String title, String content) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_with_title);
        ButterKnife.bind(this);
        // Set here rather than in onStart, so these texts are applied only when the dialog is
        // first shown.
        tvTitle.setText(title);
        tvContent.setText(content);
        Window dialogWindow = getWindow();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The integer division happens first: a 1080-pixel display gives 270 × 3 = 810 pixels.
        p.width = (int) (windowManager.getDefaultDisplay().getWidth() / 4 * 3);
    }

    public void setConfirmCallback(ConfirmCallback callback) {
        this.confirmCallback = callback;
    }

    public void setCancelListener(CancelClickListener listener) {
        this.cancelListener = listener;
    }

    @OnClick(R.id.tv_dialog_tip_ok)
    void updateVersion() {
        dismiss();
        // The constructor takes no callback and there is no null check, so setConfirmCallback must
        // be called before OK can be tapped.
        confirmCallback.onConfirm();
    }

    @OnClick(R.id.tv_dialog_tip_cancel)
    void dialogCancel() {
        dismiss();
        // Cancel works without a listener; it then only dismisses.
        if (null != cancelListener) {
            cancelListener.onCancelClick();
        }
    }

    /**
     * Returns null until onCreate has bound the views, that is, before the first show.
     */
    public TextView getTvTipOk() {
        return tvTipOk;
    }

    public interface CancelClickListener {
        void onCancelClick();
    }
}

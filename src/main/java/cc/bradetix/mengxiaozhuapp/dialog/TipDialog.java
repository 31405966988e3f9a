/*
 * Shows a tip with a title plus OK and cancel buttons whose texts the caller may override. Each
 * constructor chains to the previous one and adds its own arguments. title, okText and cancelText
 * are applied in onStart on every show, and only when non-empty; otherwise the layout's own text
 * remains. OK dismisses the dialog and then calls the ConfirmCallback. Cancel dismisses it and
 * calls the optional CancelClickListener.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

public class TipDialog extends Dialog {

    private String title;
    private String okText;
    private String cancelText;

    /**
     * Returns null until onCreate has bound the views, that is, before the first show.
     */
    public TextView getTvTipOk() {
        return tvTipOk;
    }

    public TextView getTvTipCancel() {
        return tvTipCancel;
    }

    @OnClick(R.id.tv_dialog_tip_ok)
    void updateVersion() {
        // confirmCallback has no null check, so it must be set through the six-argument
        // constructor or setConfirmCallback before OK can be tapped.
        dismiss();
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

    @BindView(R.id.tv_dialog_tip_ok)
    TextView tvTipOk;
    @BindView(R.id.tv_dialog_tip_cancel)
    TextView tvTipCancel;
    @BindView(R.id.tv_dialog_tip_name)
    TextView mTvDialogName;

    private CancelClickListener cancelListener;

    private ConfirmCallback confirmCallback;

    public TipDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        this.title = title;
    }

    public TipDialog(Context context, int themeResId, String title, String okText) {
        this(context, themeResId, title);
        this.okText = okText;
    }

    public TipDialog(Context context, int themeResId, String title, String okText, String cancel, ConfirmCallback callback) {
        this(context, themeResId, title, okText);
        this.cancelText = cancel;
        confirmCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        ButterKnife.bind(this);

        Window dialogWindow = getWindow();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Integer division runs before the multiplication: a 1080-pixel-wide display gives 1080 /
        // 4 = 270, times 3 = 810, and 1082 also gives 810 because the remainder is dropped.
        p.width = (int) (windowManager.getDefaultDisplay().getWidth() / 4 * 3);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Empty or null strings leave the layout's default text in place.
        if (!TextUtils.isEmpty(title)) {
            mTvDialogName.setText(title);
        }

        if (!TextUtils.isEmpty(okText)) {
            tvTipOk.setText(okText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            tvTipCancel.setText(cancelText);
        }
    }

    public void setConfirmCallback(ConfirmCallback callback) {
        this.confirmCallback = callback;
    }

    public void setCancelListener(CancelClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Applied at the next onStart, so a change made while the dialog is showing appears only after
     * it is shown again.
     */
    public void setTipTitle(String tipTitle) {
        this.title = tipTitle;
    }

    public interface CancelClickListener {
        void onCancelClick();
    }
}

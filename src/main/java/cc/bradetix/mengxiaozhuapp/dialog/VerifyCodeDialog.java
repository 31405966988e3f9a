/*
 * A verification-code dialog: onCreate inflates the layout, binds the code input, image and error
 * text through ButterKnife, and sets the window width to 300 dp. Callers reach those views through
 * the getters and must call setCallback before the confirm button is tapped, since determine calls
 * the callback with no null check.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

import org.xutils.common.util.DensityUtil;

/**
 * 验证码对话框
 */
public class VerifyCodeDialog extends Dialog {


    @BindView(R.id.et_dialog_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.iv_dialog_verify_code)
    ImageView mIvVerifyCode;
    @BindView(R.id.tv_dialog_verify_code_error)
    TextView mTvError;

    private ConfirmCallback callback;

    @OnClick(R.id.tv_dialog_verify_code_determine)
    void determine(){
        callback.onConfirm();
    }

    public VerifyCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_code);
        // Has to follow setContentView so the ids can be found in the inflated layout; the getters
        // return null until this runs.
        ButterKnife.bind(this);
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = DensityUtil.dip2px(300);
    }
    public ImageView getIvVerifyCode() {
        return mIvVerifyCode;
    }

    public TextView getTvError() {
        return mTvError;
    }

    public EditText getEtVerifyCode() {
        return mEtVerifyCode;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }
}

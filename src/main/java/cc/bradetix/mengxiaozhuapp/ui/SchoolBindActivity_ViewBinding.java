/*
 * Finds the activity's views under source by id and stores them in its fields, then attaches click
 * handlers. The captcha frame calls refreshVerifyImage, the school name calls selectSchool and
 * btn_bind calls clickBind. The three clickable views are also kept in this object's own fields.
 * Each lookup is required, so a missing id fails construction with the quoted field or method
 * description rather than leaving a null field.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

/**
 * Binding for the school-bind activity. The captcha frame refreshes the captcha, btn_bind binds and
 * the school name goes back to the school list. The super constructor binds the base views first.
 */
public class SchoolBindActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private SchoolBindActivity target;

    private View verifyCodeView;
    private View bindButton;
    private View schoolNameView;

    public SchoolBindActivity_ViewBinding(SchoolBindActivity target) {
        // Without an explicit root, the whole window is searched from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SchoolBindActivity_ViewBinding(final SchoolBindActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mEtStudentID = Utils.findRequiredViewAsType(source, R.id.et_student_id, "field 'mEtStudentID'", EditText.class);
        target.mEtStudentPassword = Utils.findRequiredViewAsType(source, R.id.et_student_pass, "field 'mEtStudentPassword'", EditText.class);
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
        target.mTvStudentIdError = Utils.findRequiredViewAsType(source, R.id.tv_student_id_error, "field 'mTvStudentIdError'", TextView.class);
        target.mTvStudentPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_student_pass_error, "field 'mTvStudentPasswordError'", TextView.class);
        target.mTvVerifyCodeError = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_error, "field 'mTvVerifyCodeError'", TextView.class);
        target.mLlVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mLlVerifyCode'", LinearLayout.class);
        target.mIvVerifyCode = Utils.findRequiredViewAsType(source, R.id.iv_verify_code, "field 'mIvVerifyCode'", ImageView.class);
        target.mTvVerifyCodeLoadStatus = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_load_status, "field 'mTvVerifyCodeLoadStatus'", TextView.class);
        // One lookup serves both the flVerifyCode field and its click handler; castView then
        // checks that the view is a FrameLayout.
        view = Utils.findRequiredView(source, R.id.fl_verify_code, "field 'flVerifyCode' and method 'refreshVerifyImage'");
        target.flVerifyCode = Utils.castView(view, R.id.fl_verify_code, "field 'flVerifyCode'", FrameLayout.class);
        verifyCodeView = view;
        // The debouncing listener ignores a click that arrives right after another one, so a quick
        // double tap refreshes the captcha once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshVerifyImage();
            }
        });
        target.mTvLoginProtocol = Utils.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol'", TextView.class);
        // The school name is both a text field and a tap target that calls selectSchool.
        view = Utils.findRequiredView(source, R.id.tv_school_name, "field 'mTvSchoolName' and method 'selectSchool'");
        target.mTvSchoolName = Utils.castView(view, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
        schoolNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectSchool();
            }
        });
        target.mScMain = Utils.findRequiredViewAsType(source, R.id.sc_main, "field 'mScMain'", ScrollView.class);
        target.mLlMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mLlMain'", LinearLayout.class);
        // btn_bind has no field on the activity: only its click handler is bound, and the view is
        // kept in bindButton.
        view = Utils.findRequiredView(source, R.id.btn_bind, "method 'clickBind'");
        bindButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBind();
            }
        });
    }
}

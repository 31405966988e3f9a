/*
 * Connects LessonQRcodeActivity to its layout for ButterKnife. After the base binding runs, it
 * assigns the school name, term info and QR image views. It then attaches debounced click
 * listeners that call saveToLocation, shareToWechatFriends and shareToCircleOfFriends, and keeps
 * the three clickable views in fields alongside the target.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class LessonQRcodeActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private LessonQRcodeActivity target;

    private View saveButton;
    private View wechatButton;
    private View momentsButton;

    public LessonQRcodeActivity_ViewBinding(LessonQRcodeActivity target) {
        // Searches the activity window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LessonQRcodeActivity_ViewBinding(final LessonQRcodeActivity target, View source) {
        // The base binding runs first, so inherited fields are bound before this class's own.
        super(target, source);

        this.target = target;

        View view;
        target.tvShareSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_share_school_name, "field 'tvShareSchoolName'", TextView.class);
        target.tvShareTermInfo = Utils.findRequiredViewAsType(source, R.id.tv_share_term_info, "field 'tvShareTermInfo'", TextView.class);
        target.ivShareQrCode = Utils.findRequiredViewAsType(source, R.id.iv_share_qr_code, "field 'ivShareQrCode'", ImageView.class);
        // The save button has no field on the activity and is looked up only to attach its
        // listener. A missing ID makes findRequiredView throw.
        view = Utils.findRequiredView(source, R.id.tv_qr_code_save_to_location, "method 'saveToLocation'");
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveToLocation();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_share_to_wechat_friends, "method 'shareToWechatFriends'");
        wechatButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToWechatFriends();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_share_to_circle_of_friends, "method 'shareToCircleOfFriends'");
        momentsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToCircleOfFriends();
            }
        });
    }
}

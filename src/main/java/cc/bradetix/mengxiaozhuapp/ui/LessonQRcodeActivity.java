/*
 * Presents a shareable QR code for the current term's lessons. onCreate gathers the term lesson
 * ID, school and user from stored app data and AcademicTermUtils, renders the QR bitmap and term
 * label, and prepares a settings tip dialog, and only then fills the views. The save button asks
 * LessonQRcodePermissionsDispatcher to run the save with a permission check, and saveQrPicture
 * renders an off-screen card to an image file. The two WeChat buttons open a OnekeyShare panel.
 * Each action logs an event under page_share with the student ID, term year and term number.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils;
import cc.bradetix.mengxiaozhuapp.util.ImageUtils;
import cc.bradetix.mengxiaozhuapp.util.ListUtils;
import cc.bradetix.mengxiaozhuapp.util.UrlBuilder;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

import permissions.dispatcher.PermissionRequest;

public class LessonQRcodeActivity extends BaseMengActivity {

    @BindView(R.id.tv_share_school_name)
    TextView tvShareSchoolName;
    @BindView(R.id.tv_share_term_info)
    TextView tvShareTermInfo;
    @BindView(R.id.iv_share_qr_code)
    ImageView ivShareQrCode;
    private String schoolName;
    private String termInfo;
    private int termLessonId, schoolId, userId;
    /**
     * Built once in loadShareData and reused by both the on-screen view and the saved image;
     * refreshViews tolerates it being null.
     */
    private Bitmap qrBitmap;
    /**
     * Created in loadShareData. Both permission dialogs show it, so they depend on onCreate having
     * run.
     */
    private TipDialog tipDialog;

    @OnClick(R.id.tv_qr_code_save_to_location)
    void saveToLocation(){
        LessonQRcodePermissionsDispatcher.saveQrPictureWithPermissionCheck(this);
    }

    @OnClick(R.id.id_tv_share_to_wechat_friends)
    void shareToWechatFriends(){
        shareToPlatform(Wechat.NAME);
        Map<String,String> params = new HashMap<>();
        // The student ID comes from the same manual_user_id entry that userId is loaded from.
        params.put("studentId",String.valueOf(app.getShareDataInt("manual_user_id")));
        params.put("termYear",String.valueOf(AcademicTermUtils.getTermYear()));
        params.put("termNo",String.valueOf(AcademicTermUtils.getTermNo()));
        // This event carries no outcome, unlike the save event with its save flag.
        LessonUtils.trackEvent("share_to_wechat_friends","page_share",0L,params);
    }
    @OnClick(R.id.id_tv_share_to_circle_of_friends)
    void shareToCircleOfFriends(){
        shareToPlatform(WechatMoments.NAME);
        Map<String,String> params = new HashMap<>();
        params.put("studentId",String.valueOf(app.getShareDataInt("manual_user_id")));
        params.put("termYear",String.valueOf(AcademicTermUtils.getTermYear()));
        params.put("termNo",String.valueOf(AcademicTermUtils.getTermNo()));
        LessonUtils.trackEvent("share_to_circle_of_friends","page_share",0L,params);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_qr_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede refreshViews, which reads the name, label and bitmap that loadShareData
        // fills in.
        loadShareData();
        refreshViews();
    }

    public void loadShareData() {
        termLessonId = AcademicTermUtils.getTermLessonId(AcademicTermUtils.getTermYear(),AcademicTermUtils.getTermNo());
        schoolId = app.getShareDataInt("school_id");
        userId = app.getShareDataInt("manual_user_id");
        schoolName = app.getShareDataStr("school_name");
        // The QR encodes an exampleapp deep link to ShareLesson with termLessonId, schoolId, the
        // URI-encoded school name and userId, requested at 400 by 400 with color #868D92.
        qrBitmap = ImageUtils.createQrCode("exampleapp://page/ShareLesson?" + "termLessonId=" + termLessonId + "&schoolId=" + schoolId + "&schoolName=" + Uri.encode(schoolName)+"&userId="+userId, 400, 400, null,Color.parseColor("#868D92"));
        // For term year Y this yields Y~Y+1学年 第N学期, where N is the term number passed through
        // ListUtils.toChineseNumber.
        termInfo = AcademicTermUtils.getTermYear() + "~" + (AcademicTermUtils.getTermYear() + 1) + "学年" + " 第" + ListUtils.toChineseNumber(AcademicTermUtils.getTermNo()) + "学期";
        showSettingsTip();
    }

    private void showSettingsTip() {
        // The tip asks the user to allow storage access in system settings. Its confirm action
        // opens the general settings screen with request code 0.
        tipDialog = new TipDialog(LessonQRcodeActivity.this,R.style.WhiteRoundDialog,"读写权限\n请在系统[设置] > [应用程序] > [萌小助] > [权限]允许萌小助访问您的手机存储","设置");
        tipDialog.setConfirmCallback(() -> {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivityForResult(intent,0);
        });
    }

    public void refreshViews() {
        tvShareSchoolName.setText(schoolName);
        tvShareTermInfo.setText(termInfo);
        if (qrBitmap != null) {
            ivShareQrCode.setImageBitmap(qrBitmap);
        }
    }

    private void shareToPlatform(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        oks.setTitle("达令~这是我的课表，点击可复制哦！");
        oks.setText(schoolName);
        BitmapDrawable drawable;
        // WeChat friends shares get ic_share_lesson as the thumbnail; every other platform,
        // including null, gets the moments image. Both resources must be bitmaps, or the cast
        // fails.
        if(Wechat.NAME.equals(platform)){
            drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_share_lesson);
        }else {
            drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_share_lesson_monents);
        }
        Bitmap bitmap = drawable.getBitmap();
        oks.setImageData(bitmap);
        // The web share link repeats the QR's parameters. The school name is passed to UrlBuilder
        // unencoded.
        String url = new UrlBuilder("https://app-server.example/0/1/applessonshare")
                .addParam("termLessonId",String.valueOf(termLessonId))
                .addParam("schoolId",String.valueOf(schoolId))
                .addParam("schoolName",schoolName)
                .addParam("userId",String.valueOf(userId))
                .build();
        oks.setUrl(url);
        oks.show(this);
    }

    void saveQrPicture() {
        View view = View.inflate(this,R.layout.layout_save_qr_code_picture,null);
        TextView tvSchoolName = view.findViewById(R.id.tv_school_name);
        TextView tvTermInfo = view.findViewById(R.id.tv_term_info);
        ImageView ivQrCode = view.findViewById(R.id.iv_qr_code);
        FrameLayout flTop = view.findViewById(R.id.fl_top);
        ViewGroup.LayoutParams flLp = flTop.getLayoutParams();
        // Forces the top frame to the screen width, whatever the layout file declares.
        flLp.width = DensityUtil.getScreenWidth();
        tvSchoolName.setText(schoolName);
        tvTermInfo.setText(termInfo);
        ivQrCode.setImageBitmap(qrBitmap);
        view.setDrawingCacheEnabled(true);
        // The inflated view is never attached to a window, so it is measured and laid out by hand.
        // Without a layout it has zero size, and the drawing cache would capture nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, DensityUtil.getScreenWidth(),
                DensityUtil.getScreenHeight());
        view.buildDrawingCache(true);
        // A null file means saving failed. That result drives both the toast and the save flag of
        // 1 or 0 in the event.
        File file = ImageUtils.saveBitmap(this,view.getDrawingCache());
        Map<String,String> params = new HashMap<>();
        params.put("studentId",String.valueOf(app.getShareDataInt("manual_user_id")));
        params.put("termYear",String.valueOf(AcademicTermUtils.getTermYear()));
        params.put("termNo",String.valueOf(AcademicTermUtils.getTermNo()));
        if(file != null){
            showToast("二维码已保存在"+file.getPath());
            params.put("save","1");
        }else{
            showToast("保存失败，请重试");
            params.put("save","0");
        }
        view.buildDrawingCache(false);
        LessonUtils.trackEvent("save_to_location","page_share",0L,params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to the dispatcher, so it can continue or drop the save started by
        // saveToLocation.
        LessonQRcodePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void proceedWithPermission(PermissionRequest request){
        request.proceed();
    }

    /**
     * Rationale and denial show the same settings tip dialog.
     */
    void showRationaleDialog(){
        tipDialog.show();
    }
    void showDeniedDialog(){
        tipDialog.show();
    }
}

// Stand-in for ShareSDK's OnekeyShare (not served by Maven Central). There is no share service
// here: show() tells the user so, and the share content set before is dropped.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

public class OnekeyShare {
    private String platform;

    public void setPlatform(String platform) { this.platform = platform; }
    public void disableSSOWhenAuthorize() { }
    public void setTitle(String title) { }
    public void setText(String text) { }
    public void setImageData(Bitmap image) { }
    public void setUrl(String url) { }

    public void show(Context context) {
        Toast.makeText(context, "没有可用的分享服务" + (platform != null ? "：" + platform : ""), Toast.LENGTH_SHORT).show();
    }
}

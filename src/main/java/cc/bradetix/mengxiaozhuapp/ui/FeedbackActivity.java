/*
 * Collects feedback text and a contact method and sends them together with the saved school id and
 * session id. The submit handler is bound to the submit button's click, and only a failed send
 * shows a message.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback;

import org.xutils.common.util.LogUtil;

public class FeedbackActivity extends BaseActivity {

  @BindView(R.id.et_activity_feedback_content) EditText mTvContent;
  @BindView(R.id.et_activity_feedback_contact_method) EditText mTvContactMethod;

  @Override public int getLayoutId() {
    return R.layout.activity_feedback;
  }

  public void initViews() {

  }

  /**
   * Both fields are trimmed and must be non-empty, checked content first. Only a failure is
   * shown afterwards and the form stays filled.
   */
  @OnClick(R.id.tv_activity_feedback_submit) void submit() {
    String content = mTvContent.getText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      showToast("内容不能为空");
    } else {
      String contactWay = mTvContactMethod.getText().toString().trim();
      if (TextUtils.isEmpty(contactWay)) {
        showToast("联络方式不能为空");
      } else {
        // The stored school id is an int and is sent as its decimal string.
        String eduId = String.valueOf(getDataManager().getInt("school_id"));
        String sessionId = getDataManager().getString("session_id");
        getDataManager().getHttpApi()
            .sendFeedback(sessionId, content, contactWay, eduId, deviceId, new HttpCallback() {
              @Override public void onSuccess(String json) {
                // A successful reply is only logged.
                LogUtil.e("feedback=" + json);
              }

              @Override public void onError(Throwable ex) {
                showToast("反馈发送失败");
              }
            });
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }
}

package cc.bradetix.mengxiaozhuapp.api;

import android.app.Activity;
import android.text.TextUtils;

import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.dialog.LoadingDialog;
import cc.bradetix.mengxiaozhuapp.util.JsonRequestParams;
import cc.bradetix.mengxiaozhuapp.util.NetworkCallback;
import cc.bradetix.mengxiaozhuapp.util.RequestCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * Each method builds one JsonRequestParams, sends it with x.http() and returns the handle so
 * callers can cancel. Results reach the passed callback. Bodies are either form parameters or one
 * JSON string of the form {"request":{...},"token":...}.
 */
public class ServerApi {

    public Callback.Cancelable sendLoginCode(Activity act, String phone,
                                    LoadingDialog loadingDialog, LoadCallback callback){
        String url = "https://api.example/0/0/login/sendCode";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("phone", phone);

        // Showing a dialog on a finishing Activity can fail, so the dialog is shown only while the
        // Activity is still running. The same check appears throughout this class.
        if (!act.isFinishing()) {
            loadingDialog.show();
        }
        return x.http().post(params, new RequestCallback(callback, params, loadingDialog));
    }

    public Callback.Cancelable verifyLoginCode(String phone, String code, LoadCallback callback){
        String verifyCodeUrl = "https://api.example/0/1/login/verify";

        final JsonRequestParams verifyCodeParams = new JsonRequestParams(verifyCodeUrl);
        verifyCodeParams.addBodyParameter("phone", phone);
        verifyCodeParams.addBodyParameter("code", code);
        return x.http().post(verifyCodeParams, new RequestCallback(callback, verifyCodeParams));
    }

    public Callback.Cancelable exchangeToken(String oldToken, LoadCallback callback){
        String url = "https://api.example/0/1/token/exchange";

        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("token", oldToken);
        // The connect timeout is 1000 * 30 ms = 30000 ms, i.e. 30 seconds.
        params.setConnectTimeout(1000 * 30);
        return x.http().post(params, new RequestCallback(callback, params));
    }

    public Callback.Cancelable fetchUser(String token, ResultCallback callback){
        String url = "https://api.example/0/0/user";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("token", token);
        return x.http().post(params, new NetworkCallback(callback, params, null, false, false));
    }

    public Callback.Cancelable fetchSchoolList(ResultCallback callback){
        String url = "https://api.example/0/0/app/schoolList";
        JsonRequestParams params = new JsonRequestParams(url);
        return x.http().post(params, new NetworkCallback(callback, params, false));
    }

    /**
     * Unlike sendLoginCode, the dialog is shown before the token is added. The order does not
     * affect the body.
     */
    public Callback.Cancelable unbindAccount(Activity activity, String token, LoadingDialog loadingDialog,
                                    LoadCallback callback){
        String url = "https://api.example/0/0/app/unbind";
        JsonRequestParams params = new JsonRequestParams(url);
        if (!activity.isFinishing()) {
            loadingDialog.show();
        }
        params.addBodyParameter("token", token);
        return x.http().post(params, new RequestCallback(callback, params, loadingDialog));
    }

    /**
     * 获取App信息
     */
    public Callback.Cancelable fetchAppInfo(Activity activity, String token, boolean waiting,
                                   boolean showToast, LoadingDialog dialog, LoadCallback callback){
        String url = "https://api.example/0/0/app/info";
        JsonRequestParams params = new JsonRequestParams(url);
        if (waiting && !activity.isFinishing()){
            dialog.show();
        }
        params.addBodyParameter("token", token);
        return x.http().post(params, new RequestCallback(callback, params, dialog, showToast));
    }

    /**
     * Passes waiting=false, so the dialog is never shown here; it is only handed on to
     * RequestCallback. showToast is also false.
     */
    public Callback.Cancelable fetchAppInfoSilently(Activity activity, String token, LoadingDialog dialog,
                                           LoadCallback callback){
        return fetchAppInfo(activity, token, false, false, dialog, callback);
    }

    public Callback.Cancelable setLessonAutoPush(Activity activity, String token, boolean pushStatus,
                                        LoadingDialog dialog, LoadCallback callback){
        String url = "https://api.example/0/0/app/lessonAutoPush";
        JsonRequestParams params = new JsonRequestParams(url);
        if (!activity.isFinishing()){
            dialog.show();
        }
        // Body: {"request":{"pushStatus":true|false},"token":...,"createdTime":"<epoch millis as a
        // string>"}. If a put throws, the body is not set and the post still goes out.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("pushStatus", pushStatus);
            jsonObject.put("request", jsonRequest);
            jsonObject.put("token", token);
            jsonObject.put("createdTime", String.valueOf(System.currentTimeMillis()));
            params.setBodyContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new RequestCallback(callback, params, dialog));
    }

    public Callback.Cancelable fetchEduScore(Activity activity, String eduSessionID, boolean displayDialog,
                                   LoadingDialog loadingDialog, ResultCallback callback){
        String url = "https://edu.example/api/v3/edu/score";
        JsonRequestParams params = new JsonRequestParams(url);
        if (displayDialog && !activity.isFinishing()) {
            loadingDialog.show();
        }
        // The edu endpoints authenticate with the Applet-SessionID header rather than a token in
        // the body.
        params.addHeader("Applet-SessionID", eduSessionID);
        return x.http().get(params, new NetworkCallback(callback, params, loadingDialog));
    }

    public Callback.Cancelable bindEduAccount(Activity activity, String sessionId, String schoolId,
                                        String studentId, String studentPassword, String captcha,
                                        String bindType, LoadingDialog loadingDialog,
                                        LoadCallback callback){
        String url = "https://edu.example/api/v3/edu/bind";
        JsonRequestParams params = new JsonRequestParams(url);
        if (!activity.isFinishing()){
            loadingDialog.show();
        }
        params.addBodyParameter("schoolId", schoolId);
        params.addBodyParameter("studentId", studentId);
        params.addBodyParameter("studentPassword", studentPassword);
        params.addBodyParameter("captcha", captcha);
        params.addBodyParameter("bindType", bindType);
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().get(params, new RequestCallback(callback, params, null));
    }

    public Callback.Cancelable fetchEduCaptcha(Activity activity, String sessionId, String schoolId,
                                      String loginName, LoadingDialog loadingDialog,
                                      boolean waiting, LoadCallback callback){
        String url = "https://edu.example/api/v3/edu/captcha";
        JsonRequestParams params = new JsonRequestParams(url);
        // The dialog is shown only when waiting is true and the Activity is not finishing.
        if (!activity.isFinishing() && waiting) {
            loadingDialog.show();
        }
        params.addBodyParameter("schoolId", schoolId);
        // loginName is sent only when it is neither null nor empty. Otherwise the server receives
        // schoolId alone.
        if (!TextUtils.isEmpty(loginName)){
            params.addBodyParameter("loginName", loginName);
        }
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().get(params, new RequestCallback(callback, params, loadingDialog));
    }

    /**
     * Same as fetchEduCaptcha with waiting fixed to true, so the dialog is shown unless the
     * Activity is finishing.
     */
    public Callback.Cancelable fetchEduCaptchaDefault(Activity activity, String sessionId, String schoolId,
                                             String loginName, LoadingDialog loadingDialog,
                                             LoadCallback callback){
        return fetchEduCaptcha(activity, sessionId, schoolId, loginName, loadingDialog,
                true, callback);
    }

    public Callback.Cancelable updateEduItem(String sessionId, String item, LoadCallback callback){
        // item becomes a path segment without encoding. For example, item "lesson" gives
        // ".../api/v3/edu/lesson/update".
        String url = "https://edu.example/api/v3/edu/" + item + "/update";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().post(params, new RequestCallback(callback, params));
    }

    /**
     * Passing null for schoolId means no schoolId parameter is added.
     */
    public Callback.Cancelable fetchCompleteStatusNoSchool(String sessionId, String item,
                                                 LoadCallback callback){
        return fetchCompleteStatus(sessionId, item, null, callback);
    }

    public Callback.Cancelable fetchCompleteStatus(String sessionId, String item, String schoolId, LoadCallback callback) {
        String url = "https://edu.example/api/v3/edu/" + item + "/complete-status";
        JsonRequestParams params = new JsonRequestParams(url);
        if (!TextUtils.isEmpty(schoolId)) {
            params.addBodyParameter("schoolId", schoolId);
        }
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().get(params, new RequestCallback(callback, params));
    }

    /**
     * name is URL-encoded as UTF-8 before being put in the path. For example, "a b" becomes "a+b",
     * because URLEncoder turns spaces into '+'.
     */
    public Callback.Cancelable fetchScore(String sessionId, String name, LoadCallback callback){
        try {
            String url = "https://edu.example/api/v3/score/" +
                    URLEncoder.encode(name, "utf-8");
            JsonRequestParams params = new JsonRequestParams(url);
            params.addHeader("Applet-SessionID", sessionId);
            return x.http().get(params, new RequestCallback(callback, params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if encoding fails, so callers must handle a null handle. Java requires
        // UTF-8 to be supported, so this path is not expected.
        return null;
    }

    public Callback.Cancelable eduLogin(Activity activity, String sessionId, String captcha,
                               LoadingDialog loadingDialog, LoadCallback callback){
        String url = "https://edu.example/api/v3/edu/login";
        JsonRequestParams params = new JsonRequestParams(url);
        if (!activity.isFinishing()) {
            loadingDialog.show();
        }
        LogUtil.e("captcha=" + captcha);
        params.addBodyParameter("captcha", captcha);
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().get(params, new RequestCallback(callback, params, loadingDialog));
    }

    public Callback.Cancelable fetchLessons(Activity activity, String sessionId, boolean waiting,
                                   LoadingDialog loadingDialog, boolean showToast, ResultCallback callback){
        String url = "https://edu.example/api/v3/edu/lesson";
        JsonRequestParams params = new JsonRequestParams(url);
        // isShowing() is also checked, so a dialog already shown by an earlier call is not shown
        // again.
        if (waiting && !loadingDialog.isShowing() && !activity.isFinishing()) {
            loadingDialog.show();
        }
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().get(params, new NetworkCallback(callback, params, loadingDialog, showToast, true));
    }

    /**
     * The remained flag is sent under the key "reminded". createdTime is the send time in epoch
     * millis, as a string.
     */
    public Callback.Cancelable addSchedule(Activity activity, String token, String time, String title,
                                  String description, String type, boolean remained, int scheduleId,
                                  LoadingDialog loadingDialog, LoadCallback callback){
        String url = "https://api.example/0/0/app/schedule/add";
        JsonRequestParams params = new JsonRequestParams(url);
        if (!activity.isFinishing()){
            loadingDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("deadline", time);
            jsonRequest.put("title", title);
            jsonRequest.put("description", description);
            jsonRequest.put("type", type);
            jsonRequest.put("reminded", remained);
            jsonRequest.put("scheduleId", scheduleId);
            jsonObject.put("request", jsonRequest);
            jsonObject.put("token", token);
            jsonObject.put("createdTime", String.valueOf(System.currentTimeMillis()));
            params.setBodyContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new RequestCallback(callback, params, loadingDialog));
    }

    /**
     * Same body as addSchedule plus "id", and no dialog is shown. The request carries both id and
     * scheduleId.
     */
    public Callback.Cancelable modifySchedule(String token, int id, String time, String title,
                                     String description, String type, boolean remained,
                                     int scheduleId, LoadCallback callback){
        String url = "https://api.example/0/0/app/schedule/modify";
        JsonRequestParams params = new JsonRequestParams(url);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("id", id);
            jsonRequest.put("deadline", time);
            jsonRequest.put("title", title);
            jsonRequest.put("description", description);
            jsonRequest.put("type", type);
            jsonRequest.put("reminded", remained);
            jsonRequest.put("scheduleId", scheduleId);
            jsonObject.put("request", jsonRequest);
            jsonObject.put("token", token);
            jsonObject.put("createdTime", String.valueOf(System.currentTimeMillis()));
            params.setBodyContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new RequestCallback(callback, params));
    }

    public Callback.Cancelable deleteSchedules(List<Integer> ids, String token, LoadingDialog loadingDialog,
                                      LoadCallback callback){
        String url = "https://api.example/0/0/app/schedule/delete";
        JsonRequestParams params = new JsonRequestParams(url);

        // This is the only dialog shown here without an Activity check, because no Activity is
        // passed in.
        loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {

            // ids keep their list order in the JSON array. An empty list sends "id": []. This body
            // has no createdTime.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < ids.size(); i++){
                jsonArray.put(ids.get(i));
            }
            jsonRequest.put("id", jsonArray);
            jsonObject.put("request", jsonRequest);
            jsonObject.put("token", token);
            params.setBodyContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new RequestCallback(callback, params, loadingDialog));
    }

    public Callback.Cancelable fetchSocietyTypes(String token, ResultCallback callback){
        String url = "https://api.example/0/0/app/schedule/societyTypes";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("token", token);
        return x.http().post(params, new NetworkCallback(callback, params));
    }

    public Callback.Cancelable fetchSocietyAll(String token, ResultCallback callback){
        String url = "https://api.example/0/0/app/schedule/societyAll";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("token", token);
        return x.http().post(params, new NetworkCallback(callback, params));
    }

    public Callback.Cancelable fetchSocietyByType(String token, int id, ResultCallback callback){
        String url = "https://api.example/0/0/app/schedule/societyByType";
        JsonRequestParams params = new JsonRequestParams(url);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            // The id is sent as a JSON string, e.g. 5 becomes "5", not a number.
            // fetchSocietyDetail does the same.
            jsonRequest.put("id", String.valueOf(id));
            jsonObject.put("request", jsonRequest);
            jsonObject.put("token", token);
            params.setBodyContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new NetworkCallback(callback, params));
    }

    public Callback.Cancelable fetchExamPlan(String sessionId, ResultCallback callback){
        String url = "https://edu.example/api/v3/edu/examplan";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().get(params, new NetworkCallback(callback, params));
    }

    public Callback.Cancelable fetchSocietyDetail(Activity activity, String token, int probId,
                                         LoadingDialog loadingDialog, ResultCallback callback){
        String url = "https://api.example/0/0/app/schedule/societyDetail";
        JsonRequestParams params = new JsonRequestParams(url);
        if (!activity.isFinishing()){
            loadingDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("id", String.valueOf(probId));
            jsonObject.put("request", jsonRequest);
            jsonObject.put("token", token);
            params.setBodyContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new NetworkCallback(callback, params, loadingDialog));
    }

    public Callback.Cancelable fetchSlideShow(String token, int schoolId, ResultCallback callback){
        String url = "https://api.example/0/0/slideShow/main";
        JsonRequestParams params = new JsonRequestParams(url);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            // -1 means no school: "schoolID" is left out and "request" is sent as {}. Any other
            // value is sent as a string.
            if (schoolId != -1){
                jsonRequest.put("schoolID", String.valueOf(schoolId));
            }
            jsonObject.put("request", jsonRequest);
            jsonObject.put("token", token);
            params.setBodyContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new NetworkCallback(callback, params));
    }

    /**
     * Every numeric argument is sent as a string, and "os" is always "0". The false flag is passed
     * on to RequestCallback.
     */
    public Callback.Cancelable registerDevice(String token, String registrationId, int channelId, int version,
                                     String phoneType, String phoneSysVersion, String imei,
                                     int pushPlateForm, String event, LoadCallback callback){
        String url = "https://api.example/0/3/version/device";
        JsonRequestParams params = new JsonRequestParams(url);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("registrationID", registrationId);
            jsonRequest.put("channel", String.valueOf(channelId));
            jsonRequest.put("version", String.valueOf(version));
            jsonRequest.put("os", "0");
            jsonRequest.put("phoneType", phoneType);
            jsonRequest.put("phoneSysVersion", phoneSysVersion);
            jsonRequest.put("imei", imei);
            jsonRequest.put("pushPlatform", String.valueOf(pushPlateForm));
            jsonRequest.put("event", event);
            jsonObject.put("request", jsonRequest);
            jsonObject.put("token", token);
            params.setBodyContent(jsonObject.toString());
            LogUtil.e("device=" + jsonRequest.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new RequestCallback(callback, params, false));
    }

    public Callback.Cancelable reportSchoolVersion(String token, String registrationId, int schoolId,
                                          LoadCallback callback){
        String url = "https://api.example/0/0/version/school";
        JsonRequestParams params = new JsonRequestParams(url);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("registrationID", registrationId);
            jsonRequest.put("schoolID", String.valueOf(schoolId));
            jsonObject.put("request", jsonRequest);
            jsonObject.put("token", token);
            params.setBodyContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new RequestCallback(callback, params, false));
    }

    public Callback.Cancelable setStartDate(String sessionId, String time, int term, int year, int schoolId,
                                   LoadCallback callback){
        String url = "https://edu.example/api/v3/startdate/setting";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("startDate", time);
        params.addBodyParameter("term", String.valueOf(term));
        params.addBodyParameter("year", String.valueOf(year));
        params.addBodyParameter("schoolId", String.valueOf(schoolId));
        // "module" is always "lesson". The numeric term, year and schoolId are sent as decimal
        // strings.
        params.addBodyParameter("module", "lesson");
        params.addHeader("Applet-SessionID", sessionId);
        LogUtil.e("params=" + params.toString());
        return x.http().get(params, new RequestCallback(callback, params, false));
    }

    public Callback.Cancelable fetchVersionConfig(String token, int schoolId, LoadCallback callback){
        String url = "https://api.example/0/0/version/config";
        JsonRequestParams params = new JsonRequestParams(url);
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            // Unlike fetchSlideShow, schoolID is always sent here, so -1 goes out as "-1".
            jsonRequest.put("schoolID", String.valueOf(schoolId));
            jsonObj.put("request", jsonRequest);
            jsonObj.put("token", token);
            params.setBodyContent(jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new RequestCallback(callback, params, false));
    }

}

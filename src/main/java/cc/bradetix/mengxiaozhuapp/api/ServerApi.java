/*
 * Wraps the app's HTTP calls to two hosts. Each method builds a JsonRequestParams for one endpoint
 * and fills it with form body parameters, a JSON body string or an Applet-SessionID header. It
 * then sends it through xUtils x.http() with a RequestCallback or NetworkCallback that delivers
 * the answer to the caller's callback. Calls to the first host mostly carry a token, and calls to
 * the edu host carry the session id in the header. Methods given a LoadingDialog show it before
 * sending and hand it to the callback wrapper. Many later methods share postRequest, which builds
 * the {"request":{...},"token":...} body from alternating keys and values.
 */
package cc.bradetix.mengxiaozhuapp.api;

import android.app.Activity;
import android.text.TextUtils;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.dialog.LoadingDialog;
import cc.bradetix.mengxiaozhuapp.model.NewLessonList;
import cc.bradetix.mengxiaozhuapp.util.JsonRequestParams;
import cc.bradetix.mengxiaozhuapp.util.NetworkCallback;
import cc.bradetix.mengxiaozhuapp.util.RequestCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Set;

import com.widget.refresh.swipe.helper.SwipeRefreshHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * Has no instance fields: each call builds its own params and callback wrapper, and the returned
 * Cancelable is the caller's only handle on the request.
 */
public class ServerApi {

    /**
     * Unlike the other addresses, which are local to their methods, this one is a public constant;
     * fetchSchoolList posts to it without any body parameters.
     */
    public static final String SCHOOL_LIST_URL = "https://api.example/0/0/app/schoolList";

    /**
     * loadingDialog must be non-null whenever the Activity is not finishing, because show() is
     * called on it directly.
     */
    public Callback.Cancelable sendVerifyCode(Activity act, String phone,
                                    LoadingDialog loadingDialog, LoadCallback callback){
        String url = "https://api.example/0/0/login/sendCode";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("phone", phone);

        // The isFinishing guard keeps the dialog from being shown over an Activity that is going
        // away; the dialog is still handed to RequestCallback either way.
        if (!act.isFinishing()) {
            loadingDialog.show();
        }
        return x.http().post(params, new RequestCallback(callback, params, loadingDialog));
    }

    /**
     * Checks the phone and code pair; no dialog is involved, so the two-argument RequestCallback
     * form is used.
     */
    public Callback.Cancelable login(String phone, String code, LoadCallback callback){
        String verifyCodeUrl = "https://api.example/0/1/login/verify";

        final JsonRequestParams verifyCodeParams = new JsonRequestParams(verifyCodeUrl);
        verifyCodeParams.addBodyParameter("phone", phone);
        verifyCodeParams.addBodyParameter("code", code);
        return x.http().post(verifyCodeParams, new RequestCallback(callback, verifyCodeParams));
    }

    public Callback.Cancelable refreshToken(String oldToken, LoadCallback callback){
        String url = "https://api.example/0/1/token/exchange";

        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("token", oldToken);
        // 1000 * 30 gives 30000 ms, a 30-second connect timeout; no other method here sets a
        // timeout.
        params.setConnectTimeout(1000 * 30);
        return x.http().post(params, new RequestCallback(callback, params));
    }

    /**
     * The token goes as a form body parameter, not inside a JSON body.
     */
    public Callback.Cancelable getUserInfo(String token, ResultCallback callback){
        String url = "https://api.example/0/0/user";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("token", token);
        // The null and the two false values fill the positions that getLessons fills with its
        // dialog, showToast and true.
        return x.http().post(params, new NetworkCallback(callback, params, null, false, false));
    }

    /**
     * Posts with no body parameters at all, so the school list is fetched without a token.
     */
    public Callback.Cancelable fetchSchoolList(ResultCallback callback){
        String url = SCHOOL_LIST_URL;
        JsonRequestParams params = new JsonRequestParams(url);
        return x.http().post(params, new NetworkCallback(callback, params, false));
    }

    /**
     * Unlike sendVerifyCode, the dialog is shown before the token is added. The order does not
     * affect the body.
     */
    public Callback.Cancelable unbindEducation(Activity activity, String token, LoadingDialog loadingDialog,
                                    LoadCallback callback){
        String url = "https://api.example/0/0/app/unbind";
        JsonRequestParams params = new JsonRequestParams(url);
        // As in sendVerifyCode, loadingDialog must be non-null unless the Activity is finishing.
        if (!activity.isFinishing()) {
            loadingDialog.show();
        }
        params.addBodyParameter("token", token);
        return x.http().post(params, new RequestCallback(callback, params, loadingDialog));
    }

    /**
     * 获取App信息
     */
    public Callback.Cancelable getEducation(Activity activity, String token, boolean waiting,
                                   boolean showToast, LoadingDialog dialog, LoadCallback callback){
        // The dialog is shown only when waiting is true; showToast is forwarded to RequestCallback
        // as its fourth argument.
        String url = "https://api.example/0/0/app/info";
        JsonRequestParams params = new JsonRequestParams(url);
        if (waiting && !activity.isFinishing()){
            dialog.show();
        }
        params.addBodyParameter("token", token);
        return x.http().post(params, new RequestCallback(callback, params, dialog, showToast));
    }

    /**
     * Passes waiting and showToast as false, so dialog.show() is never reached and the dialog is
     * only forwarded to RequestCallback.
     */
    public Callback.Cancelable getEducation(Activity activity, String token, LoadingDialog dialog,
                                           LoadCallback callback){
        return getEducation(activity, token, false, false, dialog, callback);
    }

    /**
     * The body is a JSON string instead of form parameters: request.pushStatus as a JSON boolean,
     * the token, and createdTime as the current epoch milliseconds turned into a string.
     */
    public Callback.Cancelable setEducationPush(Activity activity, String token, boolean pushStatus,
                                        LoadingDialog dialog, LoadCallback callback){
        String url = "https://api.example/0/0/app/lessonAutoPush";
        JsonRequestParams params = new JsonRequestParams(url);
        // A null dialog is allowed here, and then nothing is shown.
        if (dialog != null && !activity.isFinishing()){
            dialog.show();
        }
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

    /**
     * A GET to the edu host: the session travels only in the Applet-SessionID header. The dialog
     * is shown only when displayDialog is true, but NetworkCallback receives it in both cases.
     */
    public Callback.Cancelable getScore(Activity activity, String eduSessionID, boolean displayDialog,
                                   LoadingDialog loadingDialog, ResultCallback callback){
        String url = "https://edu.example/api/v3/edu/score";
        JsonRequestParams params = new JsonRequestParams(url);
        if (displayDialog && !activity.isFinishing()) {
            loadingDialog.show();
        }
        params.addHeader("Applet-SessionID", eduSessionID);
        return x.http().get(params, new NetworkCallback(callback, params, loadingDialog));
    }

    /**
     * The bind fields are added with addBodyParameter and sent with a GET, with the session in the
     * Applet-SessionID header.
     */
    public Callback.Cancelable bindAccount(Activity activity, String sessionId, String schoolId,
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

    /**
     * activity is dereferenced even when waiting is false, because isFinishing() is evaluated
     * first in the guard. It must therefore never be null, while loadingDialog may be null when
     * waiting is false.
     */
    public Callback.Cancelable getVerifyCode(Activity activity, String sessionId, String schoolId,
                                      String loginName, LoadingDialog loadingDialog,
                                      boolean waiting, LoadCallback callback){
        String url = "https://edu.example/api/v3/edu/captcha";
        JsonRequestParams params = new JsonRequestParams(url);
        if (!activity.isFinishing() && waiting) {
            loadingDialog.show();
        }
        params.addBodyParameter("schoolId", schoolId);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves loginName out of the
        // request.
        if (!TextUtils.isEmpty(loginName)){
            params.addBodyParameter("loginName", loginName);
        }
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().get(params, new RequestCallback(callback, params, loadingDialog));
    }

    /**
     * Same as getVerifyCode with waiting fixed to true, so the dialog is shown unless the
     * Activity is finishing.
     */
    public Callback.Cancelable getVerifyCode(Activity activity, String sessionId, String schoolId,
                                             String loginName, LoadingDialog loadingDialog,
                                             LoadCallback callback){
        return getVerifyCode(activity, sessionId, schoolId, loginName, loadingDialog,
                true, callback);
    }

    /**
     * item becomes one path segment without URL-encoding, so item "lesson" gives a path ending in
     * /edu/lesson/update. The post has no body and only the session header.
     */
    public Callback.Cancelable requestUpdate(String sessionId, String item, LoadCallback callback){
        String url = "https://edu.example/api/v3/edu/" + item + "/update";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().post(params, new RequestCallback(callback, params));
    }

    /**
     * Passes a null schoolId, which the overload below treats as empty, so no schoolId parameter
     * is sent.
     */
    public Callback.Cancelable getUpdateStatus(String sessionId, String item,
                                                 LoadCallback callback){
        return getUpdateStatus(sessionId, item, null, callback);
    }

    public Callback.Cancelable getUpdateStatus(String sessionId, String item, String schoolId, LoadCallback callback) {
        // Same path rule as requestUpdate, ending in /complete-status instead of /update.
        String url = "https://edu.example/api/v3/edu/" + item + "/complete-status";
        JsonRequestParams params = new JsonRequestParams(url);
        if (!TextUtils.isEmpty(schoolId)) {
            params.addBodyParameter("schoolId", schoolId);
        }
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().get(params, new RequestCallback(callback, params));
    }

    public Callback.Cancelable getScoreRank(String sessionId, String name, LoadCallback callback){
        try {
            // The name is URL-encoded as UTF-8 before it is appended to the path; for example, a
            // space becomes "+".
            String url = "https://edu.example/api/v3/score/" +
                    URLEncoder.encode(name, "utf-8");
            JsonRequestParams params = new JsonRequestParams(url);
            params.addHeader("Applet-SessionID", sessionId);
            return x.http().get(params, new RequestCallback(callback, params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the encoding throws, so callers must handle a null Cancelable.
        return null;
    }

    public Callback.Cancelable verifyCodeLogin(Activity activity, String sessionId, String captcha,
                               LoadingDialog loadingDialog, LoadCallback callback){
        String url = "https://edu.example/api/v3/edu/login";
        JsonRequestParams params = new JsonRequestParams(url);
        // A null dialog is accepted; the four-argument overload further down relies on that.
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.show();
        }
        LogUtil.e("captcha=" + captcha);
        params.addBodyParameter("captcha", captcha);
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().get(params, new RequestCallback(callback, params, loadingDialog));
    }

    /**
     * The dialog is shown only when waiting is true, and loadingDialog is dereferenced only in
     * that case. The extra isShowing check keeps repeated calls from calling show() on a dialog
     * that is already visible.
     */
    public Callback.Cancelable getLessons(Activity activity, String sessionId, boolean waiting,
                                   LoadingDialog loadingDialog, boolean showToast, ResultCallback callback){
        String url = "https://edu.example/api/v3/edu/lesson";
        JsonRequestParams params = new JsonRequestParams(url);
        if (waiting && !loadingDialog.isShowing() && !activity.isFinishing()) {
            loadingDialog.show();
        }
        params.addHeader("Applet-SessionID", sessionId);
        // This is the only call here that passes true in the last position of the five-argument
        // NetworkCallback form.
        return x.http().get(params, new NetworkCallback(callback, params, loadingDialog, showToast, true));
    }

    /**
     * loadingDialog must be non-null unless the Activity is finishing.
     */
    public Callback.Cancelable addPlan(Activity activity, String token, String time, String title,
                                  String description, String type, boolean remained, int scheduleId,
                                  LoadingDialog loadingDialog, LoadCallback callback){
        String url = "https://api.example/0/0/app/schedule/add";
        JsonRequestParams params = new JsonRequestParams(url);
        if (!activity.isFinishing()){
            loadingDialog.show();
        }
        // The body nests the plan under "request": deadline comes from time and "reminded" from
        // remained. scheduleId goes as a JSON number, and createdTime is the current epoch
        // milliseconds as a string.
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
     * Same body as addPlan plus "id", and no dialog is shown. The request carries both id and
     * scheduleId.
     */
    public Callback.Cancelable editPlan(String token, int id, String time, String title,
                                     String description, String type, boolean remained,
                                     int scheduleId, LoadCallback callback){
        // Unlike addPlan, this method takes no Activity or dialog, so it can be called from
        // anywhere.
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
        // The two-argument RequestCallback form is used because no dialog is involved.
        return x.http().post(params, new RequestCallback(callback, params));
    }

    /**
     * ids must be non-null because its size is read. An empty list still sends "id":[].
     */
    public Callback.Cancelable deletePlans(List<Integer> ids, String token, LoadingDialog loadingDialog,
                                      LoadCallback callback){
        String url = "https://api.example/0/0/app/schedule/delete";
        JsonRequestParams params = new JsonRequestParams(url);

        // A non-null dialog is shown without the isFinishing check that the Activity-taking
        // methods use.
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {

            JSONArray jsonArray = new JSONArray();
            // ids are copied in order, so [3, 7] produces {"request":{"id":[3,7]},"token":...}.
            // Unlike addPlan, no createdTime is added.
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

    /**
     * The token goes as a form body parameter; the three-argument NetworkCallback form is used
     * with no dialog or flags.
     */
    public Callback.Cancelable getScheduleTypes(String token, ResultCallback callback){
        String url = "https://api.example/0/0/app/schedule/societyTypes";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("token", token);
        return x.http().post(params, new NetworkCallback(callback, params));
    }

    /**
     * Same shape as getScheduleTypes; only the endpoint differs.
     */
    public Callback.Cancelable getSocietyAll(String token, ResultCallback callback){
        String url = "https://api.example/0/0/app/schedule/societyAll";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("token", token);
        return x.http().post(params, new NetworkCallback(callback, params));
    }

    /**
     * id is a type id, and the list for that type comes back through NetworkCallback.
     */
    public Callback.Cancelable getSocietyByType(String token, int id, ResultCallback callback){
        String url = "https://api.example/0/0/app/schedule/societyByType";
        JsonRequestParams params = new JsonRequestParams(url);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            // The id is sent as a JSON string, e.g. 5 becomes "5", not a number.
            // getSocietyExamDetail does the same.
            jsonRequest.put("id", String.valueOf(id));
            jsonObject.put("request", jsonRequest);
            jsonObject.put("token", token);
            params.setBodyContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new NetworkCallback(callback, params));
    }

    /**
     * A GET with no parameters; the session id in the header is the only input.
     */
    public Callback.Cancelable getSchoolExamList(String sessionId, ResultCallback callback){
        String url = "https://edu.example/api/v3/edu/examplan";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addHeader("Applet-SessionID", sessionId);
        return x.http().get(params, new NetworkCallback(callback, params));
    }

    /**
     * loadingDialog must be non-null unless the Activity is finishing. It is passed on to
     * NetworkCallback.
     */
    public Callback.Cancelable getSocietyExamDetail(Activity activity, String token, int probId,
                                         LoadingDialog loadingDialog, ResultCallback callback){
        String url = "https://api.example/0/0/app/schedule/societyDetail";
        JsonRequestParams params = new JsonRequestParams(url);
        if (!activity.isFinishing()){
            loadingDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            // probId is sent as a string, so 12 becomes "12".
            jsonRequest.put("id", String.valueOf(probId));
            jsonObject.put("request", jsonRequest);
            jsonObject.put("token", token);
            params.setBodyContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new NetworkCallback(callback, params, loadingDialog));
    }

    public Callback.Cancelable getBanner(String token, int schoolId, ResultCallback callback){
        String url = "https://api.example/0/0/slideShow/main";
        JsonRequestParams params = new JsonRequestParams(url);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            // -1 means no school. Then schoolID is omitted and the body is
            // {"request":{},"token":...}; schoolId 7 gives {"request":{"schoolID":"7"},...}.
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
     * pushPlateForm is sent under the key "pushPlatform". Every numeric argument is turned into a
     * string, so version 3 goes out as "3".
     */
    public Callback.Cancelable uploadDevice(String token, String registrationId, int channelId, int version,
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
            // os is always sent as the fixed string "0".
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
        // The three-argument RequestCallback form with false is the one used by the device,
        // version and settings calls here.
        return x.http().post(params, new RequestCallback(callback, params, false));
    }

    /**
     * schoolId is sent as a string under schoolID, next to the registrationID.
     */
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

    /**
     * Every value is a form parameter and the numbers become strings: term 1 gives "1". module is
     * always "lesson", and the request is sent as a GET with the session header.
     */
    public Callback.Cancelable uploadLessonSetting(String sessionId, String time, int term, int year, int schoolId,
                                   LoadCallback callback){
        String url = "https://edu.example/api/v3/startdate/setting";
        JsonRequestParams params = new JsonRequestParams(url);
        params.addBodyParameter("startDate", time);
        params.addBodyParameter("term", String.valueOf(term));
        params.addBodyParameter("year", String.valueOf(year));
        params.addBodyParameter("schoolId", String.valueOf(schoolId));
        params.addBodyParameter("module", "lesson");
        params.addHeader("Applet-SessionID", sessionId);
        LogUtil.e("params=" + params.toString());
        return x.http().get(params, new RequestCallback(callback, params, false));
    }

    /**
     * Same JSON body layout as reportSchoolVersion, without a registrationID.
     */
    public Callback.Cancelable getSchoolConfig(String token, int schoolId, LoadCallback callback){
        String url = "https://api.example/0/0/version/config";
        JsonRequestParams params = new JsonRequestParams(url);
        JSONObject jsonObj = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            // Unlike getBanner, schoolID is always sent here, so -1 goes out as "-1".
            jsonRequest.put("schoolID", String.valueOf(schoolId));
            jsonObj.put("request", jsonRequest);
            jsonObj.put("token", token);
            params.setBodyContent(jsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new RequestCallback(callback, params, false));
    }

    /**
     * GETs the address as it is. A cached body reaches the callback's onCache.
     */
    public Callback.Cancelable get(String url, HttpCallback callback){
        JsonRequestParams params = new JsonRequestParams(url);
        // Same three-argument NetworkCallback form as fetchSchoolList, with an HttpCallback in the
        // callback position.
        return x.http().get(params, new NetworkCallback(callback, params, false));
    }

    /**
     * Used with a device id in place of the dialog: nothing is shown.
     */
    public Callback.Cancelable getVerifyCode(Activity activity, String sessionId, String schoolId,
                                    String loginName, String deviceId, LoadCallback callback){
        // Passes a null dialog and waiting as false, so the show guard in the main overload is
        // false. activity must still be non-null for isFinishing().
        return getVerifyCode(activity, sessionId, schoolId, loginName, null, false, callback);
    }

    public Callback.Cancelable verifyCodeLogin(Activity activity, String sessionId, String captcha,
                                      String deviceId, LoadCallback callback){
        // The cast is needed because both verifyCodeLogin overloads take five arguments and differ
        // only in the fourth type. A bare null there would be ambiguous and would not compile.
        return verifyCodeLogin(activity, sessionId, captcha, (LoadingDialog) null, callback);
    }

    public Callback.Cancelable deletePlans(List<Integer> ids, String token, Object userId,
                                  cc.bradetix.mengxiaozhuapp.callback.RequestCallback callback){
        // The cast picks the LoadingDialog overload. It throws ClassCastException at run time if
        // the given callback is not also a LoadCallback.
        return deletePlans(ids, token, null, (LoadCallback) callback);
    }

    /**
     * Posts {"request":{...},"token":...}. keysAndValues alternate the request's names and
     * values; a set goes out as a JSON array. The dialog, when given, shows until the answer.
     */
    private Callback.Cancelable postRequest(String url, String token, LoadingDialog loadingDialog,
                                   LoadCallback callback, Object... keysAndValues){
        JsonRequestParams params = new JsonRequestParams(url);
        // A non-null dialog is shown without any Activity check; every caller except
        // cancelAttention and updateUserInfo passes null.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonRequest = new JSONObject();
        try {
            // Pairs are read two at a time, so ("no", 1, "cn", "x") yields {"no":1,"cn":"x"}. An
            // odd count throws ArrayIndexOutOfBoundsException, and a non-String key throws
            // ClassCastException.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                Object value = keysAndValues[i + 1];
                // A Set becomes a JSON array. With Android's org.json, put with a null value
                // removes the key, so a null value leaves that key out of the request.
                jsonRequest.put((String) keysAndValues[i], value instanceof Set ? new JSONArray((Set) value) : value);
            }
            jsonObject.put("request", jsonRequest);
            // A null token is dropped the same way, so calls that pass null send no "token" key at
            // all.
            jsonObject.put("token", token);
            params.setBodyContent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return x.http().post(params, new RequestCallback(callback, params, loadingDialog));
    }

    /**
     * The pull-to-refresh spinner stops when the answer arrives, before the callback runs.
     */
    private static HttpCallback stopping(final SwipeRefreshHelper refresher, final HttpCallback callback){
        return new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // stopRefresh runs first on both paths, so the spinner stops even if the wrapped
                // callback throws.
                refresher.stopRefresh();
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex) {
                refresher.stopRefresh();
                callback.onError(ex);
            }
        };
    }

    public Callback.Cancelable getTermList(int userId, String token, Object tag, LoadCallback callback){
        // The userId is sent as a JSON number inside request.
        return postRequest("https://api.example/0/0/term/list", token, null, callback,
                "userId", userId);
    }

    public Callback.Cancelable createTerm(String token, int userId, int year, int no, String cn,
                                 Object tag, LoadCallback callback){
        // year, no and cn together name the term being created; deleteTerm sends the same keys
        // without cn.
        return postRequest("https://api.example/0/0/term/create", token, null, callback,
                "userId", userId, "year", year, "no", no, "cn", cn);
    }

    public Callback.Cancelable deleteTerm(String token, int userId, int year, int no, Object tag,
                                 LoadCallback callback){
        return postRequest("https://api.example/0/0/term/delete", token, null, callback,
                "userId", userId, "year", year, "no", no);
    }

    public Callback.Cancelable uploadTerm(String token, Object semesterId, int no, int year, int schoolId,
                                 LoadCallback callback){
        // String.valueOf turns any object into text, so a null semesterId goes out as the string
        // "null", not as a missing key.
        return postRequest("https://api.example/0/0/term/current", token, null, callback,
                "semesterId", String.valueOf(semesterId), "no", no, "year", year, "schoolId", schoolId);
    }

    /**
     * The lessons go out as the JSON that Gson makes of the NewLessonList, under "lessons".
     */
    public Callback.Cancelable postLessons(String token, int userId, int year, int no, String cn,
                                  NewLessonList lessons, LoadCallback callback){
        JSONObject lessonsJson = null;
        try {
            // The Gson output is parsed back into a JSONObject so that the lessons nest as an
            // object, not as an escaped string. If parsing fails, lessonsJson stays null and
            // postRequest leaves out "lessons".
            lessonsJson = new JSONObject(App.getInstance().getGson().toJson(lessons));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postRequest("https://api.example/0/0/lesson/sync", token, null, callback,
                "userId", userId, "year", year, "no", no, "cn", cn, "lessons", lessonsJson);
    }

    public Callback.Cancelable getShareLesson(String token, int termLessonId, Object page,
                                     LoadCallback callback){
        // Only termLessonId reaches the request.
        return postRequest("https://api.example/0/0/lesson/share", token, null, callback,
                "termLessonId", termLessonId);
    }

    public Callback.Cancelable addShareLesson(String token, int userId, int year, int no, String cn,
                                     Object page, LoadCallback callback){
        // Same term keys as createTerm.
        return postRequest("https://api.example/0/0/lesson/share/add", token, null, callback,
                "userId", userId, "year", year, "no", no, "cn", cn);
    }

    public Callback.Cancelable getSchoolExtra(String token, int schoolId, int year, int no,
                                     LoadCallback callback){
        // schoolId, year and no are sent as JSON numbers.
        return postRequest("https://api.example/0/0/school/extra", token, null, callback,
                "schoolId", schoolId, "year", year, "no", no);
    }

    public Callback.Cancelable getSchoolDepartments(String token, int schoolId, Object userId,
                                           LoadCallback callback){
        // As with semesterId in uploadTerm, a null userId is sent as the text "null".
        return postRequest("https://api.example/0/0/school/departments", token, null, callback,
                "schoolId", schoolId, "userId", String.valueOf(userId));
    }

    public Callback.Cancelable getRecommendLessons(String token, int schoolId, int grade, int year, int term,
                                          String department, String profession, LoadCallback callback){
        // A null department or profession is left out of the request by the null rule in
        // postRequest.
        return postRequest("https://api.example/0/0/lesson/recommend", token, null, callback,
                "schoolId", schoolId, "grade", grade, "year", year, "term", term,
                "department", department, "profession", profession);
    }

    public Callback.Cancelable updateEnterYear(String token, int accountId, int gjId, int year, Object tag,
                                      LoadCallback callback){
        // All three values are sent as JSON numbers.
        return postRequest("https://api.example/0/0/user/enterYear", token, null, callback,
                "accountId", accountId, "gjId", gjId, "year", year);
    }

    public Callback.Cancelable loadAd(LoadCallback callback){
        // With no token and no pairs, the body is {"request":{}}.
        return postRequest("https://api.example/0/0/ad", null, null, callback);
    }

    public Callback.Cancelable getNewsList(String token, SwipeRefreshHelper refresher, HttpCallback callback){
        // Passing the HttpCallback where postRequest takes a LoadCallback compiles only because
        // HttpCallback is a LoadCallback.
        return postRequest("https://api.example/0/0/news/follow", token, null, stopping(refresher, callback));
    }

    public Callback.Cancelable getNewsListForVisitor(Set<String> ids, SwipeRefreshHelper refresher,
                                            HttpCallback callback){
        // The id set becomes a JSON array of strings, and no token is sent, so this works without
        // signing in.
        return postRequest("https://api.example/0/0/news/visitor", null, null, stopping(refresher, callback),
                "ids", ids);
    }

    public Callback.Cancelable getPopularNews(SwipeRefreshHelper refresher, HttpCallback callback){
        return postRequest("https://api.example/0/0/news/popular", null, null, stopping(refresher, callback));
    }

    public Callback.Cancelable getNews(int articleId, String token, String deviceId, LoadCallback callback){
        // Same keys as getNewsDetails, with a token added.
        return postRequest("https://api.example/0/0/news/info", token, null, callback,
                "articleId", articleId, "deviceId", deviceId);
    }

    public Callback.Cancelable getNewsDetails(int articleId, String deviceId, LoadCallback callback){
        // No token is sent, so this request carries only the article and device ids.
        return postRequest("https://api.example/0/0/news/detail", null, null, callback,
                "articleId", articleId, "deviceId", deviceId);
    }

    public Callback.Cancelable collect(int articleId, String token, String deviceId, LoadCallback callback){
        // collect and cancelCollect send the same keys and differ only in the endpoint.
        return postRequest("https://api.example/0/0/news/collect", token, null, callback,
                "articleId", articleId, "deviceId", deviceId);
    }

    public Callback.Cancelable cancelCollect(int articleId, String token, String deviceId, LoadCallback callback){
        return postRequest("https://api.example/0/0/news/uncollect", token, null, callback,
                "articleId", articleId, "deviceId", deviceId);
    }

    public Callback.Cancelable getCollectList(String token, SwipeRefreshHelper refresher, HttpCallback callback){
        // The refresher stops on both success and error before the callback sees the result.
        return postRequest("https://api.example/0/0/news/collects", token, null, stopping(refresher, callback));
    }

    public Callback.Cancelable postComment(int articleId, String text, String token, String deviceId,
                                  LoadCallback callback){
        // The comment text goes as a plain JSON string under "text".
        return postRequest("https://api.example/0/0/news/comment", token, null, callback,
                "articleId", articleId, "text", text, "deviceId", deviceId);
    }

    public Callback.Cancelable getAttentionList(String token, LoadCallback callback){
        // With only a token, the request object is empty.
        return postRequest("https://api.example/0/0/site/follows", token, null, callback);
    }

    public Callback.Cancelable cancelAttention(int id, String token, LoadingDialog loadingDialog,
                                      LoadCallback callback){
        // This is one of the two callers that passes a dialog to postRequest, so it is shown with
        // no Activity check.
        return postRequest("https://api.example/0/0/site/unfollow", token, loadingDialog, callback,
                "id", id);
    }

    public Callback.Cancelable collectSite(int id, String token, Object tag, LoadCallback callback){
        return postRequest("https://api.example/0/0/site/follow", token, null, callback,
                "id", id);
    }

    public Callback.Cancelable collectSites(String token, Set<String> ids, Object tag, LoadCallback callback){
        // Sends the whole id set as one JSON array, not one request per id.
        return postRequest("https://api.example/0/0/site/followAll", token, null, callback,
                "ids", ids);
    }

    public Callback.Cancelable getSitesByIds(Set<String> ids, Object tag, LoadCallback callback){
        // No token is sent; the ids alone select the sites.
        return postRequest("https://api.example/0/0/site/byIds", null, null, callback,
                "ids", ids);
    }

    public Callback.Cancelable getSitesByToken(String token, Object tag, LoadCallback callback){
        return postRequest("https://api.example/0/0/site/mine", token, null, callback);
    }

    public Callback.Cancelable searchSites(String key, LoadCallback callback){
        return postRequest("https://api.example/0/0/site/search", null, null, callback,
                "key", key);
    }

    public Callback.Cancelable getUploadToken(String token, LoadCallback callback){
        // Sends only the token; the request object is empty.
        return postRequest("https://api.example/0/0/upload/token", token, null, callback);
    }

    public Callback.Cancelable updateUserInfo(String token, String nickname, String photoUrl,
                                     LoadingDialog loadingDialog, LoadCallback callback){
        // The second caller that passes a dialog; a null nickname or photoUrl is left out of the
        // request.
        return postRequest("https://api.example/0/0/user/update", token, loadingDialog, callback,
                "nickname", nickname, "photoUrl", photoUrl);
    }

    /**
     * The session id stands in the token's place.
     */
    public Callback.Cancelable sendFeedback(String sessionId, String content, String contactWay, String eduId,
                                   String deviceId, LoadCallback callback){
        // The session id goes under the "token" key, beside content, contactWay, eduId and
        // deviceId.
        return postRequest("https://api.example/0/0/feedback", sessionId, null, callback,
                "content", content, "contactWay", contactWay, "eduId", eduId, "deviceId", deviceId);
    }

}

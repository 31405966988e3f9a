package cc.bradetix.mengxiaozhuapp.util;

import org.xutils.http.RequestParams;

public class JsonRequestParams extends RequestParams {

	public JsonRequestParams(String url) {
		super(url);
		// Connect and read timeouts are each 30 s, and the params are sent as a JSON body.
		setConnectTimeout(30 * 1000);
		setReadTimeout(30 * 1000);
		setAsJsonContent(true);
	}

}

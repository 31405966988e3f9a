package cc.bradetix.mengxiaozhuapp.util;

import org.xutils.http.RequestParams;

public class JsonRequestParams extends RequestParams {

	public JsonRequestParams(String url) {
		super(rebase(url));
		// Connect and read timeouts are each 30 s, and the params are sent as a JSON body.
		setConnectTimeout(30 * 1000);
		setReadTimeout(30 * 1000);
		setAsJsonContent(true);
	}

	/**
	 * The system property "mengxiaozhu.server" (e.g. http://127.0.0.1:8080) takes the place of the
	 * scheme and host of the server's addresses; unset, the addresses stand.
	 */
	public static String rebase(String url) {
		String server = System.getProperty("mengxiaozhu.server");
		return server == null || url == null ? url
				: url.replaceFirst("^https?://(api|edu|server|app-server|app-server\\.campus)\\.example", server);
	}

}

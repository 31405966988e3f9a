/*
 * Collects query parameters by name and appends them, URL-encoded as UTF-8, to the base address
 * after it passes through JsonRequestParams.rebase. addParam calls can be chained before build.
 */
package cc.bradetix.mengxiaozhuapp.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UrlBuilder {
    private String baseUrl;
    /**
     * HashMap iteration order, not insertion order, decides the parameter order in the built URL.
     */
    private HashMap<String, List<String>> params;
    private String encoding = "utf-8";

    public UrlBuilder(String baseUrl) {
        this.baseUrl = JsonRequestParams.rebase(baseUrl);
        params = new HashMap<>();
    }

    /**
     * Replaces any earlier value under the same name, because a new one-element list is stored
     * each time.
     */
    public UrlBuilder addParam(String name, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        params.put(name, values);
        return this;
    }

    public String build() {
        StringBuilder url = new StringBuilder(baseUrl);
        url.append("?");
        try {
            for (String key : params.keySet()) {
                for (String value : params.get(key)) {
                    url.append(URLEncoder.encode(key, encoding));
                    url.append("=");
                    // A null value makes URLEncoder.encode throw NullPointerException.
                    url.append(URLEncoder.encode(value, encoding));
                    url.append("&");
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        // Drops the trailing & (base?a=1&b=2& becomes base?a=1&b=2), or the lone ? when no
        // parameters were added.
        url.deleteCharAt(url.length() - 1);
        return url.toString();
    }
}

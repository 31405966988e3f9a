/*
 * Reply whose data carries a token and a baseUrl, both strings read through getters only; nothing
 * here joins or checks them.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class Upload extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String baseUrl;

        public String getToken() {
            return token;
        }

        public String getBaseUrl() {
            return baseUrl;
        }
    }
}

/*
 * Reply whose data carries a token string, the wxToken session id and a numeric acid. None of them
 * has a setter, so each is read as parsed; acid is a primitive int and reads 0 when absent.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class Token extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        /**
         * Session id sent as the Applet-SessionID header to the edu endpoints.
         */
        private String wxToken;
        private int acid;

        public String getToken() {
            return token;
        }

        public String getWxToken() {
            return wxToken;
        }

        public int getAcid() {
            return acid;
        }
    }
}

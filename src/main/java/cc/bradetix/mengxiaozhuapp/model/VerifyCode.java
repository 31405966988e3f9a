/*
 * Reply to a captcha request: crawlerData nests data with the need and later flags and the img
 * string. Both the reply and crawlerData extend Result, so each level is itself a Result; nothing
 * here has setters.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class VerifyCode extends Result {
    private CrawlerDataBean crawlerData;

    public CrawlerDataBean getCrawlerData() {
        return crawlerData;
    }

    public static class CrawlerDataBean extends Result {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private boolean need;
            private boolean later;
            /**
             * The captcha image as a Base64 string.
             */
            private String img;

            public boolean isNeed() {
                return need;
            }

            public boolean isLater() {
                return later;
            }

            public String getImg() {
                return img;
            }
        }
    }
}

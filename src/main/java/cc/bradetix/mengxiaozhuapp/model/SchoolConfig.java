/*
 * Answer with a school's settings. Its one flag keeps its underscore name, and its getter does
 * too.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class SchoolConfig extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean preload_captcha;

        public boolean getPreload_captcha() {
            return preload_captcha;
        }
    }
}

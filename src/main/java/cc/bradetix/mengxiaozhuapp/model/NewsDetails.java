/*
 * Answer carrying an article's title and text; News.DataBean extends this DataBean to add whether
 * the user collected it.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class NewsDetails extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }
}

package cc.bradetix.mengxiaozhuapp.model;

/**
 * An article as a signed-in user sees it, with whether the user collected it.
 */
public class News extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends NewsDetails.DataBean {
        /**
         * 0 when the user collected the article, 1 when not.
         */
        private int collected;

        public int getCollected() {
            return collected;
        }
    }
}

/*
 * Reply whose data holds a rank as a string, read only through getters.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class ScoreRank extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rank;

        public String getRank() {
            return rank;
        }
    }
}

/*
 * Reply model for scores given as images: crawlerData nests data, whose termScores list pairs each
 * term with a list of img strings. No level has setters, so nothing here changes a value once it
 * is filled in. Unlike ScoreList, the term entries carry no course scores and are not Comparable
 * themselves.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

/**
 * Scores of a school that hands them out as pictures: each term holds a list of image addresses.
 */
public class ScoreImageOriginList extends Result {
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
            private List<TermScoresBean> termScores;

            public List<TermScoresBean> getTermScores() {
                return termScores;
            }

            public static class TermScoresBean {
                private TermBean term;
                private List<String> img;

                public TermBean getTerm() {
                    return term;
                }

                public List<String> getImg() {
                    return img;
                }

                /**
                 * Inherits ScoreList's term fields and its order by realYear, then sort.
                 */
                public static class TermBean extends ScoreList.CrawlerDataBean.DataBean.TermScoresBean.TermBean {
                }
            }
        }
    }
}

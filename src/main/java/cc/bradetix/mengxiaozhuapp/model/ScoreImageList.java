/*
 * Holds score images grouped by term. The outer ScoreImageList, CrawlerDataBean and ScoreBean
 * classes have no fields and serve only as nesting for the names. Each TermScoresBean pairs one
 * term with its images, and its compareTo lets a list of them be sorted by term.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

/**
 * Picture scores regrouped on the client: one entry per image, each pointing back to its term.
 */
public class ScoreImageList {

    public static class CrawlerDataBean {

        public static class ScoreBean {

            public static class TermScoresBean implements Comparable<TermScoresBean> {
                private TermBean term;
                private List<ImageBean> img;

                public TermBean getTerm() {
                    return term;
                }

                public void setTerm(TermBean term) {
                    this.term = term;
                }

                public List<ImageBean> getImg() {
                    return img;
                }

                public void setImg(List<ImageBean> img) {
                    this.img = img;
                }

                @Override
                public int compareTo(TermScoresBean other) {
                    // Delegates to the term's compareTo, inherited from ScoreList's TermBean, so a
                    // sorted list of TermScoresBean follows that class's term order. A null term
                    // on this object throws NullPointerException.
                    return term.compareTo(other.term);
                }

                /**
                 * Adds no members; ordering and fields all come from ScoreList's TermBean, which
                 * lets compareTo take it as its argument type.
                 */
                public static class TermBean extends ScoreList.CrawlerDataBean.DataBean.TermScoresBean.TermBean {
                }

                public static class ImageBean {
                    private String img;
                    private String cn;
                    /**
                     * Only stored and returned; nothing in this class checks it against the term
                     * that holds the image.
                     */
                    private int belongId;

                    public String getImg() {
                        return img;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }

                    public String getCn() {
                        return cn;
                    }

                    public void setCn(String cn) {
                        this.cn = cn;
                    }

                    public int getBelongId() {
                        return belongId;
                    }

                    public void setBelongId(int belongId) {
                        this.belongId = belongId;
                    }
                }
            }
        }
    }
}

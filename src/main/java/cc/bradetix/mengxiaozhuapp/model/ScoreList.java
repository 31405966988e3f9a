/*
 * Reply model for the score list: crawlerData nests data, whose termScores list holds one entry
 * per term with its term, its course scores and any img strings. Term entries sort through
 * TermBean, by realYear and then sort, and TermBean has setters so realYear can be filled in on
 * the client after parsing. ScoresBean is Serializable, which lets CalculateScoreActivity receive
 * a list of them as the scoresBeanList extra, and its setters let that screen edit credit, score,
 * GPA and the check flag in place.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.io.Serializable;

import java.util.List;

public class ScoreList extends Result {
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

            public static class TermScoresBean implements Comparable<TermScoresBean> {
                private TermBean term;
                private List<ScoresBean> scores;
                private List<String> img;

                public TermBean getTerm() {
                    return term;
                }

                public List<ScoresBean> getScores() {
                    return scores;
                }

                public List<String> getImg() {
                    return img;
                }

                /**
                 * Terms in time order: by real year, then by sort within the year.
                 */
                @Override
                public int compareTo(TermScoresBean other) {
                    // Needs term set on both sides: a null term on either entry throws
                    // NullPointerException, so every entry must have its term before a list is
                    // sorted.
                    return term.compareTo(other.term);
                }

                /**
                 * Term identity and position; ScoreImageOriginList's term type extends this one,
                 * so both share these fields and this order.
                 */
                public static class TermBean implements Comparable<TermBean> {
                    private int id;
                    private int no;
                    private int year;
                    private String cn;
                    /**
                     * Calendar year the term lies in, worked out on the client from year, no and
                     * reality.
                     */
                    private int realYear;
                    /**
                     * Breaks ties between terms of the same realYear; the smaller sort comes
                     * first.
                     */
                    private int sort;
                    /**
                     * Calendar year given by the school, or null.
                     */
                    private Integer reality;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getNo() {
                        return no;
                    }

                    public void setNo(int no) {
                        this.no = no;
                    }

                    public int getYear() {
                        return year;
                    }

                    public void setYear(int year) {
                        this.year = year;
                    }

                    public String getCn() {
                        return cn;
                    }

                    public void setCn(String cn) {
                        this.cn = cn;
                    }

                    public int getRealYear() {
                        return realYear;
                    }

                    public void setRealYear(int realYear) {
                        this.realYear = realYear;
                    }

                    public int getSort() {
                        return sort;
                    }

                    public void setSort(int sort) {
                        this.sort = sort;
                    }

                    public Integer getReality() {
                        return reality;
                    }

                    public void setReality(Integer reality) {
                        this.reality = reality;
                    }

                    @Override
                    public int compareTo(TermBean other) {
                        // Integer.compare rather than subtraction, so no overflow. E.g. (realYear
                        // 2019, sort 2) comes before (2020, sort 1), since the year decides first;
                        // (2020, 1) comes before (2020, 2) by sort. Equal realYear and sort give 0
                        // even when id differs.
                        return realYear != other.realYear ? Integer.compare(realYear, other.realYear)
                                : Integer.compare(sort, other.sort);
                    }
                }

                /**
                 * One course result. Serializable so a list of them can travel as an Intent extra;
                 * its String, int, double and boolean fields all serialize.
                 */
                public static class ScoresBean implements Serializable {
                    private String name;
                    private String cn;
                    /**
                     * Credit, point, gpa and numericalScore come in hundredths.
                     */
                    private int point;
                    private int gpa;
                    private String score;
                    /**
                     * Score in hundredths, e.g. 8550 for 85.5; the calculator's picker drops the
                     * fraction when it reads it, and writes whole scores back as value * 100.
                     */
                    private int numericalScore;
                    /**
                     * Unscaled GPA: the calculator multiplies it directly by credit in units, and
                     * replaces it with the rule's value when a rule is set.
                     */
                    private double resultGpa;
                    private String type;
                    private int belongId;
                    /**
                     * Whether the course counts in the calculator; CalculateScoreActivity sets it
                     * true for each course on entry and on reset.
                     */
                    private boolean check;

                    public String getName() {
                        return name;
                    }

                    public String getCn() {
                        return cn;
                    }

                    public void setCn(String cn) {
                        this.cn = cn;
                    }

                    public int getPoint() {
                        return point;
                    }

                    public void setPoint(int point) {
                        this.point = point;
                    }

                    public int getGpa() {
                        return gpa;
                    }

                    public String getScore() {
                        return score;
                    }

                    public int getNumericalScore() {
                        return numericalScore;
                    }

                    public void setNumericalScore(int numericalScore) {
                        this.numericalScore = numericalScore;
                    }

                    public double getResultGpa() {
                        return resultGpa;
                    }

                    public void setResultGpa(double resultGpa) {
                        this.resultGpa = resultGpa;
                    }

                    public String getType() {
                        return type;
                    }

                    public int getBelongId() {
                        return belongId;
                    }

                    public void setBelongId(int belongId) {
                        this.belongId = belongId;
                    }

                    public boolean isCheck() {
                        return check;
                    }

                    public void setCheck(boolean check) {
                        this.check = check;
                    }
                }
            }
        }
    }
}

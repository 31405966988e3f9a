/*
 * Answer with named recommended timetables, each a name plus a list of lessons. Their lesson type
 * extends the timetable's own LessonsBean, so a recommended lesson can go anywhere a stored lesson
 * is expected and still keeps its weight and num.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Timetables recommended for a grade, department and major.
 */
public class RecommendLessonList extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Unlike RecommendBean and its lessons, this wrapper does not implement Serializable, so only
     * the inner beans can be serialized on their own.
     */
    public static class DataBean {
        private List<RecommendBean> recommend;

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public static class RecommendBean implements Serializable {
            private String name;
            private List<LessonsBean> lessons;

            public String getName() {
                return name;
            }

            public List<LessonsBean> getLessons() {
                return lessons;
            }

            /**
             * A recommended lesson; lower weight lists first, and num breaks ties (higher first).
             */
            public static class LessonsBean extends NewLessonList.DataBean.ContentBean.LessonsBean {
                private int weight;
                private int num;

                public int getWeight() {
                    return weight;
                }

                public int getNum() {
                    return num;
                }
            }
        }
    }
}

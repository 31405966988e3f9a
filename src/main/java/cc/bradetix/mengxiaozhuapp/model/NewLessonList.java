/*
 * Holds one term's timetable as the server returns it, nested as data, then content, then the term
 * (year, no, cn) and its list of lessons. Every nested bean implements Serializable, so the whole
 * tree can go through Java serialization in one piece. LessonsBean carries the lesson's own fields
 * plus two drawing fields, priority and hasConflict, which only its setters change. It also offers
 * an overlap test on class periods and a public clone, so a lesson can be copied before it is
 * edited.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * A term's own timetable as it is stored on the phone and synced with the server.
 */
public class NewLessonList extends Result implements Serializable {
    /**
     * Stays null until something sets it; the nested getters assume a caller has already checked
     * it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private ContentBean content;
        /** The server's id of this timetable (set on shared timetables). */
        private int termLessonId;

        public int getTermLessonId() {
            return termLessonId;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            private TermBean term;
            /**
             * The list is kept as given: setLessons stores the caller's reference, so later
             * changes to that list show up here.
             */
            private List<LessonsBean> lessons;

            public TermBean getTerm() {
                return term;
            }

            public List<LessonsBean> getLessons() {
                return lessons;
            }

            public void setLessons(List<LessonsBean> lessons) {
                this.lessons = lessons;
            }

            /**
             * Identifies the term by year and no, with cn as a name; all three have only getters.
             */
            public static class TermBean implements Serializable {
                private int year;
                private int no;
                private String cn;

                public int getYear() {
                    return year;
                }

                public int getNo() {
                    return no;
                }

                public String getCn() {
                    return cn;
                }
            }

            /**
             * One lesson: which periods of which weekday, in which weeks. type tells where it came
             * from (2 recommended, 3 added by hand); priority and hasConflict are worked out when
             * the timetable is drawn.
             */
            public static class LessonsBean extends BaseBean implements Serializable, Cloneable {
                private String name;
                private String teacher;
                private String location;
                /**
                 * beginClass and endClass bound an inclusive range of periods, as hasConflictWith
                 * reads them: a lesson in periods 3 to 4 takes both period 3 and period 4.
                 */
                private int beginClass;
                private int endClass;
                /**
                 * dayOfWeek and weeks are not looked at by hasConflictWith, so callers that test
                 * for clashes must compare them on their own.
                 */
                private int dayOfWeek;
                private List<Integer> weeks;
                private int type;
                private Calendar createdTime;
                private boolean share;
                /**
                 * Plain values with no link to the other fields; setting type or share does not
                 * change them.
                 */
                private int priority;
                private boolean hasConflict;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTeacher() {
                    return teacher;
                }

                public void setTeacher(String teacher) {
                    this.teacher = teacher;
                }

                public String getLocation() {
                    return location;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                public int getBeginClass() {
                    return beginClass;
                }

                public void setBeginClass(int beginClass) {
                    this.beginClass = beginClass;
                }

                public int getEndClass() {
                    return endClass;
                }

                public void setEndClass(int endClass) {
                    this.endClass = endClass;
                }

                public int getDayOfWeek() {
                    return dayOfWeek;
                }

                public void setDayOfWeek(int dayOfWeek) {
                    this.dayOfWeek = dayOfWeek;
                }

                public List<Integer> getWeeks() {
                    return weeks;
                }

                public void setWeeks(List<Integer> weeks) {
                    this.weeks = weeks;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public Calendar getCreatedTime() {
                    return createdTime;
                }

                public void setCreatedTime(Calendar createdTime) {
                    this.createdTime = createdTime;
                }

                public boolean getShare() {
                    return share;
                }

                public void setShare(boolean share) {
                    this.share = share;
                }

                public int getPriority() {
                    return priority;
                }

                public void setPriority(int priority) {
                    this.priority = priority;
                }

                public boolean isHasConflict() {
                    return hasConflict;
                }

                public void setHasConflict(boolean hasConflict) {
                    this.hasConflict = hasConflict;
                }

                /**
                 * Whether this lesson's periods overlap periods begin to end of the same day.
                 */
                public boolean hasConflictWith(int begin, int end) {
                    // Closed-interval overlap test. For a lesson in periods 3 to 4, the range 4 to
                    // 6 gives 3 <= 6 and 4 <= 4, so it conflicts, because a shared end period
                    // counts. The range 5 to 6 fails 4 >= 5 and does not conflict. A reversed
                    // range such as begin 6, end 5 can still pass both tests, so callers should
                    // pass begin <= end.
                    return beginClass <= end && begin <= endClass;
                }

                @Override
                public Object clone() throws CloneNotSupportedException {
                    return super.clone();
                }
            }
        }
    }
}

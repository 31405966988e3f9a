/*
 * Holds a timetable response as plain getter and setter beans whose nesting follows the JSON
 * samples in the class comments. The top level holds code and msg; crawlerData holds one entry per
 * term, each with its lessons; extraData holds the period-to-clock-time table, a start date and a
 * term number. Field names copy the sample keys exactly, underscores included, so accessors read
 * getBegin_time or getClass_1. The beans only store values: no time or date string is parsed and
 * no range is checked. LessonsBean alone has logic, ordering lessons by beginClass and printing
 * them.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

/**
 * The top-level code and msg are separate from crawlerData's own code and msg, so a status check
 * must choose which level it reads; in the sample both codes are 0.
 */
public class LessonList {
    
    /**
     * code : 0
     * crawlerData : {"code":0,"data":[{"lessons":[...],"term":{"cn":"第1学期","no":1,"year":2018}},{"lessons":[...],
     * "term":{"cn":"第2学期","no":2,"year":2018}}],"msg":null,"version":1}
     * extraData : {"classSum":12,"classTime":{"class_1":{"begin_time":"08:00","end_time":"09:40","time_slot":"上午"},
     * "class_10":{"begin_time":"19:10","end_time":"20:50","time_slot":"晚上"},"class_11":{"begin_time":"21:00","end_time":"22:40",
     * "time_slot":"晚上"},"class_2":{"begin_time":"10:00","end_time":"11:40","time_slot":"上午"},"class_3":{"begin_time"
     * :"12:00","end_time":"12:40","time_slot":"上午"},"class_4":{"begin_time":"14:00","end_time":"15:40","time_slot":"下午"},
     * "class_5":{"begin_time":"16:00","end_time":"17:40","time_slot":"下午"},"class_6":{"begin_time":"17:50","end_time":"18:30",
     * "time_slot":"下午"},"class_7":{"begin_time":"08:00","end_time":"09:40","time_slot":"上午"},"class_8":{"begin_time":"10:00",
     * "end_time":"11:40","time_slot":"上午"},"class_9":{"begin_time":"12:00","end_time":"12:40","time_slot":"上午"}},"startDate":
     * "2018-09-11","term":{"no":1,"year":2018}}
     */

    private int code;
    /**
     * Object fields start as null until a setter runs, so getCrawlerData() and then getData() each
     * need a null check before use.
     */
    private CrawlerDataBean crawlerData;
    private ExtraDataBean extraData;
    private String msg;

    public int getCode() {
        return code;
    }

    public CrawlerDataBean getCrawlerData() {
        return crawlerData;
    }

    public ExtraDataBean getExtraData() {
        return extraData;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCrawlerData(CrawlerDataBean crawlerData) {
        this.crawlerData = crawlerData;
    }

    public void setExtraData(ExtraDataBean extraData) {
        this.extraData = extraData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Timetable metadata that sits beside the lesson lists rather than inside them, so a caller
     * must join the two itself.
     */
    public static class ExtraDataBean {
        /**
         * classSum : 12
         * classTime : {"class_1":{"begin_time":"08:00","end_time":"09:40","time_slot":"上午"},"class_10":{"begin_time":"19:10",
         * "end_time":"20:50","time_slot":"晚上"},"class_11":{"begin_time":"21:00","end_time":"22:40","time_slot":"晚上"},"class_2":
         * {"begin_time":"10:00","end_time":"11:40","time_slot":"上午"},"class_3":{"begin_time":"12:00","end_time":"12:40",
         * "time_slot":"上午"},"class_4":{"begin_time":"14:00","end_time":"15:40","time_slot":"下午"},"class_5":{"begin_time":"16:00","end_time"
         * :"17:40","time_slot":"下午"},"class_6":{"begin_time":"17:50","end_time":"18:30","time_slot":"下午"},"class_7":{"begin_time":"08:00",
         * "end_time":"09:40","time_slot":"上午"},"class_8":{"begin_time":"10:00","end_time":"11:40","time_slot":"上午"},"class_9":
         * {"begin_time":"12:00","end_time":"12:40","time_slot":"上午"}}
         * startDate : 2018-09-11
         * term : {"no":1,"year":2018}
         */

        private int classSum;
        /**
         * A caller that needs clock times for a period reads them here, through the getter that
         * matches the period number.
         */
        private ClassTimeBean classTime;
        /**
         * Kept as text in year-month-day form as the sample shows; nothing here parses it, so a
         * malformed value only fails where a caller converts it.
         */
        private String startDate;
        /**
         * This is TermBeanX, not DataBean.TermBean: it carries only no and year, with no cn label.
         */
        private TermBeanX term;

        public int getClassSum() {
            return classSum;
        }

        public ClassTimeBean getClassTime() {
            return classTime;
        }

        public String getStartDate() {
            return startDate;
        }

        public TermBeanX getTerm() {
            return term;
        }

        public void setClassSum(int classSum) {
            this.classSum = classSum;
        }

        public void setClassTime(ClassTimeBean classTime) {
            this.classTime = classTime;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setTerm(TermBeanX term) {
            this.term = term;
        }

        /**
         * A separate type from DataBean.TermBean because that one also has cn. The two are not
         * interchangeable, although no and year mean the same in both.
         */
        public static class TermBeanX {
            /**
             * no : 1
             * year : 2018
             */

            private int no;
            private int year;

            public int getNo() {
                return no;
            }

            public int getYear() {
                return year;
            }

            public void setNo(int no) {
                this.no = no;
            }

            public void setYear(int year) {
                this.year = year;
            }
        }

        /**
         * One field per period key instead of a map, so each period is reachable only through its
         * own getter. Adding a twelfth period needs a new Class12Bean, a field, a getter and a
         * setter. Fields and classes follow the keys' text order (1, 10, 11, 2 ...), which is how
         * string keys sort, not numeric order.
         */
        public static class ClassTimeBean {
            /**
             * class_1 : {"begin_time":"08:00","end_time":"09:40","time_slot":"上午"}
             * class_10 : {"begin_time":"19:10","end_time":"20:50","time_slot":"晚上"}
             * class_11 : {"begin_time":"21:00","end_time":"22:40","time_slot":"晚上"}
             * class_2 : {"begin_time":"10:00","end_time":"11:40","time_slot":"上午"}
             * class_3 : {"begin_time":"12:00","end_time":"12:40","time_slot":"上午"}
             * class_4 : {"begin_time":"14:00","end_time":"15:40","time_slot":"下午"}
             * class_5 : {"begin_time":"16:00","end_time":"17:40","time_slot":"下午"}
             * class_6 : {"begin_time":"17:50","end_time":"18:30","time_slot":"下午"}
             * class_7 : {"begin_time":"08:00","end_time":"09:40","time_slot":"上午"}
             * class_8 : {"begin_time":"10:00","end_time":"11:40","time_slot":"上午"}
             * class_9 : {"begin_time":"12:00","end_time":"12:40","time_slot":"上午"}
             */

            private Class1Bean class_1;
            private Class10Bean class_10;
            private Class11Bean class_11;
            private Class2Bean class_2;
            private Class3Bean class_3;
            private Class4Bean class_4;
            private Class5Bean class_5;
            private Class6Bean class_6;
            private Class7Bean class_7;
            private Class8Bean class_8;
            private Class9Bean class_9;

            /**
             * Returns null when class_1 was never set, because object fields start as null. The
             * same holds for every getClass_N below.
             */
            public Class1Bean getClass_1() {
                return class_1;
            }

            public Class10Bean getClass_10() {
                return class_10;
            }

            public Class11Bean getClass_11() {
                return class_11;
            }

            public Class2Bean getClass_2() {
                return class_2;
            }

            public Class3Bean getClass_3() {
                return class_3;
            }

            public Class4Bean getClass_4() {
                return class_4;
            }

            public Class5Bean getClass_5() {
                return class_5;
            }

            public Class6Bean getClass_6() {
                return class_6;
            }

            public Class7Bean getClass_7() {
                return class_7;
            }

            public Class8Bean getClass_8() {
                return class_8;
            }

            public Class9Bean getClass_9() {
                return class_9;
            }

            public void setClass_1(Class1Bean class_1) {
                this.class_1 = class_1;
            }

            public void setClass_10(Class10Bean class_10) {
                this.class_10 = class_10;
            }

            public void setClass_11(Class11Bean class_11) {
                this.class_11 = class_11;
            }

            public void setClass_2(Class2Bean class_2) {
                this.class_2 = class_2;
            }

            public void setClass_3(Class3Bean class_3) {
                this.class_3 = class_3;
            }

            public void setClass_4(Class4Bean class_4) {
                this.class_4 = class_4;
            }

            public void setClass_5(Class5Bean class_5) {
                this.class_5 = class_5;
            }

            public void setClass_6(Class6Bean class_6) {
                this.class_6 = class_6;
            }

            public void setClass_7(Class7Bean class_7) {
                this.class_7 = class_7;
            }

            public void setClass_8(Class8Bean class_8) {
                this.class_8 = class_8;
            }

            public void setClass_9(Class9Bean class_9) {
                this.class_9 = class_9;
            }

            /**
             * Same three-string shape as every other ClassNBean. The types share no supertype or
             * interface, so code that handles periods in general must repeat its logic per class
             * or copy the strings out first.
             */
            public static class Class9Bean {
                /**
                 * begin_time : 12:00
                 * end_time : 12:40
                 * time_slot : 上午
                 */

                private String begin_time;
                private String end_time;
                private String time_slot;

                /**
                 * Raw clock text. Two such strings order correctly with String.compareTo only
                 * while both keep a two-digit hour: "08:00" sorts before "10:00", but "8:00" would
                 * sort after "10:00".
                 */
                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                /**
                 * Label text as received, such as 上午; no enum or check limits which values appear.
                 */
                public String getTime_slot() {
                    return time_slot;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setTime_slot(String time_slot) {
                    this.time_slot = time_slot;
                }
            }

            /**
             * In the sample its times equal class_2's, just as class_7 repeats class_1 and class_9
             * repeats class_3. Periods with different numbers can therefore share a clock range,
             * and a lookup by time can match more than one period.
             */
            public static class Class8Bean {
                /**
                 * begin_time : 10:00
                 * end_time : 11:40
                 * time_slot : 上午
                 */

                private String begin_time;
                private String end_time;
                private String time_slot;

                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getTime_slot() {
                    return time_slot;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setTime_slot(String time_slot) {
                    this.time_slot = time_slot;
                }
            }

            /**
             * Starts at the same 08:00 as class_1 in the sample. Nothing here links the two, so
             * each bean holds its own copy and editing one leaves the other unchanged.
             */
            public static class Class7Bean {
                /**
                 * begin_time : 08:00
                 * end_time : 09:40
                 * time_slot : 上午
                 */

                private String begin_time;
                private String end_time;
                private String time_slot;

                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getTime_slot() {
                    return time_slot;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setTime_slot(String time_slot) {
                    this.time_slot = time_slot;
                }
            }

            /**
             * The sample range 17:50 to 18:30 is 40 minutes, against the 100 minutes from 08:00 to
             * 09:40 of class_1. Durations are not stored, so a caller must derive them from the
             * two strings.
             */
            public static class Class6Bean {
                /**
                 * begin_time : 17:50
                 * end_time : 18:30
                 * time_slot : 下午
                 */

                private String begin_time;
                private String end_time;
                private String time_slot;

                /**
                 * Lexical order of these strings matches time order here because both sample
                 * values use the two-digit HH:mm form.
                 */
                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getTime_slot() {
                    return time_slot;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setTime_slot(String time_slot) {
                    this.time_slot = time_slot;
                }
            }

            /**
             * The sample's 16:00 start follows class_4's 15:40 end by a 20-minute gap. Gaps
             * between periods exist only as differences a caller computes from neighbouring beans.
             */
            public static class Class5Bean {
                /**
                 * begin_time : 16:00
                 * end_time : 17:40
                 * time_slot : 下午
                 */

                private String begin_time;
                private String end_time;
                private String time_slot;

                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getTime_slot() {
                    return time_slot;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setTime_slot(String time_slot) {
                    this.time_slot = time_slot;
                }
            }

            /**
             * The first afternoon period in the sample. Its slot label, not the clock time, marks
             * the afternoon, so a caller grouping by time of day reads getTime_slot.
             */
            public static class Class4Bean {
                /**
                 * begin_time : 14:00
                 * end_time : 15:40
                 * time_slot : 下午
                 */

                private String begin_time;
                private String end_time;
                private String time_slot;

                /**
                 * Getters return the stored reference as is; a null begin_time means the key was
                 * absent or held null.
                 */
                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getTime_slot() {
                    return time_slot;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setTime_slot(String time_slot) {
                    this.time_slot = time_slot;
                }
            }

            /**
             * The sample range 12:00 to 12:40 is labelled with the morning slot, although it
             * starts at noon. A caller that derives slots from clock times would disagree with the
             * label, so the label should be read as given.
             */
            public static class Class3Bean {
                /**
                 * begin_time : 12:00
                 * end_time : 12:40
                 * time_slot : 上午
                 */

                private String begin_time;
                private String end_time;
                private String time_slot;

                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getTime_slot() {
                    return time_slot;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setTime_slot(String time_slot) {
                    this.time_slot = time_slot;
                }
            }

            /**
             * The sample range 10:00 to 11:40 follows class_1's 09:40 end after 20 minutes, the
             * same gap as between class_4 and class_5.
             */
            public static class Class2Bean {
                /**
                 * begin_time : 10:00
                 * end_time : 11:40
                 * time_slot : 上午
                 */

                private String begin_time;
                private String end_time;
                private String time_slot;

                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getTime_slot() {
                    return time_slot;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setTime_slot(String time_slot) {
                    this.time_slot = time_slot;
                }
            }

            /**
             * It holds the latest sample end time, 22:40, and comes third in declaration order
             * only because "class_11" sorts before "class_2" as text.
             */
            public static class Class11Bean {
                /**
                 * begin_time : 21:00
                 * end_time : 22:40
                 * time_slot : 晚上
                 */

                private String begin_time;
                private String end_time;
                private String time_slot;

                /**
                 * The value "21:00" still compares correctly against earlier times as a string,
                 * since all sample hours have two digits.
                 */
                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getTime_slot() {
                    return time_slot;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setTime_slot(String time_slot) {
                    this.time_slot = time_slot;
                }
            }

            /**
             * Its sample range of 19:10 to 20:50 is 100 minutes, the same length as class_1
             * through class_5's longer periods and unlike the 40-minute class_3 and class_6.
             */
            public static class Class10Bean {
                /**
                 * begin_time : 19:10
                 * end_time : 20:50
                 * time_slot : 晚上
                 */

                private String begin_time;
                private String end_time;
                private String time_slot;

                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getTime_slot() {
                    return time_slot;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setTime_slot(String time_slot) {
                    this.time_slot = time_slot;
                }
            }

            /**
             * First in the sample's day but declared last in this class, because nested class
             * order here does not follow period number.
             */
            public static class Class1Bean {
                /**
                 * begin_time : 08:00
                 * end_time : 09:40
                 * time_slot : 上午
                 */

                private String begin_time;
                private String end_time;
                private String time_slot;

                /**
                 * A caller that sorts periods by start time should compare these strings, or parse
                 * them, instead of relying on the period number. Period 7 starts at 08:00 just as
                 * this one does.
                 */
                public String getBegin_time() {
                    return begin_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public String getTime_slot() {
                    return time_slot;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public void setTime_slot(String time_slot) {
                    this.time_slot = time_slot;
                }
            }
        }
    }

    /**
     * Crawl result with its own code, msg and version next to the per-term data list; the sample
     * has two terms.
     */
    public static class CrawlerDataBean {
        /**
         * code : 0
         * data : [{"lessons":[...],"term":{"cn":"第1学期","no":1,"year":2018}},{"lessons":[...],
         * "term":{"cn":"第2学期","no":2,"year":2018}}]
         * msg : null
         * version : 1
         */

        private int code;
        /**
         * Null until set. Each entry pairs one term label with that term's lessons, so a caller
         * selects a term before reading lessons.
         */
        private List<DataBean> data;
        private String msg;
        /**
         * A plain int carried through unchanged; nothing in this class compares or checks it.
         */
        private int version;

        public int getCode() {
            return code;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public int getVersion() {
            return version;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * One term of the timetable: its lessons, its term label and, for some schools, image
         * addresses in place of or beside the lessons.
         */
        public static class DataBean {
            /**
             * lessons : [{"beginClass":0,"beginTime":"2018-09-19 14:00","dayOfWeek":3,"endClass":0,"endTime":"2018-09-19 15:40",
             * "location":"健朗楼-J1038实验机房","name":"选修。Office办公软件高级应用","teacher":"e","weeks":[4]},...]
             * term : {"cn":"第1学期","no":1,"year":2018}
             */

            private List<LessonsBean> lessons;
            /**
             * The term identity for this DataBean's lessons; the lessons themselves carry no term
             * field, so they lose it if taken out of the list.
             */
            private TermBean term;
            /**
             * Addresses of the timetable pictures, for schools that give the timetable only as
             * images.
             */
            private List<String> img;

            public List<String> getImg() {
                return img;
            }

            public List<LessonsBean> getLessons() {
                return lessons;
            }

            public TermBean getTerm() {
                return term;
            }

            public void setLessons(List<LessonsBean> lessons) {
                this.lessons = lessons;
            }

            public void setTerm(TermBean term) {
                this.term = term;
            }

            /**
             * One class meeting. Comparable on beginClass alone, so lessons on different days or
             * in different weeks with the same beginClass compare as equal. equals is not
             * overridden, so compareTo is not consistent with it: a TreeSet or TreeMap keyed on
             * lessons would keep only one of each tied group.
             */
            public static class LessonsBean implements Comparable<LessonsBean> {
                /**
                 * beginClass : 0
                 * beginTime : 2018-09-19 14:00
                 * dayOfWeek : 3
                 * endClass : 0
                 * endTime : 2018-09-19 15:40
                 * location : 健朗楼-J1038实验机房
                 * name : 选修。Office办公软件高级应用
                 * teacher : e
                 * weeks : [4]
                 * hasLesson : true
                 * time : 2018/8/11
                 */

                private Integer beginClass;
                /**
                 * A boxed Integer, unlike endClass, so it can be null when unset; compareTo then
                 * throws NullPointerException.
                 */
                private String beginTime;
                /**
                 * A plain int with no range check, 3 in the sample; an absent key leaves 0.
                 */
                private int dayOfWeek;
                private int endClass;
                /**
                 * Free text in the sample's year-month-day hour:minute form; nothing here parses
                 * it or checks it against beginTime.
                 */
                private String endTime;
                private String location;
                private String name;
                private String teacher;
                /**
                 * Week numbers such as [4]; null until set, so callers that iterate it or call
                 * contains need a null check.
                 */
                private List<Integer> weeks;
                /**
                 * Defaults to false when never set, so an absent key reads the same as an explicit
                 * false.
                 */
                private boolean hasLesson;
                private String time;

                public boolean isHasLesson() {
                    return hasLesson;
                }

                public void setHasLesson(boolean hasLesson) {
                    this.hasLesson = hasLesson;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                @Override
                public int compareTo(LessonsBean other) {//按照开始的先后排序
                    // Integer.compareTo gives ascending order: beginClass 1 against 3 yields a
                    // negative result, so 1 sorts first. A null this.beginClass fails on the call,
                    // and a null other.beginClass fails inside it, both with NullPointerException.
                    // Every sample lesson has beginClass 0, so all tie, and a stable sort such as
                    // Collections.sort keeps their input order.
                    return this.getBeginClass().compareTo(other.getBeginClass());//升序
                }

                public Integer getBeginClass() {
                    return beginClass;
                }

                public void setBeginClass(Integer beginClass) {
                    this.beginClass = beginClass;
                }

                public String getBeginTime() {
                    return beginTime;
                }

                public void setBeginTime(String beginTime) {
                    this.beginTime = beginTime;
                }

                public int getDayOfWeek() {
                    return dayOfWeek;
                }

                public void setDayOfWeek(int dayOfWeek) {
                    this.dayOfWeek = dayOfWeek;
                }

                public int getEndClass() {
                    return endClass;
                }

                public void setEndClass(int endClass) {
                    this.endClass = endClass;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getLocation() {
                    return location;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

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

                public List<Integer> getWeeks() {
                    return weeks;
                }

                public void setWeeks(List<Integer> weeks) {
                    this.weeks = weeks;
                }

                @Override
                public String toString() {
                    // Leaves out beginTime and endTime, so two lessons that differ only in those
                    // print the same. Null fields print as the text null.
                    return "LessonsBean{" +
                            "beginClass=" + beginClass +
                            ", dayOfWeek=" + dayOfWeek +
                            ", endClass=" + endClass +
                            ", location='" + location + '\'' +
                            ", name='" + name + '\'' +
                            ", teacher='" + teacher + '\'' +
                            ", weeks=" + weeks +
                            ", hasLesson=" + hasLesson +
                            ", time='" + time + '\'' +
                            '}';
                }
            }

            /**
             * The term label carried with each DataBean: cn is display text, while no and year are
             * the numeric term. TermBeanX has no cn.
             */
            public static class TermBean {
                /**
                 * cn : 第1学期
                 * no : 1
                 * year : 2018
                 */

                private String cn;
                private int no;
                private int year;

                public String getCn() {
                    return cn;
                }

                public void setCn(String cn) {
                    this.cn = cn;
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
            }
        }
    }
}

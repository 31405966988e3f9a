/*
 * Reply listing exam times: each SocietyExamTimeBean gives the exam date as a Calendar and
 * registration as plain text, both read through getters only.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.Calendar;
import java.util.List;

public class SocietyExamTimeList extends Result {
    private List<SocietyExamTimeBean> data;

    public List<SocietyExamTimeBean> getData() {
        return data;
    }

    public static class SocietyExamTimeBean {
        private Calendar exam;
        private String registration;

        public Calendar getExam() {
            return exam;
        }

        public String getRegistration() {
            return registration;
        }
    }
}

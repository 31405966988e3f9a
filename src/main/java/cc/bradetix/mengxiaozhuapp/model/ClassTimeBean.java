package cc.bradetix.mengxiaozhuapp.model;

/**
 * Start and end time ("08:00") of one class period of the day.
 */
public class ClassTimeBean {
    private String begin_time;
    private String end_time;

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}

/*
 * Serializable holder of a plan for the lists: id, title, deadline, description, repeatId and an
 * int type, plus five view flags. Every field has a plain getter and setter, with no checks or
 * derived values. The flags start false and change only when a caller sets them, so code that
 * edits the stored fields must also keep the flags in step.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.io.Serializable;

/**
 * A plan as the plan lists show it: the stored fields of a NewPlan plus the list's view state.
 */
public class PlanBean implements Serializable {
    private long id;
    private String title;
    private long deadline;
    private String description;
    private int repeatId;
    /**
     * An int here, while Plan keeps its type as a String, so moving a value between the two
     * classes needs a conversion.
     */
    private int type;
    /**
     * List view state only: hasAnimate, hasCheck, hasDeadline, hasSelect and hasShow are
     * independent booleans. hasDeadline is not worked out from deadline, so a plan can have a
     * nonzero deadline while hasDeadline is still false.
     */
    private boolean hasAnimate;
    private boolean hasCheck;
    private boolean hasDeadline;
    private boolean hasSelect;
    private boolean hasShow;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRepeatId() {
        return repeatId;
    }

    public void setRepeatId(int repeatId) {
        this.repeatId = repeatId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHasAnimate() {
        return hasAnimate;
    }

    public void setHasAnimate(boolean hasAnimate) {
        this.hasAnimate = hasAnimate;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

    public boolean isHasDeadline() {
        return hasDeadline;
    }

    public void setHasDeadline(boolean hasDeadline) {
        this.hasDeadline = hasDeadline;
    }

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }
}

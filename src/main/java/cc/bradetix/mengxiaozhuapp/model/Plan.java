/*
 * Plain holder for one plan record: id, acid, title, deadline, repeatId, a String type,
 * description, a reminded flag and a PlanType. It can be filled in one call to the full
 * constructor, or made empty and filled through setters. No method reads or checks one field
 * against another.
 */
package cc.bradetix.mengxiaozhuapp.model;

/**
 * Row of the old PLAN table (PlanDao), in its column order. Its rows are copied into NEW_PLAN
 * once.
 */
public class Plan {
    private long id;
    private String acid;
    private String title;
    /**
     * A long like PlanBean's deadline. Nothing here checks or converts it.
     */
    private long deadline;
    private int repeatId;
    /**
     * The String type and the PlanType planType are separate fields: setting one leaves the other
     * as it was.
     */
    private String type;
    private String description;
    private boolean reminded;
    private PlanType planType;

    /**
     * Takes the arguments in the same order as the fields are declared, so a record read column by
     * column can be built in a single call; there is no null check, so acid, title, type,
     * description and planType may all be null.
     */
    public Plan(long id, String acid, String title, long deadline, int repeatId, String type, String description, boolean reminded, PlanType planType) {
        this.id = id;
        this.acid = acid;
        this.title = title;
        this.deadline = deadline;
        this.repeatId = repeatId;
        this.type = type;
        this.description = description;
        this.reminded = reminded;
        this.planType = planType;
    }

    /**
     * Leaves every field at its Java default (0, null or false) for callers that fill the plan
     * through setters.
     */
    public Plan() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAcid() {
        return acid;
    }

    public void setAcid(String acid) {
        this.acid = acid;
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

    public int getRepeatId() {
        return repeatId;
    }

    public void setRepeatId(int repeatId) {
        this.repeatId = repeatId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getReminded() {
        return reminded;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }

    public PlanType getPlanType() {
        return planType;
    }

    public void setPlanType(PlanType planType) {
        this.planType = planType;
    }
}

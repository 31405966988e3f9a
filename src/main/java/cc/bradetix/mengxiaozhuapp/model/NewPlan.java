/*
 * Plain entity for one row of NEW_PLAN; NewPlanDao reads and writes it through its all-field
 * constructor, getters and setters. The id is a nullable Long, so a new object can be inserted
 * without one and receive the row id afterwards. The remaining fields map one to one onto columns.
 * The class is Serializable with a fixed serialVersionUID.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.io.Serializable;

public class NewPlan implements Serializable{
    /**
     * Kept fixed so serialized copies match this class; changing a field's type still breaks
     * reading copies written before the change.
     */
    static final long serialVersionUID = 42L;
    /**
     * Null until the object is inserted. NewPlanDao then sets it from the new row id, and hasKey
     * treats null as not yet stored.
     */
    private Long id;
    private String mid;
    private String title;
    private long deadline;
    private int repeatId;
    private String description;
    private boolean reminded;
    private int type;
    /**
     * Stored as the constant name; a null value maps to a NULL column.
     */
    private GreenDaoType planType;

    /**
     * The argument order matches the column order in NewPlanDao.readEntity. Reordering parameters
     * of the same type would silently swap their values.
     */
    public NewPlan(Long id, String mid, String title, long deadline, int repeatId, String description, boolean reminded, int type, GreenDaoType planType) {
        this.id = id;
        this.mid = mid;
        this.title = title;
        this.deadline = deadline;
        this.repeatId = repeatId;
        this.description = description;
        this.reminded = reminded;
        this.type = type;
        this.planType = planType;
    }

    public NewPlan() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public GreenDaoType getPlanType() {
        return planType;
    }

    public void setPlanType(GreenDaoType planType) {
        this.planType = planType;
    }

    public int getRepeatId() {
        return repeatId;
    }

    public void setRepeatId(int repeatId) {
        this.repeatId = repeatId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public boolean isReminded() {
        return reminded;
    }

    public void setReminded(boolean reminded) {
        this.reminded = reminded;
    }

    /**
     * Returns the same field as isReminded; NewPlanDao uses this getter when binding.
     */
    public boolean getReminded() {
        return this.reminded;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Plan{" +
                "id=" + id +
                ", mid='" + mid + '\'' +
                ", title='" + title + '\'' +
                ", deadline=" + deadline +
                ", repeatId=" + repeatId +
                ", description='" + description + '\'' +
                ", reminded=" + reminded +
                ", type=" + type +
                ", planType=" + planType +
                '}';
    }
}

/*
 * Kinds for NewPlan.planType; each is stored in PLAN_TYPE as its constant name.
 */
package cc.bradetix.mengxiaozhuapp.model;

public enum GreenDaoType {
    TEXT,LIST,PICTURE;
}

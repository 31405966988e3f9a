/*
 * Kinds for Plan.planType; each is stored in PLAN_TYPE as its constant name.
 */
package cc.bradetix.mengxiaozhuapp.model;

public enum PlanType {
    TEXT,LIST,PICTURE;
}

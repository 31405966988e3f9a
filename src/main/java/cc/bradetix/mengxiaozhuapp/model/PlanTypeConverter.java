/*
 * Converts PlanType to and from its constant name for PLAN_TYPE. PlanDao calls it only for
 * non-null values.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class PlanTypeConverter {
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((PlanType) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public PlanType convertToEntityProperty(String databaseValue) {
       // valueOf is case-sensitive: "TEXT" gives TEXT, while "text" or any unknown name throws
       // IllegalArgumentException.
       return PlanType.valueOf(databaseValue);
    }

    public String convertToDatabaseValue(PlanType entityProperty) {
        return entityProperty.name();
    }
}

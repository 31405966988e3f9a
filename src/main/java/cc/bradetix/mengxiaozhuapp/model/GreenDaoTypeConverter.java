/*
 * Converts GreenDaoType to and from its constant name for the PLAN_TYPE column. NewPlanDao calls
 * it only for non-null values.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class GreenDaoTypeConverter {
    public Object convertToDatabaseValue(Object entityProperty) {
        return convertToDatabaseValue((GreenDaoType) entityProperty);
    }

    public Object convertToEntityProperty(Object databaseValue) {
        return convertToEntityProperty((String) databaseValue);
    }

    public GreenDaoType convertToEntityProperty(String databaseValue) {
       // valueOf is case-sensitive: "LIST" gives LIST, while "list" or any unknown name throws
       // IllegalArgumentException.
       return GreenDaoType.valueOf(databaseValue);
    }

    public String convertToDatabaseValue(GreenDaoType entityProperty) {
        return entityProperty.name();
    }
}

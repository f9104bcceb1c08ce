/*
 * Defines filter property keys as String constants and maps each FilterType constant to its key by
 * reflection. getProperty looks up the public static field named like the enum constant, so each
 * FilterType constant needs a matching field.
 */
package com.bea.jsptools.content.forms;

import java.lang.reflect.Field;

public class FilterProperty {

    public final static String TYPE_NAME = "typeName";
    public final static String WORKFLOW_STATUS = "workflowStatus";
    public final static String STATUS = "status";
    public final static String RETIRED = "retired";
    public final static String MODIFIED_CREATED_BY = "modifiedCreatedBy";
    public final static String MODIFIED_BY = "modifiedBy";
    public final static String CREATED_BY = "createdBy";
    public final static String MODIFIED_CREATED_DATE = "modifiedCreatedDate";
    public final static String MODIFIED_DATE = "modifiedDate";
    public final static String CREATED_DATE = "createdDate";
    public final static String NAME = "name";
    public final static String HAS_CHILDREN = "hasChildren";
    public final static String ASSIGNED_TO_USER = "assignedToUser";
    public final static String COMMENTS = "comment";
    
    public static enum FilterType {
        TYPE_NAME,
        WORKFLOW_STATUS,
        STATUS,
        RETIRED,
        MODIFIED_CREATED_BY,
        MODIFIED_BY,
        CREATED_BY,
        MODIFIED_CREATED_DATE,
        MODIFIED_DATE,
        CREATED_DATE,
        NAME,
        HAS_CHILDREN,
        ASSIGNED_TO_USER,
        COMMENTS;
       
    }
    
    /**
     * Type and Condition are not used by getProperty; only FilterType maps to the String keys.
     */
    public static enum Type {
        CREATED,
        MODIFIED;
    }
    
    public static enum Condition {
        BEFORE,
        ON,
        AFTER;
    }
    
    public static String getProperty(FilterType filterType) throws NoSuchFieldException, IllegalAccessException {
        String value = null;
        // FilterType does not override toString(), so this is the constant's name; a constant
        // without a same-named public field makes getField throw NoSuchFieldException.
        Field field  = FilterProperty.class.getField(filterType.toString());
        // The field is static, so Field.get ignores the new instance; for FilterType.COMMENTS this
        // reads the COMMENTS field and returns "comment".
        value = (String)field.get(new FilterProperty());
        return value;
    }
}

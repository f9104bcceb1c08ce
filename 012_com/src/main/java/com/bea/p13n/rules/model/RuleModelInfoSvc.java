/*
 * Maps a clause-type string to a new, empty clause model. createNewClauseModel tries the
 * single-date types, then the date-range types, then asks propertySetType whether the string is
 * one of the property-to-literal types, then the segment type, and throws for anything else. The
 * one instance returned by get() holds no state, so all callers share it freely.
 */
package com.bea.p13n.rules.model;

import com.bea.p13n.model.PropertyRefModel;

/**
 * Knows the clause types of the rule editors and makes new clauses of them.
 */
public final class RuleModelInfoSvc
{
    public static final String DATE_IS = "wlp:date-is";
    public static final String DATE_IS_AFTER = "wlp:date-is-after";
    public static final String DATETIME_IS_AFTER = "wlp:datetime-is-after";
    public static final String DATE_BETWEEN = "wlp:date-between";
    public static final String TIME_BETWEEN = "wlp:time-between";
    public static final String DATETIME_BETWEEN = "wlp:datetime-between";
    public static final String USER_TO_LITERAL = "wlp:user-to-literal";
    public static final String REQUEST_TO_LITERAL = "wlp:request-to-literal";
    public static final String SESSION_TO_LITERAL = "wlp:session-to-literal";
    public static final String APPLICATION_DEFINED_TO_LITERAL = "wlp:application-defined-to-literal";

    /**
     * Created when the class loads; the private constructor leaves get() as the only way to reach
     * an instance.
     */
    private static final RuleModelInfoSvc INSTANCE = new RuleModelInfoSvc();

    private RuleModelInfoSvc()
    {
    }

    public static RuleModelInfoSvc get()
    {
        return INSTANCE;
    }

    /**
     * @param clauseType a clause type
     * @return a new, empty clause of the type
     * @throws IllegalArgumentException the clause type is not known
     */
    public ClauseModel createNewClauseModel(String clauseType)
    {
        // The constants call equals, so a null clauseType matches nothing here or below and ends
        // in the exception ("Unknown clause type null").
        if (DATE_IS.equals(clauseType) || DATE_IS_AFTER.equals(clauseType) || DATETIME_IS_AFTER.equals(clauseType))
        {
            return new DateTimeModel(clauseType);
        }
        if (DATE_BETWEEN.equals(clauseType) || TIME_BETWEEN.equals(clauseType) || DATETIME_BETWEEN.equals(clauseType))
        {
            return new DateTimeBetweenModel(clauseType);
        }
        // Property clause types are recognised only through propertySetType, so a type added there
        // can be created here with no change to this method.
        if (propertySetType(clauseType) != null)
        {
            return new PropertyToLiteralModel(clauseType);
        }
        if (SegmentModel.CLAUSE_TYPE.equals(clauseType))
        {
            return new SegmentModel();
        }
        throw new IllegalArgumentException("Unknown clause type " + clauseType);
    }

    /**
     * @return the kind of property set a property clause type compares, or null for other types
     */
    static PropertyRefModel.PropertySetType propertySetType(String clauseType)
    {
        // Any other string, null included, gives null, which createNewClauseModel reads as "not a
        // property clause".
        if (USER_TO_LITERAL.equals(clauseType))
        {
            return PropertyRefModel.PropertySetType.USER;
        }
        if (REQUEST_TO_LITERAL.equals(clauseType))
        {
            return PropertyRefModel.PropertySetType.REQUEST;
        }
        if (SESSION_TO_LITERAL.equals(clauseType))
        {
            return PropertyRefModel.PropertySetType.SESSION;
        }
        if (APPLICATION_DEFINED_TO_LITERAL.equals(clauseType))
        {
            return PropertyRefModel.PropertySetType.APPLICATION_DEFINED;
        }
        return null;
    }
}

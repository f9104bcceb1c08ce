package com.evtavel.collab.beacm;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.beacm.impl.CmResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

/**
 * The enumeration type for handling repeats that fall on weekends.
 */
public class RepeatWeekendsEnum extends CollabEnum implements Serializable {
    /**
     * The don't move with event integer value
     */
    public static final int VALUE_DONT_MOVE= 0;
    /**
     * The move to Friday integer value
     */
    public static final int VALUE_MOVE_TO_FRIDAY= 1;
    /**
     * The move to Monday integer value
     */
    public static final int VALUE_MOVE_TO_MONDAY= 2;
    /**
     * The move to nearest weekday integer value
     */
    public static final int VALUE_MOVE_TO_NEAREST_WEEKDAY= 3;
    /**
    * The delete
    */
    public static final int VALUE_DELETE= 4;
    /**
     * the number of elements in the RepeatWeekendsEnum
     */
    public static final int NUM_ELEMENTS= 5;

    /**
     * the don't move RepeatWeekends
     */
    public static final RepeatWeekends DONT_MOVE=
            new RepeatWeekends(
                RepeatWeekendsEnum.class
                ,CmResourceBundle.REPEATWEEKENDSENUM_DONT_MOVE
                ,VALUE_DONT_MOVE
                ,(float)1.0
                ,("dont_move"));
    /**
     * the move to Friday RepeatWeekends
     */
    public static final RepeatWeekends MOVE_TO_FRIDAY=
            new RepeatWeekends(
                RepeatWeekendsEnum.class
                ,CmResourceBundle.REPEATWEEKENDSENUM_MOVE_TO_FRIDAY
                ,VALUE_MOVE_TO_FRIDAY
                ,(float)2.0
                ,("move_to_friday"));
    /**
     * the move to Monday RepeatWeekends
     */
    public static final RepeatWeekends MOVE_TO_MONDAY=
            new RepeatWeekends(
                RepeatWeekendsEnum.class
                ,CmResourceBundle.REPEATWEEKENDSENUM_MOVE_TO_MONDAY
                ,VALUE_MOVE_TO_MONDAY
                ,(float)3.0
                ,("move_to_monday"));
    /**
     * the move to nearest weekday RepeatWeekends
     */
    public static final RepeatWeekends MOVE_TO_NEAREST_WEEKDAY=
            new RepeatWeekends(
                RepeatWeekendsEnum.class
                ,CmResourceBundle.REPEATWEEKENDSENUM_MOVE_TO_NEAREST_WEEKDAY
                ,VALUE_MOVE_TO_NEAREST_WEEKDAY
                ,(float)4.0
                ,("move_to_nearest_weekday"));
    /**
     * the delete RepeatWeekends
     */
    public static final RepeatWeekends DELETE=
            new RepeatWeekends(
                RepeatWeekendsEnum.class
                ,CmResourceBundle.REPEATWEEKENDSENUM_DELETE
                ,VALUE_DELETE
                ,(float)5.0
                ,("delete"));

    /**
     * Built lazily by i(); null until the first call.
     */
    private static RepeatWeekendsEnum s_instance= null;

    /**
     * Creates the enumeration and adds its elements.
     */
    protected RepeatWeekendsEnum (
        Class elementClass
        ,int iNumElements
        ,ResourceBundleWrapper rbWrapper
        ,EnumElement defaultElement
        ,String sInternalName
        ,boolean bMaskable) {
        super(
            elementClass
            ,iNumElements
            ,rbWrapper
            ,defaultElement
            ,sInternalName
            ,bMaskable);

        // Added in VALUE_ order 0 to 4, and each sort value is its VALUE_ plus one, so sorting
        // keeps this order. A new option needs a VALUE_ constant, an element, an addElement call
        // and a larger NUM_ELEMENTS.
        addElement(DONT_MOVE);
        addElement(MOVE_TO_FRIDAY);
        addElement(MOVE_TO_MONDAY);
        addElement(MOVE_TO_NEAREST_WEEKDAY);
        addElement(DELETE);
    }

    /**
     * Used by i() with NUM_ELEMENTS (5); internal name "repeat_weekends", no default element, not
     * maskable.
     */
    protected RepeatWeekendsEnum (int iNumElements) {
        this(
            EnumElement.class
            ,iNumElements
            ,CmResourceBundle.i()
            ,null
            ,"repeat_weekends"
            ,false);
    }

    /**
     * Synchronized so concurrent first calls create only one instance. The static elements are
     * initialized with the class, so they exist before this can run.
     */
    public static synchronized CollabEnum i() {
        if (null == s_instance) {
            s_instance= new RepeatWeekendsEnum(NUM_ELEMENTS);
        }
        return s_instance;
    }
}

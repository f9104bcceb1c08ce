/*
 * Holds the six repeat kinds (daily, weekly, monthly by date, monthly by day, yearly and custom)
 * as RepeatType constants. Each constant pairs an integer VALUE_ code with a resource key, a sort
 * value and an internal name. The constants are built when the class loads, and the constructor
 * then registers them with the CollabEnum base. Callers reach the single shared enumeration
 * through i(), which creates it on first use. NUM_ELEMENTS equals the number of addElement calls,
 * which is six.
 */
package com.evtavel.collab.beacm;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.beacm.impl.CmResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

/**
 * The enumeration type for repeat types.
 */
public class RepeatTypeEnum extends CollabEnum implements Serializable {
    /**
     * The daily integer value
     */
    public static final int VALUE_DAILY= 0;
    /**
     * The weekly integer value
     */
    public static final int VALUE_WEEKLY= 1;
    /**
     * The monthly by date integer value
     */
    public static final int VALUE_MONTHLY_BY_DATE= 2;
    /**
     * The monthly by day integer value
     */
    public static final int VALUE_MONTHLY_BY_DAY= 3;
    /**
     * The yearly integer value
     */
    public static final int VALUE_YEARLY= 4;
    /**
    * The custom integer value
    */
    public static final int VALUE_CUSTOM= 5;
    /**
     * the number of elements in the RepeatTypeEnum
     */
    public static final int NUM_ELEMENTS= 6;

    /**
     * the daily RepeatType
     */
    public static final RepeatType DAILY=
            new RepeatType(
                RepeatTypeEnum.class
                ,CmResourceBundle.REPEATTYPEENUM_DAILY
                ,VALUE_DAILY
                ,(float)1.0
                ,("daily"));
    /**
     * the weekly RepeatType
     */
    public static final RepeatType WEEKLY=
            new RepeatType(
                RepeatTypeEnum.class
                ,CmResourceBundle.REPEATTYPEENUM_WEEKLY
                ,VALUE_WEEKLY
                ,(float)2.0
                ,("weekly"));
    /**
     * the monthly_by_date RepeatType
     */
    public static final RepeatType MONTHLY_BY_DATE=
            new RepeatType(
                RepeatTypeEnum.class
                ,CmResourceBundle.REPEATTYPEENUM_MONTHLY_BY_DATE
                ,VALUE_MONTHLY_BY_DATE
                ,(float)3.0
                ,("monthly_by_date"));
    /**
     * the monthly_by_day RepeatType
     */
    public static final RepeatType MONTHLY_BY_DAY=
            new RepeatType(
                RepeatTypeEnum.class
                ,CmResourceBundle.REPEATTYPEENUM_MONTHLY_BY_DAY
                ,VALUE_MONTHLY_BY_DAY
                ,(float)4.0
                ,("monthly_by_day"));
    /**
     * the yearly RepeatType
     */
    public static final RepeatType YEARLY=
            new RepeatType(
                RepeatTypeEnum.class
                ,CmResourceBundle.REPEATTYPEENUM_YEARLY
                ,VALUE_YEARLY
                ,(float)5.0
                ,("yearly"));
    /**
     * the custom RepeatType
     */
    public static final RepeatType CUSTOM=
            new RepeatType(
                RepeatTypeEnum.class
                ,CmResourceBundle.REPEATTYPEENUM_CUSTOM
                ,VALUE_CUSTOM
                ,(float)6.0
                ,("custom"));

    /**
     * Stays null until the first call to i(), and is read and written only inside that
     * synchronized method.
     */
    private static RepeatTypeEnum s_instance= null;

    /**
     * Creates the enumeration and adds its elements.
     */
    protected RepeatTypeEnum (
        Class elementClass
        ,int iNumElements
        ,ResourceBundleWrapper rbWrapper
        ,EnumElement defaultElement
        ,String sInternalName
        ,boolean bMaskable) {
        // The base is set up before any element is added. The class is already initialized when
        // this constructor runs, so the static constants passed to addElement below are non-null.
        super(
            elementClass
            ,iNumElements
            ,rbWrapper
            ,defaultElement
            ,sInternalName
            ,bMaskable);

        // Elements are added in ascending VALUE_ order, from DAILY = 0 to CUSTOM = 5, which also
        // matches their sort values 1.0 to 6.0.
        addElement(DAILY);
        addElement(WEEKLY);
        addElement(MONTHLY_BY_DATE);
        addElement(MONTHLY_BY_DAY);
        addElement(YEARLY);
        addElement(CUSTOM);
    }

    /**
     * Supplies the fixed settings: EnumElement.class, the CmResourceBundle instance, no default
     * element (null), the internal name "repeat_type" and not maskable. i() passes NUM_ELEMENTS,
     * which is 6.
     */
    protected RepeatTypeEnum (int iNumElements) {
        this(
            EnumElement.class
            ,iNumElements
            ,CmResourceBundle.i()
            ,null
            ,"repeat_type"
            ,false);
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build separate
     * instances; every later call returns the same object. The declared return type is CollabEnum,
     * so callers that need RepeatTypeEnum members must cast.
     */
    public static synchronized CollabEnum i() {
        if (null == s_instance) {
            s_instance= new RepeatTypeEnum(NUM_ELEMENTS);
        }
        return s_instance;
    }
}

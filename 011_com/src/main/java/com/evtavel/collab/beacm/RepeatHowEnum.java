package com.evtavel.collab.beacm;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.beacm.impl.CmResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

/**
 * The enumeration type to specify the repeat how for a RepeatData object.
 */
public class RepeatHowEnum extends CollabEnum implements Serializable {
    /**
     * do a specific number of times
     */
    public static final int VALUE_FOR= 0;
    /**
     * do until a certain date occurs
     */
    public static final int VALUE_UNTIL= 1;
    /**
     * the number of elements in the RepeatHowEnum
     */
    public static final int NUM_ELEMENTS= 2;

    /**
     * the do for a specific number of times repeat how
     */
    public final static RepeatHow FOR=
        new RepeatHow(
            RepeatHowEnum.class
            ,CmResourceBundle.REPEATHOWENUM_FOR
            ,VALUE_FOR
            ,(float)1.0
            ,("for"));
    /**
     * the do until a certain date repeat how
     */
    public final static RepeatHow UNTIL=
            new RepeatHow(
            RepeatHowEnum.class
        ,CmResourceBundle.REPEATHOWENUM_UNTIL
        ,VALUE_UNTIL
        ,(float)2.0
        ,("until"));

    /**
     * Built lazily by i(); stays null until the first call, by which time the static FOR and UNTIL
     * elements already exist.
     */
    private static RepeatHowEnum s_instance= null;

    /**
     * Creates the enumeration and adds its elements.
     */
    protected RepeatHowEnum (
        Class elementClass
        ,int iNumElements
        ,ResourceBundleWrapper rbWrapper
        ,EnumElement defaultElement
        ,String sInternalName
        ,boolean bMaskable) {
        super (
            elementClass
            ,iNumElements
            ,rbWrapper
            , defaultElement
            ,sInternalName
            ,bMaskable);

        // Elements are added in the order of their VALUE_ constants; NUM_ELEMENTS has to change
        // along with this list.
        addElement(FOR);
        addElement(UNTIL);
    }

    /**
     * Used by i() with NUM_ELEMENTS; internal name "repeat_how", no default element, not maskable.
     */
    protected RepeatHowEnum (int iNumElements) {
        this(
            EnumElement.class
            ,iNumElements
            ,CmResourceBundle.i()
            ,null
            ,"repeat_how"
            ,false);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; later calls return that
     * same object.
     */
    public static synchronized CollabEnum i() {
        if (null == s_instance) {
            s_instance= new RepeatHowEnum(NUM_ELEMENTS);
        }
        return s_instance;
    }
}

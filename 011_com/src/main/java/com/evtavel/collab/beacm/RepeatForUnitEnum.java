package com.evtavel.collab.beacm;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.beacm.impl.CmResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

/**
 * Repeating unit.  Used with {@link ICmRepeatPattern#REPEAT_FOR}.
 * See
 * {@link ICmRepeatPattern#REPEAT_FOR_UNIT for documentation}.
 *
 */ 
public class RepeatForUnitEnum extends CollabEnum implements Serializable
{
   /**
    * {@link #DAYS}
    */
   public static final int VALUE_DAYS = 0;
   /**
    * {@link #WEEKS}
    */
   public static final int VALUE_WEEKS = 1;
   /**
    * {@link #MONTHS}
    */
   public static final int VALUE_MONTHS = 2;
   /**
    * {@link #YEARS}
    */
   public static final int VALUE_YEARS = 3;

   /**
    * Number of elements in this enum.
    */
   public static final int NUM_ELEMENTS = 4;
   
   /**
    * Days unit.
    */
   public static final RepeatForUnit DAYS =
      new RepeatForUnit (RepeatForUnitEnum.class, CmResourceBundle.REPEATFORUNITENUM_DAYS, VALUE_DAYS, 1, "days");
   /**
    * Weeks unit.
    */
   public static final RepeatForUnit WEEKS =
      new RepeatForUnit (RepeatForUnitEnum.class, CmResourceBundle.REPEATFORUNITENUM_WEEKS, VALUE_WEEKS, 2, "weeks");
   /**
    * Months unit.
    */
   public static final RepeatForUnit MONTHS =
      new RepeatForUnit (RepeatForUnitEnum.class, CmResourceBundle.REPEATFORUNITENUM_MONTHS, VALUE_MONTHS, 3, "months");
   /**
    * Years unit.
    */
   public static final RepeatForUnit YEARS =
      new RepeatForUnit (RepeatForUnitEnum.class, CmResourceBundle.REPEATFORUNITENUM_YEARS, VALUE_YEARS, 4, "years");
   
   
   /**
    * Enum instance.
    */
   private static RepeatForUnitEnum s_instance;
   
   /**
    * Constructor
    * @param elementClass Class
    * @param iNumElements Number of elements in this enumerated class
    * @param rb Resource bundle
    * @param defaultElement Default element
    * @param sInternalName Internal system name
    * @param bMaskable begin maskable
    */
   protected RepeatForUnitEnum (Class elementClass, int iNumElements, 
                                   ResourceBundleWrapper rb,
                                   EnumElement defaultElement,
                                   String sInternalName, boolean bMaskable)
   {
      // Elements are registered only after the super constructor returns, in the order DAYS,
      // WEEKS, MONTHS, YEARS. NUM_ELEMENTS is 4, matching these four calls, and it arrives here as
      // iNumElements.
      super (elementClass, iNumElements, rb, defaultElement, sInternalName, bMaskable);
      addElement (DAYS);
      addElement (WEEKS);
      addElement (MONTHS);
      addElement (YEARS);
   }
   
   /**
    * Constructor
    * @param iNumElements Number of elements in this enumerated class
    */
   protected RepeatForUnitEnum (int iNumElements)
   {
      // Passes EnumElement.class as the element class, a null default element, and false for
      // bMaskable.
      this (EnumElement.class, iNumElements, CmResourceBundle.i(), null, "repeat_for_unit", false);
   }
   

   /**
    * Create singleton instance of this enum class.
    * @return Singleton enum class
    */
   public static synchronized CollabEnum i()
   {
      // Synchronized lazy creation, so concurrent first calls build only one instance. DAYS to
      // YEARS are static final fields that are set when the class initializes, before i() can run,
      // so addElement never receives null. Callers get a CollabEnum and must cast to reach
      // RepeatForUnitEnum members.
      if (null == s_instance)
         s_instance = new RepeatForUnitEnum (NUM_ELEMENTS);
      return s_instance;
   }
   

}

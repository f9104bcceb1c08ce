package com.evtavel.collab.beacm;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.beacm.impl.CmResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

/**
 * Supported "repeat for" unit.  See
 * {@link ICmRepeatPattern#REPEAT_FOR_UNIT for documentation}.
 * 
 */ 
public class RepeatForUnit extends EnumElement implements Serializable
{
   /**
    * Constructor.
    * @param enumClass Class enumerated over (Allows enumerated values to share same super class)
    * @param rk Resource key
    * @param iValue Integer value assigned to this element within the enumerated class
    * @param fSortValue sortValue used to order this element relative to all other elements in 
    *                    the enumerated class.
    * @param sStr Internal system value string
    */
   RepeatForUnit (Class enumClass, ResourceKey rk, int iValue, float fSortValue, String sStr)
   {
      // Package-private, so only this package creates elements with the default bundle
      // CmResourceBundle.i(). fSortValue is separate from iValue: RepeatForUnitEnum passes sort
      // values 1 to 4 for DAYS to YEARS, against values 0 to 3.
      super (enumClass, CmResourceBundle.i(), rk, iValue, fSortValue, sStr);
   }
   
   /**
    * Constructor.
    * @param enumClass Class enumerated over (Allows enumerated values to share same super class)
    * @param rb Resource bundle to use
    * @param rk Resource key
    * @param iValue Integer value assigned to this element within the enumerated class
    * @param fSortValue sortValue used to order this element relative to all other elements in 
    *                    the enumerated class.
    * @param sStr Internal system value string
    */
   protected RepeatForUnit (Class enumClass, ResourceBundleWrapper rb, ResourceKey rk, int iValue, 
                               float fSortValue, String sStr)
   {
      // Passes the caller's bundle through unchanged, so a subclass outside this package can take
      // its display text from another bundle.
      super (enumClass, rb, rk, iValue, fSortValue, sStr);
   }

}

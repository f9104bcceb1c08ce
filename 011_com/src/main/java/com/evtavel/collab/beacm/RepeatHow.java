package com.evtavel.collab.beacm;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.beacm.impl.CmResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

/**
 * Supported repeat "how".
 * See
 * {@link ICmRepeatPattern#REPEAT_HOW for documentation}.
 * 
 */
public class RepeatHow extends EnumElement implements Serializable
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
   RepeatHow (Class enumClass, ResourceKey rk, int iValue, float fSortValue, String sStr)
   {
      // Package-private, so only code in this package creates elements with the default bundle
      // CmResourceBundle.i(). Subclasses in other packages use the protected constructor, which
      // takes an explicit bundle.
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
   protected RepeatHow (Class enumClass, ResourceBundleWrapper rb, ResourceKey rk, int iValue, 
                               float fSortValue, String sStr)
   {
      // Passes the given bundle through unchanged, so elements built here can take their text from
      // a bundle other than CmResourceBundle.
      super (enumClass, rb, rk, iValue, fSortValue, sStr);
   }

}

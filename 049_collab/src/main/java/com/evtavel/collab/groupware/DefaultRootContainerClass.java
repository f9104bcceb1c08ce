/*
 * Element type for root container kinds such as a personal mailbox. The package-private
 * constructor takes its labels from the groupware resource bundle, and the protected one lets
 * subclasses hand EnumElement another bundle.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.impl.GroupwareResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

public class DefaultRootContainerClass extends EnumElement implements Serializable
{
   DefaultRootContainerClass(java.lang.Class enumClass,
                         ResourceKey rk, int iValue, float fSortValue, String sStr)
      {
      super(enumClass, GroupwareResourceBundle.i(), rk, iValue, fSortValue, sStr);
   }

   protected DefaultRootContainerClass(java.lang.Class enumClass, ResourceBundleWrapper rb,
                                   ResourceKey rk, int iValue, float fSortValue, String sStr)
   {
      super(enumClass, rb, rk, iValue, fSortValue, sStr);
   }

}

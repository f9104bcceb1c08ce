/*
 * Holds the free/busy enumeration as a lazily built singleton whose two elements, FREE and BUSY,
 * are registered in the constructor. Each element's integer value equals its VALUE_ constant, and
 * its sort value is one higher.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.impl.GroupwareResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

public class BusyStatusEnum extends CollabEnum implements Serializable
{
   public static final int VALUE_FREE = 0;
   public static final int VALUE_BUSY = 1;

   public static final int NUM_ELEMENTS = 2;

   /**
    * Built during static initialization.
    */
   public static final BusyStatus FREE =
       new BusyStatus(BusyStatusEnum.class
                   , GroupwareResourceBundle.BUSYSTATUSENUM_FREE, 0,1.0f, "free");
   public static final BusyStatus BUSY =
       new BusyStatus(BusyStatusEnum.class
                   , GroupwareResourceBundle.BUSYSTATUSENUM_BUSY, 1,2.0f, "busy");

   private static BusyStatusEnum s_instance;

   protected BusyStatusEnum(java.lang.Class elementClass, int iNumElements,
                       ResourceBundleWrapper rbWrapper, EnumElement defaultElement,
                       String sInternalName, boolean bMaskable)
   {
      super(elementClass, iNumElements, rbWrapper, defaultElement, sInternalName, bMaskable);

         addElement(FREE);

         addElement(BUSY);

   }

   /**
    * Passes FREE as the default element, "busy_status" as the internal name and false for the
    * maskable flag; i() passes NUM_ELEMENTS, which equals the two elements added above.
    */
   protected BusyStatusEnum(int iNumElements)
   {
      this(EnumElement.class, iNumElements,
           GroupwareResourceBundle.i(), FREE, "busy_status", false);
   }

   /**
    * Synchronized so that concurrent first calls build only one instance.
    */
   public static synchronized CollabEnum i()
   {
      if (null == s_instance)
      {
         s_instance = new BusyStatusEnum(NUM_ELEMENTS);
      }
      return s_instance;
   }

}

/*
 * Holds the three root container kinds as a lazily created singleton enumeration. It registers the
 * global address list, personal mailbox and public containers in value order, with the personal
 * mailbox as the default element. loadClass resolves a class by name and turns a lookup failure
 * into an Error.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.impl.GroupwareResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

public class DefaultRootContainerClassEnum extends CollabEnum implements
    Serializable
{
   public static final int VALUE_GLOBAL_ADDRESS_LIST = 0;
   public static final int VALUE_PERSONAL_MAILBOX = 1;
   public static final int VALUE_PUBLIC_CONTAINERS = 2;

   /**
    * Matches the three addElement calls in the constructor, and is the count i() passes to it.
    */
   public static final int NUM_ELEMENTS = 3;

   /**
    * Each element's value matches its VALUE_ constant and its sort value is one more; for example,
    * PUBLIC_CONTAINERS has value 2 and sort value 3.0.
    */
   public static final DefaultRootContainerClass GLOBAL_ADDRESS_LIST =
       new DefaultRootContainerClass(DefaultRootContainerClassEnum.class
                                 ,
                                 GroupwareResourceBundle.
                                 DEFAULTROOTCONTAINERCLASSENUM_GLOBAL_ADDRESS_LIST,
                                 0, 1.0f, "global_address_list");
   public static final DefaultRootContainerClass PERSONAL_MAILBOX =
       new DefaultRootContainerClass(DefaultRootContainerClassEnum.class
                                 ,
                                 GroupwareResourceBundle.
                                 DEFAULTROOTCONTAINERCLASSENUM_PERSONAL_MAILBOX,
                                 1, 2.0f, "personal_mailbox");
   public static final DefaultRootContainerClass PUBLIC_CONTAINERS =
       new DefaultRootContainerClass(DefaultRootContainerClassEnum.class
                                 ,
                                 GroupwareResourceBundle.
                                 DEFAULTROOTCONTAINERCLASSENUM_PUBLIC_CONTAINERS,
                                 2, 3.0f, "public_containers");

   private static DefaultRootContainerClassEnum s_instance;

   protected DefaultRootContainerClassEnum(java.lang.Class elementClass,
                                       int iNumElements,
                                       ResourceBundleWrapper rbWrapper,
                                       EnumElement
                                       defaultElement,
                                       String sInternalName, boolean bMaskable)
   {
      super(elementClass, iNumElements, rbWrapper, defaultElement,
            sInternalName, bMaskable);

      addElement(GLOBAL_ADDRESS_LIST);

      addElement(PERSONAL_MAILBOX);

      addElement(PUBLIC_CONTAINERS);

   }

   /**
    * Fixes the element class to EnumElement.class, the internal name to
    * "default_root_container_class" and the maskable flag to false.
    */
   protected DefaultRootContainerClassEnum(int iNumElements)
   {
      this(EnumElement.class,
           iNumElements,
           GroupwareResourceBundle.i(), PERSONAL_MAILBOX, "default_root_container_class", false);
   }

   /**
    * Synchronized lazy creation: the first caller builds the instance, and every later call gets
    * the same one back.
    */
   public static synchronized CollabEnum i()
   {
      if (null == s_instance)
      {
         s_instance = new DefaultRootContainerClassEnum(NUM_ELEMENTS);
      }
      return s_instance;
   }

   /**
    * Wraps a ClassNotFoundException in a NoClassDefFoundError with the same message, so callers
    * need not declare a checked exception.
    */
   static java.lang.Class loadClass(String sClassName)
   {
      try
      {
         return Class.forName(sClassName);
      }
      catch (java.lang.ClassNotFoundException e)
      {
         throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
   }

}

/*
 * Holds the seven default container kinds as a lazily created singleton enumeration. Each element
 * is a static constant whose integer value equals the matching VALUE_ constant. The constructor
 * registers all seven with addElement in value order, and i() builds the instance on first use
 * with INBOX as the default element. loadClass is a static helper that resolves a class by name.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.impl.GroupwareResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

public class DefaultContainerClassEnum extends CollabEnum implements
    Serializable
{
   public static final int VALUE_CALENDAR = 0;
   public static final int VALUE_CONTACTS = 1;
   public static final int VALUE_DELETED = 2;
   public static final int VALUE_DRAFTS = 3;
   public static final int VALUE_INBOX = 4;
   public static final int VALUE_SENT = 5;
   public static final int VALUE_TASKS = 6;

   /**
    * Equals the number of elements added in the constructor, and is the size i() passes when
    * building the instance.
    */
   public static final int NUM_ELEMENTS = 7;

   /**
    * CALENDAR has value 0 and sort value 1.0, and TASKS has 6 and 7.0.
    */
   public static final DefaultContainerClass CALENDAR =
       new DefaultContainerClass(DefaultContainerClassEnum.class
                                 ,
                                 GroupwareResourceBundle.
                                 DEFAULTCONTAINERCLASSENUM_CALENDAR,
                                 0, 1.0f, "calendar");
   /**
    * As with CALENDAR, each later element's sort value is its integer value plus one; for example,
    * SENT has value 5 and sort value 6.0.
    */
   public static final DefaultContainerClass CONTACTS =
       new DefaultContainerClass(DefaultContainerClassEnum.class
                                 ,
                                 GroupwareResourceBundle.
                                 DEFAULTCONTAINERCLASSENUM_CONTACTS,
                                 1, 2.0f, "contacts");
   public static final DefaultContainerClass DELETED =
       new DefaultContainerClass(DefaultContainerClassEnum.class
                                 ,
                                 GroupwareResourceBundle.
                                 DEFAULTCONTAINERCLASSENUM_DELETED,
                                 2, 3.0f, "deleted");
   public static final DefaultContainerClass DRAFTS =
       new DefaultContainerClass(DefaultContainerClassEnum.class
                                 ,
                                 GroupwareResourceBundle.
                                 DEFAULTCONTAINERCLASSENUM_DRAFTS,
                                 3, 4.0f, "drafts");
   public static final DefaultContainerClass INBOX =
       new DefaultContainerClass(DefaultContainerClassEnum.class
                                 ,
                                 GroupwareResourceBundle.
                                 DEFAULTCONTAINERCLASSENUM_INBOX,
                                 4, 5.0f, "inbox");
   public static final DefaultContainerClass SENT =
       new DefaultContainerClass(DefaultContainerClassEnum.class
                                 ,
                                 GroupwareResourceBundle.
                                 DEFAULTCONTAINERCLASSENUM_SENT,
                                 5, 6.0f, "sent");
   public static final DefaultContainerClass TASKS =
       new DefaultContainerClass(DefaultContainerClassEnum.class
                                 ,
                                 GroupwareResourceBundle.
                                 DEFAULTCONTAINERCLASSENUM_TASKS,
                                 6, 7.0f, "tasks");

   /**
    * Stays null until the first call to i() creates it.
    */
   private static DefaultContainerClassEnum s_instance;

   /**
    * The superclass is set up first, then the seven shared elements are added. Those static
    * constants are initialised with the class, before i() can run, so each addElement call
    * receives an element that is already built.
    */
   protected DefaultContainerClassEnum(java.lang.Class elementClass,
                                       int iNumElements,
                                       ResourceBundleWrapper rbWrapper,
                                       EnumElement
                                       defaultElement,
                                       String sInternalName, boolean bMaskable)
   {
      super(elementClass, iNumElements, rbWrapper, defaultElement,
            sInternalName, bMaskable);

      addElement(CALENDAR);

      addElement(CONTACTS);

      addElement(DELETED);

      addElement(DRAFTS);

      addElement(INBOX);

      addElement(SENT);

      addElement(TASKS);

   }

   /**
    * Fixes the element class to EnumElement.class, the default to INBOX, the internal name to
    * "default_container_class" and the maskable flag to false.
    */
   protected DefaultContainerClassEnum(int iNumElements)
   {
      this(EnumElement.class,
           iNumElements,
           GroupwareResourceBundle.i(), INBOX, "default_container_class", false);
   }

   /**
    * Synchronized so that concurrent first calls create a single shared instance; every later call
    * returns that same instance.
    */
   public static synchronized CollabEnum i()
   {
      if (null == s_instance)
      {
         s_instance = new DefaultContainerClassEnum(NUM_ELEMENTS);
      }
      return s_instance;
   }

   /**
    * Converts a ClassNotFoundException into a NoClassDefFoundError carrying the same message, an
    * unchecked Error that callers need not declare; the original exception is not attached as the
    * cause.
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

/*
 * Defines the three importance levels LOW, MEDIUM and HIGH as constants and registers them in one
 * lazily created CollabEnum, which i() returns. Each level has an int value from 0 to 2, a float
 * sort value from 1 to 3 and a short known-as name. MEDIUM is passed to the superclass as the
 * default element.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.impl.GroupwareResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

public class ImportanceEnum extends CollabEnum implements Serializable
{

  public static final int VALUE_LOW = 0;
  public static final int VALUE_MEDIUM = 1;
  public static final int VALUE_HIGH = 2;

  public static final int NUM_ELEMENTS = 3;

  public static final Importance LOW =
          new Importance (ImportanceEnum.class, GroupwareResourceBundle.IMPORTANCEENUM_LOW,
          VALUE_LOW, 1f, "low");

  public static final Importance MEDIUM=
          new Importance (ImportanceEnum.class, GroupwareResourceBundle.IMPORTANCEENUM_MEDIUM,
          VALUE_MEDIUM, 2f, "medium");

  public static final Importance HIGH =
          new Importance (ImportanceEnum.class, GroupwareResourceBundle.IMPORTANCEENUM_HIGH,
          VALUE_HIGH, 3f, "high");

  private static ImportanceEnum s_instance;

  /**
   * Every construction adds LOW, MEDIUM and HIGH in that order, whatever numElements says.
   */
  protected ImportanceEnum(Class elementClass, int numElements,
                          ResourceBundleWrapper resourceBundleWrapper,
                          EnumElement defaultElement,
                          String internalName, boolean bMaskable ) {
      super(elementClass, numElements, resourceBundleWrapper,
              defaultElement, internalName,bMaskable);
      addElement(LOW);
      addElement(MEDIUM);
      addElement(HIGH);
  }

  /**
   * Fills in the fixed settings: element class, the groupware bundle, MEDIUM as default, internal
   * name "importance", and not maskable.
   */
  protected ImportanceEnum(int numElements) {
      this(EnumElement.class, numElements, GroupwareResourceBundle.i(), MEDIUM, "importance", false);
  }


  /**
   * Synchronized so that concurrent first calls create only one instance; later calls return the
   * cached one.
   */
  public synchronized static CollabEnum i()
  {
      if (null == s_instance) {
          s_instance = new ImportanceEnum(NUM_ELEMENTS);
      }
      return s_instance;
  }

}

/*
 * Defines the three recipient types of a message as an enum of TO, CC and BCC, with values 0 to 2.
 * The static element constants are built at class load, and i() lazily creates one shared enum
 * instance whose constructor registers them. The enum has no default value and is not maskable.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.impl.GroupwareResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

/**
 * The RecipientTypeEnum defines the possible recipient types of an email message. <br>
 * For detailed information about an enum and its usage, refer to the CollabEnum implementation (e.g.TaskStatusEnum).
 * 
 * @see com.evtavel.collab.groupware.TaskStatusEnum
 */
public class RecipientTypeEnum extends CollabEnum implements Serializable {
  public static final int VALUE_TO   = 0;
  public static final int VALUE_CC   = 1;
  public static final int VALUE_BCC  = 2;
  public static final int NUM_ELEMENTS  = 3;

  /**
   * Sort values 1.0, 2.0 and 3.0 keep the elements ordered TO, CC, BCC, matching their int values
   * 0, 1 and 2.
   */
  public static final RecipientType TO  = 
    new RecipientType(RecipientTypeEnum.class, GroupwareResourceBundle.RECIPIENTTYPEENUM_TO, VALUE_TO, 1.0F, "to");
  public static final RecipientType CC  = 
    new RecipientType(RecipientTypeEnum.class, GroupwareResourceBundle.RECIPIENTTYPEENUM_CC, VALUE_CC, 2.0F, "cc");
  public static final RecipientType BCC = 
    new RecipientType(RecipientTypeEnum.class, GroupwareResourceBundle.RECIPIENTTYPEENUM_BCC, VALUE_BCC, 3.0F, "bcc");
  
  protected RecipientTypeEnum(Class elementclass, 
                      int virtualClassNumber, 
                      ResourceBundleWrapper rbWrapper,
                      EnumElement defaultValue,
                      String internalName, 
                      boolean isMaskable) {
	  super(elementclass, virtualClassNumber, rbWrapper, defaultValue, internalName, isMaskable);
	  // Adds the static constants in the order TO, CC, BCC, so every enum instance holds these
	  // same three element objects.
	  addElement(TO);
	  addElement(CC);
	  addElement(BCC);
  }

  private static RecipientTypeEnum s_instance = null;

  protected RecipientTypeEnum(int virtualClassNumber) {
    this(EnumElement.class, virtualClassNumber, GroupwareResourceBundle.i(),
         null, // default value
         "recipient_type", // internal name
         false); // maskable
  }

  /**
   * Synchronized so that concurrent first calls build only one instance; later calls return the
   * cached one.
   */
  public static synchronized CollabEnum i() {
    if (null == s_instance)
      s_instance = new RecipientTypeEnum(NUM_ELEMENTS);
    return s_instance;
  }
}

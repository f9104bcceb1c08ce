/*
 * Defines the three task states (completed, in progress, not started) as an enum with values 0 to
 * 2. The static TaskStatus constants are created at class load, and i() lazily builds one shared
 * enum instance whose constructor registers them. NOT_STARTED is the default value, and the enum
 * is not maskable.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.CollabEnum;
import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.impl.GroupwareResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;

import java.io.Serializable;

/**
 * The TaskStatusEnum defines the possible task status values for a task. <br>
 * For detailed information about an enum and its usage, refer to the CollabEnum implementation.
 * 
 * @see com.evtavel.collab.CollabEnum
 */
public class TaskStatusEnum extends CollabEnum implements Serializable {
  public static final int VALUE_COMPLETED    = 0;
  public static final int VALUE_IN_PROGRESS  = 1;
  public static final int VALUE_NOT_STARTED   = 2;
  public static final int NUM_ELEMENTS       = 3;

  /**
   * Sort values 1.0 to 3.0 follow the int values 0 to 2, so COMPLETED sorts first and NOT_STARTED
   * last.
   */
  public static final TaskStatus COMPLETED =
    new TaskStatus(TaskStatusEnum.class, GroupwareResourceBundle.TASKSTATUSENUM_COMPLETED, VALUE_COMPLETED, 1.0F, "completed");
  public static final TaskStatus IN_PROGRESS =
    new TaskStatus(TaskStatusEnum.class, GroupwareResourceBundle.TASKSTATUSENUM_IN_PROGRESS, VALUE_IN_PROGRESS, 2.0F, "in_progress");
  public static final TaskStatus NOT_STARTED =
    new TaskStatus(TaskStatusEnum.class, GroupwareResourceBundle.TASKSTATUSENUM_NOT_STARTED, VALUE_NOT_STARTED, 3.0F, "not_started");

  protected TaskStatusEnum(Class elementclass, 
                      int virtualClassNumber, 
                      ResourceBundleWrapper rbWrapper,
                      EnumElement defaultValue,
                      String internalName, 
                      boolean isMaskable) {
	  super(elementclass, virtualClassNumber, rbWrapper, defaultValue, internalName, isMaskable);
	  // Registers the three constants in a fixed order, so each enum instance shares the same
	  // element objects.
	  addElement(COMPLETED);
	  addElement(IN_PROGRESS);
	  addElement(NOT_STARTED);
  }

  private static TaskStatusEnum s_instance = null;
  
  protected TaskStatusEnum(int virtualClassNumber) {
    this(EnumElement.class, virtualClassNumber, GroupwareResourceBundle.i(),
    	 NOT_STARTED, // default value
         "task_status", // internal name
         false); // maskable
  }

  /**
   * Synchronized so that the first concurrent callers create just one instance; later calls reuse
   * it.
   */
  public static synchronized CollabEnum i() {
    if (null == s_instance)
      s_instance = new TaskStatusEnum(NUM_ELEMENTS);
    return s_instance;
  }

}

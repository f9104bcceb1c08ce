package com.evtavel.collab.groupware;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.groupware.impl.GroupwareResourceBundle;
import com.evtavel.collab.resource.ResourceBundleWrapper;
import com.evtavel.collab.resource.ResourceKey;

import java.io.Serializable;

/**
 * The TaskStatus defines the possible task status values for a task. <br>
 * It is used as an element for the TaskStatusEnum that lists all possible task status
 * values.
 * 
 * @see com.evtavel.collab.groupware.TaskStatusEnum
 */
public class TaskStatus extends EnumElement implements Serializable {

  /**
   * This binds the element to GroupwareResourceBundle. The protected constructor below lets
   * subclasses pass their own bundle instead.
   */
  TaskStatus(Class enumclass, ResourceKey rk, int value,  float sortvalue, String internalName) {
	super(enumclass, GroupwareResourceBundle.i(), rk, value, sortvalue, internalName);
  }

  protected TaskStatus(Class enumclass, ResourceBundleWrapper rb, ResourceKey rk, int value, float sortvalue, String internalName) {
	super(enumclass, rb, rk, value, sortvalue, internalName);
  }
}

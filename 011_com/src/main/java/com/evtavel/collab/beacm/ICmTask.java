/*
 * Declares the task type for the content manager back end, merging the generic groupware task
 * contract with the shared content manager item behaviour. Its one member, CLASS, is built once
 * when the interface is initialized and ties together the parent task class, the keys a stored
 * task supports and the class CmTaskImpl that implements it.
 */
package com.evtavel.collab.beacm;

import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.impl.CmTaskImpl;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * Groupware Task interface.
 * <BR>
 * <B>Session capability:</B> CM Repositories<BR>
 * <B>Extends:</B>{@link ITask}, {@link ICmItem}<BR>
 * <B>Contained by:</B>{@link ICmGroupwareUserTaskList}, {@link ICmTaskContainer}<BR>
 * <B>Contains:</B>{@link ICmAttachment}
 * 
 * @see ITask
 */

public interface ICmTask extends ITask, ICmItem
{
   /**
    * Derived from ITask.CLASS, so a task here is a kind of generic task, and the key array lists
    * the properties this item class carries, mixing body, date, subject and size keys from the
    * parent types with ICmItem.ATTACHMENT_COUNT and IAttachmentSupport.HAS_ATTACHMENT. The
    * unqualified PERCENT_COMPLETE resolves through an inherited interface. A key must appear in
    * this array to be part of the class.
    */
   public static final ItemClass CLASS = ItemClassFactory.createItemClass ("groupware.tasks.task",
                                                                                 ITask.CLASS,
                                                                                 new Key[]
                                                                                 {
                                                                                   IGroupwareItem.BODY,
                                                                                   IGroupwareItem.BODY_HTML,
                                                                                   ITask.CATEGORIES,
                                                                                   ITask.DATE_CREATED,
                                                                                   ITask.IMPORTANCE,
                                                                                   ITask.DATE_LAST_MODIFIED,
                                                                                   ITask.SIZE,
                                                                                   ITask.SUBJECT,
                                                                                   ICmItem.ATTACHMENT_COUNT,
                                                                                   IAttachmentSupport.HAS_ATTACHMENT,
                                                                                   PERCENT_COMPLETE,
                                                                                 },
                                                                                 CmTaskImpl.class,
                                                                                 null);

}

/*
 * Describes a to-do item. Six KEYID_ constants each feed a Key that names a task property and its
 * value type. CLASS registers the task item class under IItem.CLASS, with TaskImpl as its
 * implementation and no default keys. Each date setter has two forms: one takes a Date, where null
 * removes the value; the other takes a month, day and year, where the month counts from zero as in
 * Calendar, so 0 is January and 11 is December. Status is a TaskStatus element and progress is a
 * double from 0 to 100. markComplete changes completion and can also send and save an update.
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.impl.TaskImpl;
import com.evtavel.collab.spi.ItemClassFactory;

import java.util.Date;

/**
 * A task (a to-do item).
 */
public interface ITask extends IGroupwareItem {

    /** Server key set */
    int KEYID_DUE_DATE = 50348033;
    /** Server key set */
    int KEYID_START_DATE = 50348034;
    /** Server key set */
    int KEYID_STATUS = 50348035;
    /** Server key set */
    int KEYID_DATE_COMPLETED = 50348036;
    /** Server key set */
    int KEYID_IS_RECURRING = 50348037;
    /** Server key set */
    int KEYID_PERCENT_COMPLETE = 50348038;

    /**
     * Each key pairs a name in the groupware:task namespace with the KEYID_ constant above; the
     * ids rise by one in declaration order.
     */
    Key DUE_DATE
            = new Key("groupware:task:due_date", Key.VALUE_DATE,
            false, KEYID_DUE_DATE);
    /**
     * Date key behind getStartDate and both setStartDate forms. setStartDate(1, 10, iYear) names
     * the tenth of February, since the month counts from zero.
     */
    Key START_DATE
            = new Key("groupware:task:start_date", Key.VALUE_DATE,
            false, KEYID_START_DATE);
    /** The {@link TaskStatus} of the task. */
    Key STATUS
            = new Key("groupware:task:status", Key.VALUE_ENUMELEMENT,
            false, KEYID_STATUS);
    /**
     * Date key for completion, set directly through setDateCompleted, where null clears it.
     * markComplete is a separate call that also takes the send and save-in-sent choices.
     */
    Key DATE_COMPLETED
            = new Key("groupware:task:date_completed", Key.VALUE_DATE,
            false, KEYID_DATE_COMPLETED);
    /**
     * Boolean key read by isRecurring. Unlike the other task keys it has no setter in this
     * interface.
     */
    Key IS_RECURRING
            = new Key("groupware:task:is_recurring", Key.VALUE_BOOLEAN,
            false, KEYID_IS_RECURRING);
    /** The percentage done, a double from 0 to 100. */
    Key PERCENT_COMPLETE
            = new Key("groupware:task:percent_complete", Key.VALUE_DOUBLE,
            false, KEYID_PERCENT_COMPLETE);

    /** The item class of tasks. */
    ItemClass CLASS = ItemClassFactory.createItemClass("groupware.task",
            IItem.CLASS,
            Key.EMPTY_KEY_ARRAY,
            TaskImpl.class,
            null);

    /** Set the due date; null removes it. */
    void setDueDate(Date dueDate)
            throws CollaborationException;

    /** Set the due date; iMonth is zero-based as in Calendar. */
    void setDueDate(int iMonth, int iDay, int iYear)
            throws CollaborationException;

    /** Return the due date. */
    Date getDueDate()
            throws CollaborationException;

    /** Set the start date; null removes it. */
    void setStartDate(Date startDate)
            throws CollaborationException;

    /** Set the start date; iMonth is zero-based as in Calendar. */
    void setStartDate(int iMonth, int iDay, int iYear)
            throws CollaborationException;

    /** Return the start date. */
    Date getStartDate()
            throws CollaborationException;

    /** Set the status, one of the {@link TaskStatusEnum} elements. */
    void setStatus(TaskStatus status)
            throws CollaborationException;

    /** Return the status. */
    TaskStatus getStatus()
            throws CollaborationException;

    /** Set the completion date; null removes it. */
    void setDateCompleted(Date dateCompleted)
            throws CollaborationException;

    /** Return the completion date. */
    Date getDateCompleted()
            throws CollaborationException;

    /**
     * Mark the task complete or not.
     * @param bSend send an update to the task's owner
     * @param bSaveInSent keep the update in the sent items
     */
    void markComplete(boolean bComplete, boolean bSend, boolean bSaveInSent)
            throws CollaborationException;

    /** Return whether the task recurs. */
    boolean isRecurring()
            throws CollaborationException;

    /** Return the percentage done. */
    double getPercentComplete()
            throws CollaborationException;

    /** Set the percentage done. */
    void setPercentComplete(double dPercentComplete)
            throws CollaborationException;
}

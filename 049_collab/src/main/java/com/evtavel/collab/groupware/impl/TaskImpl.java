/*
 * Task item backed by stored properties for due and start dates, status, completion date,
 * recurrence and percent complete. The setters that take a Date remove the property on null, and
 * the month/day/year overloads build a date at hour and minute zero from the default Calendar.
 */
package com.evtavel.collab.groupware.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.groupware.TaskStatus;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

import java.util.Calendar;
import java.util.Date;

public class TaskImpl extends GroupwareItemImpl implements ITask
{
    public TaskImpl(Context context, RootContainerImpl root, ItemClass itemClass) throws CollaborationException
    {
        super(context, root, itemClass);
    }

    public void setDueDate(Date dueDate) throws CollaborationException
    {
        // A null date clears DUE_DATE through removeProperty instead of storing null.
        if (null == dueDate)
            removeProperty(DUE_DATE);
        else
            setProperty(DUE_DATE, dueDate);
    }

    public void setDueDate(int iMonth, int iDay, int iYear) throws CollaborationException
    {
        // Calendar months are zero-based, so iMonth 0 is January and 11 is December; the default
        // lenient Calendar rolls overflow forward, for example iMonth 12 becomes January of iYear
        // + 1. Seconds and milliseconds are not reset and keep the current clock's values.
        Calendar calendar = Calendar.getInstance();
        calendar.set(iYear, iMonth, iDay, 0, 0);
        setProperty(DUE_DATE, calendar.getTime());
    }

    public Date getDueDate() throws CollaborationException
    {
        return (Date) getValueInternalObject(DUE_DATE);
    }

    public void setStartDate(Date startDate) throws CollaborationException
    {
        if (null == startDate)
            removeProperty(START_DATE);
        else
            setProperty(START_DATE, startDate);
    }

    public void setStartDate(int iMonth, int iDay, int iYear) throws CollaborationException
    {
        // Built the same way as the due-date overload: zero-based month, hour and minute zero, and
        // the current seconds and milliseconds kept.
        Calendar calendar = Calendar.getInstance();
        calendar.set(iYear, iMonth, iDay, 0, 0);
        setProperty(START_DATE, calendar.getTime());
    }

    public Date getStartDate() throws CollaborationException
    {
        return (Date) getValueInternalObject(START_DATE);
    }

    public void setStatus(TaskStatus status) throws CollaborationException
    {
        // Unlike the date setters, a null status is passed straight to setProperty.
        setProperty(STATUS, status);
    }

    public TaskStatus getStatus() throws CollaborationException
    {
        return (TaskStatus) getValueInternalObject(STATUS);
    }

    public Date getDateCompleted() throws CollaborationException
    {
        return (Date) getValueInternalObject(DATE_COMPLETED);
    }

    public void setDateCompleted(Date dateCompleted) throws CollaborationException
    {
        if (null == dateCompleted)
            removeProperty(DATE_COMPLETED);
        else
            setProperty(DATE_COMPLETED, dateCompleted);
    }

    public void markComplete(boolean bComplete, boolean bSend, boolean bSaveInSent) throws CollaborationException
    {
        //TODO - mark this task complete/incomplete & send a message requesting the update.
    }

    public boolean isRecurring() throws CollaborationException
    {
        return getValueInternalBoolean(IS_RECURRING);
    }

    public double getPercentComplete() throws CollaborationException
    {
        return getValueInternalDouble(PERCENT_COMPLETE);
    }

    public void setPercentComplete(double dPercentComplete) throws CollaborationException
    {
        // The double is boxed into a Double before storing; getPercentComplete reads it back
        // through getValueInternalDouble.
        setProperty(PERCENT_COMPLETE, new Double(dPercentComplete));
    }

}

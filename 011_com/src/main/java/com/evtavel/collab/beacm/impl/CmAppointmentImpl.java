package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IValue;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.PropertyMissingException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.beacm.ICmAppointment;
import com.evtavel.collab.beacm.ICmCalendarContainer;
import com.evtavel.collab.beacm.ICmItem;
import com.evtavel.collab.beacm.ICmRepeatPattern;
import com.evtavel.collab.beacm.ICmSession;
import com.evtavel.collab.beacm.RepeatForUnit;
import com.evtavel.collab.beacm.RepeatType;
import com.evtavel.collab.beacm.RepeatTypeEnum;
import com.evtavel.collab.beacm.RepeatWeekends;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.impl.AppointmentImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.impl.ValueRestriction;
import com.evtavel.collab.spi.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is the default implementation of the ICmAppointment interface.
 * <P>
 * A CM Appointment (ICmAppointment) is a IAppointment that can have attachements.
 *
 * @see com.evtavel.collab.beacm.ICmAppointment
 * @see com.evtavel.collab.groupware.IAppointment
 */
public class CmAppointmentImpl extends AppointmentImpl implements ICmAppointment
{

	//indivdual instance dates
	private Date m_startInstanceDate;
	/**
	 * Together with the field above, these mark a single occurrence; null means the stored times
	 * are used.
	 */
	private Date m_endInstanceDate;

	//original dates to catch changes
	private Date[] m_origStartDates;
	private Date[]	m_origEndDates;
	
	/**
	 * Creates an appointment for the given context, root container and item class.
	 */
	public CmAppointmentImpl(Context context, RootContainerImpl root, ItemClass itemClass)
		throws CollaborationException
	{
		super(context, root, itemClass);

	}

	/* ******************************************************************* */
	/* ***************** Attachements implementation ********************* */
	/* ******************************************************************* */

	/**
	 * {@inheritDoc}
	 */
	public IAttachment addAttachment(IAttachmentSource source) throws CollaborationException
	{
		// The context's stub must be a CmStub, or the cast fails.
		CmStub stub = (CmStub) m_context.getStub();
		return stub.addAttachment(this, source);
	}

	/**
	 * {@inheritDoc}
	 */
	public IAttachment getAttachment(int iIndex) throws CollaborationException
	{
		IAttachment[] attachments = getAttachments();
		// A negative index is not guarded and throws ArrayIndexOutOfBoundsException; an index past
		// the end returns null.
		if (attachments!=null && iIndex<attachments.length)
		{
			return attachments[iIndex];
		}
		else
		{
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public int getAttachmentCount() throws CollaborationException
	{
		return getValueInternalInt(ICmItem.ATTACHMENT_COUNT);
	}
	/**
	 * {@inheritDoc}
	 */
	public IAttachment[] getAttachments() throws CollaborationException
	{
		CmStub stub = (CmStub) m_context.getStub();
		// Attachments are the child items whose item class matches the attachment class.
		Restriction rest = new ValueRestriction(IItem.ITEM_CLASS, 2, ICmAttachment.CLASS.getInternalName());
		QueryProfile profile = new QueryProfile(rest);
		IItem[] items = stub.getItems(this, profile);
		// The items are copied into a new IAttachment array because the returned IItem array
		// cannot be cast. An element that is not an IAttachment makes arraycopy throw
		// ArrayStoreException.
		IAttachment[] attachs = new IAttachment[items.length];
		System.arraycopy(items, 0, attachs, 0, items.length);
		return attachs;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasAttachment() throws CollaborationException
	{
		return getValueInternalBoolean( IAttachmentSupport.HAS_ATTACHMENT);
	}

	/* ******************************************************************* */
	/* *************** ICmAppointment implementation ***********************  */
	/* ******************************************************************* */

	/**
	 * {@inheritDoc}
	 */
	public void setDailyRepeatPattern(int iInterval, RepeatForUnit forUnit, int iFor,
			 RepeatWeekends move) throws CollaborationException
	{
		setRepeatPattern(RepeatTypeEnum.DAILY, iInterval, forUnit, iFor, move, null);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setDailyRepeatPattern(int iInterval, Date untilDate, RepeatWeekends weekends) throws CollaborationException
	{
		setRepeatPattern(RepeatTypeEnum.DAILY, iInterval, weekends, (int []) null, untilDate);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setWeeklyRepeatPattern(int iInterval, RepeatForUnit forUnit, int iFor,
			RepeatWeekends weekends, int[] daysOfWeek) throws CollaborationException
	{
		setRepeatPattern(RepeatTypeEnum.WEEKLY, iInterval, forUnit, iFor, weekends, daysOfWeek);

	}

	/**
	 * {@inheritDoc}
	 */
	public void setWeeklyRepeatPattern(int iInterval, Date untilDate,  RepeatWeekends weekends, int []daysOfWeek) throws CollaborationException
	{
		setRepeatPattern(RepeatTypeEnum.WEEKLY, iInterval, weekends, daysOfWeek, untilDate);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setMonthlyByDayRepeatPattern(int iInterval, RepeatForUnit forUnit, int iFor, RepeatWeekends weekends, int [] daysOfMonth)
			throws CollaborationException
	{
		setRepeatPattern(RepeatTypeEnum.MONTHLY_BY_DAY, iInterval, forUnit, iFor, weekends, daysOfMonth);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setMonthlyByDayRepeatPattern(int iInterval, Date untilDate, RepeatWeekends weekends, int [] daysOfMonth)
			throws CollaborationException
	{
		setRepeatPattern(RepeatTypeEnum.MONTHLY_BY_DAY, iInterval, weekends, daysOfMonth, untilDate);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setMonthlyByDateRepeatPattern(int iInterval, RepeatForUnit forUnit,
			int iFor, RepeatWeekends weekends, int[] daysOfMonth) throws CollaborationException
	{
		setRepeatPattern(RepeatTypeEnum.MONTHLY_BY_DATE, iInterval, forUnit, iFor, weekends, daysOfMonth);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setMonthlyByDateRepeatPattern(int iInterval, Date untilDate, RepeatWeekends weekends, int[] daysOfMonth) throws CollaborationException
	{
		setRepeatPattern(RepeatTypeEnum.MONTHLY_BY_DATE, iInterval, weekends, daysOfMonth, untilDate);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setYearlyRepeatPattern(int iInterval, RepeatForUnit forUnit, int iFor, RepeatWeekends weekends)
			throws CollaborationException
	{
		setRepeatPattern(RepeatTypeEnum.YEARLY, iInterval, forUnit, iFor, weekends, null);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setYearlyRepeatPattern(int iInterval, Date untilDate, RepeatWeekends weekends) throws CollaborationException
	{
		setRepeatPattern(RepeatTypeEnum.YEARLY, iInterval, weekends, null, untilDate);
	}

	/**
	 * Takes all the information passed in through the setXXXRepeatPattern
	 * methods and sets all the information the apt needs to represent the event.
	 *
	 * @param typeOfRepeatPattern Daily, weekly, etc.
	 * @param iInterval How often it repeats.  Every X 'things' (days, weeks, etc).
	 * @param forUnit An enum describing whether the item repeats forever, a certain number
	 *                of time, or until a certain date.
	 * @param iFor The number of times the pattern reoccurs.
	 * @param move An enum describing what to do when the instance falls on a weekend.
	 * @param daysOfWeekOrMonth Depending on the repeat pattern, this is either the day of the
	 *                          week or day of the month that the instances occur
	 */
	private void setRepeatPattern(RepeatType typeOfRepeatPattern, int iInterval, RepeatForUnit forUnit,
			int iFor, RepeatWeekends move, int [] daysOfWeekOrMonth)
			throws CollaborationException
	{
		CmRepeatPattern pattern = null;

		// Any type value other than 0 to 4 throws.
		switch(typeOfRepeatPattern.getIntValue())
		{
			case RepeatTypeEnum.VALUE_DAILY:
				// getStartTime returns the instance date when setInstanceDates was called, so that
				// date, not the stored start, anchors the new pattern.
				pattern = CmRepeatPattern.createDaily(getStartTime(), iInterval, move, forUnit, iFor);
				break;

			case RepeatTypeEnum.VALUE_WEEKLY:
				pattern = CmRepeatPattern.createWeekly(getStartTime(), iInterval, daysOfWeekOrMonth, move, forUnit, iFor);
				break;

			case RepeatTypeEnum.VALUE_MONTHLY_BY_DATE:
				pattern = CmRepeatPattern.createMonthlyByDate(getStartTime(), iInterval, daysOfWeekOrMonth, move, forUnit, iFor);
				break;

			case RepeatTypeEnum.VALUE_MONTHLY_BY_DAY:
				pattern = CmRepeatPattern.createMonthlyByDay(getStartTime(), iInterval, daysOfWeekOrMonth, move, forUnit, iFor);
				break;

			case RepeatTypeEnum.VALUE_YEARLY:
				pattern = CmRepeatPattern.createYearly(getStartTime(), iInterval, move, forUnit, iFor);
				break;

			default:
				// throw an exception, since we don't know how to deal with this type
				throw new CollaborationException(m_context, CmResourceBundle.UNKNOWN_REPEAT_PATTERN_TYPE_EXCEPTION);
		}

		//fill up the repeating property with the data
		Date[] startDates = pattern.getInstanceDates();
		setProperty(ICmAppointment.START_TIME_INSTANCES, startDates);

		// End dates are built index by index from the unsorted start dates, before either array is
		// sorted.
		Date[] endDates = getEndDates(startDates, getEndTime());
		setProperty(ICmAppointment.END_TIME_INSTANCES, endDates);

		// Both arrays are sorted in place after being passed to setProperty. An empty instance
		// list makes startDates[0] throw ArrayIndexOutOfBoundsException.
		CmCalendarContainerImpl.quicksortDates(startDates);
		CmCalendarContainerImpl.quicksortDates(endDates);

		setProperty(ICmAppointment.START_TIME_BOUNDARY, startDates[0]);
		setProperty(ICmAppointment.END_TIME_BOUNDARY, endDates[endDates.length - 1]);

		setProperty(ICmAppointment.IS_RECURRING, true);
		setProperty(ICmAppointment.REPEAT_PATTERN, pattern);
	}

	/**
	 * {@inheritDoc}.  Note: This method will return the time set by
	 * setInstanceDates() if it is called.
	 */
	public Date getStartTime() throws CollaborationException
	{
		// Once setInstanceDates has been called, this returns the chosen occurrence rather than
		// the stored start.
		if (m_startInstanceDate != null)
		{
			return m_startInstanceDate;
		}

		return super.getStartTime();
	}

	/**
	 * {@inheritDoc}.  Note: This method will return the time set by
	 * setInstanceDates() if it is called.
	 */
	public Date getEndTime() throws CollaborationException
	{
		if (m_endInstanceDate != null)
		{
			return m_endInstanceDate;
		}

		return super.getEndTime();
	}

	/**
	 * {@inheritDoc}
	 */
	public Date[] getStartTimeInstances() throws CollaborationException
	{
		return (Date[]) getValueInternalObject(START_TIME_INSTANCES);
	}

	/**
	 * {@inheritDoc}
	 */
	public Date[] getEndTimeInstances() throws CollaborationException
	{
		return (Date[]) getValueInternalObject(END_TIME_INSTANCES);
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getStartTimeBoundary() throws CollaborationException
	{
		return (Date) getValueInternalObject(START_TIME_BOUNDARY);
	}

	/**
	 * {@inheritDoc}
	 */
	public Date getEndTimeBoundary() throws CollaborationException
	{
		return (Date) getValueInternalObject(END_TIME_BOUNDARY);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getAppointmentID() throws CollaborationException
	{
		return (String) getValueInternalObject(APPOINTMENT_ID);
	}

	/**
	 * Takes all the information passed in through the setXXXRepeatPattern
	 * methods and sets all the information the apt needs to represent the event.
	 *
	 * @param typeOfRepeatPattern Yearly, monthly, etc.
	 * @param iInterval How often it repeats.  Every X 'things' (days, weeks, etc).
	 * @param move An enum describing what to do when the instance falls on a weekend.
	 * @param daysOfWeekOrMonth Depending on the repeat pattern, this is either the day of the
	 *                          week or day of the month that the instances occur
	 * @param untilDate The date until which the pattern repeats.
	 */
	private void setRepeatPattern(RepeatType typeOfRepeatPattern, int iInterval, RepeatWeekends move,
			int [] daysOfWeekOrMonth, Date untilDate)
			throws CollaborationException
	{
		CmRepeatPattern pattern = null;

		switch(typeOfRepeatPattern.getIntValue())
		{
			case RepeatTypeEnum.VALUE_DAILY:
				pattern = CmRepeatPattern.createDaily(getStartTime(), iInterval, move, untilDate);
				break;

			case RepeatTypeEnum.VALUE_WEEKLY:
				pattern = CmRepeatPattern.createWeekly(getStartTime(), iInterval, daysOfWeekOrMonth, move, untilDate);
				break;

			case RepeatTypeEnum.VALUE_MONTHLY_BY_DATE:
				pattern = CmRepeatPattern.createMonthlyByDate(getStartTime(), iInterval, daysOfWeekOrMonth, move, untilDate);
				break;

			case RepeatTypeEnum.VALUE_MONTHLY_BY_DAY:
				pattern = CmRepeatPattern.createMonthlyByDay(getStartTime(), iInterval, daysOfWeekOrMonth, move, untilDate);
				break;

			case RepeatTypeEnum.VALUE_YEARLY:
				pattern = CmRepeatPattern.createYearly(getStartTime(), iInterval, move, untilDate);
				break;

			default:
				// throw an exception, since we don't know how to deal with this type
				throw new CollaborationException(m_context, CmResourceBundle.UNKNOWN_REPEAT_PATTERN_TYPE_EXCEPTION);
		}

		//fill up the repeating property with the data
		Date[] startDates = pattern.getInstanceDates();
		setProperty(ICmAppointment.START_TIME_INSTANCES, startDates);

		Date [] endDates = getEndDates(startDates, getEndTime());
		setProperty(ICmAppointment.END_TIME_INSTANCES, endDates);

		CmCalendarContainerImpl.quicksortDates(startDates);
		CmCalendarContainerImpl.quicksortDates(endDates);

		setProperty(ICmAppointment.START_TIME_BOUNDARY, startDates[0]);
		setProperty(ICmAppointment.END_TIME_BOUNDARY, endDates[endDates.length - 1]);

		setProperty(ICmAppointment.IS_RECURRING, true);
		setProperty(ICmAppointment.REPEAT_PATTERN, pattern);
	}

	/*
	 * Given a list of startDates the following method computes
	 * the end dates using the time of day of the given end time.
	 */
	private Date[] getEndDates(Date[] startDates, Date endTime)
		throws CollaborationException
	{
		Calendar endTimeCal = Calendar.getInstance();
		endTimeCal.setTime(endTime);

		//getting hours/min/sec from endtime
		int iHr = endTimeCal.get(Calendar.HOUR_OF_DAY);
		int iMn = endTimeCal.get(Calendar.MINUTE);
		int iSc = endTimeCal.get(Calendar.SECOND);

		Date[] endDates = new Date[startDates.length];

		Calendar cal = Calendar.getInstance();
		for (int i=0; i<startDates.length; i++)
		{
			Date startDate = startDates[i];
			cal.setTime(startDate);
			// For an all-day event each end falls on the following day. For example, a start on
			// Monday with end time 00:00 gives an end of Tuesday at 00:00.
			if (isAllDayEvent())
			{
				cal.add(Calendar.DATE,1);
			}
			// Only hour, minute and second come from the end time. Milliseconds stay those of the
			// start date, and one Calendar is reused because setTime resets it for each date.
			cal.set(Calendar.HOUR_OF_DAY, iHr);
			cal.set(Calendar.MINUTE, iMn);
			cal.set(Calendar.SECOND, iSc);
			endDates[i] = cal.getTime();
		}

		return endDates;
	}

	/**
	 * {@inheritDoc}
	 */
	public ICmRepeatPattern getRepeatPattern() throws CollaborationException
	{
		return (ICmRepeatPattern) getValueInternalObject(REPEAT_PATTERN);
	}

	/* ******************************************************************* */
	/* ********* IAppointment Overridden implementation ****************  */
	/* ******************************************************************* */

	/**
	 * {@inheritDoc}
	 *
	 * The start and end dates are truncated to the minute, and any instance
	 * dates are adjusted to the new times of day.
	 */
	public void setDates(Date startTime, Date endTime) throws CollaborationException
	{
		// Reversed arguments are swapped, so a start of 11:00 and end of 10:00 become 10:00 to
		// 11:00. Both dates must be non-null, since each is passed to Calendar.setTime below.
		if (endTime != null && startTime != null)
		{
			if (startTime.after(endTime))
			{
				Date tmp = endTime;
				endTime = startTime;
				startTime = tmp;
			}
		}

		//set the seconds to zero
		Calendar cal = Calendar.getInstance();
		cal.setTime(startTime);
		// Seconds and milliseconds are dropped, so 09:30:45.500 is stored as 09:30:00.000.
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		startTime = cal.getTime();

		cal.setTime(endTime);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		endTime = cal.getTime();

		//call super it will set the property start and end dates
		super.setDates(startTime, endTime);

		//set the appropriate instance dates
		if (m_startInstanceDate != null)
		{
			// A selected occurrence keeps its day and takes the new hour and minute, so
			// getStartTime and getEndTime stay in step with the new times.
			m_startInstanceDate = adjustTime(startTime, m_startInstanceDate);
		}
		if (m_endInstanceDate != null)
		{
			m_endInstanceDate = adjustTime(endTime, m_endInstanceDate);
		}
	}

	/* ******************************************************************* */
	/* ****************** Item overridden implementation ******************* */
	/* ******************************************************************* */

	/**
	 * {@inheritDoc}
	 */
	public void commit() throws CollaborationException
	{
		//if apt is recurring and it is being created for the first time
		//it will define its appointment id
		boolean bRecurring = false;
		String aptID = null;
		try
		{
			aptID = getAppointmentID();
		}
		catch(PropertyMissingException pme)
		{
			// do nothing, property is not set
		}

		try
		{
			bRecurring = isRecurring();
		}
		catch(PropertyMissingException pme)
		{
			// do nothing, property is not set
		}

		// A recurring appointment without an appointment ID is committed twice. The first ancestor
		// commit generates its ID if needed, which is then stored as APPOINTMENT_ID so every piece later
		// split from this series can be found by it, and the second commit saves that value.
		// Calling super.commit rather than commit(0) here avoids querying by an appointment ID
		// that is still null.
		if(bRecurring && aptID == null)
		{
			super.commit();

			//now set it and commit
			String id = getID();
			setProperty(ICmAppointment.APPOINTMENT_ID, id);

			super.commit();
		}
		else
		{
			//commit with the default rule, which updates all instances
			//of a recurring appointment
			this.commit(0);
		}
	}

	/**
	 * A method to allow interal access to the
	 * commit on the appointment bypassing
	 * the overridden commit.
	 *
	 */
	void commitApt() throws CollaborationException
	{
		// Package-level route to the ancestor commit, used for saving instances without triggering
		// the update rules.
		super.commit();
	}

	/**
	 * {@inheritDoc}
	 */
	public void commit(int iUpdateRule) throws CollaborationException
	{
		boolean bRepeats = false;
		try
		{
			// Any failure to read the recurring flag, including a missing property, is treated as
			// non-recurring.
			bRepeats = isRecurring();
		}
		catch(Exception e)
		{
			bRepeats = false;
		}

		if ( bRepeats )
		{
			// Rule 1 splits the series around this occurrence. Any other value, 0 included,
			// updates every appointment sharing the appointment ID.
			switch(iUpdateRule)
			{
			default:
				//get all appointments with the appointmentID
				//and update. Copy everthing except recurring times
				String aptID = getAppointmentID();
				Restriction aptRest = Restriction.createValueRestriction(ICmAppointment.APPOINTMENT_ID,
					Restriction.EQUAL, aptID);
				QueryProfile qp = new QueryProfile(aptRest, FetchProfile.ALL, null, -1);
				ICmSession s = (com.evtavel.collab.beacm.ICmSession)m_context.getSession();
				ICmCalendarContainer calendarContainer = (ICmCalendarContainer)
					s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
				IAppointment [] apts = calendarContainer.getAppointments(qp);

				//remember the IDs of updated instances so each is committed only once
				List updatedIDs = new LinkedList();

				//Now update all appointment instances with
				//the given appointment instance.
				Key[] keys = new Key[]{
					ICmAppointment.ID,
					ICmAppointment.APPOINTMENT_ID,
					ICmAppointment.START_TIME,
					ICmAppointment.END_TIME,
					ICmAppointment.START_TIME_BOUNDARY,
					ICmAppointment.END_TIME_BOUNDARY,
					ICmAppointment.START_TIME_INSTANCES,
					ICmAppointment.REPEAT_PATTERN,
					ICmAppointment.END_TIME_INSTANCES
				};
				for (int i=0; apts!=null && i<apts.length; i++)
				{
					CmAppointmentImpl aptInstance = (CmAppointmentImpl) apts[i];
					// The same ID may come back more than once from the query, and this list makes
					// sure each instance is written only once.
					if (!updatedIDs.contains(aptInstance.getID()))
					{
						// All default keys are copied to the other instance except the listed
						// ones, so each instance keeps its own ID, times, boundaries, instance
						// lists and pattern.
						copyProperties(ICmAppointment.CLASS.getDefaultKeys(), keys, true, aptInstance);

						// adjust start time and end time of apt instances and
						// changing the times of apt instances if the time of
						// main apt has been changed by setDates.
						Date newStartTime = null, newEndTime = null;
						Date newStartTimeBoundary = null, newEndTimeBoundary = null;
						Date [] newStartTimeInstances = null, newEndTimeInstances = null;
						IValue startTime = this.getProperty(ICmAppointment.START_TIME);
						IValue endTime = this.getProperty(ICmAppointment.END_TIME);
						// Only when this item's START_TIME was changed in this session does it
						// move the other instances. Each instance keeps its own day and takes only
						// the new hour and minute. For example, a new start of 14:15 turns an
						// instance on Friday at 09:00 into Friday at 14:15.
						if (!(startTime == null || !startTime.isUpdated()))
						{
							// set start times, if this is changed by setDates method
							// start time object must be updated in main apt
							newStartTime = adjustTime(startTime.getDate(),
								aptInstance.getStartTime());
							aptInstance.setProperty(ICmAppointment.START_TIME, newStartTime);

							newStartTimeBoundary = adjustTime(startTime.getDate(),
								aptInstance.getStartTimeBoundary());
							aptInstance.setProperty(ICmAppointment.START_TIME_BOUNDARY, newStartTimeBoundary);

							newStartTimeInstances = adjustTimes(startTime.getDate(),
								aptInstance.getStartTimeInstances());
							aptInstance.setProperty(ICmAppointment.START_TIME_INSTANCES, newStartTimeInstances);

						}
						if (!(endTime == null || !endTime.isUpdated()))
						{
							// set end times, if this is changed by setDates method
							// end time object must be updated in main apt
							newEndTime = adjustTime(endTime.getDate(),
								aptInstance.getEndTime());
							aptInstance.setProperty(ICmAppointment.END_TIME, newEndTime);

							newEndTimeBoundary = adjustTime(endTime.getDate(),
								aptInstance.getEndTimeBoundary());
							aptInstance.setProperty(ICmAppointment.END_TIME_BOUNDARY, newEndTimeBoundary);

							newEndTimeInstances = adjustTimes(endTime.getDate(),
								aptInstance.getEndTimeInstances());
							aptInstance.setProperty(ICmAppointment.END_TIME_INSTANCES, newEndTimeInstances);

						}
						// commitApt goes straight to the ancestor commit; calling commit() here
						// would run the update rule again for every instance.
						aptInstance.commitApt();
						updatedIDs.add(aptInstance.getID());
					}
				} // end for
				break;

			case 1:
				{
					List previousStartDatesList = new LinkedList();
					List futureStartDatesList = new LinkedList();
					List previousEndDatesList = new LinkedList();
					List futureEndDatesList = new LinkedList();

					// The split point is the occurrence chosen with setInstanceDates, falling back
					// to the stored start time. When the original lists are held, they are sliced
					// instead of the stored instance lists.
					CmRepeatPattern.sliceStartDates(m_startInstanceDate==null?
						getStartTime(): m_startInstanceDate,
						m_origStartDates==null?
						getStartTimeInstances():m_origStartDates, previousStartDatesList,
						futureStartDatesList);
					CmRepeatPattern.sliceEndDates(m_endInstanceDate==null?
						getEndTime(): m_endInstanceDate,
						m_origEndDates==null?
						getEndTimeInstances():m_origEndDates, previousEndDatesList,
						futureEndDatesList, isAllDayEvent());

					// fetch the stored appointment to copy its properties to the split appointments
					ICmAppointment origApt = (ICmAppointment)m_root.getItemByID(getID(), FetchProfile.ALL);

					if ( !previousStartDatesList.isEmpty() )
					{
						Date[] previousStartDates = new Date[previousStartDatesList.size()];
						Date[] previousEndDates = new Date[previousEndDatesList.size()];

						previousStartDates = (Date[]) previousStartDatesList.toArray(previousStartDates);
						previousEndDates = (Date[]) previousEndDatesList.toArray(previousEndDates);

						CmAppointmentImpl previousApt = new CmAppointmentImpl(m_context,
							m_root, ICmAppointment.CLASS );
						previousApt.setProperty(ICmAppointment.APPOINTMENT_ID, getAppointmentID());
						previousApt.setProperty(PARENT_ID, getParentID());

						//commit it now to generate a new id preventing duplicate id errors
						previousApt.commit();

						// ID is left out of the copy so the newly generated ID survives. The copy
						// must come before the dates are set below, since it would otherwise
						// overwrite them.
						origApt.copyProperties(ICmAppointment.CLASS.getDefaultKeys(),
							new Key[]{ICmAppointment.ID}, true, previousApt);

						// The lists are sorted before index 0 and the last index are read as the
						// boundaries, and before index 0 becomes the piece's own start and end.
						CmCalendarContainerImpl.quicksortDates(previousStartDates);
						CmCalendarContainerImpl.quicksortDates(previousEndDates);

						previousApt.setProperty(ICmAppointment.START_TIME_INSTANCES, previousStartDates);
						previousApt.setProperty(ICmAppointment.END_TIME_INSTANCES, previousEndDates);

						previousApt.setProperty(ICmAppointment.START_TIME_BOUNDARY, previousStartDates[0]);
						previousApt.setProperty(ICmAppointment.END_TIME_BOUNDARY,
							previousEndDates[previousEndDates.length - 1]);

						previousApt.setProperty(ICmAppointment.START_TIME, previousStartDates[0]);
						previousApt.setProperty(ICmAppointment.END_TIME, previousEndDates[0]);

						previousApt.commitApt();
					}

					// This guard tests the end list, whereas the earlier block tests the start
					// list; the two lists are filled by separate slice calls.
					if ( !futureEndDatesList.isEmpty() )
					{
						Date[] futureStartDates = new Date[futureStartDatesList.size()];
						Date[] futureEndDates = new Date[futureEndDatesList.size()];

						futureStartDates = (Date[]) futureStartDatesList.toArray(futureStartDates);
						futureEndDates = (Date[]) futureEndDatesList.toArray(futureEndDates);

						CmAppointmentImpl futureApt = new CmAppointmentImpl(m_context,
							m_root, ICmAppointment.CLASS );
						futureApt.setProperty(ICmAppointment.APPOINTMENT_ID, getAppointmentID());
						futureApt.setProperty(PARENT_ID, getParentID());

						//commit it now to generate a new id preventing duplicate id errors
						futureApt.commit();

						origApt.copyProperties(ICmAppointment.CLASS.getDefaultKeys(),
							new Key[]{ICmAppointment.ID}, true, futureApt);

						CmCalendarContainerImpl.quicksortDates(futureStartDates);
						CmCalendarContainerImpl.quicksortDates(futureEndDates);

						futureApt.setProperty(ICmAppointment.START_TIME_INSTANCES, futureStartDates);
						futureApt.setProperty(ICmAppointment.END_TIME_INSTANCES, futureEndDates);

						futureApt.setProperty(ICmAppointment.START_TIME_BOUNDARY, futureStartDates[0]);
						futureApt.setProperty(ICmAppointment.END_TIME_BOUNDARY,
							futureEndDates[futureEndDates.length - 1]);

						futureApt.setProperty(ICmAppointment.START_TIME, futureStartDates[0]);
						futureApt.setProperty(ICmAppointment.END_TIME, futureEndDates[0]);

						futureApt.commitApt();
					}

					//keep only this instance's dates
					Date instStart = getStartTime();
					Date instEnd = getEndTime();
					setProperty(ICmAppointment.START_TIME_INSTANCES, new Date[]{instStart});
					setProperty(ICmAppointment.END_TIME_INSTANCES, new Date[]{instEnd});

					setProperty(ICmAppointment.START_TIME_BOUNDARY,instStart);
					setProperty(ICmAppointment.END_TIME_BOUNDARY, instEnd);

					//change the current meeting dates
					setProperty(ICmAppointment.START_TIME,instStart);
					setProperty(ICmAppointment.END_TIME, instEnd);

					//call the ancestor commit directly to do what they do
					super.commit();
				}
				break;
			}
		}
		else
		{
			//super is called if this item isn't repeating
			super.commit();
		}
	}

	/* ******************************************************************* */
	/* ****************** IItem overridden implementation ******************* */
	/* ******************************************************************* */

	/**
	 * Deletes this appointment directly, bypassing the recurrence rules.
	 */
	public void deleteApt() throws CollaborationException
	{
		// Removes only this item, without touching other pieces of the series.
		super.delete();
	}

	/**
	 * Defaults to rule 0, which deletes every appointment sharing the appointment ID.
	 */
	public void delete() throws CollaborationException
	{
		this.delete(0);
	}

	/**
	 * {@inheritDoc}
	 */
	public void delete(int iUpdateRule) throws CollaborationException
	{
		//if apt is recurring it checks updaterules
		boolean bRepeats = false;
		try
		{
			// Any failure to read the recurring flag sends the delete to the plain ancestor path.
			bRepeats = this.isRecurring();
		}
		catch(Exception e)
		{
			//we assume that it does not repeat
			// if it throws an exception for any reason
			bRepeats = false;
		}

		if ( bRepeats )
		{
			int iRule = iUpdateRule;
			switch (iRule)
			{
				default:
					//get all appointments sharing the appointment id
					String aptID = getAppointmentID();
					// The appointment ID is read before this item is removed; the query below then
					// finds the remaining pieces sharing that ID.
					super.delete();
					Restriction aptRest = Restriction.createValueRestriction(ICmAppointment.APPOINTMENT_ID,
						Restriction.EQUAL, aptID);
					QueryProfile qp = new QueryProfile(aptRest, FetchProfile.ALL, null, -1);
					ICmSession s = (com.evtavel.collab.beacm.ICmSession)m_context.getSession();
					ICmCalendarContainer calendarContainer = (ICmCalendarContainer)
						s.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
					IAppointment [] apts = calendarContainer.getAppointments(qp);

					//Now delete all appointment instances with
					//the given appointment id.
					List deletedAptIDs = new LinkedList();
					for (int i=0; apts!=null && i<apts.length; i++)
					{
						CmAppointmentImpl aptInstance = (CmAppointmentImpl) apts[i];
						//delete apt instances ensuring that the
						//apt is not accidently deleted more than once.
						if (!deletedAptIDs.contains(aptInstance.getID()))
						{
							deletedAptIDs.add(aptInstance.getID());
							// deleteApt bypasses the overridden delete. Calling delete() would
							// apply rule 0 again and re-query the series for each instance.
							aptInstance.deleteApt();
						}
					}
					break;

				case 1:
					{
						//create two new split meetings and delete this one

						List previousStartDatesList = new LinkedList();
						List futureStartDatesList = new LinkedList();
						List previousEndDatesList = new LinkedList();
						List futureEndDatesList = new LinkedList();

						// getStartTime() returns the instance date instead of the startTime property
						CmRepeatPattern.sliceStartDates(m_startInstanceDate==null?
							getStartTime(): m_startInstanceDate,
							m_origStartDates==null?
							getStartTimeInstances():m_origStartDates, previousStartDatesList,
							futureStartDatesList);
						CmRepeatPattern.sliceEndDates(m_endInstanceDate==null?
							getEndTime(): m_endInstanceDate,
							m_origEndDates==null?
							getEndTimeInstances():m_origEndDates, previousEndDatesList,
							futureEndDatesList , isAllDayEvent());

						if ( !previousStartDatesList.isEmpty() )
						{
							Date[] previousStartDates = new Date[previousStartDatesList.size()];
							Date[] previousEndDates = new Date[previousEndDatesList.size()];

							previousStartDates = (Date[]) previousStartDatesList.toArray(previousStartDates);
							previousEndDates = (Date[]) previousEndDatesList.toArray(previousEndDates);

							CmAppointmentImpl previousApt = new CmAppointmentImpl(m_context,
								m_root, ICmAppointment.CLASS );

							previousApt.setProperty(ICmAppointment.APPOINTMENT_ID,
								getAppointmentID());
							previousApt.setProperty(PARENT_ID,
								getParentID());

							//commit it now to generate a new id preventing duplicate id errors
							previousApt.commit();

							// Unlike the split on commit, the properties are copied from this
							// object itself, including any unsaved changes.
							copyProperties(ICmAppointment.CLASS.getDefaultKeys(),
								new Key[]{ICmAppointment.ID}, true, previousApt);

							CmCalendarContainerImpl.quicksortDates(previousStartDates);
							CmCalendarContainerImpl.quicksortDates(previousEndDates);

							previousApt.setProperty(ICmAppointment.START_TIME_INSTANCES, previousStartDates);
							previousApt.setProperty(ICmAppointment.END_TIME_INSTANCES, previousEndDates);

							previousApt.setProperty(ICmAppointment.START_TIME_BOUNDARY, previousStartDates[0]);
							previousApt.setProperty(ICmAppointment.END_TIME_BOUNDARY,
								previousEndDates[previousEndDates.length - 1]);

							previousApt.setProperty(ICmAppointment.START_TIME, previousStartDates[0]);
							previousApt.setProperty(ICmAppointment.END_TIME, previousEndDates[0]);

							previousApt.commitApt();
						}

						if ( !futureEndDatesList.isEmpty() )
						{
							Date[] futureStartDates = new Date[futureStartDatesList.size()];
							Date[] futureEndDates = new Date[futureEndDatesList.size()];

							futureStartDates = (Date[]) futureStartDatesList.toArray(futureStartDates);
							futureEndDates = (Date[]) futureEndDatesList.toArray(futureEndDates);

							CmAppointmentImpl futureApt = new CmAppointmentImpl(m_context,
								m_root, ICmAppointment.CLASS );

							futureApt.setProperty(ICmAppointment.APPOINTMENT_ID, getAppointmentID());
							futureApt.setProperty(PARENT_ID, getParentID());

							//commit it now to generate a new id preventing duplicate id errors
							futureApt.commit();

							copyProperties(ICmAppointment.CLASS.getDefaultKeys(), new Key[]{ICmAppointment.ID},
								true, futureApt);

							CmCalendarContainerImpl.quicksortDates(futureStartDates);
							CmCalendarContainerImpl.quicksortDates(futureEndDates);

							futureApt.setProperty(ICmAppointment.START_TIME_INSTANCES, futureStartDates);
							futureApt.setProperty(ICmAppointment.END_TIME_INSTANCES, futureEndDates);

							futureApt.setProperty(ICmAppointment.START_TIME_BOUNDARY, futureStartDates[0]);
							futureApt.setProperty(ICmAppointment.END_TIME_BOUNDARY,
								futureEndDates[futureEndDates.length - 1]);

							futureApt.setProperty(ICmAppointment.START_TIME, futureStartDates[0]);
							futureApt.setProperty(ICmAppointment.END_TIME, futureEndDates[0]);

							futureApt.commitApt();
						}

						//call the ancestor delete directly to do what they do
						super.delete();
					}
					break;
			}
		}
		else
		{
			//super is called if this item isn't repeating
			super.delete();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setInstanceDates(Date startDate, Date endDate)
	{
		// Passing null reverts getStartTime and getEndTime to the stored START_TIME and END_TIME.
		m_startInstanceDate = startDate;
		m_endInstanceDate = endDate;
	}

	// Test routine...
	private static void dumpDates(Date [] dates)
	{
		for (int i=0; dates!=null && i<dates.length; i++)
		{
			System.out.println("date["+i+"] = "+dates[i]);
		}
	}

	//adjust the time for the given date where the date is adjusted with time
	private static Date adjustTime(Date givenTime, Date timeToAdjust)
	{
		// Keeps the date of timeToAdjust and takes only the hour and minute of givenTime. For
		// example, given 14:15:30 and Friday 09:00:10, the result is Friday 14:15:00.000.
		Calendar givenCal = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();

		givenCal.setTime(givenTime);
		cal.setTime(timeToAdjust);

		cal.set(Calendar.HOUR_OF_DAY, givenCal.get(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, givenCal.get(Calendar.MINUTE));

		//set the seconds and milliseconds to zero
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);

		return cal.getTime();
	}

	//adjust the time of day of each date in the given array to the given time
	private static Date[] adjustTimes(Date givenTime, Date[] timeArrayToAdjust)
	{
		List newTimes = new LinkedList();
		Calendar givenCal = Calendar.getInstance();
		givenCal.setTime(givenTime);
		// A null array gives an empty array, never null.
		for(int i=0; timeArrayToAdjust!=null && i<timeArrayToAdjust.length; i++)
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(timeArrayToAdjust[i]);
			cal.set(Calendar.HOUR_OF_DAY, givenCal.get(Calendar.HOUR_OF_DAY));
			cal.set(Calendar.MINUTE, givenCal.get(Calendar.MINUTE));
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			newTimes.add(cal.getTime());
		}

		return (Date[]) newTimes.toArray(new Date[0]);
	}
} // end of class CmAppointmentImpl

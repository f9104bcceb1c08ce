package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.IValue;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.Sort;
import com.evtavel.collab.beacm.ICmAppointment;
import com.evtavel.collab.beacm.ICmCalendarContainer;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.impl.CalendarContainerImpl;
import com.evtavel.collab.impl.CompilableRestriction;
import com.evtavel.collab.impl.LogicalRestriction;
import com.evtavel.collab.impl.NotRestriction;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.impl.ValueRestriction;
import com.evtavel.collab.spi.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Calendar container that makes generic appointment requests work on ICmAppointment items. Each
 * recurring appointment is expanded into one item per instance.
 */
public class CmCalendarContainerImpl extends CalendarContainerImpl implements ICmCalendarContainer
{
	public CmCalendarContainerImpl(Context context, RootContainerImpl root, ContainerClass type) throws CollaborationException
	{
		super(context, root, type);
	}

	/**
	 * Retrieves appointment given the id and the instance
	 */
	public IAppointment getAppointmentByID(String sID, Date instanceDate, FetchProfile profile) throws CollaborationException
	{
		//Get the item from root container so that we can get all the instances to start off with
		IRootContainer root = m_context.getStub().getDefaultRootContainer(FetchProfile.MINIMUM);
		// Returns null when no item has this ID. The cast expects the root container to return a
		// CmAppointmentImpl.
		CmAppointmentImpl apt = (CmAppointmentImpl)root.getItemByID(sID, profile);
		if (apt == null)
		{
			return null;
		}
		
		return convertAppointment(apt, instanceDate);
	}
	
	/**
	 * Converts the appointment and sets the specific instance
	 */
	private static CmAppointmentImpl convertAppointment(CmAppointmentImpl apt, Date instanceDate) throws CollaborationException
	{
		//Set the instance to the appointment object instead of all 
		if (instanceDate != null)
		{
			// Matching is by calendar day in the default time zone. The instance date and every
			// start are cut to midnight, so any time on the same day matches.
			Calendar instanceCal = Calendar.getInstance();
			instanceCal.setTime(instanceDate);
			instanceCal.set(Calendar.HOUR_OF_DAY, 0);
			instanceCal.set(Calendar.MINUTE, 0);
			instanceCal.set(Calendar.SECOND, 0);
			instanceCal.set(Calendar.MILLISECOND, 0);

			int iStartInstanceIdx = -1;
			Date[] startDates = apt.getStartTimeInstances();
			// Stops at the first start on that day. A later instance on the same day is never
			// chosen.
			for (int i = 0; iStartInstanceIdx < 0 && i < startDates.length; i++)
			{
				Calendar tmpcal = Calendar.getInstance();
				tmpcal.setTime(startDates[i]);
				tmpcal.set(Calendar.HOUR_OF_DAY, 0);
				tmpcal.set(Calendar.MINUTE, 0);
				tmpcal.set(Calendar.SECOND, 0);
				tmpcal.set(Calendar.MILLISECOND, 0);

				if (tmpcal.getTime().equals(instanceCal.getTime()))
				{
					iStartInstanceIdx = i;
				}
			}
			if (apt.isAllDayEvent())
			{
				// For an all-day event, the end instance is looked up one day after the instance
				// date.
				instanceCal.add(Calendar.DATE, 1);
			}
			int iEndInstanceIdx = -1;
			Date[] endDates = apt.getEndTimeInstances();
			for (int i = 0; iEndInstanceIdx < 0 && i < endDates.length; i++)
			{
				Calendar tmpcal = Calendar.getInstance();
				tmpcal.setTime(endDates[i]);
				tmpcal.set(Calendar.HOUR_OF_DAY, 0);
				tmpcal.set(Calendar.MINUTE, 0);
				tmpcal.set(Calendar.SECOND, 0);
				tmpcal.set(Calendar.MILLISECOND, 0);

				if (tmpcal.getTime().equals(instanceCal.getTime()))
				{
					iEndInstanceIdx = i;
				}
			}
			// If either the start or the end instance is not found, the appointment is returned
			// unchanged, with all of its instances.
			if (iEndInstanceIdx >= 0 && iStartInstanceIdx >= 0)
			{
				apt.setInstanceDates(startDates[iStartInstanceIdx], endDates[iEndInstanceIdx]);
			}
		}
		
		return apt;
	}

	public IItem add(ItemClass type, boolean bCommit) throws CollaborationException
	{
		// Swaps the generic appointment class so new items are created as ICmAppointment.
		if (IAppointment.CLASS.equals(type))
		{
			return super.add(ICmAppointment.CLASS, bCommit);
		}
		else
		{
			return super.add(type, bCommit);
		}
	}
	
	/**
	 * Builds an OR of two groups. The first group is on START_TIME and END_TIME and the second on
	 * the boundary keys, each compared against startDate and endDate.
	 */
	public IAppointment[] getAppointments(Date startDate, Date endDate, FetchProfile profile, Sort sort) throws CollaborationException
	{
		//First add the restriction on the start and end times
		Restriction resStartTime1 = Restriction.createValueRestriction(
				ICmAppointment.START_TIME, Restriction.GREATER_EQUAL, startDate);
		Restriction resStartTime2 = Restriction.createValueRestriction(
				ICmAppointment.START_TIME, Restriction.LESS, endDate);
		Restriction startTimeRest = Restriction.createAndRestriction(resStartTime1, resStartTime2);
		
		Restriction resEndTime1 = Restriction.createValueRestriction(
				ICmAppointment.END_TIME, Restriction.GREATER, startDate);
		Restriction resEndTime2 = Restriction.createValueRestriction(
				ICmAppointment.START_TIME, Restriction.LESS, endDate);
		Restriction endTimeRest = Restriction.createAndRestriction(resEndTime1, resEndTime2);
		
		Restriction orRest1 = Restriction.createOrRestriction(startTimeRest, endTimeRest);
	
		//Now add the restriction on the start and end time boundaries
		Restriction resStartTimeBoundary1 = Restriction.createValueRestriction(
				ICmAppointment.START_TIME_BOUNDARY, Restriction.GREATER_EQUAL, startDate);
		Restriction resStartTimeBoundary2 = Restriction.createValueRestriction(
				ICmAppointment.START_TIME_BOUNDARY, Restriction.LESS, endDate);
		Restriction startBoundaryRest = Restriction.createAndRestriction(resStartTimeBoundary1, resStartTimeBoundary2);
		
		Restriction resEndBoundaryTime1 = Restriction.createValueRestriction(
				ICmAppointment.END_TIME_BOUNDARY, Restriction.GREATER, startDate);
		Restriction resEndBoundaryTime2 = Restriction.createValueRestriction(
				ICmAppointment.START_TIME_BOUNDARY, Restriction.LESS, endDate);
		Restriction endTimeBoundaryRest = Restriction.createAndRestriction(resEndBoundaryTime1, resEndBoundaryTime2);
		
		Restriction orRest2 = Restriction.createOrRestriction(startBoundaryRest, endTimeBoundaryRest);
		
		//Now finally OR the 2 sets of ORs
		Restriction qRest = Restriction.createOrRestriction(orRest1, orRest2);
		
		QueryProfile qp = new QueryProfile(qRest, profile, sort, -1);
		
		return getAppointments(qp);
	}

	
	public IAppointment[] getAppointments(QueryProfile queryProfile) throws CollaborationException
	{
		//This looks through all the specific appointments in the range given and creates individual ones
		queryProfile = buildProfile(queryProfile, ICmAppointment.CLASS);
		
		IAppointment[] apts = buildAppointments(queryProfile);
		
		return getIndividualAppointments(apts, queryProfile);
	}
	
	
	/**
	 * Never returns null: a null or empty input gives an empty array. Non-recurring appointments
	 * pass through as they are. Each recurring one becomes one copy per instance that passes
	 * validDateRange, or nothing if it has no instance arrays.
	 */
	private IAppointment[] getIndividualAppointments(IAppointment[] apts, QueryProfile queryProfile) throws CollaborationException
	{
		IAppointment[] newApts = new IAppointment[0];
		if (apts != null && apts.length > 0)
		{
			List newAptsList = new LinkedList();
			for (int i = 0; i < apts.length; i++)
			{
				ICmAppointment apt = (ICmAppointment)apts[i];
				if (!apt.isRecurring())
				{
					newAptsList.add(apt);
				}
				else
				{
					Date[] startTimeInstances = apt.getStartTimeInstances();
					Date[] endTimeInstances = apt.getEndTimeInstances();
					if (startTimeInstances != null && endTimeInstances != null)
					{
						// Starts and ends are sorted separately and then paired by index. So the
						// j-th start belongs to the j-th end only if both arrays have the same
						// length and the same order of occurrences.
						quicksortDates(startTimeInstances);
						quicksortDates(endTimeInstances);
						
						for (int j = 0; j < startTimeInstances.length; j++)
						{
							if (validDateRange(startTimeInstances[j], endTimeInstances[j], queryProfile))
							{
								CmAppointmentImpl newApt = cloneAppointment(apt);
								newApt.setInstanceDates(startTimeInstances[j], endTimeInstances[j]);
								
								newAptsList.add(newApt);
							}
						}
					}
				}
			}
			
			newApts = (IAppointment[])newAptsList.toArray(new IAppointment[0]);
		}
		return newApts;
	}
	
	
	/**
	 * Returns a new CmAppointmentImpl with the default properties of the appointment passed in
	 * @param apt The appointment to copy
	 * @return The new copied appointment
	 */
	private CmAppointmentImpl cloneAppointment(ICmAppointment apt) throws CollaborationException
	{
		// Only the default keys of ICmAppointment.CLASS are copied. A missing value is copied as
		// null.
		CmAppointmentImpl newApt = new CmAppointmentImpl(m_context, m_root, ICmAppointment.CLASS);

		ItemClass cls = ICmAppointment.CLASS;
		Key[] keys = cls.getDefaultKeys();
		for (int i = 0; i < keys.length; i++)
		{
			Key key = keys[i];
			IValue value = apt.getProperty(key);
			Object val = value == null ? null : value.getObject();
			
			newApt.setProperty(key, val);
		}
		
		return newApt;
	}
	
	
	/**
	 * Checks to see if the startTime and endTime are within the restriction
	 * @param startTime The start time
	 * @param endTime The end time
	 * @param profile All the filter information
	 * @return True if the date is valid or false if it is not
	 */
	private boolean validDateRange(Date startTime, Date endTime, QueryProfile profile)
	{
		// With no profile or no restriction, every instance is accepted.
		if (profile == null)
		{
			return true;
		}
		Restriction rest = profile.getRestriction();
		
		if (rest == null)
		{
			return true;
		}
		
		//Evaluate the restriction tree on the start and end times
		Boolean result = evaluateRestriction(rest, startTime, endTime);
		
		return result == null || result.booleanValue();
	}
	
	/**
	 * Evaluates the restriction tree against the start and end times. Returns null when no
	 * START_TIME or END_TIME restriction applies.
	 */
	private static Boolean evaluateRestriction(Restriction rest, Date startTime, Date endTime)
	{
		if (rest == null)
		{
			return null;
		}
		switch (rest.getType())
		{
		case Restriction.TYPE_AND:
		case Restriction.TYPE_OR:
			boolean bOr = rest.getType() == Restriction.TYPE_OR;
			CompilableRestriction[] subs = ((LogicalRestriction)rest).toArray();
			Boolean result = null;
			for (int i = 0; i < subs.length; i++)
			{
				Boolean sub = evaluateRestriction(subs[i], startTime, endTime);
				if (sub != null)
				{
					if (sub.booleanValue() == bOr)
					{
						return sub;
					}
					result = sub;
				}
			}
			return result;
		case Restriction.TYPE_NOT:
			Boolean notSub = evaluateRestriction(((NotRestriction)rest).getSubRestriction(), startTime, endTime);
			return notSub == null ? null : Boolean.valueOf(!notSub.booleanValue());
		case Restriction.TYPE_VALUE:
			ValueRestriction vr = (ValueRestriction)rest;
			if (vr.getKey().equals(ICmAppointment.START_TIME))
			{
				return Boolean.valueOf(validRestriction(vr, startTime));
			}
			if (vr.getKey().equals(ICmAppointment.END_TIME))
			{
				return Boolean.valueOf(validRestriction(vr, endTime));
			}
			return null;
		}
		return null;
	}
	
	
	/**
	 * Validates that the given time is within the restriction passed in
	 * @param val The restriction to validate against
	 * @param givenTime The time to validate
	 * @return True if the time is valid, false if not
	 */
	private static boolean validRestriction(ValueRestriction val, Date givenTime)
	{
		// A null restriction value, or a relation not handled below, accepts the time, so such
		// restrictions never exclude an instance.
		Calendar cal = Calendar.getInstance();
		Date testDate = (Date)val.getValue();
		
		//If the valriable value is empty, we can't really filter anything
		if (testDate == null)
		{
			return true;
		}
		
		//Must reset all the unneeded fields for the date so that we can use
		//Date.equals() and Date.after()
		cal.setTime(testDate);
		// Comparison is at minute precision. For example, 10:30:45.500 and 10:30:00.000 both
		// become 10:30:00.000 and compare equal.
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);
		testDate = cal.getTime();

		cal.setTime(givenTime);
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);
		givenTime = cal.getTime();

		// The restriction value is the left operand in every case. For example, the first case
		// accepts a given time at or before the value.
		switch (val.getRelation())
		{
		case Restriction.LESS_EQUAL:
			if (testDate.after(givenTime) || testDate.equals(givenTime))
			{
				return true;
			}
			else
			{
				return false;
			}
		case Restriction.GREATER_EQUAL:
			if (testDate.before(givenTime) || testDate.equals(givenTime))
			{
				return true;
			}
			else
			{
				return false;
			}
		case Restriction.EQUAL:
			return testDate.equals(givenTime);
		case Restriction.LESS:
			return testDate.after(givenTime);
		case Restriction.GREATER:
			return testDate.before(givenTime);
		}
		
		return true;
	}
	
	protected QueryProfile buildProfile(QueryProfile oldProfile, ItemClass itemClass) throws CollaborationException
	{
		// Identity comparison: only the IAppointment.CLASS object itself is replaced.
		if (itemClass == IAppointment.CLASS)
		{
			itemClass = ICmAppointment.CLASS;
		}
		return super.buildProfile(oldProfile, itemClass);
	}

	/**
	 * Sorts the dates in ascending order
	 * @param a The dates to sort
	 */
	public static void quicksortDates(Date[] a)
	{
		// Arrays of length 0 or 1 are skipped. For an empty array the recursive form would read
		// a[0] and throw.
		if (a.length > 1)
		{
			quicksortDates(a, 0, a.length-1);
		}
	}
	
	/**
	 * Recursive method to sort the dates in ascending order
	 * @param a The dates to sort
	 * @param lo The first index of the range to sort
	 * @param hi The last index of the range to sort
	 */
	public static void quicksortDates(Date[] a, int lo, int hi)
	{
	  // In-place partition around the middle element's time. Requires 0 <= lo <= hi < a.length and
	  // no null entries.
	  int i=lo, j=hi;
	  long x=a[(lo+hi)/2].getTime();

	  do 
	  {    
	    while (a[i].getTime()<x) ++i; 
	    while (a[j].getTime()>x) --j;
	    // Swapping when i equals j also moves both indices past each other, which ends the loop.
	    if (i<=j)
	    {
	      Date h=a[i]; a[i]=a[j]; a[j]=h;
	      i++; j--;
	    }
	  } while (i<=j);

	  if (lo<j) quicksortDates(a, lo, j);
	  if (i<hi) quicksortDates(a, i, hi);
	}
	
	
	/**
	 * Returns a list of the restrictions for the specified key
	 * @param rest The original restriction
	 * @param key The key
	 * @return A list of the restrictions for the key
	 */
	private static List getRestrictionValues(Restriction rest, Key key)
	{
		// Always returns a list. It is empty when the restriction is null or nothing matches.
		return getRestrictionValues(rest, key, new ArrayList());
	}

	/**
	 * Adds the restrictions for this key to the given list
	 * @param rest The original restriction
	 * @param key The key
	 * @param list The data to add to 
	 * @return A list of the restrictions for the key
	 */
	private static List getRestrictionValues(Restriction rest, Key key, List list)
	{
		if (rest != null)
		{
			// Logical and NOT restrictions are walked recursively. Only value restrictions whose
			// key equals the given key are added, in tree order. Other types add nothing.
			switch (rest.getType())
			{
			case Restriction.TYPE_AND:
			case Restriction.TYPE_OR:
				LogicalRestriction lr = (LogicalRestriction)rest;
				CompilableRestriction[] subs = lr.toArray();
				for (int i = 0; i < subs.length; i++)
				{
					getRestrictionValues(subs[i], key, list);
				}
				break;
			case Restriction.TYPE_NOT:
				NotRestriction nr = (NotRestriction)rest;
				getRestrictionValues(nr.getSubRestriction(), key, list);
				break;
			case Restriction.TYPE_VALUE:
				ValueRestriction vr = (ValueRestriction)rest;
				if (vr.getKey().equals(key))
				{
					list.add(vr);
				}
				break;
			}
		}
		
		return list;
	}
}

/*
 * Bridges the portlet layer and the groupware calendar: each appointment method gets a groupware
 * session from validateGroupwareSession (directly or through the overload it calls) before it
 * works on the user's default calendar or root container. Range reads return appointments ordered
 * by ascending start time, and single reads and deletes look an item up by ID. Saving turns the
 * form's date string, hour and minute strings and repeat settings into appointment calls, commits,
 * and only then adds any uploaded file. A whole item is addressed by ID alone, while one
 * occurrence is addressed by ID plus its start instant.
 */
package portlets.collaboration.groupware.provider;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.InputStreamAttachmentSource;
import com.evtavel.collab.Key;
import com.evtavel.collab.Sort;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.beacm.ICmAppointment;
import com.evtavel.collab.beacm.ICmCalendarContainer;
import com.evtavel.collab.beacm.RepeatForUnit;
import com.evtavel.collab.beacm.RepeatForUnitEnum;
import com.evtavel.collab.beacm.RepeatWeekends;
import com.evtavel.collab.beacm.RepeatWeekendsEnum;
import com.evtavel.collab.groupware.BusyStatus;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IAppointment;
import com.evtavel.collab.groupware.ICalendarContainer;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.Importance;
import com.evtavel.collab.util.StringUtility;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.upload.FormFile;

import portlets.collaboration.common.PortletItem;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.groupware.calendar.Appointment;
import portlets.collaboration.groupware.calendar.RepeatEndAfterTypeEnum;
import portlets.collaboration.groupware.calendar.RepeatEndTypeEnum;
import portlets.collaboration.groupware.calendar.RepeatPattern;
import portlets.collaboration.groupware.calendar.RepeatTypeEnum;
import portlets.collaboration.groupware.calendar.content.common.commonCalendarController;

public class CalendarProvider extends GroupwareProvider implements
		Serializable {

	static final long serialVersionUID = 1L;

	/**
	 * The one shared instance, created when the class loads; the private constructor keeps it the
	 * only one, and i() hands it out, so every caller works on this same object.
	 */
	private static final CalendarProvider i = new CalendarProvider();

	private CalendarProvider() {
	}

	public static CalendarProvider i() {
		return i;
	}

	/**
	 * Returns the appointments of the user's default calendar between startDate and endDate,
	 * fetched with every property and ordered by ascending start time through a one-field Sort.
	 */
	public IAppointment[] getAppointments(PortletSession portletSession,
			HttpServletRequest request, Date startDate, Date endDate,
			Key[] keys) throws PortletException, CollaborationException {

		Log.getLogger()
				.log(PortletLogPrototype.METHOD_ENTRY,
						new Object[] { "CalendarProvider",
								"getAppointments() [with keys]" });

		ProviderSession providerSession = validateGroupwareSession(
				portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);

		IAppointment[] viewItemsList = null;
		ICmCalendarContainer calendarContainer = null;
		Sort sort = null;
		SortProperty sortField = null;

		// Retrieve the default Calendar container
		calendarContainer = (ICmCalendarContainer) cmSession
				.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);

		// Set the sort field
		sortField = new SortProperty(IAppointment.START_TIME,
				SortOrderEnum.ASCENDING);
		sort = new Sort(sortField);

		// Retrieve the appointments in the calendar container
		viewItemsList = calendarContainer.getAppointments(startDate, endDate,
				FetchProfile.ALL, sort);

		return viewItemsList;
	}

	/**
	 * Overload that supplies CalendarDelegate.DEFAULT_APPOINTMENT_LIST_KEYS and returns the same
	 * sorted array as the five-argument form.
	 */
	public IAppointment[] getAppointments(PortletSession portletSession,
			HttpServletRequest request, Date startDate, Date endDate)
			throws PortletException, CollaborationException {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
				new Object[] { "CalendarProvider", "getAppointments()" });
		IAppointment[] viewItemsList = getAppointments(portletSession, request,
				startDate, endDate, CalendarDelegate.DEFAULT_APPOINTMENT_LIST_KEYS);

		return viewItemsList;
	}

	/**
	 * Creates an appointment when bCreate is true, otherwise edits an existing one, copies the
	 * form's fields onto it, commits it and returns its ID. Date strings are parsed with the
	 * form's own pattern in the given locale, and hour and minute strings go through
	 * Integer.parseInt, so malformed input throws ParseException or NumberFormatException before
	 * the commit is reached.
	 */
	public String saveAppointment(PortletSession portletSession,
			HttpServletRequest request, Appointment form, boolean bCreate, TimeZone timezone, Locale locale)
			throws PortletException, CollaborationException,
			FileNotFoundException, IOException, ParseException {

		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
				new Object[] { "CalendarProvider", "saveAppointment()" });

		ProviderSession providerSession = validateGroupwareSession(
				portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);

		// Zero selects the item by ID alone; any other value selects one occurrence by ID and
		// start instant, and later skips repeat setup and switches the commit to commit(1).
		int iSeriesInstance = 0;
		iSeriesInstance = form.getSeriesInstance();

		IAppointment appointment = null;

		// Set up the appointment and set the subject, location, etc
		if (bCreate) {
			// New appointments come from add() on the default calendar container; the
			// series-instance value is not consulted on this path.
			IContainer calendarContainer = cmSession
					.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
			appointment = (IAppointment) calendarContainer.add();
		} else {
			if (iSeriesInstance == 0) {
                // Whole-item edits read the item by ID from the root container with the default
                // appointment keys.
                IRootContainer calendarContainer = cmSession
						.getDefaultRootContainer();
				appointment = (IAppointment) calendarContainer.getItemByID(
						form.getID(), new FetchProfile(
								CalendarDelegate.DEFAULT_APPOINTMENT_KEYS));
			} else {
				// For one occurrence the start instant is rebuilt from the form: the date string
				// parsed with the form's pattern, then the start hour and minute, with seconds and
				// milliseconds cleared. A blank date string leaves the calendar on the current
				// day. Example: hour "9" and minute "30" on a parsed day give 09:30:00.000 of that
				// day.
				Date instanceDate = null;
				String sStartDate = form.getStartDateString();
				Calendar aptCalendar = Calendar.getInstance(locale);
				String sDatePattern = form.getDatePattern();
				SimpleDateFormat sdf = new SimpleDateFormat(sDatePattern, locale);
				
				if (!StringUtility.isBlank(sStartDate)) {
					instanceDate = sdf.parse(sStartDate);
					aptCalendar.setTime(instanceDate);
				}
				
				String sStartHour = form.getStartHour();
				String sStartMinute = form.getStartMinute();
				aptCalendar.set(Calendar.HOUR_OF_DAY, Integer
						.parseInt(sStartHour));
				aptCalendar.set(Calendar.MINUTE, Integer
						.parseInt(sStartMinute));
				aptCalendar.set(Calendar.SECOND, 0);
				aptCalendar.set(Calendar.MILLISECOND, 0);

				// The zone is switched after the fields are set and before getTime, so those
				// fields are resolved as wall-clock time in the given zone rather than in the
				// server default that Calendar.getInstance started with.
				aptCalendar.setTimeZone(timezone);
				instanceDate = aptCalendar.getTime();

				ICalendarContainer calendarContainer = (ICalendarContainer) cmSession
						.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
				// Looks up the occurrence by the series ID plus the rebuilt start instant, fetched
				// with every property.
				appointment = ((ICmCalendarContainer) calendarContainer)
						.getAppointmentByID(form.getID(), instanceDate,
								FetchProfile.ALL);
			}
		}

		appointment.setSubject(form.getSubject());
		appointment.setLocation(form.getLocation());

		String sContentType = form.getContentType();

		// If the message being saved is supposed to be Plain Text, use the
		// setBody() method
		// Otherwise, use setBodyHtml()
		if (StringUtility.isBlank(sContentType)
				|| sContentType.equals(PortletItem.getContentTypePLAIN())) {
			appointment.setBody(form.getBodyText());
		} else {
			appointment.setBodyHtml(form.getBodyText());
		}

		Importance imp = CalendarDelegate.convertImportance(form.getImportance());
		appointment.setImportance(imp);

		BusyStatus busyStatus = CalendarDelegate.convertBusyStatus(form.getBusyStatus());
		appointment.setBusyStatus(busyStatus);

		String sEventType = form.getEventType();
		// Boolean.parseBoolean is true only for the text "true" in any letter case, so null, blank
		// or any other value takes the timed branch below.
		if (Boolean.parseBoolean(sEventType)) { // all-day event
			String sStartDate = form.getStartDateString();
			Calendar aptCalendar = Calendar.getInstance(locale);
			String sDatePattern = form.getDatePattern();
			SimpleDateFormat sdf = new SimpleDateFormat(sDatePattern, locale);

			// With a blank start string both ends fall back to the current day, because the
			// calendar starts at now and endDate is initialised to now.
			Date endDate = new Date();

			if (!StringUtility.isBlank(sStartDate)) {
				Date startDate = sdf.parse(sStartDate);
				endDate = sdf.parse(sStartDate);
				aptCalendar.setTime(startDate);
			}
			// The all-day span runs from 00:00:00.000 to 23:59:59.999 of the parsed day, each end
			// built on its own calendar and resolved in the given zone; for example a parsed day
			// yields midnight as start and one millisecond before the next midnight as end.
			aptCalendar.set(Calendar.HOUR_OF_DAY, 0);
			aptCalendar.set(Calendar.MINUTE, 0);
			aptCalendar.setTimeZone(timezone);
			aptCalendar.set(Calendar.SECOND, 0);
			aptCalendar.set(Calendar.MILLISECOND, 0);
			Date startDate = aptCalendar.getTime();

			aptCalendar = Calendar.getInstance(locale);
			aptCalendar.setTime(endDate);
			aptCalendar.set(Calendar.HOUR_OF_DAY, 23);
			aptCalendar.set(Calendar.MINUTE, 59);
			aptCalendar.setTimeZone(timezone);
			aptCalendar.set(Calendar.SECOND, 59);
			aptCalendar.set(Calendar.MILLISECOND, 999);
			endDate = aptCalendar.getTime();

			appointment.setDates(startDate, endDate);
			// The all-day flag is set after the dates and receives the same zone that was used to
			// build both boundaries.
			appointment.setAllDayEvent(true, timezone);
		} else {
			// Timed events take the start hour and minute from the form on the parsed day (the
			// current day if the date string is blank), with seconds and milliseconds zeroed.
			String sStartDate = form.getStartDateString();
			Calendar aptCalendar = Calendar.getInstance(locale);
			String sDatePattern = form.getDatePattern();
			SimpleDateFormat sdf = new SimpleDateFormat(sDatePattern, locale);

			if (!StringUtility.isBlank(sStartDate)) {
				Date startDate = sdf.parse(sStartDate);
				aptCalendar.setTime(startDate);
			}
			String sStartHour = form.getStartHour();
			String sStartMinute = form.getStartMinute();
			aptCalendar.set(Calendar.HOUR_OF_DAY, Integer
					.parseInt(sStartHour));
			aptCalendar.set(Calendar.MINUTE, Integer
					.parseInt(sStartMinute));
			aptCalendar.setTimeZone(timezone);
			aptCalendar.set(Calendar.SECOND, 0);
			aptCalendar.set(Calendar.MILLISECOND, 0);
			Date startDate = aptCalendar.getTime();

			// The end reuses the start's calendar, so for end hours 0 to 23 it lands on the
			// start's day and only the time changes; for example a 09:30 start with end fields
			// "17" and "0" gives 17:00 on that same day.
			String sEndHour = form.getEndHour();
			String sEndMinute = form.getEndMinute();
			aptCalendar.set(Calendar.HOUR_OF_DAY, Integer
					.parseInt(sEndHour));
			aptCalendar.set(Calendar.MINUTE, Integer
					.parseInt(sEndMinute));
			aptCalendar.set(Calendar.SECOND, 0);
			aptCalendar.set(Calendar.MILLISECOND, 0);
			Date endDate = aptCalendar.getTime();
			appointment.setDates(startDate, endDate);
		}

		// Repeat patterns are applied only when creating a whole item; edits, occurrence saves and
		// a null RepeatPattern all skip this block.
		if (iSeriesInstance == 0 && bCreate) {

				RepeatPattern rp = form.getRepeatPattern();
				if (null != rp) {
					int iRepeatType = rp.getRepeatType();  
					int iRepeatEndType = rp.getRepeatEndType();
					// Defaults in force unless the end type sets them: weekends not moved, unit
					// DAYS, count 0 and no end date. Whenever the end type is neither
					// VALUE_N_OCCUR nor VALUE_DATE, the count-based setters below receive DAYS and
					// 0.
					int iRepeatEndAfterValue = 0;

					RepeatWeekends rw = RepeatWeekendsEnum.DONT_MOVE;
					RepeatForUnit rfu = RepeatForUnitEnum.DAYS;
					Date repeatEndDate = null; 
					
                    
                    if (iRepeatEndType == RepeatEndTypeEnum.VALUE_N_OCCUR) {
                    	// Implement End_After types of WEEKS, DAYS, MONTHS, YEARS
                    	iRepeatEndAfterValue = rp.getRepeatEndAfterValue();
                    	int iRepeatEndAfterType = rp.getRepeatEndAfterType();
	            		// An end-after type outside the four handled values matches no case and
	            		// leaves the unit at DAYS.
	            		switch(iRepeatEndAfterType) {
	                    	case RepeatEndAfterTypeEnum.VALUE_DAY: {
	                    		rfu = RepeatForUnitEnum.DAYS;
	                    		break;
	                    	}
	                    	case RepeatEndAfterTypeEnum.VALUE_WEEK: {
	                    		rfu = RepeatForUnitEnum.WEEKS;
	                    		break;
	                    	}
	                    	case RepeatEndAfterTypeEnum.VALUE_MONTH: {
	                    		rfu = RepeatForUnitEnum.MONTHS;
	                    		break;
	                    	}
	                    	case RepeatEndAfterTypeEnum.VALUE_YEAR: {
	                    		rfu = RepeatForUnitEnum.YEARS;
	                    		break;
	                    	}
	            		}
	    				
	            	} else if (iRepeatEndType == RepeatEndTypeEnum.VALUE_DATE) {
	            		// Implement End By type. Date Formatting is necessary here.
	            		Date repeatEndOnValue = new Date();
	            		String sRepeatUntil = form.getRepeatUntilString();
	            		String sDatePattern = form.getDatePattern();
						SimpleDateFormat sdf = new SimpleDateFormat(sDatePattern, locale);
						if (!StringUtility.isBlank(sRepeatUntil)) {
							repeatEndOnValue = sdf.parse(sRepeatUntil);
						}
	            		
	            		// The parsed value goes through the formatter's own calendar set to the
	            		// given zone; getTime never returns null, so every VALUE_DATE end type
	            		// reaches the date-bounded setters below.
	            		Calendar tempCal = sdf.getCalendar();
	            		tempCal.setTimeZone(timezone);
	            		tempCal.setTime(repeatEndOnValue);
						repeatEndDate = tempCal.getTime();
	            	}
					
					// Repeat types: 0 none, 1 daily, 2 weekly, 3 monthly, 4 yearly
	            	 switch (iRepeatType) {
		             case RepeatTypeEnum.VALUE_NONE: {
		                   break;
		             }
			         case RepeatTypeEnum.VALUE_DAILY: {
			             // The daily, weekly and monthly branches cast the form to
			             // commonCalendarController.AppointmentForm, so any other Appointment type
			             // throws ClassCastException here. Each form interval is passed plus one:
			             // a form value of 0 becomes interval 1, and 2 becomes 3.
			             int iRepeatDailyInterval = ((commonCalendarController.AppointmentForm) form)
				                 .getRepeatDailyInterval();
		                 
						 // An end date selects the date-bounded overload; otherwise the unit and
						 // count taken from the end-after settings are passed.
						 if (iRepeatEndType == RepeatEndTypeEnum.VALUE_DATE
								 && repeatEndDate != null) {
								((ICmAppointment) appointment)
					                 .setDailyRepeatPattern(iRepeatDailyInterval+1,repeatEndDate, rw);
						 }else {
			                 ((ICmAppointment) appointment)
				                    .setDailyRepeatPattern(iRepeatDailyInterval+1,
								    rfu, iRepeatEndAfterValue, rw);
						 }
				         break;
				     }
					 case RepeatTypeEnum.VALUE_WEEKLY: {
					     int iRepeatWeeklyInterval = ((commonCalendarController.AppointmentForm) form)
								 .getRepeatWeeklyInterval();
						 String[] repeatWeeklyOn = ((commonCalendarController.AppointmentForm) form).getRepeatWeeklyOn();
						 // Weekday selections arrive as strings and are converted one by one; a
						 // non-numeric entry throws NumberFormatException before any pattern is
						 // set.
						 int[] repeatWeeklyOnInts = new int[repeatWeeklyOn.length];
						 for( int j=0;j<repeatWeeklyOn.length;j++ ) {
							repeatWeeklyOnInts[j] = Integer.parseInt(repeatWeeklyOn[j]);
						 } 
						 
						 if (iRepeatEndType == RepeatEndTypeEnum.VALUE_DATE
								 && repeatEndDate != null) {
							 ((ICmAppointment) appointment)
			                    .setWeeklyRepeatPattern(iRepeatWeeklyInterval+1, repeatEndDate,
								                        rw, repeatWeeklyOnInts);
						 }else {
							 ((ICmAppointment) appointment)
				                    .setWeeklyRepeatPattern(iRepeatWeeklyInterval+1, rfu, iRepeatEndAfterValue,
								                        rw, repeatWeeklyOnInts); 
						 }
						 break;
				     }
					 case RepeatTypeEnum.VALUE_MONTHLY: {
						 int iRepeatMonthlyType = ((commonCalendarController.AppointmentForm) form)
				            .getRepeatMonthlyType();
						 // Monthly type 1 calls the by-day setter with its own interval and day,
						 // type 2 calls the by-date setter with its own interval and value, each
						 // wrapping its single value in a one-element array; any other type sets
						 // no pattern, yet the appointment is still committed below.
						 if (iRepeatMonthlyType == 1){
							 int iRepeatMonthlyByDayInterval =((commonCalendarController.AppointmentForm) form)
							 		.getRepeatMonthlyByDayInterval(); 
							 int iRepeatMonthlyByDayOn =((commonCalendarController.AppointmentForm) form)
							 .getRepeatMonthlyByDayOn();
							 int[] daysOfMonth = new int[] {iRepeatMonthlyByDayOn}; 
						 
							 if (iRepeatEndType == RepeatEndTypeEnum.VALUE_DATE
									 && repeatEndDate != null) {
								 ((ICmAppointment) appointment)
				                    .setMonthlyByDayRepeatPattern(iRepeatMonthlyByDayInterval+1, 
				                    		repeatEndDate, rw, daysOfMonth);
							    	
							 }else {
								 ((ICmAppointment) appointment)
				                    .setMonthlyByDayRepeatPattern(iRepeatMonthlyByDayInterval+1, 
				                    		             rfu, iRepeatEndAfterValue, rw, daysOfMonth);
							 }
						 } else if (iRepeatMonthlyType == 2){
							 int iRepeatMonthlyInterval = ((commonCalendarController.AppointmentForm) form)
			                    .getRepeatMonthlyInterval();
							 int iRepeatMonthlyOn =((commonCalendarController.AppointmentForm) form)
							 	.getRepeatMonthlyOn();
							 int[] daysOfMonth = new int[] {iRepeatMonthlyOn}; 
						 
							 if (iRepeatEndType == RepeatEndTypeEnum.VALUE_DATE
									 && repeatEndDate != null) {
								 ((ICmAppointment) appointment)
				                    .setMonthlyByDateRepeatPattern(iRepeatMonthlyInterval+1, 
				                    		repeatEndDate, rw, daysOfMonth);
							 } else {
								 ((ICmAppointment) appointment)
				                    .setMonthlyByDateRepeatPattern(iRepeatMonthlyInterval+1, 
				                    		             rfu, iRepeatEndAfterValue, rw, daysOfMonth);    
							 }
						 }
						 
						 break;
				     }
					 case RepeatTypeEnum.VALUE_YEARLY: {
						    		
							 // Yearly repetition passes interval 1 in both overloads and reads no
							 // interval from the form.
							 if (iRepeatEndType == RepeatEndTypeEnum.VALUE_DATE
									 && repeatEndDate != null) {
									 ((ICmAppointment) appointment)
					                    .setYearlyRepeatPattern(1, repeatEndDate, rw);
							    	
							 }else {
									 ((ICmAppointment) appointment)
					                    .setYearlyRepeatPattern(1, rfu, iRepeatEndAfterValue, rw);    
							 }
							 
				         break;
				     }
	            }
			}
		}
		// Whole items use commit(); occurrences use the ICmAppointment overload commit(1), so the
		// fetched object must implement ICmAppointment or the cast throws.
		if(iSeriesInstance == 0) {
			appointment.commit();
		} else {
			((ICmAppointment)appointment).commit(1);
		}

		// The upload is attached only after the commit, and only when a file with a non-blank name
		// was sent and the appointment implements IAttachmentSupport; if it does not, the file is
		// not attached.
		if (null != form.getFile()
				&& !StringUtility.isBlank(form.getFile().getFileName())) {
			FormFile file = form.getFile();
			if (null != file) {
				InputStreamAttachmentSource inputStreamAttachmentSource = new InputStreamAttachmentSource(
						file.getInputStream(), file.getFileName(), file
								.getFileSize());
				if (null != appointment && appointment instanceof IAttachmentSupport) {
					IAttachmentSupport attachmentSupportAppointment = (IAttachmentSupport) appointment;
					attachmentSupportAppointment
							.addAttachment(inputStreamAttachmentSource);
				}
			}
		}
		// Returns the ID read from the appointment after commit and attachment handling, so a
		// newly created item's ID reaches the caller.
		return appointment.getID();
	}


	/**
	 * Loads one appointment: a zero series instance reads the whole item by ID from the root
	 * container with a fetch profile built from keys, while any other value reads one occurrence
	 * by ID and form.getStartTime() with FetchProfile.ALL instead of keys.
	 */
	public IAppointment getAppointment(PortletSession portletSession,
			HttpServletRequest request, Appointment form, TimeZone timezone, Locale locale, Key[] keys)
			throws CollaborationException, PortletException {

		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
				new Object[] { "CalendarProvider", "getAppointment()" });

		String sID = form.getID();
		IAppointment appointment = null;

		ProviderSession providerSession = validateGroupwareSession(
				portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);

		FetchProfile fp = new FetchProfile();
		fp.addKeys(keys);

		int iSeriesInstance = 0;
		iSeriesInstance = form.getSeriesInstance();
		if(iSeriesInstance == 0) {
			IRootContainer calendarContainer = cmSession
				.getDefaultRootContainer();
			appointment = (IAppointment) calendarContainer.getItemByID(sID, fp);	
		} else {
			Date instanceDate = form.getStartTime();
			ICalendarContainer calendarContainer = (ICalendarContainer) cmSession
					.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
			appointment = ((ICmCalendarContainer) calendarContainer)
					.getAppointmentByID(sID, instanceDate,
							FetchProfile.ALL);
		}
		
		return appointment;
	}

	/**
	 * Looks up the appointment by sID and instanceDate in the default calendar and removes it
	 * through delete(1); if the lookup returns null the method returns without deleting anything.
	 */
	public void deleteAppointment(PortletSession portletSession,
			HttpServletRequest request, String sID, Date instanceDate) throws PortletException,
			CollaborationException {

		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
				new Object[] { "CalendarProvider", "deleteAppointment()" });

		ProviderSession providerSession = validateGroupwareSession(
				portletSession, request);
		IGroupwareSession cmSession = providerSession.getSession(request);
		FetchProfile fp = new FetchProfile();
		fp.addKeys(CalendarDelegate.DEFAULT_CALENDAR_NAVIGATION_KEYS);

		ICalendarContainer calendarContainer = (ICalendarContainer) cmSession
		.getDefaultContainer(DefaultContainerClassEnum.CALENDAR);
		IAppointment appointment = ((ICmCalendarContainer) calendarContainer)
				.getAppointmentByID(sID, instanceDate,
						FetchProfile.ALL);

		if (null != appointment ){
			((ICmAppointment) appointment).delete(1);
		}
	}
}

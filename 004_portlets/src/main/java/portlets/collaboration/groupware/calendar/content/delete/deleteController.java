/*
 * Nested page flow action that deletes one calendar appointment and returns to the calling flow's
 * viewCalendar action. When the submitted form is an Appointment, a series instance of 0 removes
 * the item by ID through deleteGroupwareItem. Any other value removes one occurrence through
 * deleteAppointment, at a start time taken from the form's Date or parsed from its
 * epoch-millisecond string. The calendar view number travels back in a fresh CalendarViewForm.
 */
package portlets.collaboration.groupware.calendar.content.delete;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.groupware.calendar.Appointment;
import portlets.collaboration.groupware.calendar.CalendarViewForm;
import portlets.collaboration.groupware.calendar.content.common.commonCalendarController;
import portlets.collaboration.groupware.provider.CalendarProvider;

@Jpf.Controller(
        loginRequired=true,
        nested = true
)
public class deleteController extends commonCalendarController {

    @Jpf.Action(
        forwards={
                @Jpf.Forward(
                        name="success",
                        returnAction="viewCalendar"
                )
        }
    )
    protected Forward begin(Object form) throws Exception {

        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"deleteController", "begin action"});

        CalendarProvider theProvider = CalendarProvider.i();
        HttpServletRequest theRequest = getRequest();
        PortletSession theSession = theProvider.getPortletSession(getSession(), theRequest);

        // Stays 0 when the form is not an Appointment, so the returned form then carries view 0.
        int iCalendarView = 0;

        if (form instanceof Appointment) {

        	int iSeriesInstance = 0;
            iSeriesInstance = ((Appointment)form).getSeriesInstance();

            if (iSeriesInstance == 0)
            {
            	// single instance
                theProvider.deleteGroupwareItem(theSession, theRequest, ((Appointment)form).getID());
            }
            else
            {
            	// recurrance series instance
            	Date dStartTime = ((Appointment)form).getStartTime();

                if (dStartTime == null)
                {
                    // Reached only when no Date is set. The string is parsed as epoch
                    // milliseconds, so "86400000" gives a date one day after the epoch. A null or
                    // non-numeric string throws NumberFormatException before anything is deleted.
                    long lStartDate = Long.parseLong(((Appointment)form).getStartDateString());
                    dStartTime =  new Date(lStartDate);
                }
                theProvider.deleteAppointment(theSession, theRequest, ((Appointment)form).getID(), dStartTime);
            }
            iCalendarView = ((commonCalendarController.AppointmentForm)form).getCalendarView();
        }
       	// The returned form holds only the view number, so viewCalendar rebuilds that view from
       	// scratch.
       	CalendarViewForm newForm = new CalendarViewForm();
       	newForm.setCalendarView(iCalendarView);

       	return new Forward("success", newForm);
    }
}

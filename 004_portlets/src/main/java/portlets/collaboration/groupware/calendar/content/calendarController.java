/*
 * Routes the calendar portlet's entry requests to one of the day, week, month or
 * upcoming-appointments page flows. begin() gets a portlet session from the calendar provider,
 * loads the user's calendar preferences, checks the session's access control list and forwards to
 * the view that matches the stored preference. gsViewCalendar() instead reads a comma-separated
 * appointment descriptor from a request attribute, fills a day-view form with its account and
 * date, passes the form through the inherited switchAccounts and forwards to the day view. In both
 * actions a PortletException is printed and a default view is returned instead of an error.
 */
package portlets.collaboration.groupware.calendar.content;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.security.AccessControlList;
import portlets.collaboration.groupware.calendar.content.common.commonCalendarController;
import portlets.collaboration.groupware.calendar.content.dayView.dayViewController;
import portlets.collaboration.groupware.calendar.content.monthView.monthViewController;
import portlets.collaboration.groupware.calendar.content.upcomingView.upcomingViewController;
import portlets.collaboration.groupware.calendar.content.weekView.weekViewController;
import portlets.collaboration.groupware.pref.CalendarPreferences;
import portlets.collaboration.groupware.pref.CalendarViewEnum;
import portlets.collaboration.groupware.provider.CalendarProvider;

/**
 * Page flow controller whose actions run only for a logged-in user; switchAccounts comes from
 * commonCalendarController.
 */
@Jpf.Controller(loginRequired=true)

    public class calendarController extends commonCalendarController
    {      
        /* This delimeter separates the information
         * about the selected appointment held in the
         * 'selectedCalendarInfo' request attribute.  The format of
         * the information stored is taskId,startDate,accountId.
         */
         private static final String CALENDAR_INFO_DELIM = ",";

        
         /**
          * Every forward name that begin() returns must be declared here: the four view names
          * point at the sub-flow controllers, and no_view_access points at a shared JSP.
          */
         @Jpf.Action(
            forwards = {
               @Jpf.Forward(name = "dayView",
               path = "/portlets/collaboration/groupware/calendar/content/" +
                      "dayView/dayViewController.jpf"),
                @Jpf.Forward(name = "weekView",
                path = "/portlets/collaboration/groupware/calendar/content/" +
                      "weekView/weekViewController.jpf"),
                @Jpf.Forward(name = "monthView",
                path = "/portlets/collaboration/groupware/calendar/content/" +
                      "monthView/monthViewController.jpf"),
                @Jpf.Forward(name = "upcomingView",
                  path = "/portlets/collaboration/groupware/calendar/content/" +
                        "upcomingView/upcomingViewController.jpf"),
                @Jpf.Forward(name = "no_view_access",
                      path = "/portlets/collaboration/common/content/" +
                      "no_view_access.jsp")
            }
        )   
        
        protected Forward begin()
                        throws Exception
        {
            // Logs method entry before any session work, so the entry is recorded even when the
            // action later falls back.
            Log.getLogger().
                log(PortletLogPrototype.METHOD_ENTRY, new Object[]{
                  "calendarController", "begin()" });
            
            //========================================================================
            // Get a provider
            //========================================================================
            CalendarProvider provider =
                CalendarProvider.i();

            // This one request is used for the session lookup, the profile lookup and the backing
            // context.
            HttpServletRequest request = getRequest();

            //========================================================================
            // Get a Portlet Session
            //========================================================================
            try
            {
               PortletSession portletSession =
                                    null;
               // The session is resolved from both the HTTP session and the request; a
               // PortletException here skips everything below and lands on the upcoming view.
               portletSession = provider.getPortletSession(getSession(),
                                                           request);

               //=====================================================================
               // Get the preferences for the user
               //=====================================================================
               ProfileWrapper
                  userProfileWrapper = 
                     CalendarProvider.getProfileWrapper(request);

               // The backing context is passed with the profile to the preference lookup.
               PortletBackingContext pbc =
                  PortletBackingContext.getPortletBackingContext(request);

               // Preferences are loaded before the access check, so a PortletException while
               // loading them skips the check and the user still gets the upcoming view.
               CalendarPreferences
                  calendarPrefs = portletSession.getCalendarPreferences(
                                                      userProfileWrapper,
                                                      pbc);
               //=====================================================================
               // Checking for access control
               //=====================================================================
               AccessControlList accessControlList = 
                                    portletSession.getAccessControlList();
               
               // A null list means no restriction: access is denied only when a list exists and
               // reports that viewing is unavailable.
               if (null != accessControlList &&
                   !accessControlList.getIsViewAvailable())
               {
                  return new Forward("no_view_access");
               }

               //=====================================================================
               // Read the calendar view preference
               // Day View = 0
               // Week View = 1
               // Month View = 2
               // Any other value = Upcoming Appointments View
               //=====================================================================
               int iCurrentCalendarView =
                       calendarPrefs.getCalendarView().getIntValue();

               //=====================================================================
               // Forward onto the view matching the preference

               if (CalendarViewEnum.VALUE_DAY == iCurrentCalendarView)
               {
                  // Each view gets an empty BeginForm with no account or date set, unlike
                  // gsViewCalendar, which fills its form before forwarding.
                  dayViewController.BeginForm
                  begin = new dayViewController.BeginForm();
                  return new Forward("dayView", begin);
               }
               else if (CalendarViewEnum.VALUE_WEEK == iCurrentCalendarView)
               {
                  weekViewController.BeginForm
                  begin = new weekViewController.BeginForm();
                  return new Forward("weekView", begin);
               }
               else if (CalendarViewEnum.VALUE_MONTH == iCurrentCalendarView)
               {
                  monthViewController.BeginForm
                  begin = new monthViewController.BeginForm();
                  return new Forward("monthView", begin);
               }
               
               // Reached for any preference value that matches none of the three constants above;
               // this is the same target as the exception fallback.
               upcomingViewController.BeginForm
               begin = new upcomingViewController.BeginForm();
               return new Forward("upcomingView", begin);
            }
            catch (PortletException portletException)
            {
               // The exception is printed to standard error and not rethrown, so the action still
               // returns a forward normally.
               portletException.printStackTrace();
            }
            
            // Fallback after a PortletException: the access check may not have run, and the form
            // is empty.
            upcomingViewController.BeginForm
            begin = new upcomingViewController.BeginForm();
            return new Forward("upcomingView", begin);
        }
        
   /**
    * Shows the day view for the appointment described by the
    * 'selectedCalendarInfo' request attribute.
    */
    @Jpf.Action(
       forwards = {
          @Jpf.Forward(name = "dayView",
                       path = "/portlets/collaboration/groupware/calendar/" +
                              "content/dayView/viewCalendar.do")
       }
    )

   protected Forward gsViewCalendar()
      throws Exception
   {
      Log.getLogger().
         log(PortletLogPrototype.METHOD_ENTRY, new Object[]
             {
                "calendarController", "gsViewCalendar()"
             });

      //=====================================================================
      // Get a provider
      //=====================================================================
      CalendarProvider provider = CalendarProvider.i();

      // Used for the session lookup; the attribute below is read through a separate getRequest()
      // call.
      HttpServletRequest request = getRequest();

      //=====================================================================
      // Get a Portlet Session
      //=====================================================================
      try
      {
         PortletSession portletSession =
                           null;
         // As in begin(), a PortletException from the session lookup skips parsing and the access
         // check and goes to the empty day-view fallback.
         portletSession = provider.getPortletSession(getSession(),
                                                     request);

         //=====================================================================
         // Get the the request attributes
         //=====================================================================
         String sCalendarInfo = 
            (String)
               getRequest().getAttribute("selectedCalendarInfo");

         // The check runs only when JVM assertions are enabled; with them off, a null attribute
         // throws NullPointerException at the split below instead.
         assert sCalendarInfo != null && !"".equals(sCalendarInfo) :
            "Missing required request attribute: 'selectedCalendarInfo'";

         // For example "7,D,acct" splits into "7", "D" and "acct"; String.split drops trailing
         // empty parts, so "7,D," gives two parts, and extra commas give more than three.
         String[] calendarInfoParts = sCalendarInfo.split(CALENDAR_INFO_DELIM);

         assert calendarInfoParts.length == 3 : "Malformed request attribute " +
            "selectedTaskInfo. Should have three arguments " +
            "(taskId,startDate,accountId)";

         // With assertions off, fewer than three parts throw ArrayIndexOutOfBoundsException here
         // or on the next two lines, and any parts past the third are ignored.
         String sApptId = calendarInfoParts[0];
         String sDate  = calendarInfoParts[1];
         String sAccountId = calendarInfoParts[2];

         // Parts from split are never null, so only the empty check matters; "7,,acct" passes the
         // length check but fails the date check.
         assert sApptId != null && !"".equals(sApptId) :
            "Appointment ID is required to perform this action.";
         assert sDate != null && !"".equals(sDate) :
            "Appointment start date is required to perform this action.";
         assert sAccountId != null && !"".equals(sAccountId) :
            "Account ID is required to perform this action.";

         //=====================================================================
         // Forward onto the Daily view
         //=====================================================================

         dayViewController.BeginForm
            begin = new dayViewController.BeginForm();

         // The form carries the day view, the account and the raw date string from the descriptor
         // to the day flow.
         begin.setCalendarView(CalendarViewEnum.VALUE_DAY);
         begin.setAccount(sAccountId);
         begin.setCurrentDateString(sDate);

         // Runs before the access check, with the filled form; whatever it sets on the form is
         // what gets forwarded.
         this.switchAccounts(begin);

         //=====================================================================
         // Checking for access control
         //=====================================================================
         AccessControlList accessControlList = 
                               portletSession.getAccessControlList();
            
         // Same rule as in begin(): only an existing list that reports viewing as unavailable
         // blocks the view.
         if (null != accessControlList &&
             !accessControlList.getIsViewAvailable())
         {
            return new Forward("no_view_access");
         }
            
         // The target is the day flow's viewCalendar action, not its begin action, so the filled
         // form goes straight to that action.
         return new Forward("dayView", begin);
      }
      catch (PortletException portletException)
      {
         portletException.printStackTrace();
      }

      // Fallback form with no account or date, because the descriptor may not have been parsed.
      dayViewController.BeginForm
      begin = new dayViewController.BeginForm();
      return new Forward("dayView", begin);
   }
}

/*
 * Runs a nested popup flow for a series calendar entry. begin keeps the incoming BeginForm and
 * shows the popup page. okAction ends the flow by handing the submitted bean, through m_form, to
 * the caller's seriesInstanceDoneAction, while cancelAction returns to seriesInstanceCancelAction
 * with no bean. The flow turns off previous-action and previous-page tracking, and a refresh while
 * it is open redirects to the day view. BeginForm carries the view, series instance, ID, action
 * and instance date between the caller, the page and the return.
 */
package portlets.collaboration.groupware.calendar.content.seriesInstancePopup;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.calendar.content.common.commonCalendarController;
import portlets.collaboration.groupware.model.calendar.CalendarModel;
import portlets.collaboration.groupware.pref.CalendarPreferences;
import portlets.collaboration.groupware.provider.CalendarProvider;

/**
 * Manages the calendar popup window that is used for series entries.
 *
 * @jpf:controller
 */
@Jpf.Controller(loginRequired = true,
                nested = true)

public class seriesInstancePopupController extends commonCalendarController
{
    /**
     * This stays null until begin() runs. okAction stores its own argument here and returns this
     * field to the calling flow.
     */
    private BeginForm m_form;

    @Jpf.Action(forwards = {@Jpf.Forward(name = "success",
            path = "seriesInstancePopup.jsp")})
    protected Forward begin(BeginForm form) throws Exception
    {
        // Logs method entry with the class and method name, as the other overrides here do.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
            new Object[] {"seriesInstancePopupController", "begin()"});

        HttpServletRequest request = getRequest();

        // Session, profile wrapper and backing context are resolved the same way as in the other
        // calendar controllers, to reach the common and calendar preferences.
        CalendarProvider provider = CalendarProvider.i();
        PortletSession portletSession = provider.getPortletSession(getSession(), request);
        ProfileWrapper userProfileWrapper = CalendarProvider.getProfileWrapper(request);
        PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);

        GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
        CalendarPreferences calendarPrefs = portletSession.getCalendarPreferences(userProfileWrapper, context);

        new CalendarModel(portletSession.getProviderCapabilities(),
            groupwarePrefs,
            calendarPrefs,
            portletSession.getAccounts());

        // The same object is forwarded to the page, so the JSP and the field share one bean.
        m_form = form;

        return new Forward("success", form);
    }

    /**
     * Ends the nested flow and calls the caller's seriesInstanceDoneAction with the submitted bean.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name = "success",
            returnAction = "seriesInstanceDoneAction",
            outputFormBean = "m_form")})
    protected Forward okAction(BeginForm form)
    {
        // Overwrites the field with the bean from this submission, because outputFormBean names
        // m_form and the caller receives that field's value, not the begin-time one.
        m_form = form;
        return new Forward("success", form);
    }

    @Jpf.Action(forwards = {@Jpf.Forward(name = "success",
            returnAction = "seriesInstanceCancelAction")})
    protected Forward cancelAction() throws Exception
    {
        // No output bean is named, so the caller's cancel action receives nothing from the popup.
        return new Forward("success");
    }

    /**
     * At this time, we never set the previous action.
     *
     * @return false
     */
    @Override
    protected boolean alwaysTrackPreviousAction()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
            new Object[] {"seriesInstancePopupController", "alwaysTrackPreviousAction()"});

        return false;
    }

    /**
     * At this time, we never set the previous page.
     *
     * @return false
     */
    @Override
    protected boolean alwaysTrackPreviousPage()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
            new Object[] {"seriesInstancePopupController", "alwaysTrackPreviousPage()"});

        return false;
    }

    /**
     * Refreshing during the popup sends the view back to the day view.
     *
     * @return the redirect forward
     */
    @Override
    @Jpf.Action(forwards = {@Jpf.Forward(name = "redirect_action",
            path = "/portlets/collaboration/groupware/calendar/content/dayView/dayViewController.jpf")})
    public Forward collaborationRefreshAction()
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
            new Object[] {"seriesInstancePopupController", "collaborationRefreshAction()"});

        return new Forward("redirect_action");
    }

    /**
     * Serializable because the bean is kept in the controller's m_form field from begin until
     * okAction. Ints default to 0 and strings to the empty string, so a getter returns null only
     * after a setter was given null.
     */
    public static class BeginForm implements Serializable
    {
        protected int m_iCalendarView = 0;
        protected int m_iSeriesInstance = 0;
        protected String m_sID = "";
        protected String m_sAction = "";
        protected String m_sInstanceDate = "";

        public void setCalendarView(int iCalendarView)
        {
            m_iCalendarView = iCalendarView;
        }

        public int getCalendarView()
        {
            return m_iCalendarView;
        }

        public void setSeriesInstance(int iSeriesInstance)
        {
            m_iSeriesInstance = iSeriesInstance;
        }

        public int getSeriesInstance()
        {
            return m_iSeriesInstance;
        }

        public void setID(String sID)
        {
            m_sID = sID;
        }

        public String getID()
        {
            return m_sID;
        }

        public void setAction(String sAction)
        {
            m_sAction = sAction;
        }

        public String getAction()
        {
            return m_sAction;
        }

        public void setInstanceDate(String sInstanceDate)
        {
            m_sInstanceDate = sInstanceDate;
        }

        public String getInstanceDate()
        {
            return m_sInstanceDate;
        }
    }
}

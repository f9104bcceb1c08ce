/*
 * Shows and updates a community's active status and expiration date. begin and
 * updateStatusAndExpiration both publish the inherited CommunityInfoView to
 * statusAndExpiration.jsp. Before that, the update reads the active flag and an optional
 * expiration date from the outer request, parses the date with the pattern and locale supplied by
 * the inherited getDateFormat and getDateFormatLocale, and passes both to
 * visitorControl.setStatusAndExpiration. A date that does not parse skips the update and flags
 * invalidDate instead of failing. A failed update or reload is logged with localized strings and
 * stored as visitorException, and it leads to the error page.
 */
package welbeTia.communities.manage.properties.statusAndExpiration;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import welbeTia.communities.manage.properties.PropertiesController;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

@ResourceBundlePath(bundlePath = "wlp.visitor.welbeTia.communities.manage.properties.statusAndExpiration.statusAndExpiration")
@Jpf.Controller
public class StatusAndExpiration extends PropertiesController {

    private static final long serialVersionUID = 1L;

    public static final String PARAM_EDIT_MODE = "statusAndExpirationEditMode";

    /**
     * Request parameter names that statusAndExpiration.jsp must use for the expiration date and
     * active fields.
     */
    public static final String PARAM_EXPIRATION_DATE = "exprDate";

    public static final String PARAM_ACTIVE = "active";

    static final String STATUS_AND_EXPIRATION = "statusAndExpiration.jsp";

    public static final String ACTION_OUTPUT_COMMUNITY_INFO = "communityInfoView";

    /**
     * Shows the Status and Expiration sub-tab, and initializes the page sections
     *
     * @return the begin page
     *
     */
    @Jpf.Action(
        forwards = {
                @Jpf.Forward(
                    name = "success",
                    path = STATUS_AND_EXPIRATION,
                    actionOutputs = {
                        @Jpf.ActionOutput(
                            name = ACTION_OUTPUT_COMMUNITY_INFO,
                            type = PropertiesController.CommunityInfoView.class)
                    }),
                @Jpf.Forward(
                        name = "error",
                        path = "/welbeTia/errors/error.jsp")
        })
    public Forward begin() {
        // The success forward is replaced with the error forward only if loading the view throws
        // RemoteException.
        Forward forward = createActionForward("success");
        try {
            PropertiesController.CommunityInfoView view = this.getCommunityInfoView();
            forward.addActionOutput(ACTION_OUTPUT_COMMUNITY_INFO, view);
        }
        catch (RemoteException re) {
            String resourceName = this.getCommunityResourceToken();
            PortalWelbeTiaLogger.readResourceRemoteException(resourceName, re);
            forward = createActionForward("error");
            this.getRequest().setAttribute("visitorException", re);
        }
        return forward;
    }

    @Jpf.Action(
        forwards = {
                @Jpf.Forward(
                    name = "success",
                    path = STATUS_AND_EXPIRATION,
                    actionOutputs = {
                        @Jpf.ActionOutput(
                            name = ACTION_OUTPUT_COMMUNITY_INFO,
                            type = PropertiesController.CommunityInfoView.class)
                    }),
                @Jpf.Forward(
                        name = "error",
                        path = "/welbeTia/errors/error.jsp")
        })
    public Forward updateStatusAndExpiration() {
        // Parameters are read from, and invalidDate is set on, the outer request, while
        // visitorException goes on getRequest().
        HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        CommunityDefinition definition = this.getCommunityDefinition();
        Forward forward = createActionForward("success");
        boolean error = false;

        // Without a definition nothing is changed, and the view is shown as a success.
        if (definition != null) {
            // parse input and update community def
            String expirationDateStr = request.getParameter(PARAM_EXPIRATION_DATE);
            String activeStr = request.getParameter(PARAM_ACTIVE);
            // Only the exact string "true" activates the community; a missing field, "TRUE" or
            // "on" all submit false, so an unsent field deactivates it.
            boolean active = activeStr != null && activeStr.equals("true");
            // Stays null when the date field is missing or blank and is passed on as null.
            Date d = null;
            try {
                // A whitespace-only value counts as absent. A non-blank value is parsed untrimmed,
                // so leading spaces can make parsing fail.
                if ( expirationDateStr != null && expirationDateStr.trim().length() > 0 ) {
                    String datePattern = getDateFormat();
                    Locale dateLocale = getDateFormatLocale();
                    // A new SimpleDateFormat is built per request. Its default lenient mode and
                    // default time zone apply; with pattern MM/dd/yyyy, "13/01/2030" rolls over
                    // into January 2031 instead of failing.
                    DateFormat dateFormat = new SimpleDateFormat(datePattern, dateLocale);
                    d = dateFormat.parse(expirationDateStr);
                }

                // This try is nested inside the ParseException handler, so a bad date jumps
                // straight past the update and none of these catches run.
                try {
                    super.visitorControl.setStatusAndExpiration(definition.getCommunityDefinitionId(),
                            active, d, this.getRequest());
                }
                catch (RemoteException re) {
                    // Each catch logs the localized "updateAction" name, the community resource
                    // name and the title through the logger method for that exception type, then
                    // records the exception for the error page.
                    String action = this.getActionToken();
                    String resourceName = this.getCommunityResourceToken();
                    String title = this.getTitleToken();
                    PortalWelbeTiaLogger.cuResourceRemoteException(action, resourceName, title, re);
                    this.getRequest().setAttribute("visitorException", re);
                    error = true;
                }
                catch (ObjectNotFoundException onfe) {
                    String action = this.getActionToken();
                    String resourceName = this.getCommunityResourceToken();
                    String title = this.getTitleToken();
                    PortalWelbeTiaLogger.cuResourceObjectNotFoundException(action, resourceName, title, onfe);
                    this.getRequest().setAttribute("visitorException", onfe);
                    error = true;
                }
                catch (NotEntitledException nee) {
                    String action = this.getActionToken();
                    String resourceName = this.getCommunityResourceToken();
                    String title = this.getTitleToken();
                    PortalWelbeTiaLogger.cuResourceNotEntitledException(action, resourceName, title, nee);
                    this.getRequest().setAttribute("visitorException", nee);
                    error = true;
                }
                catch (IllegalOperationException ioe) {
                    String action = this.getActionToken();
                    String resourceName = this.getCommunityResourceToken();
                    String title = this.getTitleToken();
                    PortalWelbeTiaLogger.cuResourceIllegalOperationException(action, resourceName, title, ioe);
                    this.getRequest().setAttribute("visitorException", ioe);
                    error = true;
                }
                catch (ObjectInUseException oiue) {
                    String action = this.getActionToken();
                    String resourceName = this.getCommunityResourceToken();
                    String title = this.getTitleToken();
                    PortalWelbeTiaLogger.cuResourceObjectInUseException(action, resourceName, title, oiue);
                    this.getRequest().setAttribute("visitorException", oiue);
                    error = true;
                }
                catch (CommunityCallbackException cce) {
                    String action = this.getActionToken();
                    String resourceName = this.getCommunityResourceToken();
                    String title = this.getTitleToken();
                    PortalWelbeTiaLogger.cuCommunityCallbackException(action, resourceName, title, cce);
                    this.getRequest().setAttribute("visitorException", cce);
                    error = true;
                }
            }
            catch (ParseException pe) {
                // error stays false, so the page is redisplayed as a success with the stored
                // values and an invalidDate flag the page can show.
                request.setAttribute("invalidDate", Boolean.TRUE);
            }
        }

        if (error) {
            forward = createActionForward("error");
        }
        else {
            // The view is reloaded after the update so the page reflects the stored status and
            // date.
            try {
                PropertiesController.CommunityInfoView view = this.getCommunityInfoView();
                forward.addActionOutput(ACTION_OUTPUT_COMMUNITY_INFO, view);
            }
            catch (RemoteException re) {
                String resourceName = this.getCommunityResourceToken();
                PortalWelbeTiaLogger.readResourceRemoteException(resourceName, re);
                this.getRequest().setAttribute("visitorException", re);
                forward = createActionForward("error");
            }
        }
        return forward;
    }

    /**
     * Falls back to the localized "unknownTitle" message when there is no definition; otherwise it
     * returns the definition's title.
     */
    private String getTitleToken() {
        String title = ToolsFrameworkUtilities.getMessage("unknownTitle",
                getRequest(), getClass());
        CommunityDefinition def = this.getCommunityDefinition();
        if (def != null) {
            title = def.getTitle();
        }
        return title;
    }

    private String getCommunityResourceToken() {
        String resourceName = ToolsFrameworkUtilities.getMessage("communityResource",
                getRequest(), getClass());
        return resourceName;
    }

    private String getActionToken() {
        String actionName = ToolsFrameworkUtilities.getMessage("updateAction",
                getRequest(), getClass());
        return actionName;
    }

}

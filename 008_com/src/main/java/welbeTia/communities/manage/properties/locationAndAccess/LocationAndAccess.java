/*
 * Shows and updates a community's location and access settings. begin and updateCommunityInfo both
 * end by publishing the inherited CommunityInfoView to locationAndAccess.jsp. Before that,
 * updateCommunityInfo reads the submitted restriction values, registration URI and error URI from
 * the outer request and passes them to visitorControl.setLocationAndAccess. Restrictions arrive as
 * strings named after the CommunityRestrictions constants, and RestrictionsList lets those strings
 * be tested against the enum directly. A failed update or reload is logged with localized action,
 * resource and title strings and stored as visitorException, and it sends the visitor to the error
 * page.
 */
package welbeTia.communities.manage.properties.locationAndAccess;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.exception.CommunityCallbackException;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectInUseException;
import com.bea.netuix.application.exception.ObjectNotFoundException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import welbeTia.communities.manage.properties.PropertiesController;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

@ResourceBundlePath(bundlePath = "wlp.visitor.welbeTia.communities.manage.properties.locationAndAccess.locationAndAccess")
@Jpf.Controller
public class LocationAndAccess extends PropertiesController {
    private static final long serialVersionUID = 1L;

    static final String PAGE_LOCATION_AND_ACCESS = "locationAndAccess.jsp";

    public static final String PARAM_EDIT_MODE = "locationAndAccesEditMode";

    /**
     * Multi-valued form field; each checked box contributes one value that must equal a
     * CommunityRestrictions constant name.
     */
    public static final String PARAM_COMMUNITY_RESTRICTIONS = "communityRestrictions";

    public static final String PARAM_REG_URI = "regUri";

    public static final String PARAM_ERROR_URI = "errorUri";

    /**
     * Submitted values are matched through toString, which for these constants is the constant
     * name, so renaming a constant also changes the value the form has to send.
     */
    public enum CommunityRestrictions {
        COMMUNITY_MEMEBERS_ONLY, REQUIRE_INVITATION, ALLOW_PERSONAL_PAGES;
    }

    public static final String ACTION_OUTPUT_COMMUNITY_INFO = "communityInfoView";

    /**
     * Shows the "Location and Access" sub-tab, and initializes the page sections
     *
     * @return the begin page
     *
     */
    @Jpf.Action(
        forwards = {
                @Jpf.Forward(
                    name = "success",
                    path = PAGE_LOCATION_AND_ACCESS,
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
        // The view is loaded only after the success forward exists; a RemoteException replaces it
        // with the error forward.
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
                    path = PAGE_LOCATION_AND_ACCESS,
                    actionOutputs = {
                        @Jpf.ActionOutput(
                            name = ACTION_OUTPUT_COMMUNITY_INFO,
                            type = PropertiesController.CommunityInfoView.class)
                    }),
                @Jpf.Forward(
                        name = "error",
                        path = "/welbeTia/errors/error.jsp")
        })
    public Forward updateCommunityInfo()  {
        // Form fields are read from the outer servlet request that ScopedServletUtils returns for
        // the page-flow request, and the requiredUri flag is set there too, while visitorException
        // goes on getRequest().
        HttpServletRequest request = (HttpServletRequest) 
                        ScopedServletUtils.getOuterServletRequest(getRequest());
        CommunityDefinition def = this.getCommunityDefinition();
        Forward forward = createActionForward("success");
        boolean error = false;

        // Without a definition nothing is updated and error stays false, so the action falls
        // through to showing the view as a success.
        if (def == null) {
            // no community no error
        }
        else {
            List<String> list = null;
            // Null when no restriction box was checked, which yields an empty list so all three
            // flags become false.
            String[] restrictions = request.getParameterValues(PARAM_COMMUNITY_RESTRICTIONS);

            if (restrictions == null) {
                 list = Collections.emptyList();
            }
            else {
                // The RestrictionsList wrapper is needed because a plain List<String> never
                // contains an enum constant, so every flag would read false. For example, the
                // values COMMUNITY_MEMEBERS_ONLY and ALLOW_PERSONAL_PAGES give the flags true,
                // false, true.
                list = new RestrictionsList(Arrays.asList(restrictions));
            }
            if (list == null) {
                list = Collections.emptyList();
            }

            String errorUri = request.getParameter(PARAM_ERROR_URI);

            String registrationUri = request.getParameter(PARAM_REG_URI);

            try {
                // Invitation-only access needs a registration URI. When it is missing, the update
                // is skipped, requiredUri is flagged and error stays false, so the page is shown
                // again as a success with the stored settings. A URI made only of spaces passes
                // this test.
                if ( list.contains(CommunityRestrictions.REQUIRE_INVITATION) &&
                     ( registrationUri == null || registrationUri.equals("") ) ) {
                    // uri required
                    request.setAttribute("requiredUri", Boolean.TRUE);
                }
                else {
                    // The three flags come from RestrictionsList.contains. The error URI is passed
                    // exactly as read and is null when the field was not sent.
                    super.visitorControl.setLocationAndAccess(def.getCommunityDefinitionId(),
                            list.contains(CommunityRestrictions.COMMUNITY_MEMEBERS_ONLY),
                            list.contains(CommunityRestrictions.REQUIRE_INVITATION),
                            list.contains(CommunityRestrictions.ALLOW_PERSONAL_PAGES),
                            registrationUri, errorUri, this.getRequest());
                     }
            }
            catch (RemoteException re) {
                // Each catch builds the same three strings, the localized "updateAction" name, the
                // community resource name and the community title, and differs only in which
                // logger method records the exception type.
                String action = this.getUpdateActionToken();
                String resourceName = this.getCommunityResourceToken();
                String title = this.getTitleToken();
                PortalWelbeTiaLogger.cuResourceRemoteException(action, resourceName, title, re);
                this.getRequest().setAttribute("visitorException", re);
                error = true;
            }
            catch (ObjectNotFoundException onfe) {
                String action = this.getUpdateActionToken();
                String resourceName = this.getCommunityResourceToken();
                String title = this.getTitleToken();
                PortalWelbeTiaLogger.cuResourceObjectNotFoundException(action, resourceName, title, onfe);
                this.getRequest().setAttribute("visitorException", onfe);
                error = true;
            }
            catch (NotEntitledException nee) {
                String action = this.getUpdateActionToken();
                String resourceName = this.getCommunityResourceToken();
                String title = this.getTitleToken();
                PortalWelbeTiaLogger.cuResourceNotEntitledException(action, resourceName, title, nee);
                this.getRequest().setAttribute("visitorException", nee);
                error = true;
            }
            catch (IllegalOperationException ioe) {
                String action = this.getUpdateActionToken();
                String resourceName = this.getCommunityResourceToken();
                String title = this.getTitleToken();
                PortalWelbeTiaLogger.cuResourceIllegalOperationException(action, resourceName, title, ioe);
                this.getRequest().setAttribute("visitorException", ioe);
                error = true;
            }
            catch (ObjectInUseException oiue) {
                String action = this.getUpdateActionToken();
                String resourceName = this.getCommunityResourceToken();
                String title = this.getTitleToken();
                PortalWelbeTiaLogger.cuResourceObjectInUseException(action, resourceName, title, oiue);
                this.getRequest().setAttribute("visitorException", oiue);
                error = true;
            }
            catch (CommunityCallbackException cce) {
                String action = this.getUpdateActionToken();
                String resourceName = this.getCommunityResourceToken();
                String title = this.getTitleToken();
                PortalWelbeTiaLogger.cuCommunityCallbackException(action, resourceName, title, cce);
                this.getRequest().setAttribute("visitorException", cce);
                error = true;
            }
        }

        // After a successful or skipped update, the view is reloaded so the page shows what is now
        // stored rather than what was submitted.
        if (error) {
            forward = createActionForward("error");
        }
        else {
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
        }
        return forward;
    }

    /**
     * Falls back to the localized "unknownTitle" message when there is no definition; otherwise it
     * returns the definition's own title unchanged.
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

    private String getUpdateActionToken() {
        String actionName = ToolsFrameworkUtilities.getMessage("updateAction",
                getRequest(), getClass());
        return actionName;
    }

    /**
     * Only contains is overridden; indexOf, remove and the other list operations keep ArrayList's
     * plain String equality.
     */
    private static class RestrictionsList extends ArrayList<String> {
        private static final long serialVersionUID = 1L;

        // the rest of the methods are overkill since we only call constructors
        // and this method
        @Override
        public boolean contains(Object elem) {
            boolean returnValue = false;
            // The argument must be a CommunityRestrictions; a String or any other type throws
            // ClassCastException here.
            CommunityRestrictions restriction = (CommunityRestrictions) elem;
            // Scans every element without stopping early, skipping null entries, so duplicate
            // submitted values are harmless.
            for (String str : this) {
                if (str != null && str.equals(restriction.toString())) {
                    returnValue = true;
                }
            }
            return returnValue;
        }

        /**
         * Copies the submitted values into this list through ArrayList's collection constructor.
         */
        public RestrictionsList(List<String> l) {
            super(l);
        }
    }
}

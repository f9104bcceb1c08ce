package lorraZo.definitions.pages.portlets.preferences;

import com.bea.jsptools.portal.forms.PortletResourceForm;
import com.bea.jsptools.portal.helpers.PortletHelper;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.PortletInstanceControl;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * This class manages the preferences for a portlet.
 */
@Jpf.Controller()
public class PreferencesController extends BasePortal<PortletResourceForm> {

    /**
     * Fixed serial version for this serializable page flow controller.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Used by every action below to look up the selected portlet's view.
     */
    protected PortletInstanceControl portletControl;

    /** <p>
     * <b>Action.</b> Forwards to the getResources action. See {@link #getResources}
     * code. </p>
     *
     * <p><table>
     *   <tr align="left"><th>success (Forward) - Prepare the preferences page</th></tr>
     *   <tr><td><b>Jsp:</b></td><td>getResources action: {@link #getResources}</td></tr>
     * </table></p>
     *
     * @jpf.action
     * @jpf.forward name="success" path="getResources.do"
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "getResources.do")
    })
    public Forward begin() {
        // Every entry into this flow goes through getResources, so the preferences list is always
        // rebuilt before it is shown.
        return createActionForward("success");
    }

    /**
     * <p>
     * <b>Action.</b> This method displays the Preferences of the selected portlet. This action
     * re-executes whenever an action on a Preference is performed.
     * </p>
     *
     * <p><table>
     *   <tr><th>success (Forward) - Display preferences</th></tr>
     *   <tr><td><b>Jsp:</b></td><td>preferences.jsp</td></tr>
     * </table></p>
     *
     * @return Forward - Current page
     */
    @Override
    @Jpf.Action(
        forwards = { @Jpf.Forward(name = "success", path = "preferences.jsp",
            actionOutputs = { @Jpf.ActionOutput(name = "portlet", type = PortletView.class),
                @Jpf.ActionOutput(name = "preferences", type = PagedResult.class),
                @Jpf.ActionOutput(name = "supportsPreferences", type = Boolean.class),
                @Jpf.ActionOutput(name = "canPropagatePreferences", type = Boolean.class) }
    	)
    })
    public Forward getResources(PortletResourceForm form) {
        // Initialize Variables
        PortletInstanceId portletInstanceId = null;

        // Try to retrieve portlet id
        try {
            // The portlet id is read from the session, not from the form. A value that does not
            // parse ends the action with the "error" forward instead of showing preferences.
            portletInstanceId = new PortletInstanceId(
                PortletHelper.selectedPortletId(getSession()));
        } catch (NumberFormatException nfe) {
            // The failure is logged against the selected node id, not the portlet id that failed
            // to parse.
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()),
                nfe);
            return createActionForward("error");
        }

        // getResources builds one context and uses it for both the view lookup and the display
        // step.
        ResourceContext resourceContext = ResourceContext.createResourceContext(getRequest(), false);

        // Return Forward
        return PortletHelper.doShowPreferences(PortletHelper.getPortletView(portletControl,
            portletInstanceId, resourceContext), true, resourceContext);
    }

    
    /**
     * <p>
     * <b>Action.</b> This method performs the following:
     * </p>
     * <ol>
     * <li>Retrieves the PortletView containing the Preference</li>
     * <li>Adds a Preference to the PortletView using the form</li>
     * </ol>
     * 
     * 
     * <p>
     * <table>
     * <tr>
     * <th>success (Forward)</th>
     * </tr>
     * <tr>
     * <td><b>Jsp:</b></td>
     * <td>getResources action: {@link #getResources}</td>
     * </tr>
     * </table>
     * </p>
     * 
     * @param form Preference Editor&apos;s Resource Form
     * 
     * @jpf.action
     * @jpf.forward name="success" path="getResources.do"
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name="success", path="getResources.do")
    })
    public Forward addPreference(PortletResourceForm form) {
        // Initialize Variables
        PortletView portlet = null;

        // Try to retrieve the PortletView
        try {
            // Unlike getResources, this lookup also passes the form, so the view is resolved with
            // the submitted preference data.
            portlet = this.getPortletView(form);
        } catch (NumberFormatException nfe) {
            // Same handling as in getResources: log against the selected node id and forward to
            // "error" without touching any preference.
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()),
                nfe);
            return createActionForward("error");
        }
        
        // Return Forward
        return PortletHelper.doAddPreference(portlet, form, true, ResourceContext
            .createResourceContext(getRequest(), false) );
    }
    
    /**
     * <p>
     * <b>Action.</b> This method performs an edit on a Preference using the Preference
     * Editor&apos;s resource form.
     * </p>
     * 
     * <p>
     * <table>
     * <tr>
     * <th>success (Forward)</th>
     * </tr>
     * <tr>
     * <td><b>Jsp:</b></td>
     * <td>getResources action: {@link #getResources}</td>
     * </tr>
     * </table>
     * </p>
     * 
     * @param form Preference Editor&apos;s resource form
     * 
     * @jpf.action
     * @jpf.forward name="success" path="getResources.do"
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name="success", path="getResources.do")
    })
    public Forward editPreference(PortletResourceForm form) {
        // Initialize Variables
        PortletView portlet = null;

        // Try to retrieve the PortletView
        try {
            // Resolved through the form just as in addPreference, so the edit applies to the
            // portlet selected in the session.
            portlet = this.getPortletView(form);
        } catch (NumberFormatException nfe) {
            // A bad portlet id stops the edit before anything is changed.
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()),
                nfe);
            return createActionForward("error");
        }

        // Return Forward
        return PortletHelper.doEditPreference(portlet, form, true, ResourceContext
            .createResourceContext(getRequest(), false));
    }


    /**
     * <p>
     * <b>Action.</b> This method propagates the current Preferences of the selected portlet.
     * </p>
     * 
     * <p>
     * <table>
     * <tr>
     * <th>success (Forward)</th>
     * </tr>
     * <tr>
     * <td><b>Jsp:</b></td>
     * <td>getResources action: {@link #getResources}</td>
     * </tr>
     * </table>
     * </p>
     * 
     * @jpf.action
     * @jpf.forward name="success" path="getResources.do"
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name="success", path="getResources.do")
    })
    public Forward propagatePreferences() {
        // Initialize Variables
        PortletView portlet = null;

        // Try to retrieve the PortletView
        try {
            // Propagation takes no form, so null is passed through to the view lookup; only the
            // session's selected portlet matters.
            portlet = this.getPortletView(null);
        } catch (NumberFormatException nfe) {
            // A bad portlet id stops the propagation before anything is changed.
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()),
                nfe);
            return createActionForward("error");
        }

        // Return Forward
        return PortletHelper.doPropagatePreferences(portlet, true, 
                ResourceContext.createResourceContext(getRequest(), false));
    }      
    
    /**
     * <p>
     * <b>Action.</b> This method deletes the current Preferences of the selected portlet.
     * </p>
     * 
     * <p>
     * <table>
     * <tr>
     * <th>success (Forward)</th>
     * </tr>
     * <tr>
     * <td><b>Jsp:</b></td>
     * <td>getResources action: {@link #getResources}</td>
     * </tr>
     * </table>
     * </p>
     * 
     * @jpf.action
     * @jpf.forward name="success" path="getResources.do"
     */
    @Jpf.Action(forwards = {
        @Jpf.Forward(name="success", path="getResources.do")
    })
    public Forward deletePreferences() {
        // Initialize Variables
        PortletView portlet = null;

        // Try to retrieve the PortletView
        try {
            // Deletion takes no form either; the view comes from the session's selected portlet
            // alone.
            portlet = this.getPortletView(null);
        } catch (NumberFormatException nfe) {
            // A bad portlet id stops the deletion before anything is changed.
            PortalAdminToolsLogger.numberFormatException(PortletHelper.selectedNodeId(getSession()),
                nfe);
            return createActionForward("error");
        }

        // Return Forward
        return PortletHelper.doDeletePreferences(portlet, true,
            ResourceContext.createResourceContext(getRequest(), false));
    }

    /**
     * <p>
     * This method retrieves a PortletView.
     * </p>
     * 
     * @param form Preference Editor&apos;s Resource Form
     * 
     * @return PortletView - The PortletView associated with the PortletView instance ID
     *         representing the Portlet
     * 
     * @throws NumberFormatException The PortletView instance ID is invalid
     */
    private PortletView getPortletView(PortletResourceForm form) throws NumberFormatException {
        // Return PortletView
        return PortletHelper.getPortletView(portletControl, form, new PortletInstanceId(
            PortletHelper.selectedPortletId(getSession())), 
            ResourceContext.createResourceContext(getRequest(), false));
    }

}

package welbeTia.communities.manage.wizard;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.exception.NetuixException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.welbetia.controls.MemberWizardControl;
import com.bea.welbetia.forms.MemberWizardForm;
import com.bea.welbetia.util.PagedResultService;

import global.internal.AbstractBaseController;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import welbeTia.communities.manage.ManageController;
import welbeTia.communities.manage.invitations.PendingInvitationsController;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * Invitation wizard. Each page's "next" leads to the following page: select who, then membership
 * level, then customize invitation, then review and send; "finish" leads to send status.
 */
@Jpf.Controller(
        forwards = {
            @Jpf.Forward(name = "selectWho.jsp",
                        path = "selectWho.jsp")
            },
            simpleActions = {
                @Jpf.SimpleAction(
                        name = "close",
                        path = "sendStatus.jsp")
            }
)
@ResourceBundlePath(
        bundlePath="wlp.visitor.welbeTia.communities.manage.wizard.MemberWizard")
public class MemberWizard extends AbstractBaseController {

    private static final long serialVersionUID = 1L;
    
    // Supplies capabilities and invitees, updates memberships and sends invitations.
    private MemberWizardControl memberControl;

    /**
     * Forward name and command for a post back to the same page.
     */
    private static final String CMD_POST_BACK = "cmdPostBack";

    /**
     * Command used when the user does a full page action. All logic related to
     * the wizard should not be executed.
     */
    public static final String CMD_CHANGE_TYPE = CMD_POST_BACK;

    /**
     * Command used when navigating between links. This is necessary since we
     * have more then two links on a page.
     */
    public static final String CMD_NAV_LINK = "navLink";

    /**
     * Sent by the page to keep track of the selected invitees that may not be
     * visible because of the paging. This is required in case the user navigates
     * away from a particular search result set. Required since the wizard does
     * full page postbacks between the different screens.
     */
    public static final String INVITEES_SELECT_ELEMENT_ID = "invitees";

    /**
     * The select who handler JSP
     */
    static final String PAGE_SELECT_WHO = "selectWho.jsp";

    /**
     * The select user's capabilities handler JSP
     */
    private static final String PAGE_MEMBERSHIP_LEVEL = "membershipLevel.jsp";

    /**
     * The customize invitation handler JSP
     */
    private static final String PAGE_CUSTOMIZE_INVITATION = "customizeInvitation.jsp";

    /**
     * The review and send handler JSP
     */
    private static final String PAGE_REVIEW_AND_SEND = "reviewAndSend.jsp";

    /**
     * The send status handler JSP
     */
    public static final String PAGE_SEND_STATUS = "sendStatus.jsp";

    /**
     * Pattern to construct a URL to set the target and submit the form. The variables are <ol>
     * <li>selector ID for all selected users on all pages</li>
     * <li>selector ID for command in form</li>
     * <li>navigation value, e.g. navLink</li>
     * <li>selector ID for navigation URI</li>
     * <li>navigation URI</li>
     * </ol>
     */
    public static final String SUBMIT_NAV_WITH_SELECT_ALL = "submitNavLinkWithSelectAll "
            + "('%1$s', '%2$s', '%3$s', '%4$s', '%5$s')";

    /**
     * URI for disabled state
     */
    private static final String URL_DISABLED = "#";

    
    
    // Capability names. Each one is also read as a request parameter name in
    // updateCapabilityToInvitees.
    public Collection getCapabilities() {
    	return memberControl.getCapabilities();
    }


    // Returns null after logging when the lookup fails remotely or the user is not entitled, so
    // callers must handle a null view.
    public MemberWizardControl.WizardView getPotentialInvitees() {
    	MemberWizardControl.WizardView view = null;
    	try {
    		view = memberControl.getPotentialInvitee(getRequest());
        } catch (RemoteException e) {
            PortalWelbeTiaLogger.remoteExceptionGettingPotentialMembers(e);
        } catch (NotEntitledException e) {
            PortalWelbeTiaLogger.notEntitledExceptionGettingPotentialMembers(e);
        }
    	return view;
    }


    public Map<MemberWizardControl.CommunityMemberType, String> getInviteeTypes() {
        Map <MemberWizardControl.CommunityMemberType, String >types = memberControl
                .getSelectionOptions(getRequest());
        return types;
    }

    // Membership levels get no validation, so this always succeeds and "next" always advances
    // after the update.
    protected MemberWizardAction updateMembershipAction = new MemberWizardAction()
    {
        private static final long serialVersionUID = 1L;

        public boolean doAction(final MemberWizardForm form)
        {
            boolean returnValue = true;
            memberControl.updateMemberships(form, getRequest());
            return returnValue;
        }
    };

    
    /**
     * Adds a localized error message to the request for the given <code>errorKey</code>.
     * @param errorKey the key to the error message.
     */
    private void addErrorMessage(String errorKey) {
        // Uses MemberWizard.class rather than getClass(), so a subclass resolves the same message
        // keys.
        String message = ToolsFrameworkUtilities.getMessage(errorKey, this
                .getRequest(), MemberWizard.class);
        ToolsFrameworkUtilities.addErrorMessage(this.getRequest(), message);
    }

    protected MemberWizardAction reviewAndSendAction = new MemberWizardAction()
    {
        private static final long serialVersionUID = 1L;

        public boolean doAction(final MemberWizardForm form)
        {
            final HttpServletRequest httpReq = ScopedServletUtils.getOuterRequest(getRequest());
            try
            {
                // community URI
                final String portalPath = httpReq.getParameter("portalPath");
                final String desktopPath = httpReq
                        .getParameter("desktopPath");

                // Portal and desktop paths come from the posted page and are null when the page
                // did not send them.
                memberControl.send(portalPath, desktopPath, getRequest(), getResponse());
                
                
                // clear paged result results so they will be regenerated, into
                // pending members (invitations)
                
                String pageResultsKey = ManageController.getManageCommunityPageResultKey(
                    PendingInvitationsController.class, getRequest());
                // Skipped when send throws, so the cached list is left as it was.
                PagedResultService.Factory.getInstance().clearPagedResults (
                		getRequest(), pageResultsKey);
            }
            catch (NetuixException e)
            {
                // Each failure is logged and reported on the request. None of them stops the
                // wizard, because the method returns true below.
                final String errorMsg = PortalWelbeTiaLogger.netuixErrorOnSend(e);
                ToolsFrameworkUtilities.reportError( getRequest(), errorMsg,
                        "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer");
            }
            catch (IllegalAccessException e)
            {
                final String errorMsg = PortalWelbeTiaLogger.inviterIllegalAccessException(e);
                ToolsFrameworkUtilities.reportError( getRequest(), errorMsg,
                        "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer");

            }
            catch (InstantiationException e)
            {
                final String errorMsg = PortalWelbeTiaLogger.inviterInstantiationException(e);
                ToolsFrameworkUtilities.reportError( getRequest(), errorMsg,
                        "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer");
            }
            catch (ClassNotFoundException e)
            {
                final String errorMsg = PortalWelbeTiaLogger.inviterClassNotFoundException(e);
                ToolsFrameworkUtilities.reportError( getRequest(), errorMsg,
                        "wlp.welbetia.msgcat.PortalWelbeTiaLogLocalizer");
                        
            }

            // Always true, so "finish" moves to the send status page even after a reported error.
            return true;
        }

    };

    protected MemberWizardAction updateInvitationAction = new MemberWizardAction()
    {
        private static final long serialVersionUID = 1L;

        public boolean doAction(final MemberWizardForm form)
        {
            // Both checks always run, so a missing sender and a missing message are reported
            // together.
            boolean returnValue = true;

            // validate from not blank
            if (form.getFrom() == null || form.getFrom().trim().equals(""))
            {
                addErrorMessage("fromRequired");
                returnValue = false;
            }

            if (form.getMessage() == null
                    || form.getMessage().trim().equals(""))
            {
                addErrorMessage("messageRequired");
                returnValue = false;
            }
            return returnValue;
        }
    };

    protected MemberWizardAction selectWhoAction = new MemberWizardAction()
    {
        private static final long serialVersionUID = 1L;

        public boolean doAction(final MemberWizardForm form)
            
        {
            boolean returnValue = true;
            // At least one invitee must be selected, counting all result pages, before moving on.
            if (form.getSelectedInvitees() == null
                    || form.getSelectedInvitees().isEmpty())
            {
                addErrorMessage("inviteesRequired");
                returnValue = false;
            }

            return returnValue;
        }
    };

    /**
     * Constructs a JavaScript for next navigation.
     * @see #SUBMIT_NAV_WITH_SELECT_ALL
     * @return the JavaScript to post back to server and next page
     * @throws URISyntaxException
     */
    public String getSelectWhoUrl() throws URISyntaxException
    {
        // The form is present only after doAction has stored it on the request. Without it, or
        // with no invitees, the link stays disabled as "#".
        MemberWizardForm form = (MemberWizardForm) getRequest().getAttribute(
            MemberWizardControl.KEY_MEMBER_WIZARD_FORM);
        String uri = URL_DISABLED;
        if (form != null && form.getSelectedInvitees() != null && !form.getSelectedInvitees().isEmpty())
        {           
            // Yields: submitNavLinkWithSelectAll ('invitees', 'wzdCmdKey', 'navLink', 'targetJsp',
            // 'selectWho.jsp').
            uri = String.format(SUBMIT_NAV_WITH_SELECT_ALL, INVITEES_SELECT_ELEMENT_ID,
                "wzdCmdKey", CMD_NAV_LINK, "targetJsp", 
                    PAGE_SELECT_WHO);
        }
        
        return uri;
    }

    
    public String getMembershipLevelUrl() throws URISyntaxException
    {
        MemberWizardForm form = (MemberWizardForm) getRequest().getAttribute(
            MemberWizardControl.KEY_MEMBER_WIZARD_FORM);
        String uri = URL_DISABLED;
        if (form != null && form.getSelectedInvitees() != null && !form.getSelectedInvitees().isEmpty())
        {           
            uri = String.format(SUBMIT_NAV_WITH_SELECT_ALL, INVITEES_SELECT_ELEMENT_ID,
                "wzdCmdKey", CMD_NAV_LINK, "targetJsp", 
                    PAGE_MEMBERSHIP_LEVEL);
        }
        return uri;
    }
    
    
    public String getCustomizeInvitationUrl() throws URISyntaxException
    {
        MemberWizardForm form = (MemberWizardForm) getRequest().getAttribute(
            MemberWizardControl.KEY_MEMBER_WIZARD_FORM);
        String uri = URL_DISABLED;
        // Adds a non-null capability map to the select-who condition.
        if (form != null &&
        		form.getSelectedInvitees() != null &&
        		!form.getSelectedInvitees().isEmpty() &&
        		form.getSelectedInviteeCapabilities() != null &&
        		!form.getSelectedInvitees().isEmpty())
        {           
            uri = String.format(SUBMIT_NAV_WITH_SELECT_ALL, INVITEES_SELECT_ELEMENT_ID,
                "wzdCmdKey", CMD_NAV_LINK, "targetJsp", 
                    PAGE_CUSTOMIZE_INVITATION);
        }
        return uri;
    }
    
    public String getReviewAndSendUrl()
    {
        MemberWizardForm form = (MemberWizardForm) getRequest().getAttribute(
            MemberWizardControl.KEY_MEMBER_WIZARD_FORM);
        String uri = URL_DISABLED;
        // The review page also needs a sender and a message. These are checked for length only,
        // without trimming.
        if (form != null &&
        		form.getSelectedInvitees() != null &&
        		!form.getSelectedInvitees().isEmpty() && 
        		form.getSelectedInviteeCapabilities() != null &&
        		!form.getSelectedInvitees().isEmpty() && 
        		form.getFrom() != null &&
        		form.getFrom().length() > 0 &&
        		form.getMessage() != null &&
        		form.getMessage().length() > 0)
        {           
            uri = String.format(SUBMIT_NAV_WITH_SELECT_ALL, INVITEES_SELECT_ELEMENT_ID,
                "wzdCmdKey", CMD_NAV_LINK, "targetJsp", 
                    PAGE_REVIEW_AND_SEND);
        }
        
        return uri;
    }

    
    @Jpf.Action
    public Forward begin() {
    	// Entry point. The wizard always starts at the select-who page.
    	return createActionForward(PAGE_SELECT_WHO);
    }
    
   
    @Jpf.Action(
            forwards = {
                @Jpf.Forward(name = CMD_POST_BACK,
                        path = PAGE_REVIEW_AND_SEND),
                    @Jpf.Forward(name = "prev",
                        path = PAGE_CUSTOMIZE_INVITATION),
                    @Jpf.Forward(name = "finish",
                        path = PAGE_SEND_STATUS)
                }
        )
    public Forward actionReviewSend(MemberWizardForm form) throws URISyntaxException {
        Forward forward = doAction(reviewAndSendAction, form);
        return forward;
    }
    
    @Jpf.Action(
            forwards = {    
                @Jpf.Forward(name = CMD_POST_BACK,
                        path = PAGE_CUSTOMIZE_INVITATION),
                    @Jpf.Forward(name = "prev",
                        path = PAGE_MEMBERSHIP_LEVEL),
                    @Jpf.Forward(name = "next",
                        path = PAGE_REVIEW_AND_SEND)
            }
        )
    public Forward updateInvitation(MemberWizardForm form) throws URISyntaxException {
        Forward forward = doAction(updateInvitationAction, form);
        return forward;
    }
    
    private Forward doAction(MemberWizardAction action, MemberWizardForm form) throws URISyntaxException {

        // The request is merged into the form before any command runs, so validation and the link
        // getters see the values just posted.
        final HttpServletRequest httpReq = ScopedServletUtils.getOuterRequest(getRequest());

        updateSelectedInvitee(form);
        updateCapabilityToInvitees(form);
        updateForm(form);       
        // process action depending on the value of the command
        String cmd = httpReq.getParameter("wzdCmdKey");
        // The link getters read the form from this attribute.
        getRequest().setAttribute(MemberWizardControl.KEY_MEMBER_WIZARD_FORM, form);
        // Default outcome: redisplay the current page when no command is sent, the command is
        // unknown, or validation fails.
        Forward forward = createActionForward(CMD_POST_BACK, form); 
        if (cmd != null) {
            // proceed only if an action is given and it succeeded
            if (cmd.equals("next")) { 
                if (action != null && action.doAction(form)) {
                    forward = createActionForward("next", form);
                }
                
            } else if (cmd.equals("prev")) {
                // Going back skips validation, so incomplete input stays on the form.
                forward = createActionForward("prev", form);
                
            } else if (cmd.equals(CMD_NAV_LINK)) {
                // targetJsp comes from the client, so only the four wizard pages are accepted.
                // Anything else redisplays the current page.
                String jsp = httpReq.getParameter("targetJsp");
                if (jsp != null && isWizardPage(jsp)) {
                    // Only the fixed page names pass the check above, so building the URI does not
                    // fail here.
                    forward = createLocationForward(new URI(jsp));
                }
            } else if (cmd.equals("finish")) {
                if (action != null && action.doAction(form)) {
                    forward = createActionForward("finish", form);
                }
            }
            
        }
        return forward;
    }

    /**
     * Tells whether the given JSP is one of the wizard pages offered by the navigation links.
     * @param jsp the page name sent by the form
     * @return <code>true</code> if it names a wizard page
     */
    private static boolean isWizardPage(final String jsp) {
        // The send status page is excluded, so a navigation link cannot reach it without the
        // "finish" command.
        return Arrays.asList(PAGE_SELECT_WHO, PAGE_MEMBERSHIP_LEVEL,
                PAGE_CUSTOMIZE_INVITATION, PAGE_REVIEW_AND_SEND).contains(jsp);
    }
   

    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = CMD_POST_BACK,
                            path = PAGE_MEMBERSHIP_LEVEL),
                        @Jpf.Forward(name = "prev",
                            path = PAGE_SELECT_WHO),
                        @Jpf.Forward(name = "next",
                            path = PAGE_CUSTOMIZE_INVITATION)
                    }
    )
    public Forward updateMembershipLevel(MemberWizardForm form) throws URISyntaxException {
        Forward forward = doAction(updateMembershipAction, form);
        return forward;
    }

      
    @Jpf.Action(
            forwards = {
                @Jpf.Forward(name = CMD_POST_BACK,
                        path = PAGE_SELECT_WHO),
                    @Jpf.Forward(name = "next",
                        path = PAGE_MEMBERSHIP_LEVEL),
                    @Jpf.Forward(name = "search",
                            path = PAGE_SELECT_WHO)
            }
    )
    public Forward selectWho(MemberWizardForm wForm) throws URISyntaxException {
        Forward forward = doAction(selectWhoAction, wForm);
        return forward;
    }

   
    @Jpf.Action(
            forwards = {
                @Jpf.Forward(name = CMD_POST_BACK,
                        path = PAGE_SELECT_WHO),
            }
     )
    public Forward updateSelection(MemberWizardForm form) {
        // Redisplays the select-who page without merging request values into the form or running
        // any command.
        Forward forward = createActionForward(CMD_POST_BACK);
        return forward;
    }
         
   
    /**
     * Update the selected users (based on user id)
     * 
     * @param form member wizard string encodes the selected users from the form
     */
    private void updateSelectedInvitee(final MemberWizardForm form) {
        final HttpServletRequest httpReq = ScopedServletUtils.getOuterRequest(getRequest());
        final String[] selectedValues = httpReq
                .getParameterValues("selectedInviteesKey"); 
        // Selections are only added, never removed, so invitees picked on other result pages stay
        // selected, and duplicates collapse in the set. When nothing is posted, the selection is
        // left unchanged.
        if (form != null && selectedValues != null) {
            Set<String> selectedInvitees = form.getSelectedInvitees();
            if (selectedInvitees == null) {
                // A new set is sorted. An existing set keeps its own type.
                selectedInvitees = new TreeSet<String>();
            }
            for (String selectedValue : selectedValues) {
                selectedInvitees.add(selectedValue);
            }
            form.setSelectedInvitees(selectedInvitees);
        }
    }

    /**
     * Updates {@link MemberWizardForm#getSelectedInviteeCapabilities()} with
     * capabilities for a list of users.
     * 
     * @param form the form that includes the user Ids and selected capabilities
     */
    private void updateCapabilityToInvitees(final MemberWizardForm form) {
        final Collection<String> capabilities = memberControl
                .getCapabilities();

        final HttpServletRequest httpReq = ScopedServletUtils.getOuterRequest(getRequest());

        // The map is rebuilt on every request, so capabilities with no posted values drop out.
        // Example: a capability posted twice, as "u2" and "u1", maps to the sorted set {u1, u2}.
        Map <String, Set<String>> map = new HashMap<String, Set<String>>();
        for (String capability: capabilities) {
            String[] selectedValues = httpReq.getParameterValues(capability);
            if (selectedValues != null && selectedValues.length > 0) {
                map.put(capability, new TreeSet <String>(Arrays.asList(selectedValues)));
            }
        }
        form.setSelectedInviteeCapabilities(map);
    }

  
    /**
     * Common method for updating the MemberWizardForm
     * 
     * @param form the form that contains the update information
     */
    private void updateForm(final MemberWizardForm form)
    {
        final HttpServletRequest httpReq = ScopedServletUtils.getOuterRequest(getRequest());

        // Fields are overwritten only when their parameter is present, so pages without those
        // inputs keep the earlier values. An empty string still overwrites.
        final String searchType = httpReq.getParameter("searchType");
        if (searchType != null)
        {
            form.setSearchType(searchType);
        }

        final String search = httpReq.getParameter("search");
        if (search != null)
        {
            form.setSearch(search);
        }

        final String from = httpReq.getParameter("from");
        if (from != null)
        {
            form.setFrom(from);
        }

        final String message = httpReq.getParameter("message");
        if (message != null)
        {
            form.setMessage(message);
        }
    }

    /**
     * Common interface to model an action in a page.
     * 
     */
    private interface MemberWizardAction extends Serializable
    {

        /**
         * Performs the action from the form. Clients should return <code>true</code> if the
         * action was successful.
         * 
         * @param form
         *                provides information for the action
         * @return <code>true</code> when the action was successful
         */
        boolean doAction(final MemberWizardForm form);
    }
    

}

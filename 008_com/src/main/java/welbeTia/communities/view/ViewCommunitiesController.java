/*
 * Page-flow controller for the dialog that lists the signed-in visitor's community memberships.
 * begin asks ViewCommunitiesHelper for membership beans, using the two control fields. It exposes
 * them to viewCommunities.jsp as action outputs, together with a create-community flag taken from
 * the outer request. The two public getters are read by the page: one builds a URL that wraps the
 * community-creation wizard inside visitorWindow.jsp, the other lists every membership capability.
 * A failure while listing is logged and reported as a localized error, but the page still renders,
 * without the commMembershipBeans output.
 */
package welbeTia.communities.view;

import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.portlet.GenericURL;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.controls.CommunityVisitorContextControl;
import com.bea.welbetia.controls.CommunityVisitorHelperControl;
import com.bea.welbetia.helpers.ViewCommunitiesHelper;

import global.internal.AbstractBaseController;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * Controller used to control the dialog used to view the authenticated
 * user's community memberships.
 * 
 */
@Jpf.Controller(loginRequired = true, messageBundles = 
{
    @Jpf.MessageBundle(bundlePath="wlp.visitor.welbeTia.communities.view.viewCommunities", bundleName=ViewCommunitiesController.GENERAL_BUNDLE_NAME) 
})
public class ViewCommunitiesController 
    extends AbstractBaseController
{
   
	private static final long serialVersionUID = 1L;

	
	



	// Key of the message bundle declared in the controller annotation; the error lookup in begin
	// depends on it matching bundleName.
	protected static final String GENERAL_BUNDLE_NAME = "general";
    
    // Passed, with the helper control below, to ViewCommunitiesHelper to build the membership
    // list.
    @SuppressWarnings("unused")
    protected CommunityVisitorContextControl _commVisitorCtxtControl;
    
    @SuppressWarnings("unused")
    protected CommunityVisitorHelperControl _commVisitorHelperControl;


    /**
     * Initial action for the View Communities dialog.
     */
    @Jpf.Action(forwards = { @Jpf.Forward(name="success",path="viewCommunities.jsp") })
    public Forward begin()
    {
        HttpServletRequest request = getRequest();
        // Created before the lookup so the page is reached even when listing memberships fails.
        Forward forward = createActionForward("success");
    
            try
            {
                List communityMembershipBeans = ViewCommunitiesHelper.getCommunityMembershipBeans(
                    request, getResponse(), _commVisitorCtxtControl, _commVisitorHelperControl);
                // Exposed under commMembershipBeans; when the helper throws, this output is never
                // added.
                forward.addActionOutput("commMembershipBeans", communityMembershipBeans);
            }
            catch (Exception e)
            {
                String userId = Utilities.getUserId(request); 
                PortalWelbeTiaLogger.reportGetCommunityMembershipsError(userId, e);
                // Localized text for key errorListingCommunities, chosen by the request's locale.
                String msg = getMessageResources(GENERAL_BUNDLE_NAME).getMessage(request.getLocale(), "errorListingCommunities");
                Utilities.reportError(msg, e, request);  
            }            

        // Whether the create-community link is offered comes from the outer request
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
        // Read from the outer request rather than from getRequest. parseBoolean gives true only
        // for "true" in any case, so "TRUE" gives true, while "yes" or a missing parameter gives
        // false.
        Boolean canCreateCommunity = Boolean.parseBoolean(oRequest.getParameter("canCreateComm"));
        forward.addActionOutput("canCreateComm", canCreateCommunity);
        
        return forward;
    }

    /**
     * Returns the {@link GenericURL} used to launch the wizard 
     * to create a new community.
     * 
     * @return {@link GenericURL} for creating a new community
     */
    public GenericURL getCreateWizard()
    {
        // Create a GenericURL pointing to /welbeTia/visitorWindow.jsp
        // and pass as the value of the iFrame the createWizard GenericURL
        // described below
        GenericURL iFrameUrl = 
            GenericURL.createGenericURL(getRequest(), getResponse());
        iFrameUrl.setContextualPath("/welbeTia/visitorWindow.jsp");
            
        // Returns a GenericURL which can be used to create a wizard dialog to
        // allow the user to create a new community.
        GenericURL createWizard = 
            GenericURL.createGenericURL(getRequest(), getResponse());
        // The wizard's begin action, with init=true added as a parameter, becomes the page loaded
        // inside the frame.
        createWizard.setContextualPath("/welbeTia/communities/create/wizard/begin.do");
        createWizard.addParameter("init", "true"); 
        
        // Add create wizard as query string param to IFrame URL
        iFrameUrl.addParameter("iframeSrc", createWizard.toString());
        
        // The result targets /welbeTia/visitorWindow.jsp with an iframeSrc parameter. Its value is
        // the wizard URL rendered as a string first, so the wizard URL travels as one parameter
        // value.
        return iFrameUrl;
    }
    
    /**
     * Returns all available membership capabilities as an array.
     */
    public MembershipCapability[] getMembershipCapabilities()
    {
        MembershipCapability[] rv = null;
        Collection<MembershipCapability> capabilities =
            MembershipCapability.getAllMembershipCapabilities();
        // Sized from the collection, so the loop fills every slot; when there are no capabilities
        // it returns an empty array, not null.
        rv = new MembershipCapability[capabilities.size()];
        int i = 0;
        // i advances in the for update together with each iter.next(), so the nth element in
        // iteration order lands at index n.
        for (Iterator<MembershipCapability> iter = capabilities.iterator(); iter.hasNext(); i++)
        {
            rv[i] = iter.next();            
        }
        return rv;
    }    
    
    
}

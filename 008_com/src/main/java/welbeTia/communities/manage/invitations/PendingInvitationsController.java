package welbeTia.communities.manage.invitations;

import com.bea.netuix.application.communities.invitations.Invitation;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.identifier.InviteeId;
import com.bea.p13n.pagination.PagedResult;
import com.bea.welbetia.util.PagedResultService;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import welbeTia.communities.manage.ManageController;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

@Jpf.Controller()
public class PendingInvitationsController extends ManageController
{
    private static final long serialVersionUID = 1L;
    
    static final String PAGE_PENDING_INVITATIONS = "pendingInvitations.jsp";
    public static final String PARAM_REMOVE_INVITATIONS = "removeInvitations";
    
    /**
     * Upon first entrance into pending invitations page, retrieve a paged result set of invitations.
     * 
     * @return a forward based on errors.
     */
    @Jpf.Action(forwards={
            @Jpf.Forward(name="success",  path=PAGE_PENDING_INVITATIONS),
            @Jpf.Forward(name="error",    path="/welbeTia/errors/error.jsp")
    })
    public Forward begin()
    {
        // Parameters and attributes are read from the outer request rather than the scoped
        // page-flow request.
        final HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        Forward f = createActionForward("success");
        try
        {
            // The return value is discarded. The call only ensures a paged result is cached for
            // the page.
            getInvitations();
        }
        catch (final Exception e)
        {
            // The exception reaches the error forward through the "visitorException" request
            // attribute.
            request.setAttribute("visitorException", e);
            f = createActionForward("error");
        }
            
        return f;
    }
    
    /**
     * Return a PageResult filled with Invitations that are associated with
     * this community.
     */
    private PagedResult<Invitation> getInvitations() throws RemoteException, NotEntitledException
    {
        // Once a result is cached under getPagedResultKey(), later calls return that same object
        // without contacting the remote service again.
        final HttpServletRequest request = 
            ScopedServletUtils.getOuterRequest(getRequest());
        
        final PagedResultService pService =
            PagedResultService.Factory.getInstance();
        
        // get from the paged result service
        PagedResult<Invitation> result =
            pService.getPagedResult(request, getPagedResultKey());
     
        // create if does not exist, and add to the paged result service
        if (result == null)
        {
            // create the result set, if first entry into page

            // get the communitydefinition id
            final CommunityDefinition cDef = getCommunityDefinition();
            result =
                visitorControl.getInvitations(cDef.getCommunityDefinitionId(),
                                              request);
            
            // save the result set to the paged result service
            pService.setPagedResult(request, getPagedResultKey(), result);
        }
        return result;
    }
    
    /**
     * On refresh, get the paged result set of invitations.
     */
    protected void onRefresh()
    {
        try
        {
            getInvitations();
        }
        catch (final RemoteException e)
        {
            // Failures are logged, not thrown, so a refresh never changes the forward.
            PortalWelbeTiaLogger.remoteExceptionGettingInvitations(e);
        }
        catch (final NotEntitledException e)
        {
            PortalWelbeTiaLogger.notEntitledExceptionGettingInvitations(e);
        }
    }
    
    /**
     * Remove the invitations specified by the action parameter {@link #PARAM_REMOVE_INVITATIONS}.
     * Refresh the paged result set with the current page size number of results.
     * 
     * @return a forward based on errors.
     */
    @Jpf.Action(forwards={
            @Jpf.Forward(name="success", path=PAGE_PENDING_INVITATIONS),
            @Jpf.Forward(name="error",   path="/welbeTia/errors/error.jsp")
        })
    public Forward removeInvitations()
    {
        final HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());

        // Null when no invitation was selected. Nothing is then removed and "success" is returned.
        final String[] invitees =
            request.getParameterValues(PARAM_REMOVE_INVITATIONS);

        Forward f = createActionForward("success");

        // must be able to refresh this page. Attempt to get the invitations
        // before the attempt removal, so that it can be refreshed by
        // effecting the returned pageResult (size is modified, and then 
        // resized).
        PagedResult<Invitation> invitations = null;
        try
        {
            // Loaded before removing, so the cached result can be resized after each removal. If
            // loading fails, invitations stays null and removals proceed without any resize.
            invitations = getInvitations();
        }
        catch (Exception e)
        {
            // TODO log error.
        }
        
        if (invitees != null)
        {
            for (String invitee : invitees)
            {
                // remove the invitation
                try
                {
                    // A non-numeric value throws NumberFormatException. The catch below turns that
                    // into the error forward.
                    int inviteeId = Integer.parseInt(invitee);
                    visitorControl.removeInvitation(new InviteeId(inviteeId),
                                                    request);
      
                    if (invitations != null)
                    {
                        // modify and resize in order to switch the current page fragment
                        invitations.resize(invitations.getPageSize());
                    }
                }
                catch (Exception e)
                {
                    request.setAttribute("visitorException", e);
                    f = createActionForward("error");
                    // Stops at the first failure. Invitations removed before it stay removed.
                    break;
                }
            }
        }
        return f;
    }
    
}

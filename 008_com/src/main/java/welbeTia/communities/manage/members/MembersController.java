package welbeTia.communities.manage.members;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunityMembershipCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.communities.messaging.MessagingAddress;
import com.bea.netuix.application.communities.messaging.MessagingAddressType;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.CommunityMemberId;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.pageflow.form.Form;
import com.bea.welbetia.CapabilityBean;
import com.bea.welbetia.util.PagedResultService;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;

import welbeTia.communities.manage.ManageController;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

@Jpf.Controller(loginRequired=true)
public class MembersController extends ManageController
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Serializable iterator for community membership capability.
     *
     */
    @ResourceBundlePath(bundlePath="com.bea.welbetia.L10NCapabilityIterator")
    final class L10NCapabilityIterator implements Iterator, Serializable
    {
        private static final long serialVersionUID = 1L;

        private Iterator<MembershipCapability> memberships;
        
        /**
         * Wraps each capability from the collection in a CapabilityBean that carries its localized
         * name.
         */
        public L10NCapabilityIterator(final Collection<MembershipCapability> memberships)
        {
            this.memberships = memberships.iterator();
        }
        public boolean hasNext()
        {
            return memberships.hasNext();
        }
        
        /**
         * Return a capability bean with a localized message for the capability's
         * display name.
         * 
         * @return capability bean with the localized display name of the capability.
         */
        public Object next()
        {
            final MembershipCapability cap =
                memberships.next();
            
            // get the message based on the canonical name
            final String capName = cap.getCanonicalName();
            String message = null;
            try
            {
                // The canonical name is the message key. this.getClass() is this inner class,
                // which carries its own @ResourceBundlePath.
                message = ToolsFrameworkUtilities.getMessage(capName,
                                     MembersController.this.getRequest(),
                                     this.getClass());
            }
            catch (Exception e) { }
            // If the lookup threw, the bean is built with a null message.
            CapabilityBean bean = new CapabilityBean(cap, message);
            return bean;
        }
        
        public void remove()
        {
            // Read-only: removal through this iterator is not supported.
            throw new UnsupportedOperationException();
        }
    }
    
    static final String PAGE_MEMBERS = "members.jsp";
    static final String PAGE_UPDATE_CAPABILITIES = "updateCapability.jsp";
    public static final String PARAM_SEARCH = "searchParam";
    public static final String PARAM_NEW_SEARCH = "newSearchParam";
    public static final String PARAM_CAPABILITIES = "capabilities";
    public static final String PARAM_REMOVE_MEMBERSHIP_IDS = "removeMembershipIds";
    public static final String PARAM_UPDATE_CAPS = "updateCaps";
    public static final String PARAM_MEMBER_ID = "memberId";
    public static final String PARAM_ASSIGN_CAP = "assignCap";
    public static final String PARAM_CAP_FILTER = "capFilter";
    /**
     * Number of memberships per page requested from the remote service.
     */
    private static final int PAGE_SIZE = 10; // TODO from property file

    
    /**
     * These search fields are transient, so they are not written when the controller is
     * serialized.
     */
    private transient String searchStr;
    /**
     * When TRUE, the next getCommunityMemberships call queries again even if a result is cached.
     */
    private transient Boolean newSearch = Boolean.FALSE;
    private transient String capabilityFilter;
    
    private static final Debug DEBUG = Debug.getInstance(MembersController.class);
    
    /**
     * Get a list of all capabilities that are localized.
     * 
     * @return iterator over capabilities
     */
    public L10NCapabilityIterator getCapabilities()
    {
        final Collection<MembershipCapability> c = MembershipCapability.getAllMembershipCapabilities();
        return new L10NCapabilityIterator(c);
    }
    
    /**
     * Initial page for members pageflow.
     *  
     * @return forward based on error state.
     */
    @Jpf.Action(forwards={
            @Jpf.Forward(name="success", path=PAGE_MEMBERS),
            @Jpf.Forward(name="error",   path="/welbeTia/errors/error.jsp")
    })
    public Forward begin()
    {
        final HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        Forward f = createActionForward("success");
        try
        {
            // The result is discarded. This only loads and caches the memberships for the page.
            getCommunityMemberships();
        }
        catch (final Exception e)
        {
            request.setAttribute("visitorException", e);
            f = createActionForward("error");
        }

        return f;
    }
    
    /**
     * On refresh, get the community memberships.
     */
    protected void onRefresh()
    {
        try
        {
            getCommunityMemberships();
        }
        catch (final RemoteException e)
        {
            PortalWelbeTiaLogger.remoteExceptionGettingMembers(e);
        }
        catch (final NotEntitledException e)
        {
            PortalWelbeTiaLogger.notEntitledExceptionGettingMembers(e);
        }
        // The superclass refresh runs after the memberships are loaded.
        super.onRefresh();
    }
    
    public String getCapabilityFilter() { return this.capabilityFilter; }
    
    /**
     * Return a paged list of community memberships. This will search on the entire
     * community membership list. The search on capabilities returned is restricted
     * to Exact to the filter. Search on user names allows for partial matches.
     * 
     * The paged results are stored with the PagedResultService.
     * 
     * @return a paged list of community memberships.
     */
    private PagedResult<CommunityMembership> getCommunityMemberships()
        throws RemoteException, NotEntitledException
    {
        final HttpServletRequest request =
            ScopedServletUtils.getOuterRequest(getRequest());
        
        PagedResultService service =
            PagedResultService.Factory.getInstance();

        final String pKey = getPagedResultKey();
        
        PagedResult<CommunityMembership> memberships =
            service.getPagedResult(request, pKey);
        
        // Queries when nothing is cached or a new search was requested. The flag is cleared first,
        // so one request triggers one query.
        if (memberships == null || Boolean.TRUE.equals(newSearch))
        {
            // turn off new search flag
            newSearch = Boolean.FALSE;

            // get the community definition for the current community of context
            final CommunityDefinition def = getCommunityDefinition();
            
            // With no definition nothing is fetched, and the cached result (or null) is returned.
            if (def != null)
            {
                // find all
                final CommunityMembershipCriteria criteria = 
                    new CommunityMembershipCriteria(def.getCommunityDefinitionId());

                // filter on a user name if provided, allowing for partial matches
                if (searchStr != null && searchStr.trim().length() > 0)
                {
                    // CONTAINS allows partial matches, so "ann" matches "joanna". A blank or
                    // whitespace-only search applies no name filter.
                    criteria.setUsername(searchStr, FilterMethod.CONTAINS);
                }
                
                // filter on a community capability (EXACT)
                if (capabilityFilter != null && capabilityFilter.trim().length() > 0)
                {
                    // assume the filter is a canonical capability name
                    final MembershipCapability cap = MembershipCapability.getCapability(capabilityFilter);
                    // An unknown canonical name applies no capability filter, and all members
                    // matching the name filter are returned.
                    if ( cap != null )
                    {
                        // only exact match
                        criteria.setMembershipCapability(cap, true);
                    }
                }

               
                try
                {
                    // Replaces any earlier result stored under the same key.
                    memberships = visitorControl.getCommunityMemberships(PAGE_SIZE, criteria, getRequest());
                    // stuff the paged result to the PagedResultService
                    service.setPagedResult(request, pKey, memberships);
                }
                catch (final RemoteException e)
                {
                    // TODO log 
                    throw e;
                }
                catch (final NotEntitledException e)
                {
                    // TODO log 
                    throw e;
                }
                
            }
        }
        return memberships;
    }
    
    /**
     * Remove the membership IDs specified by the HTTP parameter
     * {@link #PARAM_REMOVE_MEMBERSHIP_IDS}.
     * <p>
     * Errors are not currently propagated to the view.
     */
    @Jpf.Action(forwards={
            @Jpf.Forward(name="success", path=PAGE_MEMBERS)
        }
            )
    public Forward removeMembers()
    {
        // TODO error recovery/propagation to the view
        
        final HttpServletRequest request =
            ScopedServletUtils.getOuterRequest(getRequest());
        // retrieve the membershipids from the view
        final String[] membershipIdsToRemove =
            request.getParameterValues(PARAM_REMOVE_MEMBERSHIP_IDS);
     
        // Null when no membership ids were submitted.
        if ( membershipIdsToRemove == null )
        {
            // nothing to do
        }
        else
        {
            CommunityDefinition def = getCommunityDefinition();
            final CommunityDefinitionId cDefId = def.getCommunityDefinitionId();
            for ( String membershipId : membershipIdsToRemove )
            {
                try
                {
                    // Non-numeric ids are skipped by the NumberFormatException catch below.
                    final int id = Integer.parseInt( membershipId );
                    visitorControl.removeCommunityMembership(new CommunityMemberId(id),
                                                             cDefId,
                                                             request);
                    // since a remove occurred, make a new search
                    try
                    {
                        // Queries again after every successful removal so the cached page reflects
                        // it. Failures of this query are only logged, and the loop continues.
                        newSearch = Boolean.TRUE;
                        getCommunityMemberships();
                    }
                    catch (final RemoteException e)
                    {
                        PortalWelbeTiaLogger.remoteExceptionGettingInvitations(e);
                    }
                    catch (final NotEntitledException e)
                    {
                        PortalWelbeTiaLogger.notEntitledExceptionGettingInvitations(e);
                    }
                }
                catch ( final NumberFormatException e )
                {
                    continue;   // skip
                }
                catch ( final NotEntitledException e )
                {
                    // Removal failures are printed and the loop moves on to the next id. The
                    // action always forwards to "success".
                    e.printStackTrace();
                    // TODO log error
                    // TODO handle error within view
                }
                catch ( final ObjectNotFoundException e )
                {
                    e.printStackTrace();
                    // TODO log error
                    // TODO handle error within view
                }
                catch ( final RemoteException e )
                {
                    e.printStackTrace();
                    // TODO log error
                    // TODO handle error within view
                }
            }
       }
        return createActionForward("success");
    }
   
    /**
     * Assign all community members of the current page the provided capability.
     * 
     */
    @Jpf.Action(forwards={
            @Jpf.Forward(name="success",  path=PAGE_MEMBERS),
            @Jpf.Forward(name="error",    path="/welbeTia/errors/error.jsp")
    })
    public Forward assignToAll()
    {
        final HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
             
        // Expected to be a canonical capability name.
        final String assignCap = request.getParameter(PARAM_ASSIGN_CAP);
        
        PagedResult<CommunityMembership> memberships = null;
        // A failed load leaves memberships null, and then no capability is assigned.
        try
        {
            memberships = getCommunityMemberships();
        }
        catch (Exception e) {}


        if ( (assignCap != null) && (memberships != null) )
        {

            final MembershipCapability cap = MembershipCapability.getCapability(assignCap);
            
            final CommunityDefinition def = getCommunityDefinition();
            
            // Only members on the current page are affected, at most PAGE_SIZE (10). The cast
            // throws ClassCastException if the result is not a RemotePagedResult.
            final Iterator<CommunityMembership> mships = ((RemotePagedResult) memberships).currentPage();
            if ( mships != null )
            {
                while (mships.hasNext())
                {
                    final CommunityMembership communityMembership = mships.next();
                    try
                    {
                        visitorControl.addCapability(communityMembership.getMemberId(),
                                                     def.getCommunityDefinitionId(),
                                                     cap,
                                                     request);
                    }
                    catch (Exception e)
                    {
                        // TODO log this 
                        request.setAttribute("visitorException", e);
                        // Stops at the first failure. Members processed earlier keep the
                        // capability, and the forward is still "success".
                        break;
                    }
                }
            }
        }
        
        return createActionForward("success");
    }
    
    public MemberDetailsView getMemberDetailsView()
    {
        final HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        
        // Without this parameter the method returns null.
        final String memberIdStr = request.getParameter(PARAM_MEMBER_ID);
        MemberDetailsView view = null;
        if (memberIdStr != null)
        {
            try
            {
                // A non-numeric id is printed and the method returns null.
                final int memberId = Integer.parseInt(memberIdStr);
                final CommunityDefinition cDef = getCommunityDefinition();
                
                final CommunityMembership membership = visitorControl.getMembership(new CommunityMemberId(memberId),
                                                                                    cDef.getCommunityDefinitionId(),
                                                                                    request); 
                // The view is created only after the membership lookup succeeds. If the address
                // lookup then throws, the view is returned with no address set.
                view = new MemberDetailsView();
                view.setMembership(membership);
                
                final MessagingAddress address =
                    visitorControl.getPrimaryMessagingAddress(membership.getMember(),
                                                              new MessagingAddressType(MessagingAddressType.PrimaryType.EMAIL),
                                                              request);
                
                // A member with no primary email address gets a null primary address.
                if (address != null)
                {
                    view.setPrimaryAddress(address.getAddress());
                }
                else
                {
                    view.setPrimaryAddress(null);
                }
                
            }
            catch (final NumberFormatException e)
            {
                // TODO
                e.printStackTrace();
            }
            catch (final NotEntitledException e)
            {
                // TODO
                e.printStackTrace();
            }
            catch (final RemoteException e)
            {
                // TODO
                e.printStackTrace();
            }
        }
        return view;
    }
    
    /**
     * Return a Serializable object for displaying user account information
     *
     */
    public static class MemberDetailsView implements Serializable
    {
        private static final long serialVersionUID = 1L;
        
        private CommunityMembership membership;
        private String primaryAddress;
        public CommunityMembership getMembership()
        {
            return membership;
        }
        public void setMembership(CommunityMembership membership)
        {
            this.membership = membership;
        }
        public String getPrimaryAddress()
        {
            return primaryAddress;
        }
        public void setPrimaryAddress(String primaryAddress)
        {
            this.primaryAddress = primaryAddress;
        }
    }    
    
    /**
     * Mark capabilities as specified by the parameters of the HTTP request. 
     * The parameter {@link #PARAM_MEMBER_ID} defines the unique member that
     * is being edited.
     * <p>
     * The parameter {@link #PARAM_UPDATE_CAPS} specifies the "checked"
     * capabilities, and any others will be removed.
     * 
     * @return a forward based on errors.
     */
    @Jpf.Action(forwards={
            @Jpf.Forward(name="success",  path=PAGE_UPDATE_CAPABILITIES),
            @Jpf.Forward(name="error",    path="/welbeTia/errors/error.jsp")
    })
    public Forward updateCapabilities()
    {
        final HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
                
        final String[] updateCaps =
            request.getParameterValues(PARAM_UPDATE_CAPS);
        
        if (DEBUG.isOn() && updateCaps != null)
        {
            DEBUG.out("updateCaps: ", Arrays.asList(updateCaps));
        }
        // Convert the incoming array to a List
        // so that List APIs can be used.
        Forward f = createActionForward("success");
        List selectedCapabilities = null;
        // A missing or empty selection yields an empty list, which removes every capability from
        // the member.
        if ((updateCaps != null) && (updateCaps.length != 0))
        {
            // todo: is the returned List immutable?
            selectedCapabilities = Arrays.asList(updateCaps);
        }
        else
        {
            // no capabilities are checked, use an empty list
            selectedCapabilities = Collections.emptyList();
        }
        
        // get the member id
        final String memberId = request.getParameter(PARAM_MEMBER_ID);
        DEBUG.out("member id: ", memberId);
        // Without a member id nothing changes and "success" is returned.
        if ( memberId != null )
        {
            try
            {
                final CommunityDefinition def = getCommunityDefinition();
                // A non-numeric id throws here and leads to the error forward.
                final int id = Integer.parseInt(memberId);
                final CommunityMemberId cid = new CommunityMemberId(id);
                
                final L10NCapabilityIterator allCaps = getCapabilities();
                while (allCaps != null && allCaps.hasNext())
                {
                    final CapabilityBean bean = (CapabilityBean) allCaps.next();
                    final MembershipCapability mCap = bean.getCapability();

                    // if the returned capability matches a desired state
                    if ((!selectedCapabilities.isEmpty()) && (selectedCapabilities.contains(mCap.getCanonicalName())))
                    {
                        // add the capability for the member
                        try
                        {
                            // ObjectNotFoundException skips only this capability. Any other
                            // exception aborts the remaining capabilities and forwards to the
                            // error page.
                            visitorControl.addCapability(cid, def.getCommunityDefinitionId(), mCap, request);
                        }
                        catch (final ObjectNotFoundException e)
                        {
                            // TODO log error, and propagate the error to the view
                        }
                    }
                    else
                    {
                        // remove the capability from the member
                        try
                        {
                            visitorControl.removeCapability(cid, def.getCommunityDefinitionId(), mCap, request);
                        }
                        catch (final ObjectNotFoundException e)
                        {
                            // TODO log error, and propagate the error to the view
                        }
                    }
                }
            }
            catch (final Exception e)
            {
                // TODO log error
                request.setAttribute("visitorException", e);
                f = createActionForward("error");
            }

       }
       return f;
    }

    /**
     * Search members of a community. The filter is retrieved from the
     * HTTP parameter {@link #PARAM_CAP_FILTER}.
     * 
     * @return a forward based on errors.
     */
    @Jpf.Action(forwards={
            @Jpf.Forward(name="success",  path=PAGE_MEMBERS),
            @Jpf.Forward(name="error",    path="/welbeTia/errors/error.jsp")
    })
    public Forward search(SearchForm form)
    {
        final HttpServletRequest request = ScopedServletUtils.getOuterRequest(getRequest());
        
        // Get the capability filter if any
        final String cFilter = request.getParameter(PARAM_CAP_FILTER);
        // An absent parameter keeps the previous filter. A blank value clears the filtering,
        // because blank filters are ignored when querying.
        if (cFilter != null)
        {
            this.capabilityFilter = cFilter;
        }
        
        Forward forward = createActionForward("success");
        // With no form, no query is made and "success" is returned.
        if (form != null)
        {
            // mark as a new search
            newSearch = Boolean.TRUE;
            searchStr = form.getSearch();
            try
            {
                getCommunityMemberships();
            }
            catch (final Exception e)
            {
                // TODO errors should be propagated based on a "mode" field
                request.setAttribute("visitorException", e);
                forward = createActionForward("error");
            }
        }
        return forward;
    }

    /**
     * Form for retrieving a search string for a user.
     *
     */
    public static class SearchForm extends Form
    {
        private static final long serialVersionUID = 1L;

        private String search;

        public String getSearch()
        {
            return search;
        }

        public void setSearch(final String search)
        {
            // Stored trimmed, so leading and trailing spaces never reach the name filter.
            this.search = trim(search);
        }
    }
    
    public String getSearchStr()
    {
        return searchStr;
    }

}

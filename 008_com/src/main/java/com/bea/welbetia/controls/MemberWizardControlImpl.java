/*
 * Builds the lists a community invitation wizard offers and then sends the chosen invitations. A
 * search either asks each authentication provider for users or non-empty groups, or walks the
 * communities of the current member for their members. Each hit is tagged with its type, encoded,
 * and gathered into a BoundedSet capped at PAGE_SIZE. Capability picks arrive as request
 * parameters named after each capability and are merged into the MemberWizardForm. send then turns
 * the capability-to-users map into a per-person map, decodes each id, and passes users, expanded
 * group members or plain addresses to an InviterInvoker chosen by a community property. Both
 * searching and sending read the form from the request attribute KEY_MEMBER_WIZARD_FORM.
 */
package com.bea.welbetia.controls;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.CommunityMember;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.communities.CommunityMembershipCriteria;
import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.netuix.application.communities.CommunityPropertyValue;
import com.bea.netuix.application.communities.MemberMembershipCriteria;
import com.bea.netuix.application.communities.MembershipCapability;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.exception.IllegalOperationException;
import com.bea.netuix.application.exception.NetuixException;
import com.bea.netuix.application.exception.NotEntitledException;
import com.bea.netuix.application.identifier.CommunityURI;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.security.management.authentication.internal.AtnProviderUtilities;
import com.bea.p13n.usermgmt.hierarchy.TreeNotBuiltException;
import com.bea.p13n.usermgmt.query.GroupView;
import com.bea.p13n.usermgmt.query.UserGroupView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.ugm.controls.DelegatedAtnProxyManagerControlFacade;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.welbetia.Utilities;
import com.bea.welbetia.VisitorStateBean;
import com.bea.welbetia.forms.MemberWizardForm;
import com.bea.welbetia.helpers.BoundedSet;
import com.bea.welbetia.helpers.MemberWizardHelper;
import com.bea.welbetia.invitation.DefaultInviterInvoker;
import com.bea.welbetia.invitation.InviterInvoker;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

import wlp.welbetia.msgcat.PortalWelbeTiaLogger;

/**
 * Default implementation for the member wizard Control.
 */


@ResourceBundlePath(bundlePath ="com.bea.welbetia.controls.MemberWizardImpl")
@ControlImplementation(isTransient=true)
public class MemberWizardControlImpl implements MemberWizardControl
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Used as the bound of every BoundedSet and as the page size of every provider and membership
	 * query.
	 */
	static final int PAGE_SIZE = 200;

	/**
	 * Looks up user and group names per authentication provider; the client initializer sets it by
	 * reflection.
	 */
	@Control
	private DelegatedAtnProxyManagerControlFacade atnProxyControl;
	
	/**
	 * Supplies the current member, community definitions and paged memberships used by both search
	 * modes and by getCommunityName.
	 */
	@Control
	private CommunityVisitorContextControl communityCtxControl;
    
    /**
     * Picks the invoker from the first value of the community property "inviter-invoker-class". It
     * falls back to DefaultInviterInvoker when there is no context, property or value, or when the
     * loaded class does not implement InviterInvoker.
     */
    private InviterInvoker getInviterInvoker(CommunityURI uri, HttpServletRequest request)
	throws IllegalAccessException, InstantiationException, ClassNotFoundException 
	{
    	// we need a community context to extract properties
		CommunityContext cContext = CommunityContext.getCommunityContext(request, uri);
		
		// return a default invoker or the one specified in the community properties
		InviterInvoker invoker = null;
	
		if ( cContext != null )
		{
			CommunityDefinition cDef = cContext.getCommunity();		
			Map<String /*name*/, CommunityProperty> props = cDef.getProperties();
			if ( props != null )
			{
				// if there is a community property appropriately named...
				CommunityProperty prop = props.get( "inviter-invoker-class" );				
				if ( prop != null )
				{
					// ...and it has an appropriate value...
					List<CommunityPropertyValue> values = prop.getValues();
				
					// Only the first value is read; any further values are ignored.
					if ( values != null && !values.isEmpty() )
					{		
						// ...get the value (we assume only one)
						CommunityPropertyValue propValue = values.get(0);
					
						if ( propValue != null )
						{
							String clazz = propValue.getValue();
					
							// ...load that class so we can instantiate
							Class invokerClass = Thread.currentThread().getContextClassLoader().loadClass(clazz);
							// This check keeps the cast below from failing. newInstance needs an
							// accessible no-argument constructor, or InstantiationException or
							// IllegalAccessException reaches send.
							if ( InviterInvoker.class.isAssignableFrom( invokerClass ) )
							{
								invoker = (InviterInvoker)invokerClass.newInstance();							
							}
						}
					}
				}
			}
		}
		
		if ( invoker == null )
		{
			invoker = new DefaultInviterInvoker();
		}
		
		return invoker;
	}
    
    /**
     * The canonical names returned here are also the request parameter names that
     * updateMemberships reads.
     */
    public Collection<String> getCapabilities()
    {
	Collection<MembershipCapability> capabilities = MembershipCapability.getAllMembershipCapabilities();
	
	List<String> returnlist = new ArrayList<String>();
	
	Iterator capabilityIterator = capabilities.iterator();
	while (capabilityIterator.hasNext())
	{
	    MembershipCapability cap = (MembershipCapability)capabilityIterator.next();
	    returnlist.add(cap.getCanonicalName());
	}
	
	return returnlist;
    }
    
    /**
     * For each capability, the request parameter of that name holds the ids chosen for it. For
     * example, values ["b","a","b"] under capability C become C→{a,b}, replacing any earlier set
     * for C. Capabilities with no parameter keep their earlier entry. A null form does nothing.
     */
    public void updateMemberships(MemberWizardForm wForm, HttpServletRequest request)
    {
    	if ( wForm != null )
    	{
    		Map<String, Set<String>> capabilitiesToUsers = wForm.getSelectedInviteeCapabilities();
    		if ( capabilitiesToUsers == null )
    		{
    			capabilitiesToUsers = new HashMap<String, Set<String>>();
    		}
    		
    		Collection<String> capabilities = getCapabilities();
    		for ( String capability : capabilities )
    		{
    			String[] users = request.getParameterValues( capability );
    			if ( users != null && users.length > 0 )
    			{
    				// TreeSet removes repeated ids and sorts them.
    				Set<String> capabilityUsers = new TreeSet<String>( Arrays.asList(users) );
    				capabilitiesToUsers.put(capability, capabilityUsers);
    			}
    		}
    		
    		wForm.setSelectedInviteeCapabilities( capabilitiesToUsers);
    	}
    }

    /**
     * Returns the community title, or null when the web app, the visitor state bean, the URI or
     * the definition is missing.
     */
    public String getCommunityName(HttpServletRequest request) throws RemoteException
    {
    	String name = null;
    	
    	VisitorStateBean bean = Utilities.getVisitorStateBean(request);
		
		// get the webapp
		String webapp = Utilities.getWebApp(request);
		
		if ( webapp != null && bean != null )
		{
			// use the bean values for portal and desktop paths to
			// access the appropriate community
			DesktopDefinitionId did = new DesktopDefinitionId( webapp, PortalPath.createPortalPath(bean.getPortalPath()),
					   DesktopPath.createDesktopPath(bean.getDesktopPath()) );
			CommunityURI uri = CommunityURI.createCommunityURI( did );
			
			if ( uri != null )
			{
				CommunityDefinition cDef = communityCtxControl.getCommunityDefinition(uri, request );
				
				if ( cDef != null )
				{
					name = cDef.getTitle();
				}
			}
		}
				
		return name;
    }

	/**
	 * LinkedHashMap keeps insertion order, so the options come out as NON_WLS, USERS, GROUPS,
	 * EXISTING_MEMBERS, each labelled from the resource bundle.
	 */
	public LinkedHashMap<CommunityMemberType, String> getSelectionOptions(HttpServletRequest request) 
	{
		LinkedHashMap<CommunityMemberType, String> options = new LinkedHashMap<CommunityMemberType, String>();
		
		// load up token with appropriate messages
		String browseUsers = ToolsFrameworkUtilities.getMessage("browseUsers", request, this.getClass());
		String  browseGroups = ToolsFrameworkUtilities.getMessage("browseGroups", request, this.getClass());
		String currentCommunities = ToolsFrameworkUtilities.getMessage("currentCommunities", request, this.getClass());
		String entry = ToolsFrameworkUtilities.getMessage("typeAddress", request, this.getClass());
		
		// declare which identifiers will be shown for which browse mode
		options.put( CommunityMemberType.NON_WLS, entry );
		options.put( CommunityMemberType.USERS, browseUsers );
		options.put( CommunityMemberType.GROUPS, browseGroups );
		options.put( CommunityMemberType.EXISTING_MEMBERS, currentCommunities );
		
		return options;
	}

	/**
	 * A missing form or search type means USERS, and a missing search means "". valueOf runs
	 * outside the try, so an unknown type string throws IllegalArgumentException to the caller. A
	 * failure inside the search goes to ThrowableUtilities.unexpected; if that returns, the empty
	 * view below is returned.
	 */
	@SuppressWarnings(value={"unchecked"})  // we need type safety but constants are not parameterized
	public WizardView getPotentialInvitee( HttpServletRequest request ) throws RemoteException, NotEntitledException 
	{   
		// Starts from an empty view so that a failed search still returns something.
		WizardView invitees = new WizardView( (Set<String>) ObjectUtilities.implicitCast(java.util.Collections.EMPTY_SET) );
			
		MemberWizardForm form = (MemberWizardForm) request.getAttribute (MemberWizardControl.KEY_MEMBER_WIZARD_FORM);
			
		String searchType = ((form == null || form.getSearchType() == null) ? 
				CommunityMemberType.USERS.toString() : form.getSearchType() );
		
		
		// get the search criteria (set to empty string if none is specified)
		String search = ( (form == null || form.getSearch() == null) ? "" : form.getSearch() );
			
		// determine which mode we are operating in
		CommunityMemberType searchTypeEnum = CommunityMemberType.valueOf(searchType);
		
		Throwable t = null;

		// handle each mode appropriately
		try
		{
			switch ( searchTypeEnum )		
			{
				case USERS:
				case GROUPS:				
				case NON_WLS:
				// Every type other than EXISTING_MEMBERS goes to the providers. NON_WLS matches
				// neither case in addPrincipalsToBoundedSet, so it comes back empty.
				default:
					// for anything other than community members, search through auth providers
					Set<String> principals
						= getPrincipals(searchTypeEnum,
							PAGE_SIZE, search, request);
					invitees = new WizardView(principals);          
					break;
					
				case EXISTING_MEMBERS:	
					// search for community members
					Set<String> members
						= getCommunityMembers(searchTypeEnum, 
								   PAGE_SIZE, search, request);		
					invitees = new WizardView(members);
					break;
			}		
		}
		catch ( Throwable thrown )
		{
			t = thrown;
		}	
		
		if ( t != null )
		{
			ThrowableUtilities.unexpected(t);
		}
		return invitees;
	}
	
	/**
	 * Gives, for example, "USERS\t". Each id is built as prefix plus name before encoding, and
	 * send relies on MemberWizardHelper to split the type from the name again.
	 */
	private String getPrefix(CommunityMemberType type)
	{
		String prefix = type.toString() + "\t";
		
		return prefix;
	}
	
	/**
	 * Gathers members of every community the current member belongs to whose user name begins with
	 * search. With no current member the result is empty.
	 */
	private Set<String> getCommunityMembers(final CommunityMemberType type, final int pageSize, 
			String search, HttpServletRequest request) 
	throws RemoteException, NotEntitledException
	{
		String userPrefix = getPrefix(type);

		BoundedSet<String> bSet = new BoundedSet<String>(pageSize);
		
		CommunityMember member = communityCtxControl.getMember(request);

		if (member != null)
		{
			// Get all the communities this user is a member of
			MemberMembershipCriteria criteria = new MemberMembershipCriteria(member.getId());
						
			try
			{				
				addMembersToBoundedSet(search, pageSize, criteria, request, userPrefix, bSet);					
			}
			catch ( BoundedSet.LimitExceededException e )
			{
				// Reaching the bound ends the walk; the set keeps what was gathered up to that
				// point.
				ThrowableUtilities.ignored(e);
			}
		}
		
		return bSet.getSet();
	}
	
	/**
	 * Asks each provider in turn. A failing provider is logged and skipped, while hitting the
	 * bound stops the whole loop.
	 */
	private Set<String> getPrincipals( final CommunityMemberType type,
			final int pageSize, final String search, final HttpServletRequest request) 
	{
		BoundedSet<String> bSet = new BoundedSet<String>(pageSize);
	
		List<AtnProviderDescription> providers = AtnSecurityMgmtHelper.getProviders();
	
		ResourceContext ctx = ResourceContext.createResourceContext(request, Utilities.isVisitorMode(request));
		loop:
		for (AtnProviderDescription atnProviderDescription : providers) 
		{
			// With a null search no provider is asked, so the result is empty; getPotentialInvitee
			// always passes at least "".
			if(search == null)				
				continue;
			
			try
			{
				addPrincipalsToBoundedSet(type, atnProviderDescription, search, pageSize,
						ctx, bSet);			
			} 
			catch (PolicyMgmtAccessException e) 
			{
				// An access failure for one provider is logged, and the next provider is still
				// tried.
				PortalWelbeTiaLogger.generalException(e);
			} catch (BoundedSet.LimitExceededException e) 
			{
				// we ignore to return as many as possible
				break loop;
			} 
			catch (Exception e) 
			{
				// Name and version stay null in the log when the description itself is null.
				String atnName = null;
				String atnVer = null;
				if (atnProviderDescription != null) 
				{
					atnName = atnProviderDescription.getDisplayName();
					atnVer = atnProviderDescription.getVersion();
				}
				PortalWelbeTiaLogger.exceptionGettingUsersAndGroupsForInvitations(
					atnName, atnVer, e);
			}
		}
		
		return bSet.getSet();
	}

	/**
	 * An empty search lists names unfiltered; otherwise it matches names that begin with it. Only
	 * USERS and GROUPS return a paged result. Each kept name is prefixed, encoded and added, and
	 * the bound's LimitExceededException passes up to getPrincipals.
	 */
	private void addPrincipalsToBoundedSet(final CommunityMemberType type,
		AtnProviderDescription atnProviderDescription, String search, final int pageSize,
		ResourceContext ctx, BoundedSet<String> bSet)
		throws OperationNotSupportedException,
		BoundedSet.LimitExceededException, TreeNotBuiltException 
	{
		String userPrefix = getPrefix(type);		
		PagedResult<UserGroupView> principals = null;
		FilterMethod method = null;
		if( search != null && search.length() != 0 )
		{
			method = FilterMethod.BEGINS_WITH;
		}		
		else
		{
			method = FilterMethod.UNFILTERED;
		}

		switch(type)
		{
			case USERS:
				principals = (PagedResult<UserGroupView>) 
					ObjectUtilities.implicitCast(atnProxyControl.getUsernames(atnProviderDescription.getDisplayName(),
						atnProviderDescription.getVersion(), method, 
						search, SortOrder.ASCENDING, pageSize, ctx) );
				break;

			case GROUPS:
				principals = (PagedResult<UserGroupView>)
					ObjectUtilities.implicitCast(atnProxyControl.getGroupNames(atnProviderDescription.getDisplayName(),
						atnProviderDescription.getVersion(), method, search,
							SortOrder.ASCENDING, pageSize, ctx));
				break;
			
			// other types yield no principals
			default:
				break;
		}
		
		// only return users, and groups that have at least one user
		String uuid 
			= AtnSecurityMgmtHelper
				.getProviderUniqueName(atnProviderDescription.getDisplayName(),
						atnProviderDescription.getVersion());
		AtnProviderDescription descr = AtnSecurityMgmtHelper.findProviderByUniqueName(uuid);
		
		AtnManagerProxy proxy = new AtnManagerProxy(descr);
	
		while(principals != null && principals.hasNextPage())
		{
			Iterator<UserGroupView> page = principals.nextPage();
			while(page != null && page.hasNext())
			{
				UserGroupView view = page.next();
				String name = null;
				if (view instanceof GroupView) 
				{
					GroupView gView = (GroupView) view;
					// Asking for at most one user matching "*" is enough to tell whether the group
					// has any member; empty groups are left out.
					List username = proxy.getUsernamesForGroup(gView.getName(), "*", 1);
					if (username != null && !username.isEmpty()) 
					{
						name = view.getName();
					}
				}
				else
				{
					name = view.getName();

				}
				if(name != null)
				{						
					// Encoded with true here; send decodes with false before splitting the type
					// from the name.
					String userId = MemberWizardHelper.coder(userPrefix + name, true);
					bSet.add(userId);
				}
			}
		}
	}

	/**
	 * Pages through the current member's memberships and, for each community found, adds that
	 * community's members.
	 */
	private void addMembersToBoundedSet(String search, final int pageSize,
			MemberMembershipCriteria criteria, final HttpServletRequest request,
			String userPrefix, BoundedSet<String> bSet)
			throws NotEntitledException, RemoteException,
			BoundedSet.LimitExceededException 
	{
		PagedResult<CommunityMembership> myMemberships 
			= communityCtxControl.getCommunityMemberships( pageSize, criteria, request );
		
		while ( myMemberships != null && myMemberships.hasNextPage() )
		{
			// for the memberships page...
			Iterator<CommunityMembership> membershipPage = myMemberships.nextPage();
			while ( membershipPage != null && membershipPage.hasNext() )
			{
				// ...get each
				CommunityMembership membership = membershipPage.next();
				
				addAllCommunityMembersToBoundedSet(search, membership, pageSize, request,
						userPrefix, bSet);
			}
		}
	}

	/**
	 * Each community is queried by its definition id, filtered to user names beginning with
	 * search. Members are stored under their WLS user id with the EXISTING_MEMBERS prefix.
	 */
	private void addAllCommunityMembersToBoundedSet(String search,
			CommunityMembership membership, final int pageSize,
			final HttpServletRequest request, String userPrefix,
			BoundedSet<String> bSet) throws NotEntitledException,
			RemoteException, BoundedSet.LimitExceededException 
	{
		CommunityMembershipCriteria communityCriteria = new CommunityMembershipCriteria(membership.getCommunityDefinitionId());					

		if ( search != null )
		{
			// ...do a community name search here (if there is one)
			communityCriteria.setUsername(search, FilterMethod.BEGINS_WITH );
		}
	
		// get the current community's memberships
		PagedResult<CommunityMembership> allCommunityMemberships 
			= communityCtxControl.getCommunityMemberships( pageSize, communityCriteria, request );

		if ( allCommunityMemberships != null ) 
		{
			while ( allCommunityMemberships.hasNextPage() ) 
			{
				// get each page...
				Iterator<CommunityMembership> communityMembership 
					= allCommunityMemberships.nextPage();
				
				while ( communityMembership != null && communityMembership.hasNext() ) 
				{
					// ...and get each community member
					CommunityMembership communityMember = communityMembership.next();

					String userId = MemberWizardHelper
					.coder(userPrefix + communityMember.getMember().getWlsUserId(), true);
					bSet.add(userId);
				}
			}
		}
	}
    

    /**
     * Group expansion always uses the default provider. Each member gets the group's capability
     * set, and a null member list adds no one.
     */
    private void addUsersFromGroup(InviterInvoker inviterInvoker, String groupName, Set<String> capabilities) throws OperationNotSupportedException
    {
		AtnProviderDescription descr = AtnSecurityMgmtHelper.getDefaultProvider();

    	AtnManagerProxy proxy = new AtnManagerProxy(descr);
    	
    	List<String> usersInGroup = proxy.getUsernamesForGroup(groupName);
    	
    	if ( usersInGroup != null )
    	{
    		for ( String user : usersInGroup )
    		{
    			inviterInvoker.addUser(user, capabilities);
    		}
    	}
    }
	
	/**
	 * Both paths must be non-null, otherwise IllegalArgumentException is thrown. The form must be
	 * present in the request, since its sender, message and selections are read without a check.
	 */
	public void send(String portalPath, String desktopPath, HttpServletRequest request, HttpServletResponse response) 
	throws NetuixException, IllegalAccessException, ClassNotFoundException, InstantiationException
    {
    	if ( portalPath == null )
    	{
    		throw new IllegalArgumentException("Portal path cannot be null");
    	}
    	
    	if ( desktopPath == null )
    	{
    		throw new IllegalArgumentException("Desktop path cannot be null" );
    	}
    	
    	MemberWizardForm form = (MemberWizardForm) request.getAttribute( MemberWizardControl.KEY_MEMBER_WIZARD_FORM );
	
		DesktopDefinitionId did = new DesktopDefinitionId( Utilities.getWebApp(request), 
				PortalPath.createPortalPath(portalPath), DesktopPath.createDesktopPath( desktopPath ) );
		CommunityURI uri = CommunityURI.createCommunityURI( did );
		
    	InviterInvoker inviterInvoker = getInviterInvoker( uri, request );
    	inviterInvoker.setInvitationFromName(form.getFrom());
    	inviterInvoker.setInvitationMessage(form.getMessage());
    	//a map so we can handle capabilities per user
		Map<String, Set<String>> invitees = 
			form.getSelectedInviteeCapabilities();
		
		// Reversing gives each person their own capability set. For example, {A→{u1,u2}, B→{u1}}
		// becomes {u1→{A,B}, u2→{A}}.
		invitees = reverseMap( invitees );
		Set<String> allInvitees = form.getSelectedInvitees();
		
		//make sure we didn't miss anybody
		for (String invitee:allInvitees) 
		{
			if (!invitees.containsKey( invitee ))
			{
				// Selected invitees who were given no capability are still invited, with an empty
				// set.
				Set<String> empty = Collections.emptySet();
				invitees.put( invitee, empty );
			}
		}
		
		Set<Map.Entry<String, Set<String>>> entries = invitees.entrySet();
		for (Map.Entry<String, Set<String>> entry : entries) 
		{
			String id = entry.getKey();
			id = MemberWizardHelper.coder(id, false);
			String nameStr = MemberWizardHelper.getInviteeName(id);
			String typeStr = MemberWizardHelper.getInviteeType(id);
			// invite users by e-mail address
			if( id.equals(nameStr) )
			{
				inviteUser(inviterInvoker, entry, nameStr);
			}
			else
			{
				// break apart and put into inviter
				CommunityMemberType type = null;
				if ( typeStr != null )
				{
					type = CommunityMemberType.valueOf(typeStr);
				}
				Set<String> caps = entry.getValue();
				if( nameStr != null)
				{
					// Groups are expanded into their members. Every other type, including USERS
					// and EXISTING_MEMBERS, is added as one user by name.
					switch(type)
					{
						case GROUPS:
							try 
							{
								addUsersFromGroup(inviterInvoker, nameStr, caps);
							}
							catch (OperationNotSupportedException e) 
							{
								// A provider that cannot list group members is passed to
								// unexpected, and the loop goes on to the next invitee.
								ThrowableUtilities.unexpected(e);
							}
							break;
							
						default:
						inviterInvoker.addUser(nameStr, entry.getValue());

					
					}
				}
			}
		}
		// Paths are set only after all invitees have been added, just before sending.
		inviterInvoker.setPortalAndDesktopPath( portalPath, desktopPath );
		inviterInvoker.sendInvitation(request,response);
		
		// send a response message 
		String message = ToolsFrameworkUtilities.getMessage("sendSuccessful", request, this.getClass());
		ToolsFrameworkUtilities.addSuccessMessage(request, message);
    }
	
	/**
	 * An address that names a user in any provider is added as a user; anything else is sent as an
	 * external invitation.
	 */
	private void inviteUser(InviterInvoker inviterInvoker, Map.Entry<String, Set<String>> entry, String nameStr) throws IllegalOperationException 
	{
		boolean userExistsInRealm 
			= AtnProviderUtilities.userExistsAnyProvider(nameStr);
		if (userExistsInRealm) 
		{
			inviterInvoker.addUser(nameStr,entry.getValue());
		}
		else
		{
			inviterInvoker.addExternal(nameStr, entry.getValue());
		}
	}

	/**
	 * Builds a new map and leaves the input unchanged. Each person's capabilities go into an
	 * unordered HashSet created the first time that person is seen.
	 */
	private Map<String, Set<String>> reverseMap(
			Map<String, Set<String>> capabilitiesToUsers) {
		Map<String, Set<String>> nameToCapabilities = 
			new HashMap<String, Set<String>>();
		
		Set<Map.Entry<String, Set<String>>> entrySet = capabilitiesToUsers.entrySet();
		for (Map.Entry<String, Set<String>> entry : entrySet) 
		{
			String capability = entry.getKey();
			Set<String> users = entry.getValue();
			for(String user: users)
			{
				Set<String>capSet 
					= nameToCapabilities.get(user);
				if(capSet == null)
				{
					Set<String> newCapSet = new HashSet<String>();
					newCapSet.add(capability);
					nameToCapabilities.put(user, newCapSet);
				}
				else
				{
					capSet.add(capability);
				}
			}
		}
		return nameToCapabilities;
	}	
}

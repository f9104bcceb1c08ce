/*
 * Resolves a community's title and URL from its definition id, using a community manager that is
 * created on first use and then reused by the same instance. getCommunityTitle reads the id from a
 * membership and loads a definition with a customization context built from the request's locale.
 * getCommunityURL loads the definition without a customization context and turns its URI into a
 * portal URL for the given request and response. A failure to create a manager is rethrown as the
 * unchecked CommunityContextException.
 */
package com.bea.welbetia.controls;

import com.bea.netuix.application.NetuixHomeFactory;
import com.bea.netuix.application.communities.CommunityMembership;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.ICommunityManager;
import com.bea.netuix.application.manager.ICommunityMemberManager;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.netuix.servlets.manager.communities.CommunityContextException;
import com.bea.p13n.entitlements.common.EntitlementsException;
import com.bea.portlet.GenericURL;
import com.bea.welbetia.ResourceManager;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 * CommunityVisitorHelper lets users get a community title or find its URL.
 */
@ControlImplementation ( isTransient=true )
public class CommunityVisitorHelperControlImpl extends ResourceManager implements CommunityVisitorHelperControl, Serializable{
		
	private static final long serialVersionUID = 1L;
	// Null until the first successful creation in getCommunityManager, then cached for this
	// instance.
	private ICommunityManager commMgr;
	// Cached by getMemberManager after its first successful creation.
	private ICommunityMemberManager 		memberMgr;

	/**
	 * Allows the user to fetch the title of a community.
	 */
	public String getCommunityTitle(CommunityMembership membership, HttpServletRequest request) throws EntitlementsException, RemoteException  {
		CommunityDefinitionId id = membership.getCommunityDefinitionId();
		ICommunityManager commManager = getCommunityManager();
	    
	    // The locale and request form the customization context, so the title comes from the
	    // definition as loaded for the requester's locale.
	    CustomizationContext customContext = new CustomizationContext( request.getLocale(), request );
	    CommunityDefinition commDef = commManager.getCommunity(customContext, id, true);
	    return commDef.getTitle();
	}
	
	/**
	 * Allows the user to get a community's url.
	 */
	public GenericURL getCommunityURL(HttpServletRequest request, HttpServletResponse response, CommunityDefinitionId id) throws RemoteException {
		ICommunityManager commManager = getCommunityManager();
	    // Unlike getCommunityTitle, no customization context is passed here, and only the
	    // community URI is read from the result.
	    CommunityDefinition commDef = commManager.getCommunity(null, id, false);
		return CommunityContext.getCommunityURL( request, response, commDef.getCommunityURI() );
	}
	
	protected ICommunityMemberManager getMemberManager(){
		// Returns the cached manager, so the home lookup and create run only on the first
		// successful call per instance.
		if (memberMgr != null) {return memberMgr;}
		try
	    {
	      memberMgr = NetuixHomeFactory.getInstance().getCommunityMemberManagerHome().create();
	      return memberMgr;
	    }
	    catch (Exception e) {
	    	// Any failure, checked or not, becomes the unchecked CommunityContextException, so
	    	// callers handle no declared exception.
	    	throw new CommunityContextException(e);
	    }
	}
	
	protected ICommunityManager getCommunityManager() {
		// Returns the cached manager, so the home lookup and create run only on the first
		// successful call per instance.
		if (commMgr != null) {return commMgr;}
		try
		{
			commMgr = NetuixHomeFactory.getInstance().getCommunityManagerHome().create();
			return commMgr;
		}
		catch (Exception e)
		{
			// Any failure, checked or not, becomes the unchecked CommunityContextException, so
			// callers handle no declared exception.
			throw new CommunityContextException(e);
		}
	}
	
}

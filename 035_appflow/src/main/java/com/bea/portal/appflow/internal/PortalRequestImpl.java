package com.bea.portal.appflow.internal;

import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowEvent;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalContext;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.i18n.PortalAppflowLogger;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.manager.internal.PortalStateImpl;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;
import com.bea.portal.model.UserPortalState;

import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * This implementation of the {@link PortalRequest} interface represents the current http request
 * and all associated and relevant data.
 *
 */
public class PortalRequestImpl implements PortalRequest {

    private static Debug debug = Debug.getInstance(PortalRequestImpl.class);

    protected PortalContext context;
    protected Portal portal;
    protected HttpServletRequest request;
    protected PortalAppflowEvent event;
    protected PortalState portalState;
    
    /**
     * Creates a new PortalRequestImpl object repsenting the current http request.
     *
     * @param context the {@link PortalContext} that represents the Portal.
     * @param portal the {@link Portal} that represents this Portal instance.
     * @param request    the {@link HttpServletRequest} representing the current request.
     */
    public PortalRequestImpl(PortalContext context, Portal portal, HttpServletRequest request) {
        this.request = request;
        this.context = context;
        this.portal = portal;
        // The event is parsed from the request parameters once, here. Later reads return that same
        // snapshot.
        this.event = PortalAppflowFactory.createPortalAppflowEvent(request, portal);
        if ( debug.ON ) {
            debug.out("Successfully created: "+this);
        }
    }
    
    /**
     * Returns the HttpServletRequest for the current request.
     */
    public HttpServletRequest getServletRequest() {
        return request;
    }
    
    /**
     * Returns the PortalSession for the current HttpSession.
     */
    public PortalSession getPortalSession() {
        // Goes through the factory on each call, so it creates the HttpSession and PortalSession
        // if they do not exist yet.
        return PortalAppflowFactory.createPortalSession(request);
    }

    /**
     * Returns the {@link PortalContext} where this request occurred.
     */
    public PortalContext getPortalContext() {
        return context;
    }
    
    /**
     * Returns the {@link PortalAppflowEvent} assocaited with this request.
     */
    public PortalAppflowEvent getPortalAppflowEvent() {
        return event;
    }
    
    /**
     * Returns the {@link Portal} object for this request.
     */
    public Portal getPortal() {
        return portal;
    }

    /**
     * Returns the {@link PortalState} for this request and this user.
     */
    public PortalState getPortalState() {

        // The state is built lazily and cached only on success. After any failure portalState
        // stays null, this returns null, and the next call tries again.
        if (portalState == null) { // Construct PortalState
            PortalState newPortalState = null;
            PageIdentifier currentPageId;
            
            if ( debug.ON ) {
                debug.out("Constructing PortalState.");
            }

            newPortalState = InternalFactory.createPortalState(getPortal());
            currentPageId = getPortalAppflowEvent().getPageIdentifier();
            if ( debug.ON ) {
                debug.out("Using currentPageId = "+currentPageId);
            }
            try {
                PortalManager portalManager = PortalAppflowHelper.createPortalManager();
                UserPortalState userPortalState = null;
                try {
                    EntitlementRequest entitlementRequest = EntitlementHelper.createEntitlementRequest(request);
                    if ( debug.ON ) {
                        debug.out("Created EntitlementRequest.");
                    }
                    userPortalState = portalManager.getUserPortalState(getPortalSession().getIdentity(), getPortalContext()
                            .getPortalIdentifier(), currentPageId, entitlementRequest);
                    if ( debug.ON ) {
                        debug.out("Retrieved UserPortalState.");
                    }
                    ((PortalStateImpl) newPortalState).setUserPortalState(userPortalState);
                    if ( debug.ON ) {
                        debug.out("Updated PortalState with UserPortalState.");
                    }
                    // This must come before updatePortalState, which reads the state through
                    // getPortalState. Otherwise portalState would still be null and construction
                    // would start over recursively.
                    setPortalState(newPortalState);
                    
                    // Apply any necessary changes to the portal state
                    // based on appflow related data.
                    updatePortalState();
                } catch (Exception e) {
                    // An exception thrown inside updatePortalState also lands here. The state has
                    // already been cached by then, so it stays set with the update only partly
                    // applied.
                    PortalAppflowLogger.errorRetrievingUserPortalState(getPortalSession().getIdentity(), getPortalContext()
                            .getPortalIdentifier(), currentPageId, e);
                }
                
            } catch (Exception e)  {
                PortalAppflowLogger.errorCreatingPortalManager(e);
            }
        }
        
        return portalState;
    }
    
    /**
     * Sets the {@link PortalState} for this request.
     */
    public void setPortalState(PortalState portalState) {
        this.portalState = portalState;
    }
    
    /**
     * Returns a String representation of the PortalRequestImpl.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("PortalRequest[portalContext = ");
        buffer.append(context.toString()+", ");  
        buffer.append("event = "+event.toString()+"]");
        return buffer.toString();
    }

    /**
     * Returns <code>true</code> if the request is a portal request.
     */
    public static boolean isPortalRequest(HttpServletRequest request) {
	// Any namespace parameter, even an empty one, makes this false.
	if (request.getParameter("namespace") != null) {
	    return false;
	}
	return true;
    }
    
    /** 
     * Updates the internal specific user's <code>PortalState</code> object.  
     * We will update the state of the portlets on a page with information
     *   (i.e. minimized, maxmimized) that is stored off of appflow.
     */
    public void updatePortalState() {
        
        // This re-enters getPortalState. When called from there, the state has already been set.
        PageState pageState = getPortalState().getCurrentPageState();
        
        // With no current page, the state is left unchanged.
        if ( pageState != null ) {
            PageIdentifier currentPageId = pageState.getPageIdentifier();

            PortalSession session = getPortalSession();
        
            Iterator portletStates;

            if ( debug.ON ) {
                debug.out("Updating PortalState with data from PortalSession.");
            }
        
            for ( portletStates = pageState.getPortletStates();   
                            portletStates.hasNext(); ) {
                PortletState state = (PortletState) portletStates.next();
            
                PortletIdentifier portletId = state.getPortletIdentifier();
            
                Boolean minimized = session.isPortletMinimized(currentPageId, portletId);
            
                // Null means the session holds no minimized setting for this portlet, so the state
                // keeps its own value.
                if ( minimized != null ) {
                    state.setMinimized(minimized);
                }
            }
        
            if ( session.isPortletMaximized(currentPageId) ) {
                if ( debug.ON ) {
                    debug.out("Updating the PortalState to reflect that the page (" + currentPageId +
                              ") has a maximized portlet with identifier (" + 
                              session.getMaximizedPortlet(currentPageId)                                                  );
                }
                pageState.setMaximizedPortlet(session.getMaximizedPortlet(currentPageId));
            } else {
                // The state is cleared explicitly, so a maximized portlet left from before does
                // not outlive the session's record.
                pageState.setMaximizedPortlet(null);
            }
        
            if ( session.isPortletEdited(currentPageId) ) {
                if ( debug.ON ) {
                    debug.out("Updating the PortalState to reflect that the page (" + currentPageId + 
                              ") has a edited portlet with identifier (" + 
                              session.getEditPortlet(currentPageId)                                                  );
                }
                pageState.setEditedPortlet(session.getEditPortlet(currentPageId));
            } else {
                // The same goes for the edited portlet: the session is the source, and its absence
                // clears the page state.
                pageState.setEditedPortlet(null);
            }
            
            // For the current page, this will update the url's of all of the portlets with 
            // the alternative url that a client may have requested.
            Iterator portletsIterator = pageState.getPortletStates();
            // A fresh iterator is needed because the one above was used up by the minimize pass.
            PortletState portletState = null;
            PortletIdentifier portletId = null;
            String url = null;
            
            if ( debug.ON ) {
                debug.out("Setting the content for the current page ("+currentPageId+")");
            }
            
            while ( portletsIterator.hasNext() ) {
                portletState = (PortletState) portletsIterator.next();
                portletId  = portletState.getPortletIdentifier();
                
                if ( debug.ON ) {
                    debug.out("Checking the content map for portlet with identifier (" + 
                            portletId + ")");
                }
                
                WebflowResponse content = session.getContentForPortlet(currentPageId, portletId);
                
                // Only a non-empty URL replaces the portlet's content. Null content, a null URL or
                // "" leave the existing URL in place.
                if ( (content != null) && (content.url() != null) &&
                     (content.url().length() != 0)  ) {
                    if ( debug.ON ) {
                        debug.out("Found alternate content for portlet (" + portletId + 
                                ") with URL (" + content.url() + ")");
                    }
                    portletState.setUrl(PortletState.CONTENT_URL, content.url());
                    
                }
            }
        }
    }
}

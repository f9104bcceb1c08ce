package com.bea.content.ui.framework.portal;

import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.instance.internal.PageInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.netuix.servlets.controls.Capability;
import com.bea.netuix.servlets.controls.page.PageBackingContext;
import com.bea.netuix.servlets.controls.page.PagePresentationContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.da.taxonomy.portal.BookInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageInstanceTaxonomy;

import javax.servlet.http.HttpServletRequest;

/**
 * Delegation container for model methods associated with the
 * portal page components.
 * 
 */
public class PageDelegate {
	/** Debug variable. */
	private static final Debug debug = Debug.getInstance(PageDelegate.class);

	/**
	 * Returns false when the request has neither a page backing context nor a page presentation
	 * context.
	 */
	public static boolean canEdit(HttpServletRequest request)
	{
		return isCapable(request, WindowCapabilities.EDIT);
	}
	
    /**
     * Method returns whether the page is a user instance of a given page.
     * 
     * @param pageInstance Page instance to be evaluated.
     * @return true if the actual pageInstance is a user instance, false otherwise.
     * @throws IllegalStateException Thrown if an unknown instance impl is used.
     */
    public static final boolean isUserInstance(PageInstance pageInstance)
    	throws IllegalStateException
    {
    	// instance type 4: user
    	return isPageOfType(pageInstance, (short) PageInstanceInternal.USER);
    }
    
    /**
     * Method returns whether the page is a administrative instance of a given page.
     * 
     * @param pageInstance Page instance to be evaluated.
     * @return true if the actual pageInstance is an administrative instance, false otherwise.
     * @throws IllegalStateException Thrown if an unknown instance impl is used.
     */
    public static final boolean isAdminInstance(PageInstance pageInstance)
	throws IllegalStateException
    {
	// instance type 3: admin
	return isPageOfType(pageInstance, (short) PageInstanceInternal.ADMIN);
    }

    /**
     * Method returns whether the page is a primary instance of a given page.
     * 
     * @param pageInstance Page instance to be evaluated.
     * @return true if the actual pageInstance is a primary instance, false otherwise.
     * @throws IllegalStateException Thrown if an unknown instance impl is used.
     */
    public static final boolean isPrimaryInstance(PageInstance pageInstance)
    	throws IllegalStateException
    {
    	// instance type 1: primary
    	return isPageOfType(pageInstance, (short) PageInstanceInternal.PRIMARY);
    }
    
    /**
     * The backing context is preferred. The presentation context is consulted only when no backing
     * context exists.
     */
    private static boolean isCapable(HttpServletRequest request, Capability capability)
    {
        boolean rv = false;
        PageBackingContext pbc = PageBackingContext.getPageBackingContext(request);
        if (null == pbc)
        {
            PagePresentationContext ppc = PagePresentationContext.getPagePresentationContext(request);
            if (null == ppc)
            {
                return false;
            }
            rv = ppc.isCapable(capability);
        }
        else
        {
            rv = pbc.isCapable(capability);
        }
        return rv;
    }
	
    /**
     * Gets the page backing context data -- but throws an illegal state
     * exception if it is not available.
     */
    public static PageBackingContext getPageBackingContext(HttpServletRequest request)
			throws IllegalStateException 
	{
		// A missing context is turned into an IllegalStateException, so getPageInstanceId can
		// catch it and fall back to the presentation context.
		PageBackingContext context = PageBackingContext.getPageBackingContext(request);
		if (null == context) 
		{
			throw new IllegalStateException("Unable to retrieve page backing context.");
		}

		return context;
	}
    
    /**
     * Retrieves the page instance taxonomy for the current page in the
     * request context.
     * 
     * @param request The current request context.
     * @return The page instance taxonomy.
     */
    public static PageInstanceTaxonomy getCurrentPageDATaxonomy(HttpServletRequest request)
    {
        // The page id may be null if the backing context has no instance id. BookDelegate throws
        // IllegalStateException when no book backing context exists.
        PageInstanceId pageInstanceId = getPageInstanceId(request);
        BookInstanceTaxonomy bookTaxonomy = BookDelegate.getCurrentBookDATaxonomy(request);
        return new PageInstanceTaxonomy(bookTaxonomy, pageInstanceId);
    }
    
    /**
     * Gets the page instance id from the page backing context representing
     * the currently active page in the request, falling back to the page
     * presentation context if no backing context is available.
     * 
     * @param request The current request context.
     * @return The page instance id representing the page active in the current
     * request context, or null if the backing context has no instance id.
     */
    public static PageInstanceId getPageInstanceId(HttpServletRequest request)
    		throws IllegalStateException
    {
    	PageInstanceId rv = null;

		// Only the IllegalStateException thrown for a missing backing context triggers the
		// fallback. A NumberFormatException from parseInt propagates.
		try
		{
			PageBackingContext pbc = getPageBackingContext(request);
			if (null != pbc.getInstanceId())
			{
				rv = PageInstanceId.createPageInstanceId(
						Integer.parseInt(pbc.getInstanceId()));
			}
			else
			{
				rv = null;
			}
		}
		catch(IllegalStateException se)
		{
			// This path assumes a presentation context exists whenever the backing context does
			// not.
			PagePresentationContext ppc =
				PagePresentationContext.getPagePresentationContext(request);
			
			rv = PageInstanceId.createPageInstanceId(
					Integer.parseInt(ppc.getInstanceId()));
		}
		
		return rv;

    }
    
    /**
     * Returns true if the current page in the request is part of the page library.
     */
    public static boolean isCurrentPageInLibrary(HttpServletRequest request, 
    		CustomizationContext cc, PortalCustomizationManager c13nMgr,
    		PageDefinitionManager pageMgr)
    {
        boolean rv = false;
        
        // Visitor mode is switched off only for the lookups below. The finally block restores the
        // caller's setting even when a lookup fails.
        boolean origVisitorMode = cc.isVisitorMode();
		try
		{
		    cc.setVisitorMode(false);
			PageInstanceId pageId = getPageInstanceId(request);
			PageInstance pageInstance = c13nMgr.getPageInstance(cc, pageId);
			PageDefinition pageDef = pageMgr.getPageDefinition(cc, 
					pageInstance.getPageDefinitionId());
			// The page counts as in the library only when its definition can be found.
			rv = (null != pageDef) ? true : false;
		}
		catch (Throwable e)
		{
		    debug.out(e);
		    rv = false;
		}
		finally
		{
			cc.setVisitorMode(origVisitorMode);
		}
        
        return rv;
    }
    
    /**
     * Helper method returns whether the page instance is of the given instance type.
     * 
     * @param pi Page instance to be evaluated
     * @param type Instance type to compare against.
     * @return true if the actual page instance is of the given type, false otherwise.
     * @throws IllegalStateException Thrown if an unknown instance impl is used.
     */
    private static final boolean isPageOfType(PageInstance pi, short type)
    	throws IllegalStateException
	{
    	boolean rv = false;
    	
    	// A null instance yields false after a debug message. A non-null instance of any other
    	// implementation throws.
    	if (pi instanceof PageInstanceInternal)
    	{
    		PageInstanceInternal piInternal = (PageInstanceInternal)pi;
    		rv = piInternal.getInstanceType() == type;
    		
    		// The check skips building the message when debugging is off.
    		if (debug.ON)
    		{
    			debug.out("Portlet instance: " 
    					   + pi.getPageInstanceId() + "(" + pi.getInstanceTitle() + ") is of type:"  
    					   + pageInstanceTypeToString(pi));
    		}
    	}
    	else if (null != pi)
    	{
    		debug.out("Page instance: " 
    				   + pi.getInstanceTitle() + " is not an implementation of "
    				   + PageInstanceInternal.class.getName());
    		throw new IllegalStateException(
    				"Expected portlet instance implementation of " + PageInstanceInternal.class.getName());
    	}
    	else
    	{
    		debug.out("Provided portlet instance is NULL.");
    	}
		
		return rv;
	}
    
    /**
     * Returns a readable name for the instance type of the given page instance.
     */
    public static final String pageInstanceTypeToString(PageInstance pi)
    {
	// "--UNKNOWN--" marks a null or non-internal instance. "**UNKNOWN**" marks an internal
	// instance with an unrecognised type code.
	String rv = "--UNKNOWN--";
	
       	if (pi instanceof PageInstanceInternal)
    	{
    		PageInstanceInternal piInternal = (PageInstanceInternal)pi;
    		// These codes match those used by isUserInstance, isPrimaryInstance and
    		// isAdminInstance.
    		switch(piInternal.getInstanceType())
		{
		case PageInstanceInternal.USER:
		    rv = "USER";
		    break;
		case PageInstanceInternal.PRIMARY:
		    rv = "PRIMARY";
		    break;
		case PageInstanceInternal.ADMIN:
		    rv = "ADMIN";
		    break;
		default:
		    rv = "**UNKNOWN**";
		}
    	}
	
	return rv;
    }
}

package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.catalog.PortletCatalogManager;
import com.bea.portal.catalog.PortletCategory;
import com.bea.portal.entitlement.taxonomy.PortletTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;
import com.bea.portal.entitlement.util.EntitlementHelperException;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Collects the catalog categories of the visible, available portlets of the
 * group's personalization of a page.
 * <P>
 * The result (a <TT>java.util.HashMap</TT>) is stored in the page context,
 * keyed by the value specified in the <I>id</I> attribute of the tag. It maps
 * each category identifier to the terminal objects of that category; parent
 * categories that are not themselves directly listed map to an empty list.
 */


public class GetPortletCategoriesTag extends RenderBaseTag
{
	/**
	 * The debug switch and output are tied to the class named here, so turning on debugging for
	 * this tag's own class name does not enable the output below.
	 */
	private static Debug debug = Debug.getInstance(GetUnplacedPortletsForUserTag.class);

	private String id       	= null;
	private String pageName = null;
		
	/**
	 * release this tag
	 */
	public void release() 
	{
		super.release();
		id = null;
		pageName = null;
	}

	/**
	 * set the page for which portlets should be found in & rendered
	 * @param newPageName name of the page to get portlets for
	 */
	public void setPageName(String newPageName)
	{
		this.pageName = newPageName;
	}

	/**
	 * get the page for which portlets should be found in & rendered
	 * @return the page name for which portlets have been set
	 */
	public String getPageName()
	{
		return this.pageName;
	}

	/**
	 * Set the name of the variable to which the map of
	 * categories is to be assigned.
	 *
	 * @param newId name of the variable
	 */
	public void setId(String newId)
	{
		this.id = newId;
	}

	/**
	 * get the name of the variable to which the map of
	 * categories is to be assigned.
	 *
	 * @return the name of the page variable
	 */
	public String getId()
	{
		return this.id;
	}
	
	/**
	 * Builds a map from category key to the terminal objects of that category. Parent categories
	 * that are not directly listed map to an empty list. The map is stored under the id attribute
	 * only if every step succeeds. On any Throwable, the log id is stored under "logId" instead
	 * and nothing is stored under id. Always returns SKIP_BODY.
	 */
	public int doStartTag()
	{
		String logId = null;
		String categoryIdentifier    	= "";
		List portletIdentifiersList 		= null;
		List categories 			     		= new ArrayList();
		List tempCategories 		     		= new ArrayList();
		Iterator tempCategoryIt      		= null;
		HashMap categoriesAndPortlets		= new HashMap();
		
		PortletIdentifier portletId = null;
		PortletCategory portletCategory = null;
		
		try
		{
			// Never null: getPortletIdentifiers returns its list even after a failure, possibly
			// holding only the portlets found before it.
			portletIdentifiersList = getPortletIdentifiers(); 				
			for( Iterator portletIt = portletIdentifiersList.iterator(); portletIt.hasNext(); ) 					
			{
				portletId      = (PortletIdentifier)portletIt.next();
				tempCategories = PortletCatalogManager.getCategories(portletId);
				
				tempCategoryIt = tempCategories.iterator();
				while ( tempCategoryIt.hasNext() )
				{
					portletCategory = (PortletCategory)tempCategoryIt.next();
					
					//Check to see if this category has already been placed on the list...
					if (categories.indexOf(portletCategory) == -1)
					{
						categories.add(portletCategory);
						// The map key is the trimmed form of the identifier; see
						// manipulateIdentifier. Two categories whose keys trim to the same text
						// overwrite each other.
						categoryIdentifier = manipulateIdentifier ( ((Identifier)( portletCategory.getIdentifier())).getId() );
						categoriesAndPortlets.put(categoryIdentifier, portletCategory.getTerminalObjects());
					}

					//Walk up the category's parents up to the root
					portletCategory = portletCategory.getParent();
					while ( portletCategory.isRootCategory() == false )
					{
						if (categories.indexOf(portletCategory) == -1)
						{
							categoryIdentifier = manipulateIdentifier ( ((Identifier)( portletCategory.getIdentifier())).getId() );
							categoriesAndPortlets.put(categoryIdentifier, new ArrayList());
						}
							
						portletCategory = portletCategory.getParent();
					}
				}
			}
			pageContext.setAttribute(this.id, categoriesAndPortlets);
		}
		catch (Throwable exc)
		{
			// Catching Throwable also traps Errors, and the page still renders.
			logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
			this.pageContext.setAttribute("logId", logId);
		}

		return TagSupport.SKIP_BODY;
	}

	/**
	 * @return List of the PortletIdentifiers of the available portlets the user may see
	 */
	private List getPortletIdentifiers( )
	{
		String                        logId          = null;
		List 															portletList 			= new ArrayList();
    String                        portletName    = null;
		PortletPersonalization        portlet        = null;
		PortletTaxonomy				 			  resourceTaxonomy         	= null;
		String																permission							= null;
		ProfileIdentity			          groupId				         	= null;

		try
		{
			//get page & portlets for page personalizations
			PortalIdentifier portalId 					 = getPortalRequest().getPortal().getIdentifier();
			PageIdentifier pageId     					 = PortalFactory.createPageIdentifier(portalId, pageName);

			//create user & group profile identities
			ProfileIdentity profileId = getIdentity();
			groupId                   = ProfileFactory.createProfileIdentity(null, profileId.getGroupname());
			PortalManager portalManager = getPortalManager();
			PortalPersonalization groupPersonalization =
									    portalManager.getPortalPersonalization(groupId, portalId);
			PagePersonalization groupPagePersonalization =
										groupPersonalization.getPagePersonalization(pageId);
			Iterator portletP13nIt = groupPagePersonalization.getPortletPersonalizations();

			//Loop through the list of available portlets
			while (portletP13nIt.hasNext())
			{
				portlet 	  = (PortletPersonalization)portletP13nIt.next();
				portletName = ((NamedIdentifier)portlet.getPortletIdentifier()).getName();
				if(debug.ON)
				{
					debug.out("******* portletName = " + portletName
						+ ", placeholder = "
						+ (portlet.getPlaceholderIdentifier() == null ? "null" :
						((NamedIdentifier)portlet.getPlaceholderIdentifier()).getName()));
				}
					
				// A null availability counts as available; only an explicit FALSE skips the
				// portlet.
				if(portlet.isAvailable() != null && portlet.isAvailable().booleanValue() == false)
				{
					//toss out unavailable portlets
					continue;
				}
				
				resourceTaxonomy = new PortletTaxonomy (
					((Identifier)(portalId)).getId(), groupId.getGroupname(), 
					((NamedIdentifier)(pageId)).getName(), portletName);
				// Always overwritten by checkEntitlement, or the JspException below is thrown
				// first.
				permission = "NOT SET";
				try {
					permission = EntitlementHelper.checkEntitlement ("Portlet", resourceTaxonomy,
						"VISIBLE", getServletRequest());

					if (debug.ON)
						debug.out ("Permission = " + permission);
				} catch (EntitlementHelperException ehe) {
					// This JspException is caught by the outer catch, so one failed check ends the
					// loop. The portlets already collected are returned and a log id is stored.
					throw new JspException(ehe.getMessage() );
				}
				
				//Hide the portlet if we're denied
				if (permission.equals("DENY")) {
					//This user is denied access to this portlet
					//Leave it out of the list
					continue;
				}

				//Add portletIdentifier to list
				portletList.add(portlet.getPortletIdentifier());
			}
			return portletList;
		}
		catch (Throwable exc)
		{
			logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
			this.pageContext.setAttribute("logId", logId);
		}

		return portletList;
	}
	
	/**
	 * Drops the first and last characters, then everything up to and including the first "/".
	 * Example: "<p/c1>" becomes "p/c1", then "c1". With no "/", indexOf gives -1, so the whole
	 * inner text is kept. A string shorter than two characters makes substring throw.
	 */
	private String manipulateIdentifier(String identifier)
	{
		String	modifiedIdentifier	= identifier.substring(1, identifier.length() - 1);
		int 		firstToken 				= modifiedIdentifier.indexOf("/");

		modifiedIdentifier = modifiedIdentifier.substring(firstToken + 1, modifiedIdentifier.length());

		return modifiedIdentifier;
	}
}

/*
 * Sorts the current page's portlets into the comma-separated placeholders given to the tag. The
 * result goes into the page attribute PORTLET_POSITIONS, and a map from portlet id to Boolean goes
 * into the request attribute MANDATORY. doStartTag reads RENDER_TOOLS_MODE and calls
 * retrievePortlets only when the mode is absent or VISITOR. Portlets whose placeholder is missing
 * or not listed go to autoPlacePortlets. That method uses getTargetPlaceholder to pick a slot,
 * sets placeholder and index in the user's page personalization, and saves it through the portal
 * manager when a user identity exists. retrievePortlets and release reset the per-use fields.
 */
package com.bea.portal.render.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.admin.AdminResourceSystemException;
import com.bea.portal.admin.DelegatedAdminSecurityException;
import com.bea.portal.entitlement.taxonomy.PortletTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;
import com.bea.portal.entitlement.util.EntitlementHelperException;
import com.bea.portal.i18n.AdminResourceManagerLogger;
import com.bea.portal.i18n.CommonAdminLogger;
import com.bea.portal.i18n.DelegatedAdminManagerLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortletState;
import com.bea.portal.render.servlets.jsp.UserPersonalizationHelper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;

/**
 *  PlacePortletsInPlaceholderTag retrieves the portlets residing in the given placeholders.
 *  It stores this collection as a page-scoped attribute.
 * 
 */
public class PlacePortletsinPlaceholderTag extends RenderBaseTag {

  /**
   * Raw comma-separated attribute value; createMap tokenizes it on each retrieval.
   */
  private String placeholders = null; 
  /**
   * Placeholder name to list of PortletState. The same object is published as PORTLET_POSITIONS,
   * so portlets that autoPlacePortlets adds here also appear in that attribute.
   */
  private HashMap placeholderMap = new HashMap();
  /**
   * Request attribute value if present, else the request parameter; null means the normal render
   * path.
   */
  private String mode = null; 
  /**
   * Set by retrievePortlets; autoPlacePortlets and getTargetPlaceholder read it, so they must run
   * after it.
   */
  private PageState currentPageState = null;
  /**
   * Built on the first call to getTargetPlaceholder and kept for the rest of the run, so counts carry
   * over between calls.
   */
  private List placeholderPortletCount = null;

  // Debugging
  private static Debug debug =
	  Debug.getInstance( PlacePortletsinPlaceholderTag.class );
  
  /**
   * setPlaceholders
   *
   * @param placeholders
   */
  public void setPlaceholders(String placeholders) {
	this.placeholders = placeholders;
  }

  /**
   * getPlaceholders
   *
   * @return String 
   */
  public String getPlaceholders() {
	return placeholders;
  }
  
  // Utility method that creates a map for the tokenized string of placeholders.
  private HashMap createMap() {
	HashMap map = new HashMap();
	// Tokens are used as keys exactly as written, with no trimming. A repeated name collapses into
	// one key, and an empty string yields an empty map.
	StringTokenizer st = new StringTokenizer(placeholders, ",");
	while (st.hasMoreTokens()) {
	  map.put(st.nextToken(), new ArrayList());
	}
	return map;
  }

  /**
   * called at the start of a tag.
   *
   * @return int 
   * @exception JspException
   */
  public int doStartTag() throws JspException {
	// The attribute wins over the parameter, so a value set by an including page overrides the
	// query string.
	mode = (String)pageContext.getRequest().getAttribute("RENDER_TOOLS_MODE");
	if (mode == null) {
		mode = pageContext.getRequest().getParameter("RENDER_TOOLS_MODE");
	}
	if (debug.ON) debug.out("** Mode = " + mode);
	// Any other mode skips all work, leaving no PORTLET_POSITIONS or MANDATORY for this use.
	if (mode == null || mode.equals("VISITOR")) {
		retrievePortlets();
	}
	// The tag never renders a body; its output is only the attributes.
	return SKIP_BODY;
  }

  // retrieve the portlets in the given page state
  private void retrievePortlets() throws JspException {
	placeholderMap = createMap();
	// Clearing the counts makes getTargetPlaceholder rebuild them from this page state instead of
	// reusing counts from an earlier use of the same instance.
	placeholderPortletCount = null;
	// VISITOR mode builds the state for the page named by PORTAL_PAGE; otherwise the request's own
	// portal state is used.
	if (mode != null && mode.equals("VISITOR"))
		currentPageState = getPortalStateForVisitor().getCurrentPageState();
	else
		currentPageState = getPortalState().getCurrentPageState();
	
	List homelessPortlets = new ArrayList();
	HashMap mandatory = new HashMap();
	String portalId = getPortalRequest().getPortal().getIdentifier().getId();
	PageIdentifier pageId = currentPageState.getPageIdentifier();
	
	// get all the portlet states for the page
	Iterator iter = currentPageState.getPortletStates();
	while(iter.hasNext()) {
	  PortletState portletState = (PortletState)iter.next();
	  String placeholderName = null;
	  if (portletState.getPlaceholderIdentifier() != null)
		  placeholderName = ((NamedIdentifier)portletState.getPlaceholderIdentifier()).getName();
  
	  // A null name or a name not given to the tag finds no list, so the portlet is treated as
	  // homeless and placed later.
	  List portlets = (List)placeholderMap.get(placeholderName);
	  if (portlets == null)
	  	homelessPortlets.add(portletState);
	  else
	  	portlets.add(portletState);
	  
	  // Outside VISITOR mode no entries are made, so autoPlacePortlets treats every homeless
	  // portlet as non-mandatory.
	  if (mode != null && mode.equals("VISITOR")) {
		  String portletName = ((NamedIdentifier)portletState.getPortletIdentifier()).getName();
		  String groupName = getIdentity().getGroupname();
		  PortletTaxonomy resourceTaxonomy = new PortletTaxonomy(portalId, groupName, ((NamedIdentifier)pageId).getName(), portletName);
		  String permission = "NOT SET";
		  try {
			  // The entitlement check runs for every portlet in this mode, even one already marked
			  // non-removable.
			  permission = EntitlementHelper.checkEntitlement("Portlet", resourceTaxonomy, "REMOVABLE", getServletRequest());
		  } catch (EntitlementHelperException ehe) {
			  throw new JspException(ehe.getMessage());
		  }
		  // A portlet is mandatory (true) when its state is not removable or the REMOVABLE check
		  // returns DENY; otherwise it is false.
		  if (!portletState.isRemovable()) {
			  mandatory.put(portletState.getPortletIdentifier().getId(), new Boolean("true"));
			  continue;
		  } else if (permission.equals("DENY")) {
			  mandatory.put(portletState.getPortletIdentifier().getId(), new Boolean("true"));
			  continue;
		  } else 
			  mandatory.put(portletState.getPortletIdentifier().getId(), new Boolean("false"));
	  }
	}
	
	// Both attributes are set before auto placement because autoPlacePortlets reads them back from
	// the page context and request.
	pageContext.setAttribute("PORTLET_POSITIONS", placeholderMap);
	pageContext.getRequest().setAttribute("MANDATORY", mandatory);
	
	// Place portlets without a known placeholder in the current placeholders
	if ((homelessPortlets != null && homelessPortlets.size() > 0)) {
		autoPlacePortlets(homelessPortlets);
	}
  }

  /**
   * release
   */
  public void release() {
	super.release();
	placeholders = null;
	mode = null;
	currentPageState = null;
	placeholderMap = new HashMap();
	placeholderPortletCount = null;
  }
  
  // Automatically place new portlets in personalization based on the number portlets currently in the page and whether they are mandatory.
  private void autoPlacePortlets(List homelessPortlets) throws JspException {
  	if (homelessPortlets == null || homelessPortlets.size() == 0) return;
	// This is the same map object as placeholderMap, so additions made later in the loop are
	// visible through it.
	HashMap placeholdersMap = (HashMap)pageContext.getAttribute("PORTLET_POSITIONS");
	HashMap mandatory = (HashMap)pageContext.getRequest().getAttribute("MANDATORY");
	List placeholdersList = null;
	Iterator iter = homelessPortlets.iterator();
	MutablePortalPersonalization portalPersonalization = null;
	MutablePagePersonalization pagePersonalization = null;
	PageIdentifier pageId = currentPageState.getPageIdentifier();
	
	// in case no placeholders already exist for the page
	if (placeholdersMap == null || placeholdersMap.keySet().size() == 0) {
		placeholdersList = new ArrayList();
	} else
		placeholdersList = new ArrayList(placeholdersMap.keySet());
	
	ArrayList portletList = new ArrayList();
	portalPersonalization = UserPersonalizationHelper.getPortalPersonalization(getServletRequest());
	pagePersonalization = portalPersonalization.getMutablePagePersonalization(pageId);
	HashMap personalized = new HashMap();
	
	while(iter.hasNext()) {
	  PortletState portletState = (PortletState)iter.next();
	  // Each portlet gets a fresh pick, and the pick's count is bumped, which spreads a batch of
	  // homeless portlets across placeholders.
	  PlaceholderIdentifier placeholder = getTargetPlaceholder(placeholdersList);
	  MutablePortletPersonalization portletPersonalization = pagePersonalization.getMutablePortletPersonalization(portletState.getPortletIdentifier());
	  portletPersonalization.setPlaceholderIdentifier(placeholder);
	  List portletStates = (List)placeholdersMap.get(((NamedIdentifier)placeholder).getName());
      // Looking this up again per portlet matters: each portlet placed earlier in the loop was
      // appended at the end of that list. So a bottom-placed portlet in a placeholder holding 2
      // states gets index 2, and the next one there gets 3.
      portletStates = (portletStates == null) ? new ArrayList() : portletStates;
	  Boolean isMandatory = (Boolean)mandatory.get(portletState.getPortletIdentifier().getId());
	  // A mandatory portlet takes index 0, and every existing state there is shifted down by one.
	  // For example, [A, B] becomes M=0, A=1, B=2. The placeholder is marked so the final pass
	  // does not add those personalizations twice.
	  if (isMandatory != null && isMandatory.booleanValue()) {	// mandatory portlet goes on the top
	  	portletPersonalization.setPlaceholderIndex(0);
		personalized.put(((NamedIdentifier)placeholder).getName(), " ");
		for (int i=0; i<portletStates.size(); i++) {
			PortletState ps = (PortletState)portletStates.get(i);
			MutablePortletPersonalization pp = pagePersonalization.getMutablePortletPersonalization(ps.getPortletIdentifier());
			pp.setPlaceholderIndex(i+1);
			portletList.add(pp);
		}
	  } else 
	  	portletPersonalization.setPlaceholderIndex(portletStates.size());	// non-mandatory portlet goes on the bottom
	  portletList.add(portletPersonalization);
	  // The placed portlet is recorded under its new placeholder, creating the list if the name
	  // was not requested.
	  List portlets = (List)placeholderMap.get(((NamedIdentifier)placeholder).getName());
	  if (portlets == null) {
	  	portlets = new ArrayList();
		placeholderMap.put(((NamedIdentifier)placeholder).getName(), portlets);
	  }
	  portlets.add(portletState);
	}
	
	ProfileIdentity profileIdentity = getIdentity();
	// Without an identity nothing is saved, although the personalization objects have already been
	// changed in memory.
	if (profileIdentity != null) {
      Iterator placeholderNames = placeholdersMap.keySet().iterator();
	  while (placeholderNames.hasNext()) {
 	    String placeholderName = (String)placeholderNames.next();
		// Placeholders already handled by a mandatory placement are skipped because their portlets
		// are already in portletList.
		if (personalized.get(placeholderName) != null) continue;
 	    List list = (List)placeholdersMap.get(placeholderName);
	  	for (int i=0; i<list.size(); i++) {
	  	  PortletState portletState = (PortletState)list.get(i);
		  // Homeless portlets were added to portletList during placement and are not added again.
		  if (homelessPortlets.contains(portletState)) continue;
		  MutablePortletPersonalization portletPersonalization = pagePersonalization.getMutablePortletPersonalization(portletState.getPortletIdentifier());
		  portletList.add(portletPersonalization);
	  	}		
	  }
	  
	  String logId = null;
	  try{
		// The full list replaces the page's portlet personalizations, which is why untouched
		// portlets are collected too.
		pagePersonalization.setPortletPersonalizations(portletList);
		portalPersonalization.setPagePersonalization(pagePersonalization);
		PortalManager manager = getPortalManager();
      	manager.setMutablePortalPersonalization(profileIdentity, 
					portalPersonalization);
	  } catch (RemoteException e) {
		  try {
			  // The wrapped cause is rethrown so each admin exception type gets its own logger.
			  // Its log id is exposed as the page attribute logId, and no exception leaves the
			  // tag.
			  throw e.detail;
		  } catch (AdminResourceSystemException exc) {
			  logId = AdminResourceManagerLogger.adminResourceSystemException(exc.getMessage(), exc);
			  pageContext.setAttribute("logId", logId);
		  } catch (DelegatedAdminSecurityException exc) {
			  logId = DelegatedAdminManagerLogger.delegatedAdminSecurityException(exc.getUsername(), exc.getResource(), exc);
			  pageContext.setAttribute("logId", logId);
		  } catch (com.bea.portal.admin.IllegalArgumentException exc) {
			  logId = CommonAdminLogger.illegalArgumentException(exc.getMessage(), exc);
			  pageContext.setAttribute("logId", logId);
		  } catch (Throwable exc) {
			  logId = CommonAdminLogger.uncaughtException(exc.getMessage(), exc);
			  pageContext.setAttribute("logId", logId);
		  }
	  } catch (PortalException pe) {
		  logId = CommonAdminLogger.uncaughtException(pe.getMessage(), pe);
		  pageContext.setAttribute("logId", logId);
	  }
	}
  }

  // Place the new portlet in the placeholder with lower number of portlets.
  private PlaceholderIdentifier getTargetPlaceholder(List placeholdersList) throws JspException {
  	if (placeholdersList == null || placeholdersList.size() == 0) return null; //we should not get here
	// The counts come from the page state for the names in the first list passed. Later calls only
	// re-sort the kept entries.
	if (placeholderPortletCount == null) {
		placeholderPortletCount = new ArrayList();
		for (int i=0; i<placeholdersList.size(); i++) {
			String placeholder = (String)placeholdersList.get(i);
			//get the number of portlets in a placeholder
			int count = 0; 
			// A placeholder with no portlet list on the page counts as 0.
			if (currentPageState.getPortletsForPlaceholder(placeholder) != null )
				count = currentPageState.getPortletsForPlaceholder(placeholder).size();
			placeholderPortletCount.add(new ValueComparator(placeholder, count));
		}
		Collections.sort(placeholderPortletCount);
	}
	PageIdentifier pageId = currentPageState.getPageIdentifier();
	// The entry that sorts first is chosen, and its count is incremented before the next pick.
	ValueComparator vc = (ValueComparator)placeholderPortletCount.get(0);
	String placeholderName = vc.getPlaceholder();
	vc.increment();
	// Re-sorting after the increment lets the next call see the updated order.
	Collections.sort(placeholderPortletCount);
	return PortalFactory.createPlaceholderIdentifier(pageId, placeholderName);
  }

}

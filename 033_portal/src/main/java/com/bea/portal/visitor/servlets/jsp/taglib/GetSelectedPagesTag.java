/*
 * Lists the visitor's pages in the order given by their personalization indexes and records, for
 * each page name, whether the visitor is barred from removing it. A page is marked fixed when a
 * group-level personalization flags it mandatory, or when its REMOVABLE entitlement is denied. The
 * ordered page states go under the tag's id and the name-to-Boolean map goes under "mandatory".
 * Any failure is rethrown as a JspException.
 */
package com.bea.portal.visitor.servlets.jsp.taglib;

import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.entitlement.taxonomy.PortalPageTaxonomy;
import com.bea.portal.entitlement.util.EntitlementHelper;
import com.bea.portal.entitlement.util.EntitlementHelperException;
import com.bea.portal.model.Identifier;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.PortalState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;

public class GetSelectedPagesTag 
    extends VisitorBaseTag {
    private static Debug debug = Debug.getInstance(GetSelectedPagesTag.class);
    /**
     * Rebuilt at the start of each doStartTag; addPageToList inserts into it by position.
     */
    private List visiblePageMap = new ArrayList();

    public void release() {
        super.release();
    }
    
    public int doStartTag() throws JspException {
        // A value of true means the page cannot be removed by the visitor; false means it can.
        HashMap mandatoryPages = new HashMap();
        visiblePageMap = new ArrayList();
	PortalState portalState = getPortalStateForVisitor();
	Iterator userPages = portalState.getPageStates();
        while (userPages.hasNext()) {
            PageState pageState = (PageState)userPages.next();
            PageIdentifier pageId = pageState.getPageIdentifier();
            if (debug.ON) {
                debug.out("PageState id = " + pageState.getPageIdentifier());
                debug.out("PageState index = " + pageState.getIndex());
            }
            String portalId = ((Identifier)this.getPortalRequest().getPortal().getIdentifier()).getId();
            String groupName = getIdentity().getGroupname();
            PortalPageTaxonomy resourceTaxonomy = new PortalPageTaxonomy(portalId, groupName, ((NamedIdentifier)pageId).getName());
            String permission = "NOT SET";
            try
            {
                // The entitlement result is only consulted after the mandatory check below, but it
                // is fetched first so an entitlement failure aborts the tag before any
                // personalization lookup.
                permission = EntitlementHelper.checkEntitlement("PortalPage", resourceTaxonomy, "REMOVABLE", getServletRequest());
            }
catch(EntitlementHelperException ehe)
            {
                throw new JspException(ehe.getMessage());
            }
            try
            {
                PortalIdentifier portalIdentifier = getPortalRequest().getPortal().getIdentifier();
                // The visitor's own personalization supplies the index that positions the page in
                // the list.
                PortalPersonalization pP13n = getPortalManager().getPortalPersonalization(getIdentity(), portalIdentifier);
                PagePersonalization pagePersonalization = pP13n.getPagePersonalization(pageId);
                // Pages without a visitor personalization are appended at the current end of the
                // list.
                if(pagePersonalization != null)
                    addPageToList(pageState, pagePersonalization.getIndex());
                else
                    visiblePageMap.add(pageState);
                // Builds an identity from the group name alone, with no user name, to read a
                // second personalization (masterPortalP13n) whose mandatory flag takes precedence
                // over entitlement.
                ProfileIdentity genericIdentity = ProfileFactory.createProfileIdentity(null, groupName);
                PortalPersonalization masterPortalP13n = getPortalManager().getPortalPersonalization(genericIdentity, portalIdentifier);
                PagePersonalization masterPageP13n = masterPortalP13n.getPagePersonalization(pageId);
                // A null mandatory flag counts as not mandatory; when it is true, the page is
                // marked fixed and the entitlement answer is not consulted.
                if(masterPageP13n.isMandatory() != null && masterPageP13n.isMandatory().booleanValue())
                {
                    mandatoryPages.put(((NamedIdentifier)pageId).getName(), new Boolean("true"));
                    continue;
                }
                // A denied REMOVABLE capability also marks the page as fixed, even when it is not
                // flagged mandatory.
                if(permission.equals("DENY"))
                {
                    if(debug.ON)
                        debug.out((new StringBuffer()).append("Page is mandatory : ").append(((NamedIdentifier)pageId).getName()).toString());
                    mandatoryPages.put(((NamedIdentifier)pageId).getName(), new Boolean("true"));
                    continue;
                }
                // Only pages that are neither mandatory nor denied removal reach this line and get
                // false.
                mandatoryPages.put(((NamedIdentifier)pageId).getName(), new Boolean("false"));
            }
            catch(Exception e)
            {
                // Only the message is kept; the original exception is not attached as the cause.
                throw new JspException(e.getMessage());
            }
        }
        pageContext.setAttribute(id, visiblePageMap);
	pageContext.setAttribute("mandatory", mandatoryPages);
	return SKIP_BODY;
    }

    /**
     * The index is applied against the pages inserted so far, so the final order also depends on
     * the order of the visitor's page states. Example: with two pages already in the list, index 1
     * inserts between them and shifts the second page to position 2, while index 5 or -1 appends
     * at position 2.
     */
    private void addPageToList(PageState pageState, int index)
    {
	if(index >= this.visiblePageMap.size() || index < 0) {
	    this.visiblePageMap.add(pageState);
	} else {	    
	    this.visiblePageMap.add(index,pageState);
	}
    }
}

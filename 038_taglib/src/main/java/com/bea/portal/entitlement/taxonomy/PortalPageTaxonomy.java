/*
 * Turns a portal page into an entitlement resource. The portal id becomes the web application
 * name, and the identifier is the group and page joined by a slash.
 */
package com.bea.portal.entitlement.taxonomy;

/**
 * A page of a group portal: identifier <code>GROUP/PAGE</code> in the portal's web application.
 */
public class PortalPageTaxonomy extends PortalTaxonomyBase {

    private static final long serialVersionUID = 1L;

    /**
     * @param portalId the portal (the id of its identifier: its web application's name)
     */
    public PortalPageTaxonomy(String portalId, String groupName, String pageName) {
        super(portalId, groupName + "/" + pageName);
    }
}

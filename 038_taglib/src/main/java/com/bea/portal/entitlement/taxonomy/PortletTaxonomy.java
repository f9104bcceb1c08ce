/*
 * Turns a portlet into an entitlement resource. The portal id serves as the web application name,
 * and the identifier is group, page and portlet joined by slashes, for example everyone/home/news.
 */
package com.bea.portal.entitlement.taxonomy;

/**
 * A portlet on a page of a group portal: identifier <code>GROUP/PAGE/PORTLET</code> in the
 * portal's web application.
 */
public class PortletTaxonomy extends PortalTaxonomyBase {

    private static final long serialVersionUID = 1L;

    /**
     * @param portalId the portal (the id of its identifier: its web application's name)
     */
    public PortletTaxonomy(String portalId, String groupName, String pageName, String portletName) {
        super(portalId, groupName + "/" + pageName + "/" + portletName);
    }
}

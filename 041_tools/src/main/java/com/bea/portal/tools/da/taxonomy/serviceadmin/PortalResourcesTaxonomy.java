/*
 * Gives the portal resources node its two-segment path, which ends in portalResourcesConfig.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class PortalResourcesTaxonomy
  extends SimpleTaxonomyBuilder
{
  private static final long serialVersionUID = 1L;
  
  /**
   * A new builder on each call keeps callers' appends local.
   */
  public StringBuilder buildTaxonomy()
  {
    return new StringBuilder(ServiceAdminConstants.TAXONOMY_PORTAL_RESOURCES);
  }
}

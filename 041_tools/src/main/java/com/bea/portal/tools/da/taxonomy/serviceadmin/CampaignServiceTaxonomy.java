/*
 * Gives the campaign service node its path, which sits under wpsConfig.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class CampaignServiceTaxonomy
  extends SimpleTaxonomyBuilder
{
  private static final long serialVersionUID = 1L;
  
  /**
   * A new builder on each call keeps callers' appends local to them.
   */
  public StringBuilder buildTaxonomy()
  {
    return new StringBuilder(ServiceAdminConstants.TAXONOMY_CAMPAIGN_SERVICE);
  }
}

/*
 * Gives the behavior tracking service node its path, three tab-separated segments ending in
 * behaviorTrackingService.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class BehaviorTrackingServiceTaxonomy
  extends SimpleTaxonomyBuilder
{
  private static final long serialVersionUID = 1L;
  
  /**
   * A new builder on each call keeps callers' appends local.
   */
  public StringBuilder buildTaxonomy()
  {
    return new StringBuilder(ServiceAdminConstants.TAXONOMY_BEHAVIOR_TRACKING_SERVICE);
  }
}

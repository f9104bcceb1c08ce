/*
 * Gives the profile configuration group its path and serves as the parent of
 * PropertyAdapterTaxonomy.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class P13nProfileConfigTaxonomy
  extends SimpleTaxonomyBuilder
{
  private static final long serialVersionUID = 1L;
  
  /**
   * A new builder is returned on every call.
   */
  public StringBuilder buildTaxonomy()
  {
    return new StringBuilder(ServiceAdminConstants.TAXONOMY_P13N_PROFILE_CONFIG);
  }
}

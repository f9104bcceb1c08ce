/*
 * Gives the root node its single-segment path, the same value as TAXONOMY_ROOT.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class ServiceAdminRootTaxonomy
  extends SimpleTaxonomyBuilder
{
  private static final long serialVersionUID = 1L;
  
  /**
   * A new builder is returned on every call.
   */
  public StringBuilder buildTaxonomy()
  {
    return new StringBuilder("serviceAdminPage");
  }
}

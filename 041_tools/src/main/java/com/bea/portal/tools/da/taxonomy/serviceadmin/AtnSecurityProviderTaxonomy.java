/*
 * Represents one authentication security provider, parented by the provider service node and using
 * the provider name as its leaf.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class AtnSecurityProviderTaxonomy
  extends ParentedTaxonomyBuilder
{
  private static final long serialVersionUID = 1L;
  private String nodeId;
  
  /**
   * The parameter type ties each provider node to the security provider service node.
   */
  public AtnSecurityProviderTaxonomy(AtnSecurityProviderServiceTaxonomy parentTaxonomy, String atnSecProviderName)
  {
    super(parentTaxonomy);
    this.nodeId = atnSecProviderName;
  }
  
  /**
   * Returns the stored provider name as given.
   */
  protected String getLeafTaxonomy()
  {
    return this.nodeId;
  }
}

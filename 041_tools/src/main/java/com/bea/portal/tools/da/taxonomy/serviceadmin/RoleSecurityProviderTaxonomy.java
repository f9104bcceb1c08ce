/*
 * Represents one role security provider, parented by the role provider service node and using the
 * provider name as its leaf.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class RoleSecurityProviderTaxonomy
  extends ParentedTaxonomyBuilder
{
  private static final long serialVersionUID = 1L;
  private String nodeId;
  
  /**
   * The parameter type ties each provider node to the role security provider service node.
   */
  public RoleSecurityProviderTaxonomy(RoleSecurityProviderServiceTaxonomy parentTaxonomy, String roleSecurityProviderName)
  {
    super(parentTaxonomy);
    this.nodeId = roleSecurityProviderName;
  }
  
  /**
   * Returns the provider name as given.
   */
  protected String getLeafTaxonomy()
  {
    return this.nodeId;
  }
}

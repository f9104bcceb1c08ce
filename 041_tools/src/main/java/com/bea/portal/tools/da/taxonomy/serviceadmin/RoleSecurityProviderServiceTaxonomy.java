/*
 * Gives the role security provider service node its path, which sits under p13nSecurityConfig.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

import com.bea.p13n.delegation.taxonomy.SimpleTaxonomyBuilder;

public class RoleSecurityProviderServiceTaxonomy
  extends SimpleTaxonomyBuilder
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Parent of RoleSecurityProviderTaxonomy, whose constructor accepts only this type.
   */
  public StringBuilder buildTaxonomy()
  {
    return new StringBuilder(ServiceAdminConstants.TAXONOMY_ROLE_SECURITY_PROVIDER_SERVICE);
  }
}

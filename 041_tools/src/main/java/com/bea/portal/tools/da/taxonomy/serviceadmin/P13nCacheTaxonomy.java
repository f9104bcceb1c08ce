/*
 * Represents one named cache under the cache configuration group, with the cache name as its leaf.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class P13nCacheTaxonomy
  extends ParentedTaxonomyBuilder
{
  private static final long serialVersionUID = 1L;
  private String nodeId;
  
  /**
   * Only a P13nCacheConfigTaxonomy is accepted as the parent.
   */
  public P13nCacheTaxonomy(P13nCacheConfigTaxonomy parentTaxonomy, String cacheName)
  {
    super(parentTaxonomy);
    this.nodeId = cacheName;
  }
  
  /**
   * Returns the cache name as stored.
   */
  protected String getLeafTaxonomy()
  {
    return this.nodeId;
  }
}

/*
 * Represents one property adapter under the profile configuration group, using the adapter name as
 * its leaf segment.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class PropertyAdapterTaxonomy
  extends ParentedTaxonomyBuilder
{
  private static final long serialVersionUID = 1L;
  private String nodeId;
  
  /**
   * The parameter type ties each adapter node to the profile configuration group.
   */
  public PropertyAdapterTaxonomy(P13nProfileConfigTaxonomy parentTaxonomy, String propertyAdapterName)
  {
    super(parentTaxonomy);
    this.nodeId = propertyAdapterName;
  }
  
  /**
   * Returns the adapter name as given.
   */
  protected String getLeafTaxonomy()
  {
    return this.nodeId;
  }
}

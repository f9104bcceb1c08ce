/*
 * Represents one ad content provider node under the ad service taxonomy, holding the provider name
 * as its leaf segment.
 */
package com.bea.portal.tools.da.taxonomy.serviceadmin;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;

public class AdContentProviderTaxonomy
  extends ParentedTaxonomyBuilder
{
  private static final long serialVersionUID = 1L;
  private String nodeId;
  
  public AdContentProviderTaxonomy(AdServiceTaxonomy parentTaxonomy, String adContentProviderName)
  {
    super(parentTaxonomy);
    this.nodeId = adContentProviderName;
  }
  
  /**
   * Returns the name given to the constructor unchanged, null included.
   */
  public String getLeafTaxonomy()
  {
    return this.nodeId;
  }
}

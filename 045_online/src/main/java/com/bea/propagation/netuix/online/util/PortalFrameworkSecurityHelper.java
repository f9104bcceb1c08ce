/*
 * Answers whether any item in a list of resource items has a security policy, either an ordinary
 * entitlement or a delegated administration policy. Both methods build one policy query per item,
 * prefer the alternate resource taxonomy when it is non-empty, and stop at the first item
 * SecurityPolicyManager finds a policy for. An empty list gives false.
 */
package com.bea.propagation.netuix.online.util;

import com.bea.p13n.delegation.common.DelegatedAdminSecurityPolicyItem;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.propagation.framework.common.security.model.ResourceItem;

import java.util.List;

public class PortalFrameworkSecurityHelper { 

  /**
   * Each query combines the item's capability, resource id and web app with the non-versioned
   * enterprise application name, which is read once before the loop.
   */
  public static boolean hasEntitlement(List resourceItems) {
    String entAppName = ApplicationHelper.getNonVersionedAppName();
    boolean found = false;
    for (int i=0; i<resourceItems.size(); i++) {
      ResourceItem ri = (ResourceItem)resourceItems.get(i);

      SecurityPolicyItem spi = new SecurityPolicyItem();
      spi.setCapability(ri.getCapability());

      String rawDefinitionIdBasedTaxonomy = ri.getAlternateResourceTaxonomy();
      if (rawDefinitionIdBasedTaxonomy!=null && !rawDefinitionIdBasedTaxonomy.equals("")) {
        spi.setResourceId(rawDefinitionIdBasedTaxonomy);
      } else {
        spi.setResourceId(ri.getResourceTaxonomy());
      }
      spi.setWebAppName(ri.getWebApp());
      spi.setEntAppName(entAppName);
      spi.setPolicyUser(1);
      SecurityPolicyItem rspi = SecurityPolicyManager.getSecurityPolicy(spi);

      if (rspi != null) {
        found = true;
        break;
      }
    }
    
    return found;
  }


  public static boolean hasDAPolicy(List resourceItems) {
    boolean found = false;
    for (int i=0; i<resourceItems.size(); i++) {
      ResourceItem ri = (ResourceItem)resourceItems.get(i);

      ri.getResourceTaxonomy();
      String alternateResourceTaxonomy = ri.getAlternateResourceTaxonomy();
      // Unlike hasEntitlement, this query sets no enterprise application name, and the last two
      // constructor arguments are passed as null.
      SecurityPolicyItem spi = new DelegatedAdminSecurityPolicyItem(
        ri.getWebApp(),
        (alternateResourceTaxonomy != null && !alternateResourceTaxonomy.equals("")) ? alternateResourceTaxonomy : ri.getResourceTaxonomy(),
        ri.getCapability(),
        null,
        null
      );
      SecurityPolicyItem rspi = SecurityPolicyManager.getSecurityPolicy(spi);

      if (rspi != null) {
        found = true;
        break;
      }
    }
    
    return found;
  }
}

/*
 * Serves the three discount queries by validating arguments and delegating to inherited IMManager
 * helpers, all keyed by the same namespace string.
 */
package com.bea.portal.tools.im.controls.discounts;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.controls.IMManager;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient=true)
public class DiscountManagerControlImpl
  extends IMManager
  implements DiscountManagerControl
{
  public SortableFilterablePagedResult<DataItem> getDiscounts(int pageSize, ResourceContext context) throws PersistenceException 
  {
    // Both list methods run the context check, then the pageSize check, before calling the
    // inherited helper.
    checkResourceContext(context);
    checkArgumentPositive(context, pageSize, "pageSize");
    // The ".dis" suffix goes to the list helpers only; getDiscount below looks up by name without
    // it.
    return getArtifacts(pageSize, "http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", ".dis");
  }

  public SortableFilterablePagedResult<String> getDiscountNames(int pageSize, ResourceContext context) throws PersistenceException 
  {
    checkResourceContext(context);
    checkArgumentPositive(context, pageSize, "pageSize");
    return getArtifactNames(pageSize, "http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1", ".dis");
  }

  public DataItem getDiscount(String name, ResourceContext context) throws PersistenceException
  {
    checkResourceContext(context);
    // name is checked with the context passed along, as in the pageSize checks.
    checkArgumentNotNull(context, name, "name");
    return getArtifact(name, "http://www.bea.com/servers/commerce/xsd/discount/definition/2.0.1");
  }
}

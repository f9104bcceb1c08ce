package com.bea.portal.tools.im.controls.discounts;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Discount management API.
 */
@ControlInterface
public interface DiscountManagerControl
{
  /**
   * Returns a list of all Discounts.
   * @param pageSize The size of the pages to return.
   * @param context The Information Management context being used.
   * @return SortableFilterablePagedResult The list of Discounts.
   * @throws PersistenceException
   */
  public SortableFilterablePagedResult<DataItem> getDiscounts(int pageSize, ResourceContext context)
    throws PersistenceException;

  /**
   * Returns a list of all Discount names.
   * @param pageSize The size of the pages to return.
   * @param context The Information Management context being used.
   * @return SortableFilterablePagedResult The list of Discount names.
   * @throws PersistenceException
   */
  public SortableFilterablePagedResult<String> getDiscountNames(int pageSize, ResourceContext context)
    throws PersistenceException;

  /**
   * Gets a Discount based on a given name in the specified ResourceContext.
   * @param name String
   * @param context ResourceContext
   * @return DataItem
   * @throws PersistenceException
   */
  public DataItem getDiscount(String name, ResourceContext context)
    throws PersistenceException;
}

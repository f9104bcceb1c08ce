package com.bea.portal.tools.im.controls.events;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * Beehive control interface. EventManagerControlBean and its BeanInfo find these methods by name
 * and parameter types through reflection. Renaming a method or changing its parameters makes both
 * classes fail to load with ExceptionInInitializerError.
 */
@ControlInterface
public interface EventManagerControl {
    /**
     * Returns a paged set of all the event property sets as DataItem
	 * @param pageSize Size of the page to return
	 * @param context ResourceContext for the control
     * @return SortableFilterablePagedResult containing event property sets
     * @throws PersistenceException
     */
    public SortableFilterablePagedResult<DataItem> getEvents(int pageSize, ResourceContext context)
    	throws PersistenceException;

    /**
     * Returns paged set of event names.
	 * @param pageSize Size of the page to return
	 * @param context ResourceContext for the control
     * @return SortableFilterablePagedResult containing names of the event property set
     * @throws PersistenceException
     */
    public SortableFilterablePagedResult<String> getEventNames(int pageSize, ResourceContext context)
    	throws PersistenceException;

    /**
     * Return all the properties of the given event property set as a DataItem
     * @param name The  property set whose properties are returned
	 * @param context ResourceContext for the control
     * @return DataItem representing the property set
     * @throws PersistenceException
     */
    public DataItem getEvent(String name, ResourceContext context)
    	throws PersistenceException;
}

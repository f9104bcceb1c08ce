/*
 * Implements the event property-set lookups by checking the caller's input and then delegating to
 * artifact helpers inherited from IMManager. The two paged methods pass the page size, the
 * property-set schema namespace and the .evt extension. getEvent passes the name and the same
 * namespace but no extension.
 */
package com.bea.portal.tools.im.controls.events;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.im.controls.IMManager;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient=true)
public class EventManagerControlImpl
	extends IMManager
	implements EventManagerControl
{

	/**
	 * @see EventManagerControl#getEvents(int, ResourceContext)
	 */
	@Override
	public SortableFilterablePagedResult<DataItem> getEvents(int pageSize, ResourceContext context)
		throws PersistenceException
	{
		// The context is checked first, and it is then passed to the page-size check as well.
		checkResourceContext(context);
		checkArgumentPositive(context, pageSize, "pageSize");
		return(getArtifacts(pageSize, "http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", ".evt"));
	}

    /**
     * @see EventManagerControl#getEventNames(int, ResourceContext)
     */
    @Override
    public SortableFilterablePagedResult<String> getEventNames(int pageSize, ResourceContext context)
    	throws PersistenceException
    {
		checkResourceContext(context);
		checkArgumentPositive(context, pageSize, "pageSize");
        return(getArtifactNames(pageSize, "http://www.bea.com/servers/p13n/xsd/property-set/1.0.1", ".evt"));
    }

    /**
     * @see EventManagerControl#getEvent(java.lang.String, ResourceContext)
     */
    @Override
    public DataItem getEvent(String name, ResourceContext context)
    	throws PersistenceException
    {
		checkResourceContext(context);
		checkArgumentNotNull(context, name, "name");
		// Unlike the two paged lookups, no file extension is passed here; the artifact is looked
		// up by name and namespace only.
		return(getArtifact(name, "http://www.bea.com/servers/p13n/xsd/property-set/1.0.1"));
    }
}

/*
 * Defines a control that searches a WSRP registry for portlet entries. It returns a sortable paged
 * result sized by pageSize, using servlet and resource contexts, and reports lookup failures as
 * FinderException.
 */
package com.bea.welbetia.controls;

import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.find.FindRequest;
import com.bea.wsrp.registry.find.FinderException;

import java.io.Serializable;

import javax.servlet.ServletContext;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface()
public interface RemoteContentControl extends Serializable {

    SortablePagedResult<PortletEntry> findPortlets( final int pageSize, final FindRequest findRequest, ServletContext servletContext, ResourceContext resourceContext) throws FinderException;

}

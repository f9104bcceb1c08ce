/*
 * Answers findPortlets from a fixed in-memory list of 255 sample portlet entries, not from a
 * registry query. The list is wrapped in a ListPagedResult. When the criteria carry a name, the
 * result is refiltered so only entries whose "name" property contains that text remain, using the
 * request's locale. ToolsPortletEntry is a PortletEntry built from a name, a handle and a
 * description.
 */
package com.bea.welbetia.controls;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.pagination.ListPagedResult;
import com.bea.wsrp.registry.entries.PortletEntry;
import com.bea.wsrp.registry.find.FindRequest;
import com.bea.wsrp.registry.find.FinderException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient=true)
public class RemoteContentControlImpl implements RemoteContentControl {
    private static final long serialVersionUID = 1L;
    
    public SortablePagedResult<PortletEntry> findPortlets(int pageSize, FindRequest criteria, ServletContext sContext,
            ResourceContext rContext) throws FinderException {

        ArrayList<PortletEntry> list = new ArrayList<PortletEntry>();

        // Produces fooName0 through fooName254, each with a matching handle and description.
        for (int i = 0; i < 255; i++) {
            list.add(new ToolsPortletEntry("fooName" + i, "fooHandle" + i, "fooDescription" + i));
        }

        ListPagedResult<PortletEntry> result = new ListPagedResult<PortletEntry>(PortletEntry.class, list, 250);

        // do the filtering here
        List names = criteria.getNames() == null ? null : ((List) criteria.getNames());
        // Only the first requested name is used, and a null or empty list leaves the result
        // unfiltered. criteria must not be null, and rContext with its request is needed only when
        // a name is present.
        String searchName = (String) (names == null || names.isEmpty() ? null : names.get(0));

        if (searchName != null) {
            ((ListPagedResult) result).reFilter(FilterMethod.CONTAINS, searchName, "name", rContext.getRequest().getLocale());
        }

        return result;
    }
    
    public static final class ToolsPortletEntry extends PortletEntry {

        private static final long serialVersionUID = 1L;

        /**
         * The description is set after construction because the superclass constructor takes only
         * a name and a handle.
         */
        public ToolsPortletEntry(String name, String handle, String description) {
            super(name, handle);
            super.setDescription(description);
        }
    }
}

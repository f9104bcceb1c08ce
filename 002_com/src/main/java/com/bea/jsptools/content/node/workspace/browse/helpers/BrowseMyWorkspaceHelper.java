package com.bea.jsptools.content.node.workspace.browse.helpers;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.virtual.VirtualNode;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.portal.tools.content.controls.ContentVersionControl;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.node.workspace.browse.helpers.BrowseMyWorkspaceHelper")
public class BrowseMyWorkspaceHelper {

    /**
     * Returns a filtered paged result of working nodes, sorted by name.
     * 
     * By convention, if the paged result is not an instance of
     * FilterablePagedResult, filtering will be disabled.
     * 
     * If the filter method or property is not supported by the FilterablePagedResult,
     * an error message will be added to the request and an unfiltered list will be returned. 
     * 
     * @return PagedResult
     * @throws RepositoryException
     */
    public static PagedResult<VirtualNode> createFilteredWorkingNodesPagedResult(
            String parentType,
            ContentVersionControl versionControlBean,
            ContentContext contentContext,
            FilterMethod filterMethod,
            String filterString, String filterProperty) throws RepositoryException {
        
        HttpServletRequest request = contentContext.getRequest();
        PagedResult<VirtualNode> pr = ContentTreeBuilder.createUnsortedWorkingNodesPagedResult(
                parentType, versionControlBean);
     
        // A result that is not filterable is returned unfiltered, with no error message added.
        if (pr instanceof FilterablePagedResult) {
            // Both checks always run, so an unsupported property and an unsupported method each
            // add their own message. Either one leaves the list unfiltered.
            boolean validSearch = true;
            Set<String> filterableProperties = ((FilterablePagedResult<?>)pr).getFilterableProperties();
            if (!filterableProperties.contains(filterProperty)) {
                   String msgTemplate = ToolsFrameworkUtilities.getMessage(
                       "unsupportedFilterPropertyTemplate", request, BrowseMyWorkspaceHelper.class);
                   // The property fills argument {0} of the template.
                   String msg = MessageFormat.format(msgTemplate, filterProperty);
                   Utilities.addErrorMessage(request, msg);
                   validSearch = false;
            }
            
            // filter method check
            Set<FilterMethod> supportedFilterMethods = ((FilterablePagedResult<?>)pr).getSupportedFilterMethods();
            if (!supportedFilterMethods.contains(filterMethod)) {
                String msgTemplate = ToolsFrameworkUtilities.getMessage(
                        "unsupportedFilterMethodTemplate", request, BrowseMyWorkspaceHelper.class);
                // The FilterMethod is formatted through its string form.
                String msg = MessageFormat.format(msgTemplate, filterMethod);
                Utilities.addErrorMessage(request, msg);
                validSearch = false;
            }
            
            // re-filter
            if (validSearch) {
                ((FilterablePagedResult<VirtualNode>) pr).reFilter(
                     filterMethod, filterString, filterProperty, request.getLocale());
            }
        } 
        
        // Sorting runs whether or not filtering was valid or attempted. A sortable result is
        // therefore always ordered by name in the request's locale.
        Locale locale = request.getLocale();

        // sort the working nodes so that they are always ordered by node name
        if (pr instanceof SortablePagedResult) {
            // This is a raw-type cast, so reSort is not checked against VirtualNode.
            SortablePagedResult spr = (SortablePagedResult)pr;
            spr.reSort(SortOrder.ASCENDING, "name", locale);
        }
        
        return pr;
    }
    
}

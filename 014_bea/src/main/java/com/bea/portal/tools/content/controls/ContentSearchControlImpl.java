/*
 * Runs a content search through the search manager obtained at construction. It then wraps the
 * resulting paged list of Node objects into a paged result, using the page size it stores on the
 * context.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ISearchManager;
import com.bea.content.paging.CMPagedResultFactory;
import com.bea.content.paging.ICMPagedResult;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.io.Serializable;

import org.apache.beehive.controls.api.bean.ControlImplementation;

@ControlImplementation(isTransient=true)
public class ContentSearchControlImpl implements ContentSearchControl, Serializable {

	private static final long serialVersionUID = 1L;

	private ISearchManager searchManager = null;
	
	public ContentSearchControlImpl() {
		searchManager = ContentManagerFactory.getSearchManager();
	}
	
	public SortableFilterablePagedResult<Node> search(ContentContext context, Search search, int pageSize)
			throws RepositoryException {
		// Writes the page size into the caller's context before the search and the factory receive
		// it. The setting stays on that context after the call returns.
		context.setParameter(ICMPagedResult.PAGE_SIZE_KEY, pageSize);
		ISortableFilterablePagedList<Node> pagedList = searchManager.search(context, search);
		CMPagedResultFactory<Node> factory = new CMPagedResultFactory<Node>();
		return factory.createPagedResult(context, pagedList);
	}

}

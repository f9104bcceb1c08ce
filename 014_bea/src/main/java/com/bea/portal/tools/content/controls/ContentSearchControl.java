/*
 * Declares the single search operation of a controls-runtime interface: run a content Search
 * within a context and return the matching nodes paged by pageSize.
 */
package com.bea.portal.tools.content.controls;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import org.apache.beehive.controls.api.bean.ControlInterface;

@ControlInterface
public interface ContentSearchControl {
	SortableFilterablePagedResult<Node> search(ContentContext context, Search search, int pageSize)
			throws RepositoryException;
}

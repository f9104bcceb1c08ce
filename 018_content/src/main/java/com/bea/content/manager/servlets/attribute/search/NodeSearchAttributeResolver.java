/*
 * Runs the context's search against the search manager and returns the matching nodes as an array.
 * The sortInMemory flag picks between postSearchSort and plain search. A repository failure is
 * wrapped in a RuntimeException, and the paged results are drained into a list before conversion.
 */
package com.bea.content.manager.servlets.attribute.search;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.expression.Search;
import com.bea.content.federated.ISearchManager;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.content.paging.IPagedListIterator;
import com.bea.content.paging.ISortableFilterablePagedList;

import java.util.ArrayList;
import java.util.Collection;

public class NodeSearchAttributeResolver extends SearchAttributeResolver<Node[]> {
    public Node[] resolveAttribute(AttributeContext context) {
        validateAttributeContext(context);

        ISearchManager searchManager = getSearchManager(context);
        ContentContext contentContext = getContentContext(context);
        boolean sortInMemory = isSortInMemory(context);
        Search search = getSearch(context);

        Collection<Node> results = new ArrayList<Node>();
        ISortableFilterablePagedList<Node> pagedResults = null;
        try {
        	// The parent class registers false as the default for this flag, so the plain search
        	// path is the usual case.
        	if (sortInMemory) {
                pagedResults = searchManager.postSearchSort(contentContext, search);
        	} else {
                pagedResults = searchManager.search(contentContext, search);
        	}
        } catch (RepositoryException e) {
            throw new RuntimeException(e);
        }
        
        // When the manager returns no paged list at all, the result is an empty array rather than
        // an error.
        if (null != pagedResults) {
	        IPagedListIterator iterator = pagedResults.iterator();
	        
	        while (iterator.hasNext()) {
	            Node node = (Node)iterator.next();
	            results.add(node);
	        }
        }

        Node[] rv = null;
        if (null == results) {
            rv = new Node[0];
        } else {
            rv = results.toArray(new Node[results.size()]);
        }

        return rv;
    }
}

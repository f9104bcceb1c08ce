/*
 * Wraps a content-repository paged result so that every page iterator hands back NodeBean objects
 * instead of raw Nodes, resolving each node's ObjectClass as the item is read through the node and
 * repository controls. Nearly every paging, sorting and filtering call is forwarded unchanged to
 * the wrapped result, which keeps all cursor, sort and filter state. This class adds only the
 * per-item conversion and a remembered first node of the default (unsorted) order. That node is
 * captured at construction when no sort property is set, and again whenever reSort is given
 * "DEFAULT_SORT_ORDER". A failed ObjectClass lookup surfaces as the unchecked
 * BrowseNodePagedResultException.
 */
package com.bea.jsptools.content.node.browse;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.paging.ICMPagedResult;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;

import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Decorates an ICMPagedResult to provide a Collection of NodeBeans as pages, instead of
 * Collections of Nodes.
 */

public class BrowseNodePagedResult implements ICMPagedResult {

    private static final long serialVersionUID = 1L;
    /**
     * The underlying result: it owns page position, sort and filter settings, and every delegating
     * method below reads or changes it.
     */
    protected ICMPagedResult wrappedResult;
    protected ContentContext contentContext;
    protected ContentNodeControl nodeControl;
    protected ContentRepositoryControl repoControl;
    /**
     * Stays null when a sort property is already set at construction, or when no item is found. A
     * reSort to a named property leaves the earlier value in place.
     */
    protected NodeBean firstOrderedNode;
    
    public BrowseNodePagedResult(ICMPagedResult wrappedResult,
                             ContentContext contentContext, ContentNodeControl nodeControl, ContentRepositoryControl repoControl) {
        this.wrappedResult = wrappedResult;
        this.contentContext = contentContext; 
        this.nodeControl = nodeControl;
        this.repoControl = repoControl;
        // This runs only for the default order (null sort property). reset is called first so that
        // setFirstOrderedNode reads from the start of the result rather than from wherever the
        // wrapped cursor stood.
        if (getSortProperty() == null)
        {
	        reset();
	        setFirstOrderedNode();
        }
    }
    
    /**
     * Converts each Node from a wrapped page iterator into a NodeBean only when next is called. A
     * page therefore costs one managed-repository check and one ObjectClass lookup per item
     * actually read, not per item on the page.
     */
    private class NodeIterator implements Iterator {
    
        protected Iterator wrappedIterator;
        
        public NodeIterator(Iterator wrappedIterator) {
            this.wrappedIterator = wrappedIterator;
        }

        public boolean hasNext() {
            return wrappedIterator.hasNext();
        }

        public Object next() {
            // The cast assumes the wrapped pages hold Node objects; any other element type fails
            // here with ClassCastException.
            Node node = (Node)wrappedIterator.next();
            String name = node.getName();
            ObjectClass objectClass = null;
            ID id = node.getId();
            try
            {
                // The managed flag is looked up per node from the repository name in its ID. It is
                // then passed with the request to getObjectClassFromNode.
                boolean isManaged = repoControl.isRepositoryManaged(contentContext, id.getRepositoryName());
                objectClass = nodeControl.getObjectClassFromNode(node, isManaged, contentContext.getRequest());
            }
            catch(RepositoryException e)
            {
                // The failure is logged and rethrown unchecked, with the node's name in the
                // message, so a page consumer sees which node could not be converted.
                PortalAdminToolsLogger.repositoryException(e.getLocalizedMessage(), e);
                throw new BrowseNodePagedResultException("Unable to retrieve the ObjectClass for node: " + name, e);
            }
            return new NodeBean(node, objectClass);

        }

        /**
         * Removal is passed straight through, so it acts on whatever the wrapped iterator backs,
         * if that iterator supports it.
         */
        public void remove() {
            wrappedIterator.remove();
        }
    
    }

    /**
     * Each page-returning method (currentPage, nextPage, previousPage, getPage) wraps the wrapped
     * page in a fresh NodeIterator. The remaining methods forward unchanged.
     */
    public Iterator currentPage() {
        return makeIterator(wrappedResult.currentPage());
    }

    public int getPageSize() {
        return wrappedResult.getPageSize();
    }

    public int getTotalItemCount() {
        return wrappedResult.getTotalItemCount();
    }

    public int getFullSize() throws RepositoryRuntimeException {
        return wrappedResult.getFullSize();
    }

    public int getPageCount() {
        return wrappedResult.getPageCount();
    }

    public boolean isCompleteResults() {
        return wrappedResult.isCompleteResults();
    }

    public int getCurrentPageNumber() {
        return wrappedResult.getCurrentPageNumber();
    }

    public boolean hasNextPage() {
        return wrappedResult.hasNextPage();
    }

    public Iterator nextPage() throws NoSuchElementException {
        return makeIterator(wrappedResult.nextPage());
    }

    public boolean hasPreviousPage() {
        return wrappedResult.hasPreviousPage();
    }

    public Iterator previousPage() throws NoSuchElementException {
        return makeIterator(wrappedResult.previousPage());
    }

    public boolean isGetPageSupported() {
        return wrappedResult.isGetPageSupported();
    }

    public boolean hasPage(int pageNumber) {
        return wrappedResult.hasPage(pageNumber);
    }

    public Iterator getPage(int pageNumber) throws IndexOutOfBoundsException, UnsupportedOperationException {
        return makeIterator(wrappedResult.getPage(pageNumber));
    }

    public void close() {
        wrappedResult.close();
    }

    /**
     * Rewinds only the wrapped result; firstOrderedNode is not cleared or recomputed.
     */
    public void reset() throws RepositoryRuntimeException {
        wrappedResult.reset();
    }

    public void resize(int pageSize) throws IllegalArgumentException {
        wrappedResult.resize(pageSize);
    }
    
    private Iterator makeIterator(Iterator wrappedIterator) {
        return new NodeIterator(wrappedIterator);
    }

    public SortOrder getSortOrder() {
        return wrappedResult.getSortOrder();
    }

    public String getSortProperty() {
        return wrappedResult.getSortProperty();
    }

    public Set getSortableProperties()
            throws RepositoryRuntimeException {
        return wrappedResult.getSortableProperties();
    }

    public Locale getSortLocale() {
        return wrappedResult.getSortLocale();
    }

    /**
     * "DEFAULT_SORT_ORDER" acts as a marker. It makes this method pass null order, property and
     * locale to the wrapped reSort and then recapture the first node of that order. Any other
     * property is forwarded as given, and firstOrderedNode keeps its earlier value. A null
     * sortByProperty throws NullPointerException at the equals check.
     */
    public void reSort(SortOrder sortOrder, String sortByProperty,
            Locale sortLocale) throws UnsupportedOperationException,
            RepositoryRuntimeException {
        if (sortByProperty.equals("DEFAULT_SORT_ORDER"))
        {
        	sortByProperty = null;
        	sortOrder = null;
        	sortLocale = null;
        	wrappedResult.reSort(sortOrder, sortByProperty, sortLocale);
            // Unlike in the constructor, no reset precedes this call, so the first node is read
            // from wherever the wrapped reSort leaves the cursor.
            setFirstOrderedNode();
        }
        else
            wrappedResult.reSort(sortOrder, sortByProperty, sortLocale);
    }

    public Set getSupportedFilterMethods()
            throws RepositoryRuntimeException {
        return wrappedResult.getSupportedFilterMethods();
    }

    public Set getFilterableProperties()
            throws RepositoryRuntimeException {
        return wrappedResult.getFilterableProperties();
    }

    public int getBatchLoadingSize() throws RepositoryRuntimeException {
        return wrappedResult.getBatchLoadingSize();
    }

    public void setBatchLoadingSize(int requestedSize)
            throws RepositoryRuntimeException {
        wrappedResult.setBatchLoadingSize(requestedSize);
    }

    public FilterMethod getFilterMethod() throws RepositoryRuntimeException {
        return wrappedResult.getFilterMethod();
    }

    public String getFilterString() throws RepositoryRuntimeException {
        return wrappedResult.getFilterString();
    }

    public String getFilterProperty() throws RepositoryRuntimeException {
        return wrappedResult.getFilterProperty();
    }

    public Locale getFilterLocale() throws RepositoryRuntimeException {
        return wrappedResult.getFilterLocale();
    }

    public void reFilter(FilterMethod filterMethod,
            String filterString, String filterByProperty, Locale filterLocale)
            throws UnsupportedOperationException, IllegalArgumentException,
            RepositoryRuntimeException {
        wrappedResult.reFilter(filterMethod, filterString, filterByProperty, filterLocale);
    }

    public Set getNativeSortableProperties()
            throws RepositoryRuntimeException {
        return wrappedResult.getNativeSortableProperties();
    }

    public Set getNativeFilterMethods() throws RepositoryRuntimeException {
        return wrappedResult.getNativeFilterMethods();
    }

    public Set getNativeFilterableProperties()
            throws RepositoryRuntimeException {
        return wrappedResult.getNativeFilterableProperties();
    }

    /**
     * Returns the bean captured for the default order, or null if none has been captured.
     */
    public NodeBean getFirstOrderedNode() {
        return firstOrderedNode;
    }

    /**
     * Does nothing when hasNextPage is false, leaving firstOrderedNode as it was. Otherwise it
     * reads the current page, falling back to nextPage when the wrapped result throws
     * NoSuchElementException; that fallback moves the wrapped cursor forward. Reading the item
     * runs the ObjectClass lookup, so this can throw BrowseNodePagedResultException, including
     * from the constructor.
     */
    private void setFirstOrderedNode() {
	    if (hasNextPage())
	    {
            Iterator nodes = null;
            try
            {
            	nodes = currentPage();
            }
            catch (NoSuchElementException e)
            {
            	nodes = nextPage();
            }
	        // Only the first item is converted; the rest of the page iterator is left unread.
	        if (nodes.hasNext()) firstOrderedNode = (NodeBean)nodes.next();
	    }
    }
    
}

package com.bea.jsptools.usermgmt;

import com.bea.jsptools.util.ToolsPagedResultWrapper;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortablePagedResult;
import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.usermgmt.hierarchy.TreeNotBuiltException;
import com.bea.p13n.usermgmt.query.GroupView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.ugm.controls.DelegatedAtnProxyManagerControlFacade;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * A <code>GroupListPagedResult</code> class wraps <code>SortablePagedResult</code> class
 *
 */
public class GroupListPagedResult extends ToolsPagedResultWrapper implements SortablePagedResult {

  /**
   * Serial version UID
   */
  private static final long serialVersionUID = 1L;

  /** <code>SortablePagedResult</code> wrapped instance */
  protected SortablePagedResult wrappedResult;

  /** Authentication provider description */
  protected AtnProviderDescription atnProviderDescription;

  /** Delegated authentication proxy manager */
  protected DelegatedAtnProxyManagerControlFacade delegatedAtnProxyMgr;

  /** Taxonomy */
  protected String taxonomy;

  /** Resource Context */
  protected ResourceContext context;

  /** Constructor class */
  public GroupListPagedResult(SortablePagedResult sortablePagedResult,
                              DelegatedAtnProxyManagerControlFacade delegatedAtnProxyMgr,
                              AtnProviderDescription atnProviderDescription,
                              String taxonomy,
                              HttpServletRequest request) {
    // Every paging and sorting call delegates to this result. Only the iterators are replaced.
    wrappedResult = sortablePagedResult;
    this.delegatedAtnProxyMgr = delegatedAtnProxyMgr;
    this.atnProviderDescription = atnProviderDescription;
    this.taxonomy = taxonomy;
    // The context is built once from the constructor's request and shared by every converted item.
    // nextPage(request) does not rebuild it.
    this.context = ResourceContext.createResourceContext(request,false);
  }

  /**
   * The <code>GroupListViewIterator</code> class allows the Group List View model to be iterated
  */
  private class GroupListViewIterator implements Iterator {

    protected Iterator wrappedIterator;

    /**
     * Elements of the wrapped iterator must be GroupView; any other type fails with
     * ClassCastException in next.
     */
    GroupListViewIterator(Iterator wrappedIterator) {
          this.wrappedIterator = wrappedIterator;
    }

    /**
     * Get the next GroupListView object built from the GroupView object
     * contained within the paged result
     *
     * @return <code>Object</code> (<code>GroupListView</code>) object
     */
    public GroupListView next() {
      // get current GroupView
      GroupView groupView = (GroupView)wrappedIterator.next();

      GroupListView groupListView = null;
      try {
        // Conversion is lazy, one item per next call. Each item costs one hasMultipleParents
        // lookup. The same description is passed both as the display-name source and as the
        // provider for that lookup.
        groupListView = new GroupListView(groupView.getName(),
                                         delegatedAtnProxyMgr,
                                         atnProviderDescription,
                                         atnProviderDescription,
                                         context,
                                         taxonomy);

      }
      catch (TreeNotBuiltException e) {
        // If ThrowableUtilities.unexpected returns instead of throwing, this element comes out as
        // null.
        ThrowableUtilities.unexpected(e);
      }
      catch (OperationNotSupportedException e) {
    	  ThrowableUtilities.unexpected(e);
      }
      return groupListView;
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#hasNext()
     */
    public boolean hasNext() {
          return wrappedIterator.hasNext();
    }

    /* (non-Javadoc)
     * @see java.util.Iterator#remove()
     */
    public void remove() {
          // Removal acts on the underlying iterator of the wrapped page.
          wrappedIterator.remove();
    }
  }


  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#close()
   */
  public void close() {
        wrappedResult.close();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#resize(int)
   */
  public void resize(int size) {
        wrappedResult.resize(size);
  }

  /**
   * Get the next group list.
   * @param request HttpServletRequest
   * @return Iterator of <code>GroupListView</code> objects
   */
  public Iterator nextPage(HttpServletRequest request) {
      // This stores the request in the inherited field before paging. Plain nextPage() keeps
      // whatever request was stored last.
      this.request = request;
      return nextPage();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#nextPage()
   */
  public Iterator nextPage() {
        // Each page call wraps a fresh iterator; nothing is converted until next is called.
        return makeIterator(wrappedResult.nextPage());
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#previousPage()
   */
  public Iterator previousPage() {
        return makeIterator(wrappedResult.previousPage());
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#getCurrentPageNumber()
   */
  public int getCurrentPageNumber() {
        return wrappedResult.getCurrentPageNumber();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#getPageSize()
   */
  public int getPageSize() {
        return wrappedResult.getPageSize();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#getTotalItemCount()
   */
  public int getTotalItemCount() {
        return wrappedResult.getTotalItemCount();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#hasPage(int)
   */
  public boolean hasPage(int page) {
        return wrappedResult.hasPage(page);
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#getPageCount()
   */
  public int getPageCount() {
        return wrappedResult.getPageCount();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#hasPreviousPage()
   */
  public boolean hasPreviousPage() {
        return wrappedResult.hasPreviousPage();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#isCompleteResults()
   */
  public boolean isCompleteResults() {
        return wrappedResult.isCompleteResults();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#getPage(int)
   */
  public Iterator getPage(int pageNumber) throws IndexOutOfBoundsException, UnsupportedOperationException  {
        // The page number and its exceptions pass straight through from the wrapped result.
        return makeIterator(wrappedResult.getPage(pageNumber));
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#isGetPageSupported()
   */
  public boolean isGetPageSupported() {
        return wrappedResult.isGetPageSupported();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.PagedResult#hasNextPage()
   */
  public boolean hasNextPage() {
        return wrappedResult.hasNextPage();
  }


  /**
   * Creates a GroupListViewIterator object whose next method will return wrapped
   * GroupListView objects.
   * @param wrappedIterator iterator over GroupView objects
   * @return iterator over GroupListView objects
   */
  private Iterator makeIterator(Iterator wrappedIterator) {
          return new GroupListViewIterator(wrappedIterator);
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.SortablePagedResult#getSortProperty()
   */
  public String getSortProperty() {
        return wrappedResult.getSortProperty();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.SortablePagedResult#getSortLocale()
   */
  public Locale getSortLocale() {
        return wrappedResult.getSortLocale();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.SortablePagedResult#getSortableProperties()
   */
  public Set<String> getSortableProperties() {
        // Only the generic type changes. The elements are taken to be String property names.
        return ObjectUtilities.implicitCast(wrappedResult.getSortableProperties());
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.SortablePagedResult#getSortOrder()
   */
  public SortOrder getSortOrder() {
        return wrappedResult.getSortOrder();
  }

  /* (non-Javadoc)
   * @see com.bea.p13n.pagination.SortablePagedResult#reSort(com.bea.p13n.pagination.SortOrder, java.lang.String, java.util.Locale)
   */
  public void reSort(SortOrder sortOrder, String sortProperty, Locale locale) {
        // Sorting is done entirely by the wrapped result.
        wrappedResult.reSort(sortOrder, sortProperty, locale);
  }

}

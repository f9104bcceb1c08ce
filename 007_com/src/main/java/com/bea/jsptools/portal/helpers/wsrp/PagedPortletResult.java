/*
 * Pages portlet descriptions either from an in-memory list or from a paged registry result. The
 * list-backed class keeps the page size, page count and current page itself. Its resize method
 * recomputes the page count, and its navigation methods move currentPage and hand out an iterator
 * over just that slice of the list. The registry-backed class keeps no paging state of its own and
 * forwards every call to the wrapped PagedResult. It converts each PortletEntry into a
 * PortletDescription only when its iterator returns that entry.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import com.bea.p13n.pagination.PagedResult;
import com.bea.wsrp.registry.entries.PortletEntry;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public interface PagedPortletResult extends PagedResult<PortletDescription>, Serializable {

    public static class WsdlPagedPortletResult implements PagedPortletResult {

        // Nota bene! Makes assumption that the underlying PortletDescription
        // list won't change from underneath us (for any reason).
        public WsdlPagedPortletResult(List<PortletDescription> portlets, int pageSize) {
            // unmodifiableList gives a read-only view, not a copy, so the caller's list is kept by
            // reference.
            this.portlets = Collections.unmodifiableList(portlets);
            // currentPage is still 0 here, so resize only sets the page size and page count. A
            // page size below 1 makes construction throw IllegalArgumentException.
            resize(pageSize);
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalItemCount() {
            return portlets.size();
        }

        public int getPageCount() {
            return pageCount;
        }

        public boolean isCompleteResults() {
            // Zero or one page counts as complete; for example, an empty list, or five portlets
            // with a page size of ten.
            return pageCount <= 1;
        }

        public int getCurrentPageNumber() {
            return currentPage;
        }

        public boolean hasNextPage() {
            // Pages are numbered from 0, so with pageCount 3 the last page is 2, and hasNextPage
            // is false on it.
            return (currentPage < pageCount - 1);
        }

        public Iterator<PortletDescription> nextPage() throws NoSuchElementException {
            if (hasNextPage()) {
                // currentPage changes before the iterator is built, so the position moves even if
                // the returned iterator is never read.
                currentPage++;
                return new PortletDescriptionIterator(portlets, currentPage, pageSize);
            } else
                throw new NoSuchElementException();
        }

        public boolean hasPreviousPage() {
            return currentPage > 0;
        }

        public Iterator<PortletDescription> previousPage() throws NoSuchElementException {
            if (hasPreviousPage()) {
                currentPage--;
                return new PortletDescriptionIterator(portlets, currentPage, pageSize);
            } else
                throw new NoSuchElementException();
        }

        // by definition, I know that the page exists or not and can support it
        // or not
        public boolean isGetPageSupported() {
            return true;
        }

        /**
         * With pageCount 3 this accepts 0, 1 and 2 and rejects 3 and any negative number.
         */
        public boolean hasPage(int i) {
            // Page 0 of an empty list is an empty page, so a producer without portlets shows none.
            return (pageCount >= 0 && i >= 0 && (i < pageCount || i == 0));
        }

        public Iterator<PortletDescription> getPage(int i) throws IndexOutOfBoundsException {
            if (hasPage(i)) {
                // getPage also moves the current page, so later nextPage and previousPage calls
                // continue from i.
                currentPage = i;
                return new PortletDescriptionIterator(portlets, currentPage, pageSize);
            } else
                throw new IndexOutOfBoundsException(String.valueOf(i));
        }

        public void close() {
            // no-op
        }

        /**
         * Changes the page size without resetting currentPage, except to keep it
         * within the new page count.
         */
        public void resize(int pageSize) {
            // A page size of zero or less is rejected before any field changes.
            if (pageSize < 1)
                throw new IllegalArgumentException(String.valueOf(pageSize));
            this.pageSize = pageSize;
            int size = portlets.size();
            // Watch for integer division without casts. Here, that works in our
            // favor.
            int fullPages = size / pageSize;
            // For 7 portlets and page size 3, fullPages is 2 and remainder is 1, so pageCount
            // becomes 3; for 6 portlets it stays 2.
            int remainder = size % pageSize;
            // The page count is the number of full pages, plus one more page
            // for any remainder.
            pageCount = fullPages + (remainder > 0 ? 1 : 0);
            // A current page past the new end moves to the last page, or to 0 when the list is
            // empty. For example, on page 4 with 7 items, resizing to 5 gives pageCount 2 and
            // currentPage 1.
            if (currentPage >= pageCount)
                currentPage = Math.max(pageCount - 1, 0);
        }

        private static class PortletDescriptionIterator implements Iterator<PortletDescription> {

            private Iterator<PortletDescription> delegate;

            public PortletDescriptionIterator(List<PortletDescription> portlets, int currentPage, int pageSize) {
                // For page 2 with page size 3 over 7 items, start is 6 and end 9 is cut to 7,
                // which leaves one portlet.
                int start = currentPage * pageSize;
                int end = start + pageSize;
                // If I go to the next boundary and go over, snap to the end.
                int size = portlets.size();
                end = (end < size) ? end : size;
                // subList and the read-only wrapper are both views, so the slice is not copied.
                delegate = Collections.unmodifiableList(portlets.subList(start, end)).iterator();
            }

            public boolean hasNext() {
                return delegate.hasNext();
            }

            public PortletDescription next() {
                return delegate.next();
            }

            public void remove() {
                delegate.remove();
            }
        }

        private static final long serialVersionUID = 1L;

        private List<PortletDescription> portlets;
        private int pageSize;
        private int pageCount;
        private int currentPage;

    }

    public static class UddiPagedPortletResult implements PagedPortletResult {

        /**
         * All paging state lives in this wrapped result; this class keeps none of its own.
         */
        private PagedResult<PortletEntry> portlets;

        public UddiPagedPortletResult(PagedResult<PortletEntry> portlets) {
            this.portlets = portlets;
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#getPageSize()
         */
        public int getPageSize() {
            return portlets.getPageSize();
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#getTotalItemCount()
         */
        public int getTotalItemCount() {
            return portlets.getTotalItemCount();
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#getPageCount()
         */
        public int getPageCount() {
            return portlets.getPageCount();
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#isCompleteResults()
         */
        public boolean isCompleteResults() {
            return portlets.isCompleteResults();
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#getCurrentPageNumber()
         */
        public int getCurrentPageNumber() {
            return portlets.getCurrentPageNumber();
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#hasNextPage()
         */
        public boolean hasNextPage() {
            return portlets.hasNextPage();
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#nextPage()
         */
        public Iterator<PortletDescription> nextPage() throws NoSuchElementException {
            // The entries iterator is wrapped, not copied; conversion happens as the caller
            // iterates.
            Iterator<PortletEntry> entries = portlets.nextPage();
            return new PortletDescriptionIterator(entries);
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#hasPreviousPage()
         */
        public boolean hasPreviousPage() {
            return portlets.hasPreviousPage();
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#previousPage()
         */
        public Iterator<PortletDescription> previousPage() throws NoSuchElementException {
            Iterator<PortletEntry> entries = portlets.previousPage();
            return new PortletDescriptionIterator(entries);
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#isGetPageSupported()
         */
        public boolean isGetPageSupported() {
            return portlets.isGetPageSupported();
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#hasPage(int)
         */
        public boolean hasPage(int i) {
            return portlets.hasPage(i);
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#getPage(int)
         */
        public Iterator<PortletDescription> getPage(int i) throws IndexOutOfBoundsException, UnsupportedOperationException {
            Iterator<PortletEntry> entries = portlets.getPage(i);
            return new PortletDescriptionIterator(entries);
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#close()
         */
        public void close() {
            portlets.close();
        }

        /**
         * @see com.bea.p13n.pagination.PagedResult#resize(int)
         */
        public void resize(int i) throws IllegalArgumentException {
            // Resizing is forwarded, so the page size and page count change only in the wrapped
            // registry result.
            portlets.resize(i);
        }

        private static class PortletDescriptionIterator implements Iterator<PortletDescription> {

            private Iterator<PortletEntry> delegate;

            public PortletDescriptionIterator(Iterator<PortletEntry> delegate) {
                this.delegate = delegate;
            }

            /**
             * @see java.util.Iterator#hasNext()
             */
            public boolean hasNext() {
                return delegate.hasNext();
            }

            /**
             * @see java.util.Iterator#next()
             */
            public PortletDescription next() {
                PortletEntry entry = delegate.next();
                // A new UddiPortletDescription is built on each call, so reading the same page
                // twice gives distinct objects.
                return new PortletDescription.UddiPortletDescription(entry);
            }

            /**
             * @see java.util.Iterator#remove()
             */
            public void remove() {
                delegate.remove();
            }
        }

        private static final long serialVersionUID = 1L;
    }

}

package com.bea.content.ui.framework.portal;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.servlets.controls.BackingContext;
import com.bea.netuix.servlets.controls.page.BookBackingContext;
import com.bea.netuix.servlets.controls.page.PageBackingContext;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.da.taxonomy.portal.BookInstanceTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopDefinitionTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PageInstanceTaxonomy;

import javax.servlet.http.HttpServletRequest;

/**
 * Delegation container for portal book methods.
 *
 */
public class BookDelegate
{
    /**
     * Retrieves the book instance taxonomy object associated with the current
     * page in the request context.
     * 
     * @param request The current request context.
     * @return The book instance taxonomy object for the current page.
     * @throws IllegalStateException Thrown if the book backing context is not
     * available.
     */
    public static BookInstanceTaxonomy getCurrentBookDATaxonomy(HttpServletRequest request)
    {
        // The book backing context is required here; the page presentation context is never used
        // as a fallback.
        BookBackingContext bbc = BookBackingContext.getBookBackingContext(request);
        if (null == bbc)
        {
            throw new IllegalStateException("Unable to retrieve book backing context.");
        }
        // Every branch of getDATaxonomy that is given a BookBackingContext returns a
        // BookInstanceTaxonomy, so this cast holds whenever no exception was thrown.
        return (BookInstanceTaxonomy)getDATaxonomy(request, bbc);
    }
    
    /**
     * Builds the taxonomy for the given backing context by walking up to the
     * root book and nesting book and page taxonomies on the way back down.
     */
    private static TaxonomyBuilder getDATaxonomy(HttpServletRequest request, BackingContext context)
    {
        TaxonomyBuilder rv = null;
        // Recurse up to the root first, then wrap each level's taxonomy around its parent's on the
        // way back down.
        BackingContext parentContext = context.getParentBackingContext();
        if (null == parentContext)
        {
            DesktopDefinitionTaxonomy ddTax = DesktopDelegate.getCurrentDesktopDATaxonomy(request);
            BookBackingContext bbc = null;
            if (context instanceof BookBackingContext)
            {
                bbc = (BookBackingContext)context;
            }
            else
            {
                // The topmost context must be a book, because only a book taxonomy can hang
                // directly off the desktop.
                throw new IllegalStateException("Expected root BookBackingContext");
            }
            // Integer.parseInt throws NumberFormatException if the instance id is null or not
            // numeric.
            BookInstanceId instanceId = BookInstanceId.createBookInstanceId(
                    Integer.parseInt(bbc.getInstanceId()));
            rv = new BookInstanceTaxonomy(ddTax, instanceId);
        }
        else
        {
            TaxonomyBuilder pageTaxonomy = getDATaxonomy(request, parentContext);
            // Any non-root context that is not a PageBackingContext fails this cast with
            // ClassCastException.
            PageBackingContext pbc = (PageBackingContext)context;
            // A page parent can only hold a book.
            if (pageTaxonomy instanceof PageInstanceTaxonomy)
            {
                BookInstanceId instanceId = BookInstanceId.createBookInstanceId(
                        Integer.parseInt(pbc.getInstanceId()));
                rv = new BookInstanceTaxonomy((PageInstanceTaxonomy)pageTaxonomy, instanceId);
            }
            else if (pageTaxonomy instanceof BookInstanceTaxonomy)
            {
                // A book parent holds either a nested book or a page, depending on this context's
                // type.
                if (context instanceof BookBackingContext)
                {
                    BookInstanceId instanceId = BookInstanceId.createBookInstanceId(
                            Integer.parseInt(pbc.getInstanceId()));
                    rv = new BookInstanceTaxonomy((BookInstanceTaxonomy)pageTaxonomy, instanceId);
                }
                else
                {
                    PageInstanceId instanceId = PageInstanceId.createPageInstanceId(
                            Integer.parseInt(pbc.getInstanceId()));
                    rv = new PageInstanceTaxonomy((BookInstanceTaxonomy)pageTaxonomy, instanceId);
                }
            }
            else
            {
                throw new IllegalStateException("Unknown taxonomy implementation for backing " +
                        "context.(" + pageTaxonomy.getClass().getName() + ")");
            }
        }
        return rv;
    }
}

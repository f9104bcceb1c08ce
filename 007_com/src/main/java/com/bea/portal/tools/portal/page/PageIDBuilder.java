package com.bea.portal.tools.portal.page;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.portal.tools.portal.DesktopParentedResourceIDBuilder;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;

/**
 * Builder for a portal page identifier.
 *
 */
public class PageIDBuilder extends DesktopParentedResourceIDBuilder<PageID> {

    private static final long serialVersionUID = 1L;

    /**
     * Create a new resource identifier builder.
     */
    public PageIDBuilder() {
        // Every page builder is bound to the shared PageResourceType instance.
        super(PageResourceType.getPageResourceType());
    }

    @Override
    public PageIDBuilder parseResourceURN(String resourceURN) {
        // Overridden only to narrow the return type, so calls can chain, as in new
        // PageIDBuilder().parseResourceURN(urn).
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * Get the page instance identifier of the portal page resource.
     *
     * @return The page instance identifier of the portal page resource
     * @see #getBookID()
     * @see #setPageInstanceId(PageInstanceId)
     * @see #getBookInstanceId()
     */
    public PageInstanceId getPageInstanceId() {
        // Returns null when the "id" tag is absent. It also returns null when the tag is not a
        // valid int, such as "abc" or "3000000000". The NumberFormatException is swallowed.
        PageInstanceId pageInstanceId = null;
        try {
            String id = getTagValue("id");
            if (null != id) {
                int idValue = Integer.parseInt(id);
                pageInstanceId = new PageInstanceId(idValue);
            }
        } catch (NumberFormatException nfe) {
            ThrowableUtilities.ignored(nfe);
        }
        return pageInstanceId;
    }

    /**
     * Set the page instance identifier of the portal page resource.
     *
     * @param pageInstanceId The new page instance identifier of the portal page resource
     * @return A reference to this resource identifier builder
     * @see #getBookID()
     * @see #getPageInstanceId()
     * @see #getBookInstanceId()
     */
    public PageIDBuilder setPageInstanceId(PageInstanceId pageInstanceId) {
        // A null argument sets the tag to null. Otherwise the id is stored as decimal text, so 7
        // becomes "7".
        String id = (null == pageInstanceId) ? null : String.valueOf(pageInstanceId.getId());
        tags.setTag("id", id);
        return this;
    }


    /**
     * Get the parent book instance identifier of the portal page resource.
     *
     * @return The parent book instance identifier of the portal page resource
     * @see #getBookID()
     * @see #setPageInstanceId(PageInstanceId)
     * @see #getPageInstanceId()
     */
    public BookInstanceId getBookInstanceId() {
        BookInstanceId bookInstanceId = null;
        // Stays null when there is no parent BookID.
        BookID bookID = getBookID();
        if (null != bookID) {
            bookInstanceId = bookID.getBookInstanceId();
        }
        return bookInstanceId;
    }

    /**
     * Get the parent book identifier of the portal page resource.
     *
     * @return The parent book identifier of the portal page resource
     * @see #setPageInstanceId(PageInstanceId)
     * @see #getBookInstanceId()
     */
    public BookID getBookID() {
        BookID bookID = null;
        if (null != getParentResourceID()) {
            // Unchecked cast that relies on the parent being a BookID, the type that
            // narrowParentedResourceID produces.
            bookID = ObjectUtilities.<BookID>implicitCast(getParentResourceID());
        }
        return bookID;
    }

    @Override
    public PageID createResourceID() {
        return new PageID(this);
    }

    @Override
    protected BookID narrowParentedResourceID(ResourceID parentedResourceID) {
        // Fixes a page's parent type to BookID. ResourceID.narrow can throw ResourceIDException
        // for a parent it cannot convert.
        return ResourceID.narrow(BookID.class, parentedResourceID);
    }

}

package com.bea.portal.tools.portal.page;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.portal.tools.portal.DesktopParentedResourceID;
import com.bea.portal.tools.portal.book.BookID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Unique identifier for a portal page.
 *
 */
public class PageID extends DesktopParentedResourceID {

    private static final long serialVersionUID = 1L;

    /**
     * Create a new resource identifier based on a resource URN.
     *
     * @param resourceURN The resource URN for this resource identifier
     */
    public PageID(String resourceURN) {
        // Parses the URN into a new builder and then uses the builder constructor, so both
        // constructors end in the same state.
        this(new PageIDBuilder().parseResourceURN(resourceURN));
    }

    /**
     * Create a new resource identifier from a resource identifier builder.
     * Intended to only be used by the resource identifier builder to construct
     * a new resource identifier.
     *
     * @param builder The resource identifier builder
     */
    public PageID(PageIDBuilder builder) {
        super(builder);
    }

    @Override
    protected PageIDBuilder getResourceIDBuilder() {
        // The cast relies on each PageID being built from a PageIDBuilder. Both constructors take
        // or create one.
        return (PageIDBuilder) super.getResourceIDBuilder();
    }

    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TaggedResourceID.TagMap tags) {
        // Parent tags are set first, then the page's own "id" tag. A null instance id is still
        // set, with a null value.
        super.setResourcePathTags(canonicalResourceURN, tags);

        PageInstanceId pageInstanceId = getPageInstanceId();
        // Uses the same format as PageIDBuilder.setPageInstanceId, so the tag is decimal text that
        // the builder parses back. For example, id 42 becomes "42".
        String id = (null == pageInstanceId) ? null : String.valueOf(pageInstanceId.getId());
        tags.setTag("id", id);
    }

    /**
     * Get the page instance identifier of this page.
     *
     * @return The page instance identifier of this page
     * @see #getBookID()
     * @see PageIDBuilder#getPageInstanceId()
     * @see #getBookInstanceId()
     */
    public PageInstanceId getPageInstanceId() {
        PageIDBuilder builder = getResourceIDBuilder();
        return builder.getPageInstanceId();
    }

    /**
     * Get the parent book identifier of this page.
     *
     * @return The parent book identifier of this page
     * @see #getBookInstanceId()
     * @see PageIDBuilder#getBookID()
     */
    public BookID getBookID() {
        // Null when the builder has no parent book.
        PageIDBuilder builder = getResourceIDBuilder();
        return builder.getBookID();
    }

    /**
     * Get the parent book instance identifier of this page.
     *
     * @return The parent book instance identifier of this page
     * @see #getBookID()
     * @see PageIDBuilder#getBookInstanceId()
     */
    public BookInstanceId getBookInstanceId() {
        // Null when there is no parent book.
        PageIDBuilder builder = getResourceIDBuilder();
        return builder.getBookInstanceId();
    }

}

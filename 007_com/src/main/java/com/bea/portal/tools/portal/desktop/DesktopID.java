/*
 * Identifies one desktop instance by the integer held in the "id" tag of its DesktopIDBuilder. It
 * is built from a URN, which a new builder parses, or from a builder, and getDesktopInstanceId
 * asks the builder.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class DesktopID
    extends TaggedResourceID
{
    /**
     * For use by JDK versions of serialization.
     */
    private static final long serialVersionUID = 1L;

    public DesktopID(String resourceURN)
    {
        this(new DesktopIDBuilder().parseResourceURN(resourceURN));
    }

    public DesktopID(DesktopIDBuilder resourceIDBuilder)
    {
        super(resourceIDBuilder);
    }

    protected DesktopIDBuilder getResourceIDBuilder()
    {
        DesktopIDBuilder result = (DesktopIDBuilder) super.getResourceIDBuilder();

        return result;
    }

    /**
     * @see com.bea.portal.tools.resource.framework.TaggedResourceID#setResourcePathTags(boolean, com.bea.portal.tools.resource.framework.TaggedResourceID.TagMap)
     */
    protected void setResourcePathTags(boolean canonical, TagMap tags)
    {
        super.setResourcePathTags(canonical, tags);
        DesktopInstanceId id = getDesktopInstanceId();
        // The instance id becomes decimal text, so id 42 gives "42". When the tag was missing or
        // not a valid integer, the builder returns null and the tag is set to null.
        String idVal = (id == null) ? null : String.valueOf(id.getId());
        tags.setTag("id", idVal);
    }

    /**
     * @return the desktop instance id, or null if not set
     */
    public DesktopInstanceId getDesktopInstanceId()
    {
        DesktopIDBuilder builder = getResourceIDBuilder();
        return builder.getDesktopInstanceId();
    }

}

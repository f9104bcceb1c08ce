/*
 * Stores a desktop instance id as decimal text in the "id" tag and turns that tag back into a
 * DesktopInstanceId. createResourceID wraps this builder in a DesktopID.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;
import com.bea.portal.tools.util.ThrowableUtilities;

public final class DesktopIDBuilder
    extends TaggedResourceIDBuilder<DesktopID>
{
    /**
     * For use by JDK versions of serialization.
     */
    private static final long serialVersionUID = 1L;

    public DesktopIDBuilder()
    {
        super(DesktopResourceType.getDesktopResourceType());
    }

    /**
     * @inheritDoc
     */
    public DesktopIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * @return DesktopInstanceId
     */
    public DesktopInstanceId getDesktopInstanceId()
    {
        DesktopInstanceId desktopInstanceId = null;
        // A tag such as "abc", or a number outside int range, makes parseInt throw. The exception
        // is ignored and null is returned, the same result as a missing tag.
        try
        {
            String idStr = getTagValue("id");
            if (idStr != null)
            {
                int intValue = Integer.parseInt(idStr);
                desktopInstanceId = new DesktopInstanceId(intValue);
            }
        }
        catch (NumberFormatException nfe)
        {
            ThrowableUtilities.ignored(nfe);
        }
        return desktopInstanceId;
    }

    /**
     * @return this
     */
    public DesktopIDBuilder setDesktopInstanceId(DesktopInstanceId desktopInstanceId)
    {
        // A null instance id sets the tag to null instead of leaving the old value.
        String val = (desktopInstanceId == null) ? null : String.valueOf(desktopInstanceId.getId());
        tags.setTag("id", val);
        return this;
    }

    public DesktopID createResourceID()
    {
        DesktopID resourceID = new DesktopID(this);

        return resourceID;
    }

}

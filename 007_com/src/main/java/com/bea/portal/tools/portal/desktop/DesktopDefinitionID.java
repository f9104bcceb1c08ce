/*
 * Identifies one desktop definition through the tags "portalpath", "webapp" and "desktoppath" held
 * in a DesktopDefinitionIDBuilder. An id is made either from a URN, which a new builder parses, or
 * from a ready builder. Each getter asks the builder on every call. The builder rebuilds the
 * portal id and path each time by parsing the stored portal URN. setResourcePathTags writes the
 * three tags back when the resource path is produced.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.DesktopPathProvider;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class DesktopDefinitionID
    extends TaggedResourceID
    implements PortalPathProvider, DesktopPathProvider
{
    /**
     * For use by JDK versions of serialization.
     */
    private static final long serialVersionUID = 1L;

    public DesktopDefinitionID(String resourceURN)
    {
        // parseResourceURN returns the builder it was called on, which lets the parsed builder go
        // straight to the builder constructor.
        this(new DesktopDefinitionIDBuilder().parseResourceURN(resourceURN));
    }

    public DesktopDefinitionID(DesktopDefinitionIDBuilder resourceIDBuilder)
    {
        super(resourceIDBuilder);
    }

    protected DesktopDefinitionIDBuilder getResourceIDBuilder()
    {
        // Both constructors pass a DesktopDefinitionIDBuilder to the superclass, and this cast
        // depends on that.
        DesktopDefinitionIDBuilder result = (DesktopDefinitionIDBuilder) super.getResourceIDBuilder();

        return result;
    }

    /**
     * @return the portal id of this desktop
     */
    public PortalID getPortalID()
    {
        DesktopDefinitionIDBuilder builder = getResourceIDBuilder();
        // The builder returns null when the "portalpath" tag is unset, and otherwise parses that
        // tag into a new PortalID on each call.
        return builder.getPortalID();
    }

    /**
     * @return the desktop path of this desktop
     */
    public DesktopPath getDesktopPath()
    {
        DesktopDefinitionIDBuilder builder = getResourceIDBuilder();
        return builder.getDesktopPath();
    }

    /**
     * @see com.bea.portal.tools.portal.PortalPathProvider#getPortalPath()
     */
    public PortalPath getPortalPath()
    {
        DesktopDefinitionIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalPath();
    }

    /**
     * @return the DesktopDefinitionId represented by this id
     */
    public DesktopDefinitionId getDesktopDefinitionId()
    {
        DesktopDefinitionIDBuilder builder = getResourceIDBuilder();
        return builder.getDesktopDefinitionId();
    }

    /**
     * @return the web app name for this desktop
     */
    public String getWebApplicationName()
    {
        DesktopDefinitionIDBuilder builder = getResourceIDBuilder();
        return builder.getWebApplicationName();
    }

    /**
     * @see com.bea.portal.tools.resource.framework.TaggedResourceID#setResourcePathTags(boolean, com.bea.portal.tools.resource.framework.TaggedResourceID.TagMap)
     */
    protected void setResourcePathTags(boolean canonical, TagMap tags)
    {
        super.setResourcePathTags(canonical, tags);
        
        // The portal path is null when no "portalpath" tag is set. Otherwise the tag is rebuilt as
        // the URN of a portal id made from this path plus the webapp name, not copied from the
        // stored tag.
        if(getPortalPath() != null)
        {
            PortalIDBuilder pidb = new PortalIDBuilder();

            pidb.setPortalPath(getPortalPath());
            pidb.setWebapp(getWebApplicationName());

            PortalID portalKey = pidb.createResourceID();

            tags.setTag("portalpath", portalKey.getResourceURN());
        }

        // A tag whose value is null is skipped here instead of being set to null.
        if(getWebApplicationName() != null)
        {
            tags.setTag("webapp", getWebApplicationName());
        }
        // The builder returns a desktop path only when the "desktoppath" tag is set, so the check
        // keeps getPath from being called on null.
        if (getDesktopPath() != null)
        {
            tags.setTag("desktoppath", getDesktopPath().getPath());
        }
    }

}

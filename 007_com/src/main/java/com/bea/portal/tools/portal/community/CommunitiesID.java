/*
 * Identifies a Communities resource by the tags held in a CommunitiesIDBuilder. It is built either
 * from a URN string, which a fresh builder parses, or from a builder directly. Each getter fetches
 * the builder through getResourceIDBuilder and reads its tags, so the portal and the web
 * application are derived on demand rather than kept in fields. setResourcePathTags writes those
 * values back as the portalpath and webapp tags.
 */
package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * This class represents a Communities resource.
 */
public class CommunitiesID extends TaggedResourceID implements PortalPathProvider {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new <code>CommunitiesID</code> from
     * a CommunitiesURN String.
     * 
     * @param communitiesURN
     */
    public CommunitiesID(String communitiesURN) {
        // Parsing finishes before this object exists: parseResourceURN returns the builder itself,
        // which is then handed to the builder constructor.
        this(new CommunitiesIDBuilder().parseResourceURN(communitiesURN));
    }

    /**
     * Constructs a new <code>CommunitiesID</code> from
     * a CommunitiesIDBuilder.
     * 
     * @param builder
     */
    public CommunitiesID(CommunitiesIDBuilder builder) {
        super(builder);
    }

    /**
     * Gets a <code>CommunitiesIDBuilder</code> for
     * <code>this</code> <code>CommunitiesID</code>.
     */
    protected CommunitiesIDBuilder getResourceIDBuilder() {
        // The cast holds because both constructors pass a CommunitiesIDBuilder to super.
        return (CommunitiesIDBuilder) super.getResourceIDBuilder();
    }

    public PortalID getPortalID() {
        CommunitiesIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getPortalID();
    }

    public PortalPath getPortalPath() {
        CommunitiesIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getPortalPath();
    }

    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
        super.setResourcePathTags(canonicalResourceURN, tags);

        // The superclass writes its own tags first; a null portal or a null web application name
        // leaves that tag unwritten.
        PortalID portalId = getPortalID();
        if (portalId != null) {
            tags.setTag("portalpath", portalId.getCanonicalResourceURN());
        }
        String webapp = getWebApplicationName();
        if (webapp != null) {
            tags.setTag("webapp", webapp);
        }

    }

    public String getWebApplicationName() {
        CommunitiesIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getWebApplicationName();
    }

}

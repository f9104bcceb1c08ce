/*
 * Identifies the container that groups the WSRP producer resources. An ID is made either from a
 * resource URN parsed by WSRPProducersIDBuilder or straight from such a builder, and it adds no
 * tags of its own.
 */
package com.bea.portal.tools.portal.wsrp.producer;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class WSRPProducersID extends TaggedResourceID {

    private static final long serialVersionUID = 1L;


    public WSRPProducersID(String resourceURN) {
        this(new WSRPProducersIDBuilder().parseResourceURN(resourceURN));
        return;
    }


    public WSRPProducersID(WSRPProducersIDBuilder resourceIDBuilder) {
        super(resourceIDBuilder);
        return;
    }

    
    /**
     * Narrows the superclass builder; both constructors only pass a WSRPProducersIDBuilder up, so
     * the cast holds.
     */
    protected WSRPProducersIDBuilder getResourceIDBuilder() {
        return (WSRPProducersIDBuilder) super.getResourceIDBuilder();
    }

    
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tagMap) {
        super.setResourcePathTags(canonicalResourceURN, tagMap);
        return;
	}

}

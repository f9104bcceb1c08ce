/*
 * Builds WSRPProducersID values bound to the shared producers resource type. A URN is parsed into
 * this builder, and createResourceID then hands the builder to the new ID.
 */
package com.bea.portal.tools.portal.wsrp.producer;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class WSRPProducersIDBuilder extends TaggedResourceIDBuilder<WSRPProducersID> {

    private static final long serialVersionUID = 1L;
        

    public WSRPProducersIDBuilder() { 
        super(WSRPProducersResourceType.getWSRPProducersResourceType());
        return;
    }


    /**
     * Overrides method of super implementation in order to return an
     * instance of <code>WSRPProducersIDBuilder<code>.
     */
    public WSRPProducersIDBuilder parseResourceURN(String resourceURN) {
        // Returning this lets a parsed URN be passed to the WSRPProducersID constructor in a
        // single expression.
        super.parseResourceURN(resourceURN);        
        return this;
    }
    
    
    public WSRPProducersID createResourceID() {
        return new WSRPProducersID(this);
    }

}

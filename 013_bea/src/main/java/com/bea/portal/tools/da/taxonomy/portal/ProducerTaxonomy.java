/*
 * Supplies the leaf node id for a remote producer under the library remote producers taxonomy,
 * using the producer handle read once at construction.
 */
package com.bea.portal.tools.da.taxonomy.portal;

import com.bea.p13n.delegation.taxonomy.ParentedTaxonomyBuilder;
import com.bea.wsrp.config.ProducerInfo;

public class ProducerTaxonomy extends ParentedTaxonomyBuilder {

    private static final long serialVersionUID = 1L;

    private String nodeId;

    public ProducerTaxonomy(LibraryRemoteProducersTaxonomy parentNode, ProducerInfo producerInfo) {
        super(parentNode);
        
        // The handle is stored as given, without any prefix or conversion.
        this.nodeId = producerInfo.getProducerHandle();
    }
    
    @Override
    protected String getLeafTaxonomy() {
        return this.nodeId;
    }

}

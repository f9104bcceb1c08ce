package com.bea.propagation.content.online.describer;

import com.bea.content.federated.ContentManagerFactory;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.describer.MemoryResidentXmlDescriber;

/**
 * describer for the content workflow
 */
public class ContentWorkflowDescriber extends MemoryResidentXmlDescriber {
    private static final Debug debug = Debug.getInstance(ContentWorkflowDescriber.class);

    /**
     * buildXml runs during construction, so the context and workflow manager lookups happen once,
     * when the describer is created.
     */
    public ContentWorkflowDescriber(InventoryNode theNode) {
        super(theNode);
        buildXml();
    }

    private void buildXml () {
        // No workflow xml is produced; only the context and workflow manager are looked up
        thisNode.getInventoryContext();
        ContentManagerFactory.getWorkflowManager();
    }

}

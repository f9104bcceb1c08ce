package com.bea.propagation.content.online.describer;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.util.XmlBeanTranslator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.describer.BaseNodeDescriber;

/**
 * describer for the content regository
 */
public class ContentRepositoryDescriber extends BaseNodeDescriber {
    private static final Debug debug = Debug.getInstance(ContentRepositoryDescriber.class);

    /**
     * Constructs an instance of the ContentRepositoryDescriber given an InventoryNode to describe.
     *
     * @param theNode the node to describe
     */
    public ContentRepositoryDescriber(InventoryNode theNode) {
        super(theNode);
    }

    /**
     * Implementation of the abstract method defined in base which creates the inventory node for
     * the Incoming node.
     *
     * @param includeVersionHeader flag to indicate whether version headers should be included.  True
     * indicates that the version headers should be included.
     *
     * @return The inventory node which corresponds to the incoming node.
     */
    public InventoryNodeXml getXml(boolean includeVersionHeader) {
        // When requested, the header must come before the repository element, so it is appended
        // first.
        StringBuffer doc = new StringBuffer();
        if (includeVersionHeader) {
            doc.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        }

        InventoryNodeContext context = thisNode.getInventoryContext();
        String repoName = (String)(context.getShared("REPO_NAME_KEY"));
        // Both flags must be stored as Boolean under these shared keys, as ContentServiceHierarchy
        // does. A missing entry makes the unboxing throw NullPointerException.
        boolean isManaged =
            ((Boolean)(context.getShared("MANAGED_REPOSITORY_KEY"))).booleanValue();

        boolean isReadOnly =
           ((Boolean)(context.getShared("READ_ONLY_REPOSITORY_KEY"))).booleanValue();
        // No handler wraps this call, so any runtime failure from the translator reaches the
        // caller.
        doc.append(XmlBeanTranslator.constructRepositoryAsXml(repoName, isManaged, isReadOnly));
        return (new InventoryNodeXml(doc.toString()));
    }
}

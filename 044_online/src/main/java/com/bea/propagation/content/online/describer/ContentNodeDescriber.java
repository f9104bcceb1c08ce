package com.bea.propagation.content.online.describer;

import com.bea.content.Node;
import com.bea.content.virtual.version.Version;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.online.util.XmlBeanTranslationException;
import com.bea.propagation.content.online.util.XmlBeanTranslator;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.describer.BaseNodeDescriber;
import com.bea.propagation.framework.logging.InventoryLogger;

/**
 * describer for the content node
 */
public class ContentNodeDescriber extends BaseNodeDescriber {
    private static final Debug debug = Debug.getInstance(ContentNodeDescriber.class);

    /**
     * Constructs an instance of the ContentNodeDescriber given an InventoryNode to describe
     * and the locator.
     *
     * @param theNode the node to describe
     * @param locator a InventoryLocator instance to find the inventory entry
     */
    public ContentNodeDescriber(InventoryNode theNode, InventoryLocator locator) {
        super(theNode, locator);
    }

    /**
     * Implementation of the abstract method defined in base which creates the inventory node for
     * the Incoming node.
     *
     * @param includeVersionHeader flag to indicate whether version headers should be included.  True
     * indicates that the version headers should be included.
     *
     * @return the InventoryNodeXml that was found
     */
    public InventoryNodeXml getXml(boolean includeVersionHeader) {
        // NODE_KEY and NODE_VERSION_KEY are read from the private context. Either may be null, and
        // both are passed unchanged to the translator.
        InventoryNodeContext context = thisNode.getInventoryContext();
        Node contentNode = (Node)(context.getPrivate("NODE_KEY"));
        Version version = (Version)(context.getPrivate("NODE_VERSION_KEY"));

        // A null node or version is logged as the text "null", so the debug output itself never
        // dereferences null.
        if (debug.ON) {
            debug.out("Content Node: " + (contentNode == null ? "null" : contentNode.getPath()) +
                    " was found in context for inventory node: " + thisNode.getIdentity().getName());
            debug.out("Version : " + (version == null ? "null" : version.getVersionName()) +
                    " was found in context for inventory node: " + thisNode.getIdentity().getName());
        }

        // If translation fails, the error is logged and the returned XML holds only the header, or
        // is empty when includeVersionHeader is false. No exception reaches the caller.
        StringBuffer doc = new StringBuffer();
        // Construct the xml file
        try {
            if (includeVersionHeader) {
                doc.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            }
            doc.append(XmlBeanTranslator.constructNodeAsXml(contentNode, version));
        }
        catch (XmlBeanTranslationException xbte) {
            // The failure is logged with this node's name and type and then swallowed.
            InventoryLogger.error("xmlBeanCreateFailed",
                                  "content_prop",
                                  xbte,
                                  new Object[] {
                                      thisNode.getIdentity().getName(),
                                      thisNode.getIdentity().getNodeType()
                                  });
        }
        return (new InventoryNodeXml(doc.toString()));
    }
}

package com.bea.propagation.content.online.describer;

import com.bea.content.ObjectClass;
import com.bea.propagation.content.online.util.XmlBeanTranslationException;
import com.bea.propagation.content.online.util.XmlBeanTranslator;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.describer.BaseNodeDescriber;
import com.bea.propagation.framework.logging.InventoryLogger;

/**
 * describer for the content type
 */
public class ContentTypeDescriber extends BaseNodeDescriber {
    /**
     * Constructs an instance of the ContentTypeDescriber given an InventoryNode to describe
     * and the locator.
     *
     * @param theNode the node to describe
     * @param locator a InventoryLocator instance to find the inventory entry
     */
    public ContentTypeDescriber(InventoryNode theNode, InventoryLocator locator) {
        super(theNode, locator);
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
        // The header is appended before translation. If translation fails, the returned XML holds
        // only the header, or nothing when includeVersionHeader is false.
        StringBuffer doc = new StringBuffer();
        if (includeVersionHeader) {
            doc.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        }
        InventoryNodeContext context = thisNode.getInventoryContext();
        // TYPE_KEY must hold an ObjectClass in the private context. Any other type fails the cast
        // with ClassCastException, which is not caught here.
        ObjectClass type = (ObjectClass)(context.getPrivate("TYPE_KEY"));

        // Construct the xml file
        try {
            doc.append(XmlBeanTranslator.constructTypeAsXml(type));
        }
        catch (XmlBeanTranslationException xbte) {
            // The failure is logged with this node's name and type and then swallowed, so the
            // caller still gets an InventoryNodeXml.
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

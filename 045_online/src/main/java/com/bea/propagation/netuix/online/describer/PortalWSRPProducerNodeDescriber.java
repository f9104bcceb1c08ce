/*
 * Produces the XML for a WSRP producer node by turning the ProducerRegistrationInfo stored in the
 * node context under ATTR_PRODUCER_INFO into XML through PortalXmlBeanTranslator. getXml is the
 * only entry point and builds the text again on each call.
 */
package com.bea.propagation.netuix.online.describer;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.describer.BaseNodeDescriber;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.util.PortalXmlBeanTranslationException;
import com.bea.propagation.netuix.online.util.PortalXmlBeanTranslator;
import com.bea.wsrp.config.ProducerRegistrationInfo;

public class PortalWSRPProducerNodeDescriber extends BaseNodeDescriber {
	private static final Debug debug =
			Debug.getInstance(PortalWSRPProducerNodeDescriber.class);

	public PortalWSRPProducerNodeDescriber(InventoryNode thisNode) {
		super(thisNode);
    }

    @Override
    public InventoryNodeXml getXml(boolean addVersionHeader) {
        InventoryNodeContext thisContext = thisNode.getInventoryContext();
		//note: context retrieval should throw class cast exception if failed
        ProducerRegistrationInfo producerRegInfo = (ProducerRegistrationInfo)
			thisContext.getPrivate("ATTR_PRODUCER_INFO");
		// The null test serves only the log message; a null registration is still passed to the
		// translator below.
		if(debug.ON) {
			debug.out("WSRP Producer Node: " +
				((producerRegInfo == null) ? 
                    ("null") : 
                    producerRegInfo.getProducerInfo().getProducerHandle()) +
				" was found in context for wsrp producer node: " +
				thisNode.getIdentity().getName());
		}
		StringBuffer buff = new StringBuffer();
		try {
			// The header is appended before translation, so when translation fails the result
			// holds the header alone.
			if(addVersionHeader) {
				buff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			}
			buff.append(PortalXmlBeanTranslator.
				constructWSRPProducerAsXml(producerRegInfo));
		}
		catch(PortalXmlBeanTranslationException xbte) {
			// A translation failure is logged with the node name and type and is not rethrown; the
			// caller then gets XML that is empty or holds only the header.
			InventoryLogger.error("xmlBeanCreateFailed", 
                "netuix_prop", 
                xbte, 
                new Object[] {thisNode.getIdentity().getName(),
                    thisNode.getIdentity().getNodeType()
                     });
		}

		String xml = buff.toString();
        return new InventoryNodeXml(xml);
	}
}

package com.bea.propagation.framework.describer;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.util.XmlHeaderUtil;

/**
 * This is a <code>InventoryNodeDescriber</code> that is initialized with
 * the xml of the node. It is used mostly for structure nodes, but may have
 * other uses.
 *
 * <p>It assumes that all xml will
 * be stored in memory. Other implementations exist to read in
 * xml content as needed from other sources.</p>
 */
public class MemoryResidentXmlDescriber extends BaseNodeDescriber
{
	private static final Debug debug = Debug.getInstance(MemoryResidentXmlDescriber.class);

	protected String xmlStream = null;

	/**
	 * We do not permit the public instantiation of the xml describer without
	 * providing the backing xml stream, as it adds no value when no backing 
	 * xml is present.
	 */
    protected MemoryResidentXmlDescriber(InventoryNode node)
	{
		// Leaves xmlStream null, so a subclass using this must set it; otherwise getXml appends
		// the text "null".
		super(node);
	}

	/**
	 * Constructor that takes the xmlStream as the backing
	 * for the xml components of this node.
	 *
	 * @param node the associated node
     * @param xml the xml stream
	 */
	public MemoryResidentXmlDescriber(InventoryNode node, String xml)
	{
		// The header is stripped once here so getXml can add exactly one on request.
		super(node);

		// Strip off any Xml version header
		xmlStream = XmlHeaderUtil.removeXmlVersion(xml);
	}


	public MemoryResidentXmlDescriber(InventoryNode node, String xml, InventoryLocator locator)
	{
		super(node, locator);
        // Strip off any Xml version header
		xmlStream = XmlHeaderUtil.removeXmlVersion(xml);
	}

	/**
	 * The header is a fixed UTF-8 declaration and a newline, followed by the stored xml unchanged.
	 */
	@Override
	public InventoryNodeXml getXml(boolean includeVersionHeader)
	{
		StringBuffer buffer = new StringBuffer();

		// If requested tack on the xml version line, as the xml content
		// should have had the header stripped off of it during construction
		if (includeVersionHeader)
		{
			buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		}

		buffer.append(xmlStream);
		return new InventoryNodeXml(buffer.toString());
	}
}

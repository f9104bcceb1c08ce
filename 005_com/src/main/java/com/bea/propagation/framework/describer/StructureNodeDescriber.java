package com.bea.propagation.framework.describer;

import com.bea.propagation.framework.InventoryNode;

/**
 * This is a renamed version of the {@link MemoryResidentXmlDescriber},
 * used only to ease the use of the class through <code>instanceof</code> 
 * checks.
 */
public class StructureNodeDescriber extends MemoryResidentXmlDescriber
{
	public StructureNodeDescriber(InventoryNode thisNode, String xml)
	{
	    super(thisNode,xml);
	}
	
	public StructureNodeDescriber(InventoryNode thisNode, String beginElement, String endElement)
	{
	    // The parts are joined with nothing between them, e.g. "<folder>" and "</folder>" give
	    // "<folder></folder>"; any header is then stripped as for other xml.
	    super(thisNode,beginElement+endElement);
	}
}
